/*
 * Handles the bank-card list reply for Lianlian verification and updates the verification area of
 * the payment activity. When the list has cards, the first card's name and id fill
 * mLianLianCertificationInfo and hasAuth is set. An empty or unparsable list clears hasAuth and
 * hides that info. In both cases, mLianLianDescription shows the tip text only while
 * payModeHaveNotLianLian is set; PayModeCallback clears that flag when it finds another channel.
 * Error bodies show the server's error message when result is fail.
 */
package com.bellaria.activity;

import android.view.View;
import android.widget.Toast;

import com.veldebex.activity.R;
import com.bellaria.lianlianpay.bean.LianlianBankListBean;
import com.bellaria.util.ResponseParser;
import com.util.json.JsonParser2;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import okhttp3.ResponseBody;

class LianlianAuthCallback implements Callback<ResponseBody>{
    final ThirdPartyPaymentActivity activity;

    LianlianAuthCallback(ThirdPartyPaymentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response){
        // PayModeCallback makes the verification entry unclickable before it starts this request;
        // re-enabling it first means every response path, and onFailure, restores it.
        activity.mLianLianCertification.setClickable(true);
        if(response.body() != null){
            String json = ResponseParser.readBody(response);
            // A null parse result is handled below the same way as an empty list.
            ArrayList<LianlianBankListBean.BankBean> bankCardList = (ArrayList<LianlianBankListBean.BankBean>) JsonParser2.parseList(json, LianlianBankListBean.BankBean.class);
            if(bankCardList != null && bankCardList.size() > 0){
                // Only the first card feeds the info text, shown as name and id joined by a comma
                // with no space.
                String authInfo = bankCardList.get(0).getPresonName() + "," + bankCardList.get(0).getPersonId();
                activity.hasAuth = true;
                if(activity.payModeHaveNotLianLian){
                    activity.mLianLianDescription.setVisibility(View.VISIBLE);
                    // The tip is the title string followed directly by the content string, with no
                    // separator between them.
                    String lianlianTip = activity.getResources().getString(R.string.activity_third_pay_type_tip_title)
                            + activity.getResources().getString(R.string.activity_third_pay_type_tip_content);
                    activity.mLianLianDescription.setText(lianlianTip);
                }else{
                    activity.mLianLianDescription.setVisibility(View.GONE);
                }
                activity.mLianLianCertificationInfo.setVisibility(View.VISIBLE);
                activity.mLianLianCertificationInfo.setText(authInfo);
            }else{
                activity.hasAuth = false;
                activity.mLianLianCertificationInfo.setVisibility(View.GONE);
                if(activity.payModeHaveNotLianLian){
                    activity.mLianLianDescription.setVisibility(View.VISIBLE);
                    String lianlianTip = activity.getResources().getString(R.string.activity_third_pay_type_tip_title)
                            + activity.getResources().getString(R.string.activity_third_pay_type_tip_content);
                    activity.mLianLianDescription.setText(lianlianTip);
                    activity.mLianLianDescription.setVisibility(View.VISIBLE);
                }else{
                    activity.mLianLianDescription.setVisibility(View.GONE);
                }
            }
        }else if(response.errorBody() != null){
            String responseStr = ResponseParser.readErrorBody(response);
            // A missing result becomes the text null, so only an explicit fail shows the server's
            // message.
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
        activity.mLianLianCertification.setClickable(true);
        Toast.makeText(activity.getContext(), "", Toast.LENGTH_SHORT).show();
    }
}
