/*
 * Handles the reply to an order submission from BalanceActivity. It closes the loading dialog
 * first. On an OK reply it starts payment or the paid-order screen and finishes the activity.
 * Otherwise it re-enables the commit button and, by ret code, opens the error-goods screen, a
 * bind-referrer or bind-phone prompt, or a toast. The prompt buttons hold this callback and reach
 * the activity through its activity field.
 */
package com.bellaria.order.activity;

import android.content.Intent;
import android.widget.Toast;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import com.bellaria.activity.BalanceErrorAddressActivity;
import com.bellaria.activity.OrderGoodsActivity;
import com.bellaria.activity.ThirdPartyPaymentActivity;
import com.bellaria.activity.bean.ErrorGoodsAddressBean;
import com.bellaria.order.bean.Order_Info;
import com.bellaria.util.ResponseParser;
import com.bellaria.view.CommonDialog;
import com.util.json.JsonParser2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

class OrderSubmitCallback implements Callback<ResponseBody> {
	final BalanceActivity activity;

	OrderSubmitCallback(BalanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
		activity.cancelLoadingDialog();
		if (null != response.body()) {
			final String result = ResponseParser.parse(response);
			Order_Info orderInfo = JsonParser2.parseObject(result, Order_Info.class);

			// If the activity is already finishing, the reply is dropped after the loading dialog
			// is closed.
			if (!activity.isFinishing()) {
				if (orderInfo != null && activity.isRetOK(result)) {
					// 提交订单成功跳入支付界面,需要支付订单则先跳转支付
					if (  orderInfo.getOrderIsPaid()!=null && orderInfo.getOrderIsPaid().equals("false")) {
						Intent intent = new Intent(activity.getContext(), ThirdPartyPaymentActivity.class);
						intent.putExtra("orderInfo", orderInfo);
						intent.putExtra("orderPrice", orderInfo.getNeedPay());
						intent.putExtra("business", "GOODS");
						intent.putExtra("isCanAnotherPay", true);
						activity.startActivity(intent);
					}else if (  "true".equals(orderInfo.getOrderIsPaid())) {
						Intent intent = new Intent(activity.getContext(), OrderGoodsActivity.class);
						intent.putExtra("payResult", true);
						activity.startActivity(intent,true);
					}
					// Finishes on every OK reply, whichever screen was started.
					activity.finish();
				}
				else {
					// Each failure path re-enables the commit button and clickable views so the
					// user can submit again.
					activity.btnCommit.setEnabled(true);
					activity.clickAble(true);
					// On 1510 the errorArticles list from the reply is passed on as a Serializable
					// extra, with fromShopCart set to true.
					if (orderInfo != null && orderInfo.getRet() == 1510) {
						List<ErrorGoodsAddressBean> errorList = new ArrayList<>();
						List<ErrorGoodsAddressBean> tempList = JsonParser2.parseList(
								result, "errorArticles", ErrorGoodsAddressBean.class);
						for (int i = 0; i < tempList.size(); i++) {
							errorList.add(tempList.get(i));
						}
						Intent intent = new Intent(activity.getContext(), BalanceErrorAddressActivity.class);
						intent.putExtra("fromShopCart", true);
						intent.putExtra("list", (Serializable) tempList);
						activity.startActivity(intent);

					} else if(orderInfo!=null && orderInfo.getRet()==4001){
						//未绑定推荐人
						final CommonDialog.Builder builder = new CommonDialog.Builder(activity.getContext());
						builder.setMessage("您还未绑定推荐人，绑定推荐人才可以购买");
						builder.setRightButton("去绑定", new RecommenderBindClickListener(this));
						builder.setLeftButton("暂不绑定", new RecommenderBindCancelListener(this));
						// Not cancelable, so the user must pick one of the two buttons to close
						// it.
						builder.setCancelable(false);
						builder.create().show();
						
					} else if(orderInfo!=null && orderInfo.getRet()==4002){
						//未绑定手机号
						final CommonDialog.Builder builder = new CommonDialog.Builder(activity.getContext());
						builder.setMessage("您还未绑定手机，绑定手机后才可以购买");
						builder.setRightButton("去绑定", new BindPhoneClickListener(this));
						builder.setLeftButton("暂不绑定", new BindPhoneCancelListener(this));
						builder.setCancelable(false);
						builder.create().show();
						
					} else {
						// Falls back to a generic retry message when isNotEmpty rejects msg.
						final String msg = String.valueOf(JsonParser2.getValue(result, "msg"));
						if (activity.isNotEmpty(msg)) {
							Toast.makeText(activity.getContext(), msg, Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(activity.getContext(), "订单生成失败,请稍后重试", Toast.LENGTH_LONG).show();
						}


					}
				}
			}
		} else {
			// A reply with no body is treated like a network failure.
			activity.btnCommit.setEnabled(true);
			activity.clickAble(true);
			Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(Call<ResponseBody> call, Throwable throwable) {
		activity.cancelLoadingDialog();
		activity.btnCommit.setEnabled(true);
		activity.clickAble(true);
		Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
	}
}
