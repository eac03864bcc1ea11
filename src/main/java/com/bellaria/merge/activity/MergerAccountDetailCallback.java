package com.bellaria.merge.activity;

import android.widget.Toast;

import b.b_2;
import b.d;
import b.u;

import com.bellaria.merge.bean.MergeHistoryDetail;
import com.bellaria.util.ResponseParser;
import com.util.json.JsonParser2;

import okhttp3.ay;

/**
 * Fills MergerAccountDetailActivity with one merge record. If ret is not OK, the server's "msg"
 * field is shown instead.
 */
class MergerAccountDetailCallback implements d<ay> {
  final MergerAccountDetailActivity activity;

  MergerAccountDetailCallback(MergerAccountDetailActivity delegate) {
    this.activity = delegate;
  }

  @Override
  public void a(b_2<ay> call, u<ay> response) {
    activity.cancelLoadingBar();
    if (response.f() != null) {
      String body = ResponseParser.parse(response);
      if (activity.isRetOK(body)) {
        MergeHistoryDetail detail = JsonParser2.fromJson(body, MergeHistoryDetail.class);
        // initData runs before setActivityTitle, and both get the same parsed detail.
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
  public void a(b_2<ay> call, Throwable t) {
    // This is the same toast as when f() is null, so a failed call and an empty reply look alike
    // to the user.
    activity.cancelLoadingBar();
    Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
  }
}
