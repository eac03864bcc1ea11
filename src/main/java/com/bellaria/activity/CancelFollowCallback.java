/*
 * Handles the server reply to an unfollow request for one item in the follow list. When the
 * activity accepts the reply, the captured goodsBean is removed from the list adapter and the list
 * is redrawn. A rejected reply shows the server's msg field, and an empty body or a transport
 * failure shows a short toast.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.bellaria.bean.GoodsBean;
import com.bellaria.util.ResponseParser;
import com.util.framework.ToastUtil;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import okhttp3.ResponseBody;

class CancelFollowCallback implements Callback<ResponseBody>{
    
    final FollowListActivity activity;
    final GoodsBean goodsBean;
    
    CancelFollowCallback(FollowListActivity activity, GoodsBean goodsBean) {
        this.activity = activity;
        this.goodsBean = goodsBean;
    }
    
    @Override
    public void onResponse(Call<ResponseBody> httpCall, Response<ResponseBody> response) {
        if(response.body() != null) {
            String rs = ResponseParser.parse(response);
            if(activity.isRetOK(rs)) {
                ToastUtil.show("取消关注成功");
                // The item is removed from the adapter's own item list, so the notify call below
                // is needed for the ListView to drop the row.
                activity.mAdapter.getItems().remove(goodsBean);
                activity.mAdapter.notifyDataSetChanged();
            } else {
                activity.showErrorMsg(rs, "msg");
            }
        } else {
            Toast.makeText(activity.getContext(), "取消关注失败", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onFailure(Call<ResponseBody> httpCall, Throwable error) {
        Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
    }
}
