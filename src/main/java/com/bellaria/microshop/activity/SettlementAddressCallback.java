/*
 * Handles the shipping address reply on the settlement screen. On a successful status it reads the
 * "userInfo" field as an AddressListBean and stores its myCons list on the activity. It then calls
 * the activity's getAddress and makes the address row clickable. Otherwise it toasts the server
 * message or a network error. Unlike the sales order callbacks, it shows and hides no loading
 * indicator.
 */
package com.bellaria.microshop.activity;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import android.widget.Toast;

import com.bellaria.bean.AddressListBean;
import com.bellaria.util.JsonUtils;
import com.bellaria.util.ResponseParser;
import com.ta.utdid2.android.utils.StringUtils;
import com.util.json.JsonParser2;

import okhttp3.ResponseBody;

/**
 * 收货地址网络请求回调
 */
class SettlementAddressCallback implements Callback<ResponseBody> {
    final SettlementActivity activity;

    SettlementAddressCallback(SettlementActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

        if (response.body() != null) {
            //解析响应字符串
            String body = ResponseParser.parse(response);
            //通过状态码判断API有么有执行成功
            if (activity.isRetOK(body)) {
                // Only the "userInfo" part of the body is mapped, not the whole response.
                AddressListBean caddressListBean = JsonUtils.fromJsonField(body, "userInfo", AddressListBean.class);
                if (caddressListBean != null) {
                    activity.addressList = caddressListBean.myCons;
                    activity.getAddress();
                    // Clickable is set only on this path; a null bean leaves the address list and
                    // the row as they were.
                    activity.mAddressLayout.setClickable(true);

                }
            } else {
                // String.valueOf turns a missing msg (null) into the text "null". That is why the
                // text "null" is treated like an empty message below and replaced with "未知错误".
                String errorMsg = String.valueOf(JsonParser2.getValue(body, "msg"));
                if (StringUtils.isEmpty(errorMsg) || "null".equals(errorMsg)) {
                    errorMsg = "未知错误";
                }
                Toast.makeText(activity.getContext(), errorMsg, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
    }

}
