/*
 * Handles the binding-info reply for MemberPeopleInformationSaveActivity. A reply that isRetOK
 * accepts is parsed into a BuyOpenShopGoodBindingInfo stored on the activity, and recCodeData is
 * then called to act on it. A rejected reply shows its msg field, or a fallback text when that
 * field is empty. A missing body or a failed call shows a network-error toast.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.bellaria.activity.bean.BuyOpenShopGoodBindingInfo;
import com.bellaria.util.JsonUtils;
import com.bellaria.util.ResponseParser;

import okhttp3.ResponseBody;

class BindingInfoCallback implements retrofit2.Callback<ResponseBody> {

    final MemberPeopleInformationSaveActivity activity;

    BindingInfoCallback(MemberPeopleInformationSaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<ResponseBody> httpCall, retrofit2.Response<ResponseBody> httpResponse) {
        if (httpResponse.body() != null) {
            String result = ResponseParser.getBodyString(httpResponse);
            if (activity.isRetOK(result)) {
                activity.buyOpenShopGoodBindingInfo = JsonUtils.fromJson2(
                        result,
                        BuyOpenShopGoodBindingInfo.class);

                // recCodeData runs only when parsing produced an object, so this path never hands
                // it a null buyOpenShopGoodBindingInfo.
                if (null != activity.buyOpenShopGoodBindingInfo) {
                    activity.recCodeData();
                }
            } else {
                String msg = JsonUtils.getJsonField(result, "msg");

                if (activity.isEmpty(msg)) {
                    msg = "未知错误";
                }
                Toast.makeText(activity.getContext(), msg,
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity.getContext(), "网络异常",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(retrofit2.Call<ResponseBody> httpCall, Throwable throwable) {
        Toast.makeText(activity.getContext(), "网络异常",
                Toast.LENGTH_SHORT).show();
    }

}
