/*
 * Handles the reply to the merge submit call for MergeSubmitActivity by restoring the submit
 * button and hiding the loading bar, then branching on the reply. An OK ret is parsed for its
 * mergeId, which is returned as RESULT_OK before the screen closes. A non-OK ret goes to
 * showErrorMsg with the key "msg". A null body or a failed call shows the same network-error
 * toast.
 */
package com.bellaria.merge.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.bellaria.merge.bean.MergeSuccessBean;
import com.bellaria.util.ResponseParser;
import com.util.json.JsonParser2;

import okhttp3.ResponseBody;

class MergeSubmitCallback implements Callback<ResponseBody> {
  final MergeSubmitActivity activity;

  MergeSubmitCallback(MergeSubmitActivity delegate) {
    this.activity = delegate;
  }

  @Override
  public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
    // Re-enabled first, so the user can submit again after every outcome, including a non-OK ret
    // or a null body().
    activity.mSubmit.setClickable(true);
    activity.cancelLoadingBar();
    if (response.body() != null) {
      String body = ResponseParser.parse(response);
      if (activity.isRetOK(body)) {
        // The body is parsed into MergeSuccessBean only after isRetOK accepts the raw string.
        MergeSuccessBean bean = JsonParser2.parseObject(body, MergeSuccessBean.class);
        Intent intent = new Intent();
        intent.putExtra("mergeId", bean.getMergeId());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
      } else {
        activity.showErrorMsg(body, "msg");
      }
    } else {
      Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onFailure(Call<ResponseBody> call, Throwable t) {
    // Same reset as in onResponse, so the button is usable again after a failed call too.
    activity.mSubmit.setClickable(true);
    activity.cancelLoadingBar();
    Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
  }
}
