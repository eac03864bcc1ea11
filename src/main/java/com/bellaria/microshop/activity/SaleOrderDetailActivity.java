/*
 * Shows one sale order. findViewById binds the fields, and processBiz asks method 951 for the
 * order named by getOrderCode. initDate fills the fields and adds one row per good from the parsed
 * bean. getTitleText and getOrderCode are hooks that WithAndTransactionDetailActivity overrides to
 * take its title and order code from other extras, so the same page serves both screens.
 */
package com.bellaria.microshop.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import coffee.frame.App;
import coffee.frame.Config;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.microshop.bean.SaleOrderDetailBean;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.ParamEncoder;
import com.util.image.ImageLoader;

import java.util.Map;

/**
 * 销售单详情: one order, by its code (extra "orderId"), from method 951.
 */
public class SaleOrderDetailActivity extends BaseActivity {

	private TextView mOrderCode;
	private TextView mState;
	private TextView mTime;
	private TextView mBuyer;
	private TextView mAmount;
	private TextView mReward;
	private LinearLayout mGoodsLayout;

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_sale_order_detail);
		super.findViewById();
		// Goes through the hook, so a subclass's title shows.
		setCommonTitle(getTitleText());
		mOrderCode = (TextView) findViewById(R.id.activity_sale_order_detail_code);
		mState = (TextView) findViewById(R.id.activity_sale_order_detail_state);
		mTime = (TextView) findViewById(R.id.activity_sale_order_detail_time);
		mBuyer = (TextView) findViewById(R.id.activity_sale_order_detail_buyer);
		mAmount = (TextView) findViewById(R.id.activity_sale_order_detail_amount);
		mReward = (TextView) findViewById(R.id.activity_sale_order_detail_reward);
		mGoodsLayout = (LinearLayout) findViewById(R.id.activity_sale_order_detail_goods);
	}

	/** The title bar text. */
	String getTitleText() {
		return "销售单详情";
	}

	/** The code of the order to show. */
	String getOrderCode() {
		// Null when the extra is absent.
		return getIntent().getStringExtra("orderId");
	}

	@Override
	protected void processBiz() {
		App app = (App) getApplication();
		// Null when logged out: nothing is asked.
		Map<String, String> params = ApiClient.getInstance().getAliasCodeInfo(getOrderCode(), app);
		if (params != null) {
			// The dialog is shown only when a request is actually sent.
			showLoadingDialog();
			ApiFactory.createApi(Config.getInstance(app).getDOMAIN())
					.getPhoneMethod("951", ParamEncoder.encode(params)).enqueue(new SaleOrderDetailCallback(this));
		}
	}

	/**
	 * Shows the order; a reply that did not parse leaves the page empty.
	 */
	final void initDate(SaleOrderDetailBean bean) {
		if (bean == null) {
			return;
		}
		mOrderCode.setText("订单号  " + bean.getOrderCode());
		// Concatenation with "" turns the state value into text whatever its type.
		mState.setText("" + bean.getOrderState());
		mTime.setText(bean.getCreateTime());
		mBuyer.setText(bean.getWxName());
		mAmount.setText("¥" + bean.getTotalAmount());
		mReward.setText("¥" + bean.getReward());
		// Clears the rows of an earlier call, so calling initDate twice does not list the goods
		// twice.
		mGoodsLayout.removeAllViews();
		// A null goods list leaves the goods block empty.
		if (bean.getGoodsList() != null) {
			for (SaleOrderDetailBean.Goods goods : bean.getGoodsList()) {
				// Inflated with the goods layout as parent for its layout params but not attached;
				// addView below attaches it.
				View row = LayoutInflater.from(this).inflate(R.layout.item_sale_order_goods, mGoodsLayout, false);
				ImageLoader.display(this, goods.getGoodsImgUrl(), (ImageView) row.findViewById(R.id.item_sale_order_goods_img));
				((TextView) row.findViewById(R.id.item_sale_order_goods_title)).setText(goods.getDescribe());
				((TextView) row.findViewById(R.id.item_sale_order_goods_price)).setText("¥" + goods.getPrice());
				((TextView) row.findViewById(R.id.item_sale_order_goods_count)).setText("x" + goods.getAmount());
				mGoodsLayout.addView(row);
			}
		}
	}
}
