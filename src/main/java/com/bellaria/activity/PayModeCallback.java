/*
 * Turns the server's list of available pay modes into visible payment options on the payment
 * activity. Each channel is found by a substring search of the raw JSON; the parsed PayModeBean
 * list is only checked for null and size. Finding the union, Alipay or WeChat channel clears
 * payModeHaveNotLianLian. A MERGEAUTH channel starts the bank-list request that
 * LianlianAuthCallback handles. Payment option views are only ever switched to visible here, never
 * hidden.
 */
package com.bellaria.activity;

import android.view.View;
import android.widget.Toast;

import com.veldebex.activity.R;
import com.bellaria.activity.bean.PayModeBean;
import com.bellaria.util.ResponseParser;
import com.util.json.JsonParser2;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import okhttp3.ResponseBody;

class PayModeCallback implements Callback<ResponseBody>{
    final ThirdPartyPaymentActivity activity;

    PayModeCallback(ThirdPartyPaymentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response){
        // Views are re-enabled as soon as any response arrives, before parsing.
        activity.setVeiwClick(true);
        if(response.body() != null){
            String json = ResponseParser.readBody(response);
            ArrayList<PayModeBean> payMode = (ArrayList<PayModeBean>) JsonParser2.parseList(json, PayModeBean.class);
            // A body that does not parse into a list skips every update, leaving all options as
            // they were.
            if(payMode != null && json != null){
                if(json.contains(PayMode.UNION.getChannel())){
                    activity.mUnion.setVisibility(View.VISIBLE);
                    activity.payModeHaveNotLianLian = false;
                }
                if(json.contains(PayMode.ALI.getChannel())){
                    activity.mAlipay.setVisibility(View.VISIBLE);
                    activity.payModeHaveNotLianLian = false;
                }
                if(json.contains(PayMode.WEIXIN.getChannel())){
                    activity.mWxPay.setVisibility(View.VISIBLE);
                    activity.payModeHaveNotLianLian = false;
                }
                // The surrounding quotes make this match only a whole JSON string equal to the
                // MERGE channel, not that text inside a longer value.
                if(json.contains("\"" + PayMode.MERGE.getChannel() + "\"")){
                    activity.mLianLianShortcut.setVisibility(View.VISIBLE);
                }
                if(json.contains(PayMode.MERGEAUTH.getChannel())){
                    // The entry stays unclickable until LianlianAuthCallback re-enables it when
                    // the bank-list request completes or fails.
                    activity.mLianLianCertification.setClickable(false);
                    activity.mLianLianCertification.setVisibility(View.VISIBLE);
                    activity.requestLianlianBankList();
                }else{
                    activity.mLianLianCertificationInfo.setVisibility(View.GONE);
                    // The tip needs a non-empty mode list and no union, Alipay or WeChat channel.
                    // The flag is read after the checks above have had their chance to clear it.
                    if(payMode.size() > 0 && activity.payModeHaveNotLianLian){
                        activity.mLianLianDescription.setVisibility(View.VISIBLE);
                        String lianlianTip = activity.getResources().getString(R.string.activity_third_pay_type_tip_title)
                                + activity.getResources().getString(R.string.activity_third_pay_type_tip_content);
                        activity.mLianLianDescription.setText(lianlianTip);
                    }else{
                        activity.mLianLianDescription.setVisibility(View.GONE);
                    }
                }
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
