/*
 * Handles the server reply for a WeChat payment order. The body is parsed into a PayBean stored on
 * activity.payBean, and its fields are handed to WeixinLogin.pay to open the payment. When
 * WeixinLogin.isAvailable() returns false, a toast is shown instead. A body that does not parse,
 * an error body or a network failure ends in a toast or the server's error message. The error and
 * failure paths re-enable the activity's views.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.veldebex.activity.wxapi.WeixinLogin;
import com.bellaria.order.bean.PayBean;
import com.bellaria.util.ResponseParser;
import com.util.framework.ToastUtil;
import com.util.json.JsonParser2;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import okhttp3.ResponseBody;

class WechatPayCallback implements Callback<ResponseBody>{
    final ThirdPartyPaymentActivity activity;

    WechatPayCallback(ThirdPartyPaymentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response){
        if(response.body() != null){
            String json = ResponseParser.readBody(response);
            // The bean is kept on the activity, so it is still readable there after this callback
            // returns. Every reply with a body overwrites it, with null when parsing fails.
            activity.payBean = JsonParser2.parseObject(json, PayBean.class);
            if(activity.payBean != null){
                WeixinLogin weixinLogin = new WeixinLogin(activity, activity.payBean.getAppId());
                if(!weixinLogin.isAvailable()){
                    ToastUtil.show("");
                }else{
                    // The appId from the same bean is used both to build WeixinLogin above and as
                    // the first pay argument, so both refer to the same app.
                    weixinLogin.pay(activity.payBean.getAppId(), activity.payBean.getNonceStr(),
                            activity.payBean.getPackages(), activity.payBean.getPartnerId(),
                            activity.payBean.getPrepayId(), activity.payBean.getTimeStamp(), activity.payBean.getSign());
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
