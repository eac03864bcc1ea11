/*
 * Handles the reply for one sales order's details. It closes the loading dialog, then parses a
 * successful body into SaleOrderDetailBean and passes it to the activity's initDate. A failed
 * status shows the server's "msg", and a null body or a failure shows a network error toast.
 */
package com.bellaria.microshop.activity;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import android.widget.Toast;

import com.bellaria.microshop.bean.SaleOrderDetailBean;
import com.bellaria.util.ResponseParser;
import com.util.json.JsonParser2;

import okhttp3.ResponseBody;

/**
 * 销售单详情网络请求回调
 */
class SaleOrderDetailCallback implements Callback<ResponseBody> {
    final SaleOrderDetailActivity activity;

    SaleOrderDetailCallback(SaleOrderDetailActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // The dialog is closed first on every reply, whether the status is good or not.
        activity.cancelLoadingDialog();
        if (response.body() != null) {
            //解析响应字符串
            String body = ResponseParser.parse(response);
            //通过状态码判断API有么有执行成功
            if (activity.isRetOK(body)) {
                SaleOrderDetailBean bean = JsonParser2.parseObject(body, SaleOrderDetailBean.class);
                activity.initDate(bean);
            } else {
                activity.showErrorMsg(body, "msg");
            }
        } else {
            Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        activity.cancelLoadingDialog();
        Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
    }

}
