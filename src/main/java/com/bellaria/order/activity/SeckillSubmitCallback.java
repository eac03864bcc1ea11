/*
 * Handles the reply to a seckill order submission from BalanceActivity. It closes the loading
 * dialog and parses a SeckillSubmitResultBean. On ret 1000 it opens payment for an unpaid ("300")
 * order or the order screen for a paid ("330") one, then finishes the activity. Ret 1510 opens the
 * error-goods screen, and other replies show the server message and re-enable the commit button.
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
import com.bellaria.seckill.bean.SeckillSubmitResultBean;
import com.bellaria.util.ResponseParser;
import com.util.json.JsonParser2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

class SeckillSubmitCallback implements Callback<ResponseBody> {
	final BalanceActivity activity;

	SeckillSubmitCallback(BalanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
		activity.cancelLoadingDialog();
		if (null != response.body()) {
			final String responseJson = ResponseParser.parse(response);
			SeckillSubmitResultBean purchaseResult = JsonParser2.parseObject(responseJson, SeckillSubmitResultBean.class);


			// Taken only for a non-null result whose ret is 1000.
			if (purchaseResult!=null && (purchaseResult==null || purchaseResult.getRet()==1000)) {
				// 预约成功转到支付界面
				if (!activity.isFinishing()) {
					if(purchaseResult.getPayState().equals("300")){
						Toast.makeText(activity.getContext(), "请在30分钟内支付,未支付将自动取消订单", Toast.LENGTH_SHORT).show();
						// The activity converts the result to an Order_Info so
						// ThirdPartyPaymentActivity gets the same extras as a normal order
						// submission.
						Order_Info order=activity.seckillBeanToOrderInfo(purchaseResult);
						Intent intent = new Intent(activity.getContext(),ThirdPartyPaymentActivity.class);
						intent.putExtra("orderInfo", order);
						intent.putExtra("orderPrice", order.getNeedPay());
						intent.putExtra("business", "GOODS");
						intent.putExtra("isCanAnotherPay",true);
						activity.startActivity(intent);
					}else if(purchaseResult.getPayState().equals("330"))
						activity.startActivity(new Intent(activity.getContext(), OrderGoodsActivity.class),true);
					// Finishes even when payState is neither "300" nor "330".
					activity.finish();
				}

			} else if (purchaseResult != null && purchaseResult.getRet() == 1510) {
				// Unlike the other failure branches, 1510 leaves the commit button disabled and
				// the activity open.
				List<ErrorGoodsAddressBean> errorList = new ArrayList<>();
				List<ErrorGoodsAddressBean> tempList = JsonParser2.parseList(
						responseJson, "errorArticles", ErrorGoodsAddressBean.class);
				for (int i = 0; i < tempList.size(); i++) {
					errorList.add(tempList.get(i));
				}
				Intent intent = new Intent(activity.getContext(), BalanceErrorAddressActivity.class);
				// No fromShopCart extra is sent here, while OrderSubmitCallback sends it as true.
				intent.putExtra("list", (Serializable) tempList);
				activity.startActivity(intent);

			}  else {
				activity.showErrorMsg(responseJson, "msg");

				activity.btnCommit.setEnabled(true);
				activity.clickAble(true);
			}

		} else {
			Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
			activity.btnCommit.setEnabled(true);
			activity.clickAble(true);
		}
	}

	@Override
	public void onFailure(Call<ResponseBody> call, Throwable throwable) {
		// Same recovery as a missing body, plus closing the loading dialog.
		activity.btnCommit.setEnabled(true);
		activity.cancelLoadingDialog();
		activity.clickAble(true);
		Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
	}

}
