/*
 * Handles the reply to an after-service submission. Success shows a toast and closes the apply
 * screen, while a failure makes the commit button clickable again so the user can retry.
 */
package com.bellaria.afterservice.activity;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import android.widget.Toast;

import com.veldebex.activity.R;
import com.bellaria.util.ResponseParser;

import okhttp3.ResponseBody;

class SubmitResultCallback implements Callback<ResponseBody> {

    final ApplyAfterServiceActivity activity;

    SubmitResultCallback(ApplyAfterServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.body() != null) {
            String result = ResponseParser.parse(response);
            if (activity.isRetOK(result)) {
                Toast.makeText(activity, "提交成功", Toast.LENGTH_SHORT).show();
                activity.finish();
            } else {
                // Undoes the disabling done before submitting by BillCheckCallback or
                // CommitConfirmCallback, restoring both clickability and the red background.
                activity.commit.setClickable(true);
                activity.commit.setBackgroundResource(R.drawable.common_btn_red_bg);
                activity.showErrorMsg(result, "msg");
            }
        } else {
            // A reply without a body counts as a failed request.
            activity.commit.setClickable(true);
            activity.commit.setBackgroundResource(R.drawable.common_btn_red_bg);
            Toast.makeText(activity, "请求失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        activity.commit.setClickable(true);
        Toast.makeText(activity.getContext(), "请求失败", Toast.LENGTH_SHORT).show();
    }
}
