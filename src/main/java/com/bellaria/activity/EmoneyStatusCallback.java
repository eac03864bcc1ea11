/*
 * Decides whether the e-money option stays offered. A reply that isRetOK rejects hides mEmoneyPay.
 * An accepted reply, a reply with no body and a network failure all go on to
 * activity.emoneyIsOpen().
 */
package com.bellaria.activity;

import android.view.View;

import com.bellaria.util.ResponseParser;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import okhttp3.ResponseBody;

class EmoneyStatusCallback implements Callback<ResponseBody>{
    final ThirdPartyPaymentActivity activity;

    EmoneyStatusCallback(ThirdPartyPaymentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response){
        if(response.body() != null){
            String json = ResponseParser.readBody(response);
            if(activity.isRetOK(json)){
                activity.emoneyIsOpen();
            }else{
                activity.mEmoneyPay.setVisibility(View.GONE);
            }
        }else{
            // A missing body does not hide the option; it takes the same path as an accepted
            // reply.
            activity.emoneyIsOpen();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable){
        activity.emoneyIsOpen();
    }
}
