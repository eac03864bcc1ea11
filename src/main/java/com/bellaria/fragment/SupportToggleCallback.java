/*
 * Applies a confirmed like toggle to one community article. When ret is 1000, the counter text on
 * the view moves by one and the bean's count and support flag are updated to match. The icon then
 * switches between the grey and the coloured support drawable. The new state is the opposite of
 * the bean's flag before the reply, so the bean must still hold the state the request was sent
 * against. Other ret values toast the server msg, and a missing body or failed call toasts a
 * network error.
 */
package com.bellaria.fragment;

import android.graphics.drawable.Drawable;
import android.widget.TextView;
import android.widget.Toast;

import com.veldebex.activity.R;
import com.bellaria.activity.bean.CommunityListBean;
import com.bellaria.util.JsonUtils;
import com.bellaria.util.ResponseParser;
import com.bellaria.util.StringUtil;
import com.util.json.JsonParser2;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import okhttp3.ResponseBody;

class SupportToggleCallback implements Callback<ResponseBody> {
        SupportToggleCallback(CommunityContentFragment fragment, TextView supportView,
                              CommunityListBean.CommunityBean bean) {
            this.fragment = fragment;
            this.supportView = supportView;
            this.bean = bean;
        }

        final CommunityContentFragment fragment;
        final TextView supportView;
        final CommunityListBean.CommunityBean bean;

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (response.body() != null) {
                String res = ResponseParser.getResponseString(response);
                if ("1000".equals(JsonUtils.getJsonField(res, "ret"))) {
                    // The count is read from the view text, not the bean: text 12 while supported
                    // becomes 11, and text 12 while not supported becomes 13.
                    String countStr = supportView.getText().toString();
                    Drawable drawable;
                    if (bean.getSupport()) {
                        drawable = fragment.getResources().getDrawable(R.drawable.icon_fragment_community_support_gray);
                        try {
                            int count = Integer.valueOf(countStr) - 1;
                            supportView.setText(count + "");
                            bean.setSupportCount(count);
                        } catch (Exception e) {
                            // If the text is not an integer, it stays unchanged and the bean count
                            // is left as it was, but the flag and icon below still flip.
                            supportView.setText(countStr);
                        }
                    } else {
                        drawable = fragment.getResources().getDrawable(R.drawable.icon_fragment_community_support);
                        try {
                            int count = Integer.valueOf(countStr) + 1;
                            supportView.setText(count + "");
                            bean.setSupportCount(count);
                        } catch (Exception e) {
                            supportView.setText(countStr);
                        }
                    }
                    bean.setSupport(!bean.getSupport());
                    // setCompoundDrawables draws nothing without bounds, so the drawable is first
                    // given its minimum size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    supportView.setCompoundDrawables(drawable, null, null, null);
                } else {
                    String msg = String.valueOf(JsonParser2.getValue(res, "msg"));
                    if (StringUtil.isEmptyOrNullString(msg)) {
                        msg = "未知错误";
                    }
                    Toast.makeText(fragment.getThisContext(), msg, Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(fragment.getThisContext(), "网络异常", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            Toast.makeText(fragment.getThisContext(), "网络异常", Toast.LENGTH_LONG).show();
        }
}
