/*
 * Handles the follow-up request of a community list load. When ret is 1000, the reply's articles
 * carry fresh goods, support and comment figures, and these are copied onto the entries of the
 * list the fragment already holds, matched by id. After the merge, or when the reply has no
 * article list, the fragment redraws through initDate. Any other ret shows the server's msg in a
 * toast. A missing body or a failed call shows a network error toast. In these error cases
 * initDate is not called, so the list keeps its old figures.
 */
package com.bellaria.fragment;

import android.widget.Toast;

import com.bellaria.activity.bean.CommunityListBean;
import com.bellaria.util.JsonUtils;
import com.bellaria.util.ResponseParser;
import com.bellaria.util.StringUtil;
import com.util.json.JsonParser2;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import okhttp3.ResponseBody;

class CommunityGoodsCallback implements Callback<ResponseBody> {
        final CommunityContentFragment fragment;
        /**
         * Raw list of CommunityBean entries that is updated in place; it is cast to that element
         * type when iterated.
         */
        final ArrayList list;

        CommunityGoodsCallback(CommunityContentFragment fragment, ArrayList list) {
            this.fragment = fragment;
            this.list = list;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (response.body() != null) {
                String res = ResponseParser.getResponseString(response);
                if ("1000".equals(JsonUtils.getJsonField(res, "ret"))) {
                    CommunityListBean good = JsonUtils.fromJson2(res, CommunityListBean.class);
                    if (good == null || good.getCommunityArticles() == null) {
                        fragment.initDate();
                        return;
                    }
                    // This nested loop costs reply size times list size. Every held entry that
                    // shares an id gets the same four fields copied onto it.
                    for (CommunityListBean.CommunityBean g : good.getCommunityArticles()) {
                        for (CommunityListBean.CommunityBean community : (ArrayList<CommunityListBean.CommunityBean>) list) {
                            if (g.getId() == community.getId()) {
                                community.setGoods(g.getGoods());
                                community.setSupport(g.getSupport());
                                community.setSupportCount(g.getSupportCount());
                                community.setCommentCount(g.getCommentCount());
                            }
                        }
                    }
                    fragment.initDate();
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
