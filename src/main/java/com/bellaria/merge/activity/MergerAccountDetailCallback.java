/*
 * Handles the reply that loads one merge record for MergerAccountDetailActivity, and hides the
 * loading bar first on every path. An OK body becomes a MergeHistoryDetail that fills the screen
 * and sets its title.
 */
package com.bellaria.merge.activity;

import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.bellaria.merge.bean.MergeHistoryDetail;
import com.bellaria.util.ResponseParser;
import com.util.json.JsonParser2;

import okhttp3.ResponseBody;

class MergerAccountDetailCallback implements Callback<ResponseBody> {
  final MergerAccountDetailActivity activity;

  MergerAccountDetailCallback(MergerAccountDetailActivity delegate) {
    this.activity = delegate;
  }

  @Override
  public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
    activity.cancelLoadingBar();
    if (response.body() != null) {
      String body = ResponseParser.parse(response);
      // Only a body that passes isRetOK is parsed, and any other body goes to showErrorMsg with
      // the key "msg".
      if (activity.isRetOK(body)) {
        MergeHistoryDetail detail = JsonParser2.parseObject(body, MergeHistoryDetail.class);
        activity.initData(detail);
        activity.setActivityTitle(detail);
      } else {
        activity.showErrorMsg(body, "msg");
      }
    } else {
      Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onFailure(Call<ResponseBody> call, Throwable t) {
    // This is the same toast as when body() is null, so a failed call and an empty reply look alike
    // to the user.
    activity.cancelLoadingBar();
    Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
  }
}
