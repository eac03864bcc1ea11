package com.bellaria.activity;

import android.widget.Toast;

import com.bellaria.util.ResponseParser;
import com.util.json.JsonParser2;

import http.HttpCall;
import http.HttpResponse;
import http.ResponseCallback;
import okhttp3.ay;

class AnotherPaySubmitCallback implements ResponseCallback<ay>{
    final ThirdPartyPaymentActivity activity;

    AnotherPaySubmitCallback(ThirdPartyPaymentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpCall<ay> call, HttpResponse<ay> response){
        if(response.body() != null){
            String json = ResponseParser.readBody(response);
            if(activity.isRetOK(json)){
                activity.anotherPaySuccessDialog();
            }else{
                activity.setVeiwClick(true);
                String msg = String.valueOf(JsonParser2.getValue(json, "msg"));
                if(activity.isEmpty(msg) || "null".equals(msg)){
                    msg = "";
                }
                Toast.makeText(activity.getContext(), msg, Toast.LENGTH_LONG).show();
            }
        }else{
            activity.setVeiwClick(true);
            Toast.makeText(activity.getContext(), "", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(HttpCall<ay> call, Throwable throwable){
        activity.setVeiwClick(true);
        Toast.makeText(activity.getContext(), "", Toast.LENGTH_SHORT).show();
    }
}
