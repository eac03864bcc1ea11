/*
 * Handles the server check that comes before a group-buy purchase and, on success, opens the
 * checkout screen with the order details. On both the response and the failure path, the progress
 * dialog is closed and the add-to-cart button made clickable before anything else. A rejected
 * reply shows the server's msg, and an empty body or network failure shows a toast.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.widget.Toast;

import com.bellaria.order.activity.BalanceActivity;
import com.bellaria.util.ResponseParser;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import okhttp3.ResponseBody;

class GoodsBuyCallback implements Callback<ResponseBody>{
    
    final GoodsDetailsActivity activity;
    final int count;
    
    GoodsBuyCallback(GoodsDetailsActivity activity, int count) {
        this.activity = activity;
        this.count = count;
    }
    
    @Override
    public void onResponse(Call<ResponseBody> httpCall, Response<ResponseBody> response) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        activity.mAddShopcart.setClickable(true);
        if (response.body() != null) {
            String rs = ResponseParser.parse(response);
            if (activity.isRetOK(rs)) {
                Intent intent = new Intent();
                // getActivityId must return a decimal integer string here, because
                // Integer.parseInt throws NumberFormatException otherwise.
                intent.putExtra("activityId", Integer.parseInt(activity.goodsDetails.getActivityId()));
                intent.putExtra("ids", "" + activity.goodsDetails.getArticleId());
                intent.putExtra("fromGroupBuy", true);
                // count is the quantity fixed when this callback was built, not read from the
                // screen when the reply arrives.
                intent.putExtra("counts", count);
                // Only an isGlobal of 1 sends true; 0 or any other value sends false.
                if(activity.goodsDetails.getIsGlobal() == 1) {
                    intent.putExtra("isGlobal", true);
                } else {
                    intent.putExtra("isGlobal", false);
                }

                // goldCount carries payGold only when gold is 1 and payGold is set; otherwise it
                // carries the text "0".
                if (activity.goodsDetails.getGold() == 1 && activity.goodsDetails.getPayGold() != null) {
                    intent.putExtra("goldCount", activity.goodsDetails.getPayGold());

                } else {
                    intent.putExtra("goldCount", "0");
                }
                intent.setClass(activity.getContext(), BalanceActivity.class);
                activity.startActivity(intent);

            } else {
                activity.showErrorMsg(rs, "msg");
            }
        } else {
            Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> httpCall, Throwable error) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        activity.mAddShopcart.setClickable(true);
        Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
        
    }
}
