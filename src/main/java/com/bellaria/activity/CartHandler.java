package com.bellaria.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.bellaria.shopcart.bean.CartBean;
import com.bellaria.util.PriceUtil;
import com.util.json.JsonParser2;
import com.veldebex.activity.R;

/**
 * The cart of ShopCartActivity, as ShopCartFragment shows it: 805 the cart fetched on resume,
 * 808 the cart after the select-all toggle. Both rebuild the activity rows, the selection, the
 * totals and the select-all icon. Answers arriving while the screen is not in front (send false)
 * only close the loading dialog.
 */
class CartHandler extends Handler {
	final ShopCartActivity activity;

	CartHandler(ShopCartActivity activity, Callback callback) {
		super(callback);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 805:
		case 808:
			activity.progressDialog.dismiss();
			if (activity.send) {
				if (activity.isRetOK(msg.obj)) {
					showCart(msg.obj);
				} else if (!activity.isEmpty(msg.obj)) {
					String errorMsg = String.valueOf(JsonParser2.getValue("" + msg.obj, "msg"));
					if (activity.isEmpty(errorMsg) || "null".equals(errorMsg)) {
						errorMsg = "未知错误";
					}
					Toast.makeText(activity.getContext(), errorMsg, Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			break;
		}
	}

	private void showCart(Object json) {
		activity.mActivitys.removeAllViews();
		activity.activityItems.clear();
		activity.selecteds.clear();
		activity.cartBean = JsonParser2.parseObject("" + json, CartBean.class);
		activity.handleActivity(activity.activityItems);
		activity.handSelect(activity.activityItems);
		if (activity.activityItems.size() == 0) {
			activity.mLine.setVisibility(View.GONE);
			activity.mBottomLayout.setVisibility(View.GONE);
			activity.mCartEmpty.setVisibility(View.VISIBLE);
		} else {
			activity.mLine.setVisibility(View.VISIBLE);
			activity.mBottomLayout.setVisibility(View.VISIBLE);
			activity.mCartEmpty.setVisibility(View.GONE);
			if (activity.selectAll() && activity.selecteds.size() > 0) {
				activity.mSelectAll.setBackgroundResource(R.drawable.icon_fragment_shopcart_all_select);
			} else {
				activity.mSelectAll.setBackgroundResource(R.drawable.icon_fragment_shopcart_all_unselect);
			}
		}
		activity.mPay.setText("去结算" + "(" + activity.cartBean.getTotalCount() + ")");
		activity.mTotalPrice.setText("合计:¥" + activity.cartBean.getNeedPayMoney());
		// A discount that is missing or not a number is left as it is, so the total below is
		// still shown.
		try {
			activity.mDisCount.setText("立减:¥" + activity.cartBean.getAccountFavorable());
			if (PriceUtil.isZero(activity.cartBean.getAccountFavorable())) {
				activity.mDisCount.setVisibility(View.GONE);
			} else {
				activity.mDisCount.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
		}
		activity.mRealPrice.setText("总额:¥" + activity.cartBean.getTotalPrice());
	}
}
