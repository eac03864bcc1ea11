/*
 * Handles each page of goods comments for GoodsCommentFragment. The parsed page is stored on the
 * fragment; page 1 builds a new adapter and later pages append to the existing one. After every
 * accepted, parsable reply, the pull-to-refresh listeners are set again with this callback, so
 * refresh and load-more route back through the fragment's request method. The footer text is then
 * set from the current and total page counts. Rejected replies, missing bodies and failed calls
 * re-enable the footer and show a toast.
 */
package com.bellaria.fragment;

import android.view.View;
import android.widget.Toast;

import com.bellaria.adapter.GoodsCommentAdapter;
import com.bellaria.bean.GoodsCommentListBean;
import com.bellaria.util.JsonUtils;
import com.bellaria.util.ResponseParser;
import com.util.json.JsonParser2;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import okhttp3.ResponseBody;

class GoodsCommentCallback implements Callback<ResponseBody> {
        GoodsCommentCallback(GoodsCommentFragment fragment) {
            this.fragment = fragment;
        }

        final GoodsCommentFragment fragment;

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (response.body() != null) {
                String res = ResponseParser.getResponseString(response);
                if (fragment.isRetOK(res)) {
                    // Replaces the stored page on each reply; CommentLoadMoreListener reads its
                    // current page to ask for the next one.
                    fragment.goodsCommentList = JsonParser2.parseObject(res,
                            GoodsCommentListBean.class);
                    if (fragment.goodsCommentList == null) {
                        // A parse failure returns without setting the listeners or the footer
                        // text, so both stay as they were.
                        return;
                    }

                    if (null != fragment.goodsCommentList.getRemarkList()
                            && fragment.goodsCommentList.getRemarkList().size() > 0) {
                        fragment.mCommentListEmpty.setVisibility(View.GONE);
                        if (fragment.goodsCommentList.getCurrentPage() == 1) {
                            fragment.mAdapter = new GoodsCommentAdapter(
                                    fragment.goodsCommentList.getRemarkList(),
                                    fragment.getThisContext());
                            fragment.mCommentList.setAdapter(fragment.mAdapter);

                        } else {
                            // Adds this page's remarks to the adapter that a page-1 reply created.
                            fragment.mAdapter.appendItems(
                                    fragment.goodsCommentList.getRemarkList(), true);
                        }

                    } else {
                        // Only a first page with no remarks shows the empty view. A later page
                        // keeps the items from earlier pages listed.
                        if (fragment.goodsCommentList.getCurrentPage() <= 1) {
                            fragment.mCommentListEmpty
                                    .setVisibility(View.VISIBLE);
                        }
                    }

                    // New listener objects are made on each reply; each one holds this callback to
                    // reach the fragment.
                    fragment.mCommentList
                            .setHeaderListener(new CommentRefreshListener(this));
                    fragment.mCommentList
                            .setFooterListener(new CommentLoadMoreListener(this));
                    // Passes the current and total page counts to the list view, for example 2 and
                    // 5.
                    fragment.mCommentList.setMoreText(fragment.goodsCommentList.getCurrentPage(), fragment.goodsCommentList.getTotalPages());

                } else {
                    // Each failure path re-enables the footer before showing its toast.
                    fragment.mCommentList.setFooterLayoutEnable(true);
                    String msg = String.valueOf(JsonUtils.getJsonField(res,
                            "msg"));
                    if (fragment.isEmpty(msg)) {
                        msg = "未知错误";
                    }
                    Toast.makeText(fragment.getContext(), msg, Toast.LENGTH_LONG)
                            .show();
                }
            } else {
                fragment.mCommentList.setFooterLayoutEnable(true);
                Toast.makeText(fragment.getContext(),
                        "网络异常", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            fragment.mCommentList.setFooterLayoutEnable(true);
            Toast.makeText(fragment.getContext(),  "网络异常",
                    Toast.LENGTH_SHORT).show();
        }
    }
