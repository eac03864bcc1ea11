/*
 * Handles the server reply to marking one order as received, for the order passed in at
 * construction. A reply that isRetOK accepts shows a success toast and hands that order to
 * refreshOrderList. Any other reply, a missing body or a failed call first closes the loading
 * dialog and then reports the error.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.bellaria.bean.MemberOrderListBean;
import com.bellaria.util.ResponseParser;

import okhttp3.ResponseBody;

class OrderReceiveCallback implements retrofit2.Callback<ResponseBody> {

    final BaseOrderGoodsActivity activity;
    final MemberOrderListBean.OrderBean orderBean;

    OrderReceiveCallback(BaseOrderGoodsActivity activity, MemberOrderListBean.OrderBean orderBean) {
        this.activity = activity;
        this.orderBean = orderBean;
    }

    @Override
    public void onResponse(retrofit2.Call<ResponseBody> httpCall, retrofit2.Response<ResponseBody> httpResponse) {
        if (httpResponse.body() != null) {
            String result = ResponseParser.getBodyString(httpResponse);
            if (activity.isRetOK(result)) {
                com.util.framework.ToastUtil.show("订单签收成功");
                // This success path is the only one that does not call cancelLoadingDialog; every
                // other path calls it before showing an error.
                activity.refreshOrderList(orderBean);

            } else {
                activity.cancelLoadingDialog();
                activity.showErrorMsg(result, "msg");
            }
        } else {
            activity.cancelLoadingDialog();
            Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(retrofit2.Call<ResponseBody> httpCall, Throwable throwable) {
        activity.cancelLoadingDialog();
        Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
    }

}
