/*
 * Handles the add-to-cart response for the goods details screen. Both onResponse and onFailure
 * first dismiss the progress dialog and make the add-to-cart button clickable again, so the button
 * is re-enabled whatever the outcome. A successful result passes the new count to addSuccess and
 * logs an Umeng event titled with the goods' column path. Ret codes 4001 and 4002 both trigger
 * requestBuyOpenShopGoodsUserInfo, and any other error shows the response's "msg".
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.bellaria.activity.bean.AddGoodsBean;
import com.bellaria.util.ResponseParser;
import com.umeng.analytics.MobclickAgent;
import com.util.json.JsonParser2;

import java.util.HashMap;

class GoodsAddCartCallback implements retrofit2.Callback<okhttp3.ResponseBody> {
	final GoodsDetailsActivity activity;

    GoodsAddCartCallback(GoodsDetailsActivity activity) {
        this.activity = activity;
    }

        @Override
        public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
            if (activity.progressDialog != null) {
            	activity.progressDialog.dismiss();
            }
            activity.mAddShopcart.setClickable(true);
            if (response.body() != null) {
            	String json = ResponseParser.parseBody(response);
                // The bean is parsed before the ret check so the branches below can read getRet().
                // When it is null, an OK response does nothing further and any other response
                // falls through to showErrorMsg.
                AddGoodsBean item = JsonParser2.parseObject(json, AddGoodsBean.class);
                if (activity.isRetOK(json)) {
                	if (item != null) {
                		activity.addSuccess(item.getCount());
                		//友盟
                		HashMap<String,String> map = new HashMap<String, String>();
                		map.put("title", activity.goodsDetails.getColumnTreePathString());
                		MobclickAgent.onEvent(activity.getContext(), "CommodityDetailsJoinTheShoppingCart",map);
                	}
            	} else if (item != null && item.getRet() == 4001) {
            		activity.requestBuyOpenShopGoodsUserInfo();
            	} else if (item != null && item.getRet() == 4002) {
                	activity.requestBuyOpenShopGoodsUserInfo();
                } else {
            		activity.showErrorMsg(json, "msg");
            	}
            } else {
                Toast.makeText(activity.getContext(), "网络异常", 0).show();
            }
        }

        @Override
        public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable cause) {
        	activity.mAddShopcart.setClickable(true);
        	if (activity.progressDialog != null) {
            	activity.progressDialog.dismiss();
            }
            Toast.makeText(activity.getContext(), "网络异常", 0).show();
        }
    }
