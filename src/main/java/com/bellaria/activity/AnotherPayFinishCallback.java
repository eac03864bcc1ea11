/*
 * Handles the server reply to finishing an another-pay request. When isRetOK accepts the JSON, the
 * activity closes. Otherwise the views are re-enabled and the server's msg field is shown in a
 * long toast.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.bellaria.util.ResponseParser;
import com.util.json.JsonParser2;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import okhttp3.ResponseBody;

class AnotherPayFinishCallback implements Callback<ResponseBody>{
    final ThirdPartyPaymentActivity activity;

    AnotherPayFinishCallback(ThirdPartyPaymentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response){
        if(response.body() != null){
            String json = ResponseParser.readBody(response);
            if(activity.isRetOK(json)){
                activity.finish();
            }else{
                activity.setVeiwClick(true);
                // String.valueOf maps a missing msg to the text null, so the next check treats
                // both empty and null as no message.
                String msg = String.valueOf(JsonParser2.getValue(json, "msg"));
                if(activity.isEmpty(msg) || "null".equals(msg)){
                    msg = "";
                }
                Toast.makeText(activity.getContext(), msg, Toast.LENGTH_LONG).show();
            }
        }else{
            Toast.makeText(activity.getContext(), "", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable){
        // A network failure re-enables the views so the user can try again.
        activity.setVeiwClick(true);
        Toast.makeText(activity.getContext(), "", Toast.LENGTH_SHORT).show();
    }
}
