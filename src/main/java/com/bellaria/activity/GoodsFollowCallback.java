/*
 * Applies the result of a follow or unfollow request on the product page, where follow is the
 * state that was requested. An accepted reply records that state in goodsDetails, switches the
 * follow icon and shows a toast. Only a new follow also sends an analytics event carrying the
 * product's column path. A rejected reply shows the server's msg, and an empty body or failure
 * shows a network toast.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.veldebex.activity.R;
import com.bellaria.util.ResponseParser;
import com.umeng.analytics.MobclickAgent;
import com.util.framework.ToastUtil;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import okhttp3.ResponseBody;

class GoodsFollowCallback implements Callback<ResponseBody>{
    
    final GoodsDetailsActivity activity;
    final boolean follow;
    
    GoodsFollowCallback(GoodsDetailsActivity activity, boolean follow) {
        this.activity = activity;
        this.follow = follow;
    }
    
    @Override
    public void onResponse(Call<ResponseBody> httpCall, Response<ResponseBody> response) {
        if (response.body() != null) {
            String rs = ResponseParser.parse(response);
            if(activity.isRetOK(rs)) {
                // The icon branch reads back the value just set. follow true gives "1" and the
                // selected icon; false gives "0" and the unselected icon.
                activity.goodsDetails.setIsAttention(follow ? "1" : "0");
                if ("1".equals(activity.goodsDetails.getIsAttention())) {
                    activity.mFollowImage.setImageResource(R.drawable.icon_activity_good_follow_select);
                    ToastUtil.show("关注成功");

                    // 添加关注
                    HashMap<String, String> params = new HashMap<String, String>();
                    // The analytics event is sent only on the follow branch, never on unfollow.
                    params.put("title", activity.goodsDetails.getColumnTreePathString());
                    MobclickAgent.onEvent(activity.getContext(), "CommodityDetailsCollection", params);
                } else {
                    activity.mFollowImage.setImageResource(R.drawable.icon_activity_good_follow_unselect);
                    ToastUtil.show("取消关注成功");
                }
            }else {
                activity.showErrorMsg(rs, "msg");
            }
        } else {
            Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> httpCall, Throwable error) {
        Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
        
    }
    
}
