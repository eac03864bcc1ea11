package com.bellaria.activity;

import android.view.View;
import android.widget.Toast;

import com.bellaria.util.ResponseParser;

import http.HttpCall;
import http.HttpResponse;
import http.ResponseCallback;
import okhttp3.ay;

class AnotherPayVisibilityCallback implements ResponseCallback<ay>{
    final ThirdPartyPaymentActivity activity;

    AnotherPayVisibilityCallback(ThirdPartyPaymentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpCall<ay> call, HttpResponse<ay> response){
        if(response.body() != null){
            String json = ResponseParser.readBody(response);
            if(activity.isRetOK(json)){
                activity.mAnotherPay.setVisibility(View.VISIBLE);
            }else{
                activity.mAnotherPay.setVisibility(View.GONE);
            }
        }else{
            Toast.makeText(activity.getContext(), "", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(HttpCall<ay> call, Throwable throwable){
        Toast.makeText(activity.getContext(), "", Toast.LENGTH_SHORT).show();
    }
}
