/*
 * Handles the product-info request, which is one party of the CyclicBarrier passed in by the
 * detail screen. An accepted reply stores the parsed GoodsDetailsBean and fills the page. It also
 * logs an analytics event, picks the image used for sharing and for the cart animation, and starts
 * a thread that waits on the barrier before telling the handler the load is done. Each failure
 * path resets the barrier, stops the loading bar and shows a toast.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.bellaria.bean.GoodsDetailsBean;
import com.bellaria.util.JsonUtils;
import com.bellaria.util.ResponseParser;
import com.umeng.analytics.MobclickAgent;
import com.util.image.ImageLoader;
import com.util.json.JsonParser2;

import java.util.HashMap;
import java.util.concurrent.CyclicBarrier;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import okhttp3.ResponseBody;

class GoodsDetailsLoadCallback implements Callback<ResponseBody>{

    final GoodsDetailsActivity activity;
    final CyclicBarrier barrier;
    
    GoodsDetailsLoadCallback(GoodsDetailsActivity activity, CyclicBarrier barrier){
        this.activity = activity;
        this.barrier = barrier;
    }
    
    @Override
    public void onResponse(Call<ResponseBody> httpCall,
            Response<ResponseBody> response) {
        if(response.body() != null) {
            String rs = ResponseParser.parse(response);
            if (activity.isRetOK(rs)) {
                activity.goodsCommonInfo = JsonParser2
                        .parseObject(rs, GoodsDetailsBean.class);
                if (activity.goodsCommonInfo != null) {
                    activity.initGoodsCommonInfo();
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("title", activity.goodsDetails.getColumnTreePathString());
                    MobclickAgent.onEvent(activity.getContext(), "OpenMerchandiseDetails", params);
                    //如果有分享图片，就选分享图片地址，否则就取0的图片地址
                    if (activity.goodsDetails.getShareImgUrl() != null) {
                            activity.imageUrl = activity.goodsDetails.getShareImgUrl();

                    } else if (activity.goodsDetails.getPicPath() != null) {
                        // Only the first picture path is taken. With an empty list, imageUrl keeps
                        // whatever value it already held.
                        for (String item : activity.goodsDetails
                                .getPicPath()) {
                            activity.imageUrl = item;
                            break;
                        }

                    }
                    activity.goodsDetails.setImgUrl(activity.imageUrl);
                    ImageLoader.display(
                            activity.getContext(), 
                            activity.imageUrl, activity.mAddShopcartAnimator);
                } 
                
                // The waiting thread is started on every accepted reply, including one whose body
                // failed to parse, so the finish message still arrives once the other parties
                // reach the barrier.
                new Thread(new GoodsDetailsAwaitRunnable(this)).start();

            }else {
                //结束线程，不再await
                barrier.reset();
                // reset makes any thread already waiting on the barrier throw
                // BrokenBarrierException, so no finish message is posted for this load.
                activity.cancelLoadingBar();
                String msg = JsonUtils.getJsonField(rs, "msg");
                // When activity.isEmpty reports the msg field empty, a fixed failure text is shown
                // instead.
                if (activity.isEmpty(msg)) {
                    msg = "获取商品信息失败";
                }
                Toast.makeText(activity.getContext(), msg, Toast.LENGTH_LONG)
                        .show();
            }
        }else {
            //结束线程，不再await
            barrier.reset();
            activity.cancelLoadingBar();
            // Same reset as above, for a reply without a body.
            Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
        }
        
    }
    
    @Override
    public void onFailure(Call<ResponseBody> httpCall, Throwable error) {
        //结束线程，不再await
        barrier.reset();
        activity.cancelLoadingBar();
        Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
    }

}
