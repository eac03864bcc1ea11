/*
 * Takes the payment parameters returned by the server and strips entries whose values are empty or
 * null. It then passes the remaining JSON string to SecurePayHelper.startPay together with the
 * activity's mHandler. A body that is not valid JSON is only logged. Error bodies show the
 * server's error message when result is fail, and other failures show a short toast. Views are
 * re-enabled as soon as any response or failure arrives.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.bellaria.util.ResponseParser;
import com.secure.pay.SecurePayHelper;
import com.util.json.JsonParser2;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import okhttp3.ResponseBody;

class PayParamsCallback implements Callback<ResponseBody>{
    final ThirdPartyPaymentActivity activity;

    PayParamsCallback(ThirdPartyPaymentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response){
        activity.setVeiwClick(true);
        if(response.body() != null){
            String json = ResponseParser.readBody(response);
            JSONObject jsonObject;
            try{
                jsonObject = new JSONObject(json);
                jsonObject.remove("");
                Iterator<String> iterator = jsonObject.keys();
                // Keys to drop are collected first and removed after the loop, because removing
                // entries while walking the keys() iterator can throw
                // ConcurrentModificationException.
                Set<String> set = new HashSet<String>();
                // drop keys whose values are empty or "null"
                while(iterator.hasNext()){
                    String key = iterator.next();
                    // A value counts as blank when isEmpty accepts it or its text form is null,
                    // which covers JSONObject.NULL as well as the string null.
                    if(activity.isEmpty(jsonObject.get(key)) || "null".equals(jsonObject.get(key).toString())){
                        set.add(key);
                    }
                }
                for(String key : set){
                    jsonObject.remove(key);
                }
                String params = jsonObject.toString();
                SecurePayHelper.startPay(activity, ((ThirdPartyPaymentActivity) activity).mHandler, params, 1, 1);
            }catch(JSONException e){
                e.printStackTrace();
            }
        }else if(response.errorBody() != null){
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

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable){
        activity.setVeiwClick(true);
        Toast.makeText(activity.getContext(), "", Toast.LENGTH_SHORT).show();
    }
}
