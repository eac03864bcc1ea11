package com.bellaria.activity;

import android.view.View;

import com.bellaria.util.ResponseParser;

import http.HttpCall;
import http.HttpResponse;
import http.ResponseCallback;
import okhttp3.ay;

/**
 * Shows or hides the e-money layout.
 */
class EmoneyCallback implements ResponseCallback<ay>{
    
    final GoldCoinRechargeActivity activity;
    
    EmoneyCallback(GoldCoinRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpCall<ay> httpCall, HttpResponse<ay> response) {

        if(response.body() != null) {
            String rs = ResponseParser.parse(response);
            if (activity.isRetOK(rs)) {
                activity.mEmoneyLayout.setVisibility(View.VISIBLE);
            } else {
                activity.mEmoneyLayout.setVisibility(View.GONE);
            }
        }else {
            // An empty body shows the layout, as success does. Only an explicit non-OK reply hides
            // it.
            activity.mEmoneyLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onFailure(HttpCall<ay> httpCall, Throwable error) {
        activity.mEmoneyLayout.setVisibility(View.VISIBLE);
    }
}
