/*
 * First step of loading community articles. When ret is 1000, the parsed list is stored on the
 * fragment. A non-empty list triggers the follow-up request for goods info, while an empty one
 * goes straight to initDate. A reply with no parsable article list re-enables the list footer and
 * returns early. Other ret values toast the server msg, and a missing body or failed call toasts a
 * network error.
 */
package com.bellaria.fragment;

import android.view.View;
import android.widget.Toast;

import com.bellaria.activity.bean.CommunityListBean;
import com.bellaria.util.JsonUtils;
import com.bellaria.util.ResponseParser;
import com.bellaria.util.StringUtil;
import com.util.json.JsonParser2;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import okhttp3.ResponseBody;

class CommunityListCallback implements Callback<ResponseBody> {
        CommunityListCallback(CommunityContentFragment fragment) {
            this.fragment = fragment;
        }

        final CommunityContentFragment fragment;

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (response.body() != null) {
                String res = ResponseParser.getResponseString(response);

                if ("1000".equals(JsonUtils.getJsonField(res, "ret"))) {
                    // The result is stored on the fragment before the null check, so a failed
                    // parse leaves the field null for later readers.
                    fragment.communityListBean = JsonUtils.fromJson2(res, CommunityListBean.class);
                    if (fragment.communityListBean == null || fragment.communityListBean.getCommunityArticles() == null) {
                        fragment.mXlistView.setFooterLayoutEnable(true);
                        return;
                    }

                    if (fragment.communityListBean.getCommunityArticles().size() > 0) {
                        fragment.requestCommunityListGoodInfo(fragment.communityListBean.getCommunityArticles());
                    } else {
                        fragment.initDate();
                    }
                } else {
                    String msg = String.valueOf(JsonParser2.getValue(res, "msg"));
                    if (StringUtil.isEmptyOrNullString(msg)) {
                        msg = "未知错误";
                    }
                    Toast.makeText(fragment.getThisContext(), msg, Toast.LENGTH_LONG).show();
                }
                // Reached after a ret of 1000 with a non-null list, or after a server error, but
                // not after the early return above.
                fragment.mXlistView.mFooterLayout.setVisibility(View.GONE);
            } else {
                Toast.makeText(fragment.getThisContext(), "网络异常", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            Toast.makeText(fragment.getThisContext(), "网络异常", Toast.LENGTH_LONG).show();
        }
}
