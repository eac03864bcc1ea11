/*
 * Loads pages of product comments into mCommentList and keeps the latest parsed page in
 * activity.goodsCommentList. The header and footer listeners read that page to choose their next
 * request. Page 1 builds a fresh adapter and registers both listeners with this callback, while
 * later pages append to the existing adapter. Every reply or failure first stops the loading bar,
 * and the error branches also re-enable the footer.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.bellaria.adapter.GoodsCommentAdapter;
import com.bellaria.bean.GoodsCommentListBean;
import com.bellaria.util.ResponseParser;
import com.util.json.JsonParser2;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import okhttp3.ResponseBody;

class GoodsCommentCallback implements Callback<ResponseBody>{

    final GoodsCommentActivity activity;
    
    GoodsCommentCallback(GoodsCommentActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResponse(Call<ResponseBody> httpCall, Response<ResponseBody> response) {
        activity.cancelLoadingBar();
        if(response.body() != null) {
            String rs = ResponseParser.parse(response);
            if (activity.isRetOK(rs)) {
                activity.goodsCommentList = JsonParser2.parseObject(rs, GoodsCommentListBean.class);

                if (activity.goodsCommentList != null) {
                    if (activity.goodsCommentList.getRemarkList() != null) {
                        // A page-1 response, from the first load or a pull-down, replaces the
                        // adapter and both listeners each time instead of reusing them.
                        if (activity.goodsCommentList.getCurrentPage() == 1) {
                            activity.mAdapter = new GoodsCommentAdapter(activity.goodsCommentList.getRemarkList(), activity.getContext());
                            activity.mCommentList.setAdapter(activity.mAdapter);
                            activity.mCommentList.setHeaderListener(new GoodsCommentHeaderListener(this));
                            activity.mCommentList.setFooterListener(new GoodsCommentFooterListener(this));
                        } else {
                            // Later pages are appended, for example page 3 after a load-more from
                            // page 2. This depends on a page-1 response having created mAdapter
                            // first.
                            activity.mAdapter.appendItems(activity.goodsCommentList.getRemarkList(), true);
                        }
                    }

                    // These run whenever the page bean parsed, even if its remark list is null.
                    activity.mCommentList.setMoreText(activity.goodsCommentList.getCurrentPage(), activity.goodsCommentList.getTotalPages());
                    activity.setEmptyView(activity.mCommentList, null);
                }

            } else {
                activity.mCommentList.setFooterLayoutEnable(true);
                activity.showErrorMsg(rs, "msg");
            }
        }else {
            activity.mCommentList.setFooterLayoutEnable(true);
            Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
        }
        
    }

    @Override
    public void onFailure(Call<ResponseBody> httpCall, Throwable error) {
        activity.cancelLoadingBar();
        activity.mCommentList.setFooterLayoutEnable(true);
        Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
    }

}
