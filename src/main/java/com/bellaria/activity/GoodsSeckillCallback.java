/*
 * Handles the server check that comes before a fromSeckill purchase and, when accepted, opens
 * checkout with the price, activity id, product id and gold amount. On both the reply and the
 * failure path, it first closes the progress dialog and re-enables the add-to-cart button. A reply
 * without an activity id shows a data-error toast instead of opening checkout.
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

class GoodsSeckillCallback implements Callback<ResponseBody>{
    
    final GoodsDetailsActivity activity;
    
    GoodsSeckillCallback(GoodsDetailsActivity activity) {
        this.activity = activity;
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
                // The activity id must be non-null and non-empty to go on. It and the price must
                // then parse as numbers, or parseInt and parseFloat throw NumberFormatException.
                if (activity.goodsDetails.getActivityId() != null && activity.goodsDetails.getActivityId().length() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("totalPrice", Float.parseFloat(activity.goodsDetails.getPrice()));
                    intent.putExtra("activityId", Integer.parseInt(activity.goodsDetails.getActivityId()));
                    // ids is taken from activity.proId here, not from goodsDetails.
                    intent.putExtra("ids", "" + activity.proId);
                    intent.putExtra("fromSeckill", true);
                    // The extra is added only for isGlobal values 1 and 0; any other value leaves
                    // it out of the intent.
                    if(activity.goodsDetails.getIsGlobal() == 1) {
                        intent.putExtra("isGlobal", true);
                    } else if(activity.goodsDetails.getIsGlobal() == 0) {
                        intent.putExtra("isGlobal", false);
                    }
                    // goldCount falls back to "0" unless gold is 1 and payGold is set.
                    if (activity.goodsDetails.getGold() == 1 && activity.goodsDetails.getPayGold() != null) {
                        intent.putExtra("goldCount", activity.goodsDetails.getPayGold());

                    } else {
                        intent.putExtra("goldCount", "0");
                    }
                    intent.setClass(activity.getContext(), BalanceActivity.class);
                    activity.startActivity(intent);
                } else {
                    Toast.makeText(activity.getContext(), "数据异常", Toast.LENGTH_SHORT).show();
                }

            } else {
                activity.showErrorMsg(rs, "msg");
            }
        }else {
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
