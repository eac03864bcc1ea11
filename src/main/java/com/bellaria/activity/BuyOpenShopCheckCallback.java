/*
 * Handles the server's answer to the check made before buying an open-shop good. On an OK response
 * it parses a BuyOpenShopGoodBindingInfo, then opens the member information screen when a mobile
 * is bound, or the phone-binding screen when it is not. Error text comes from the response's "msg"
 * field. An empty body and a transport failure both show the same network toast.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.widget.Toast;

import com.bellaria.activity.bean.BuyOpenShopGoodBindingInfo;
import com.bellaria.util.JsonUtils;
import com.bellaria.util.ResponseParser;

class BuyOpenShopCheckCallback implements retrofit2.Callback<okhttp3.ResponseBody> {
	final GoodsDetailsActivity activity;

    BuyOpenShopCheckCallback(GoodsDetailsActivity activity) {
        this.activity = activity;
    }

        @Override
        public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
        	if (response.body() != null) {
            	String json = ResponseParser.parseBody(response);
            	if (activity.isRetOK(json)) {
            		// Both branches below pass this bean as an Intent extra, so its class must be
            		// Serializable or Parcelable for putExtra to accept it.
            		BuyOpenShopGoodBindingInfo info = JsonUtils.fromJson2(json, BuyOpenShopGoodBindingInfo.class);
            		if (info.getIsBindMobile()) {
            			Intent intent = new Intent(activity.getContext(),MemberPeopleInformationSaveActivity.class);
                        intent.putExtra("buyOpenShopGoodBindingInfo", info);
                        intent.putExtra("personalFile", 2);
                        activity.startActivity(intent);
                    } else {//进入绑定手机
                        Intent intent = new Intent(activity.getContext(),MemberAccountSecurityBindPhoneActivity.class);
                        intent.putExtra("BindOrAlter", 1);
                        intent.putExtra("buyOpenShopGoodBindingInfo", info);
                        activity.startActivity(intent);
                    }
            	} else {
            		String error = JsonUtils.getJsonField(json, "msg");
            		// When the response has no usable "msg", the fixed fallback text is shown
            		// instead. The duration 0 is Toast.LENGTH_SHORT.
            		error = activity.isEmpty(error) ? "未知错误" : error;
            		Toast.makeText(activity.getContext(), error, 0).show();
            	}
            } else {
                Toast.makeText(activity.getContext(), "网络异常", 0).show();
            }
        }

        @Override
        public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable cause) {
            Toast.makeText(activity.getContext(), "网络异常", 0).show();
        }
    }
