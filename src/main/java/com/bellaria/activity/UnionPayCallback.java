/*
 * Handles the server reply for a UnionPay order. It reads the tn value from the JSON and launches
 * UPPayAssistEx.startPay with it from the payment activity. Any exception thrown while starting
 * the payment is caught and only printed. Error bodies show the server's error message when result
 * is fail, and the error and network-failure paths re-enable the activity's views.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.bellaria.util.ResponseParser;
import com.unionpay.UPPayAssistEx;
import com.util.json.JsonParser2;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import okhttp3.ResponseBody;

class UnionPayCallback implements Callback<ResponseBody>{
    final ThirdPartyPaymentActivity activity;

    UnionPayCallback(ThirdPartyPaymentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response){
        if(response.body() != null){
            String json = ResponseParser.readBody(response);
            if(json.contains("")){
                // String concatenation turns a null lookup into the text null, which would then be
                // passed on as tn.
                String tn = JsonParser2.getValue(json, "") + "";
                try{
                    // The payment's outcome is not read in this class; startPay is only launched
                    // here.
                    UPPayAssistEx.startPay(activity, null, null, tn, "00");
                }catch(Exception e){
                    e.printStackTrace();
                }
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
    public void onFailure(Call<ResponseBody> call, Throwable throwable){
        activity.setVeiwClick(true);
        Toast.makeText(activity.getContext(), "", Toast.LENGTH_SHORT).show();
    }
}
