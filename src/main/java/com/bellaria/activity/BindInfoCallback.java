/*
 * Receives the binding-info reply for an open-shop purchase and, on success, opens the next screen
 * from MoreDetailActivity. Either way, the parsed BuyOpenShopGoodBindingInfo goes along as the
 * extra buyOpenShopGoodBindingInfo. A bound mobile leads to MemberPeopleInformationSaveActivity
 * and an unbound one to MemberAccountSecurityBindPhoneActivity.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.widget.Toast;

import com.bellaria.activity.bean.BuyOpenShopGoodBindingInfo;
import com.bellaria.util.JsonUtils;
import com.bellaria.util.ResponseParser;

class BindInfoCallback implements retrofit2.Callback<okhttp3.ResponseBody>
{
    final MoreDetailActivity activity;

    BindInfoCallback(MoreDetailActivity moreDetailActivity)
    {
        activity = moreDetailActivity;
    }

    @Override
    public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> resp)
    {
        if (resp.body() != null)
        {
            String resStr = ResponseParser.parse(resp);
            if (activity.isRetOK(resStr))
            {
                BuyOpenShopGoodBindingInfo buyOpenShopGoodBindingInfo = JsonUtils.fromJson2(resStr,
                        BuyOpenShopGoodBindingInfo.class);
                // getIsBindMobile picks the target: true means the phone is already bound, so the
                // user goes straight to the info form, marked with personalFile 2.
                if (buyOpenShopGoodBindingInfo.getIsBindMobile())
                {
                    Intent intent = new Intent(activity.getContext(),
                            MemberPeopleInformationSaveActivity.class);
                    intent.putExtra("buyOpenShopGoodBindingInfo", buyOpenShopGoodBindingInfo);
                    intent.putExtra("personalFile", 2);
                    activity.startActivity(intent);
                }
                else
                {
                    // An unbound phone first goes to the bind-phone screen, opened with
                    // BindOrAlter set to 1.
                    Intent intent = new Intent(activity.getContext(),
                            MemberAccountSecurityBindPhoneActivity.class);
                    intent.putExtra("BindOrAlter", 1);
                    intent.putExtra("buyOpenShopGoodBindingInfo", buyOpenShopGoodBindingInfo);
                    activity.startActivity(intent);
                }
            }
            else
            {
                // A reply that fails isRetOK is toasted with its msg field, or with the fixed
                // fallback text when that field is empty.
                String error_msg = JsonUtils.getJsonField(resStr, "msg");
                error_msg = activity.isEmpty(error_msg) ? "未知错误" : error_msg;
                Toast.makeText(activity.getContext(), error_msg, Toast.LENGTH_SHORT).show();

            }
        }
        else
        {
            Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t)
    {
        // Transport failures show only the network toast and open no screen.
        Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();

    }
}
