/*
 * Decides from a request's result whether the recharge screen shows mEmoneyLayout. The layout is
 * hidden only when a body arrives and isRetOK rejects it. An accepted reply, an empty body and a
 * network failure all leave it visible.
 */
package com.bellaria.activity;

import android.view.View;

import com.bellaria.util.ResponseParser;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import okhttp3.ResponseBody;

class EmoneyCallback implements Callback<ResponseBody>{
    
    final GoldCoinRechargeActivity activity;
    
    EmoneyCallback(GoldCoinRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> httpCall, Response<ResponseBody> response) {

        if(response.body() != null) {
            String rs = ResponseParser.parse(response);
            if (activity.isRetOK(rs)) {
                activity.mEmoneyLayout.setVisibility(View.VISIBLE);
            } else {
                activity.mEmoneyLayout.setVisibility(View.GONE);
            }
        }else {
            activity.mEmoneyLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onFailure(Call<ResponseBody> httpCall, Throwable error) {
        activity.mEmoneyLayout.setVisibility(View.VISIBLE);
    }
}
