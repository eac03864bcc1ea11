package com.bellaria.activity;

import android.widget.Toast;

import com.bellaria.util.ResponseParser;
import com.util.json.JsonParser2;

import http.HttpCall;
import http.HttpResponse;
import http.ResponseCallback;
import okhttp3.ay;

class AlipaySignCallback implements ResponseCallback<ay>{
    final ThirdPartyPaymentActivity activity;

    AlipaySignCallback(ThirdPartyPaymentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpCall<ay> call, HttpResponse<ay> response){
        if(response.body() != null){
            String json = ResponseParser.readBody(response);
            if(json.contains("sign")){
                final String sign = JsonParser2.getValue(json, "sign") + "";
                final Runnable payRunnable = new AlipayRunnable(this, sign);
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }else{
                Toast.makeText(activity.getContext(), "", Toast.LENGTH_SHORT).show();
            }
        }else{
            activity.setVeiwClick(true);
            if(response.errorBody() != null){
                String responseStr = ResponseParser.readErrorBody(response);
                String result = JsonParser2.getValue(responseStr, "result") + "";
                if(result != null && result.equals("fail")){
                    activity.showErrorMsg(responseStr, "errorMsg");
                }else{
                    Toast.makeText(activity.getContext(), "", Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(activity.getContext(), "", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(HttpCall<ay> call, Throwable throwable){
        activity.setVeiwClick(true);
        Toast.makeText(activity.getContext(), "", Toast.LENGTH_SHORT).show();
    }
}
