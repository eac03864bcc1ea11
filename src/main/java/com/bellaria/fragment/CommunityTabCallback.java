/*
 * Loads the community tab list. When the fragment's isRetOK accepts the reply and it parses to a
 * non-null tab list, the fragment first builds its content pages from the tabs and then sets up
 * the tab bar. An accepted reply without a tab list changes nothing and shows no message. A
 * rejected reply toasts the server msg, using fallback text when the msg is empty or the literal
 * text null. A missing body or failed call toasts a network error.
 */
package com.bellaria.fragment;

import android.widget.Toast;

import com.bellaria.community.bean.CommunityTabListBean;
import com.bellaria.util.JsonUtils;
import com.bellaria.util.ResponseParser;
import com.util.json.JsonParser2;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import okhttp3.ResponseBody;

class CommunityTabCallback implements Callback<ResponseBody> {
        CommunityTabCallback(CommunityFragment fragment) {
            this.fragment = fragment;
        }

        final CommunityFragment fragment;

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (response.body() != null) {
                String res = ResponseParser.getResponseString(response);
                if (fragment.isRetOK(res)) {
                    CommunityTabListBean communityList = JsonUtils.fromJson2(res, CommunityTabListBean.class);
                    if (communityList != null && communityList.getCommunityTabs() != null){
                        fragment.initContent(communityList.getCommunityTabs());
                        fragment.initTab();
                    }
                } else {
                    String msg = String.valueOf(JsonParser2.getValue(res, "msg"));
                    if (fragment.isEmpty(msg) || "null".equals(msg)) {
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
            Toast.makeText(fragment.getThisContext(),  "网络异常", Toast.LENGTH_LONG).show();
        }
    }
