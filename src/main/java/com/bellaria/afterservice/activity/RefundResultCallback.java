/*
 * Handles the reply to a refund request. A successful reply is parsed into refundBean, and the
 * refund screen is replaced by the order detail screen for that refund. Server errors show their
 * message, and transport failures show a toast.
 */
package com.bellaria.afterservice.activity;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import android.content.Intent;
import android.widget.Toast;

import com.bellaria.afterservice.bean.AfterServiceRefundBean;
import com.bellaria.util.ResponseParser;
import com.util.json.JsonParser2;

import okhttp3.ResponseBody;

class RefundResultCallback implements Callback<ResponseBody> {

    final AfterServiceRefundActivity activity;

    RefundResultCallback(AfterServiceRefundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Cleared before the body check, so the loading bar goes away for every reply, including
        // one without a body.
        activity.cancelLoadingBar();
        if (response.body() != null) {
            String json = ResponseParser.parse(response);
            if (activity.isRetOK(json)) {
                activity.refundBean = JsonParser2.parseObject(json, AfterServiceRefundBean.class);
                // If parsing yields null, nothing navigates and the refund screen stays open.
                if (activity.refundBean != null) {
                    Intent intent = new Intent(activity.getApplicationContext(), AfterServiceOrderDetailActivity.class);
                    intent.putExtra("id", "" + activity.refundBean.getCusId());
                    intent.putExtra("typeId", "2");
                    // The refund screen is finished before the detail screen starts, so going back
                    // does not return to the refund form.
                    activity.finish();
                    activity.startActivity(intent);
                }
            } else {
                activity.showErrorMsg(json, "msg");
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        activity.cancelLoadingBar();
        Toast.makeText(activity.getContext(), "请求失败", Toast.LENGTH_SHORT).show();
    }
}
