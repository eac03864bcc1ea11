package com.bellaria.activity;

import android.view.View;

import com.bellaria.util.ResponseParser;

import http.HttpCall;
import http.HttpResponse;
import http.ResponseCallback;
import okhttp3.ay;

class EmoneyStatusCallback implements ResponseCallback<ay>{
    final ThirdPartyPaymentActivity activity;

    EmoneyStatusCallback(ThirdPartyPaymentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpCall<ay> call, HttpResponse<ay> response){
        if(response.body() != null){
            String json = ResponseParser.readBody(response);
            if(activity.isRetOK(json)){
                activity.emoneyIsOpen();
            }else{
                activity.mEmoneyPay.setVisibility(View.GONE);
            }
        }else{
            activity.emoneyIsOpen();
        }
    }

    @Override
    public void onFailure(HttpCall<ay> call, Throwable throwable){
        activity.emoneyIsOpen();
    }
}
