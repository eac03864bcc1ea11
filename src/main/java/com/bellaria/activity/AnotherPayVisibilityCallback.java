/*
 * Shows or hides the activity's mAnotherPay option from a server check. The option becomes visible
 * when isRetOK accepts the reply body and is hidden for any other body.
 */
package com.bellaria.activity;

import android.view.View;
import android.widget.Toast;

import com.bellaria.util.ResponseParser;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import okhttp3.ResponseBody;

class AnotherPayVisibilityCallback implements Callback<ResponseBody>{
    final ThirdPartyPaymentActivity activity;

    AnotherPayVisibilityCallback(ThirdPartyPaymentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response){
        if(response.body() != null){
            String json = ResponseParser.readBody(response);
            if(activity.isRetOK(json)){
                activity.mAnotherPay.setVisibility(View.VISIBLE);
            }else{
                activity.mAnotherPay.setVisibility(View.GONE);
            }
        }else{
            // With no body here, or on network failure below, the option keeps whatever visibility
            // it already had.
            Toast.makeText(activity.getContext(), "", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable){
        Toast.makeText(activity.getContext(), "", Toast.LENGTH_SHORT).show();
    }
}
