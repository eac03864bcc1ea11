/*
 * Shows shop orders on two tabs, unshipped and all, each with its own list, adapter and click
 * listener that opens order details through toOrderBean. processBiz sends two requests, with
 * argument 0 for the first list and 1 for the second, and their replies go to
 * ShopSelfOrderHandler. onActivityResult updates both lists when a detail screen reports an order
 * by its alias code.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import coffee.frame.App;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseTabActivity;
import com.bellaria.adapter.ShopOrderAdapter;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.MemberOrderListBean;
import com.bellaria.bean.ShopSelfBean;
import com.util.common.AmountCalc;

import java.util.ArrayList;
import java.util.List;

//自营商品订单
public class ShopSelfOrderActivity extends BaseTabActivity
{
	ListView				list1;
	ListView				list2;
	ShopOrderAdapter		adapter1;
	ShopOrderAdapter		adapter2;

	/**
	 * The click listeners index both lists by row position, so each must match the order its
	 * adapter shows.
	 */
	List<ShopSelfBean.ShopOrderBean>		unSends;
	List<ShopSelfBean.ShopOrderBean>		alls;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		mHandler = new ShopSelfOrderHandler(this);

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById()
	{
		setContentView(R.layout.shop_sellerinfo);
		super.findViewById();

		super.initTab("未发货订单", "全部订单");
		list1 = (ListView) findViewById(R.id.list_1);
		list2 = (ListView) findViewById(R.id.list_2);
		list1.setOnItemClickListener(new UnSendsItemClickListener(this));
		list2.setOnItemClickListener(new AllOrdersItemClickListener(this));
	}

	@Override
	protected void processBiz()
	{
		setCommonTitle("自营商品订单");
		showLoadingBar(list1);
		App application = (App) getApplication();
		ApiClient.getInstance().getEmoneyHistory(0, application);

		showLoadingBar(list2);
		ApiClient.getInstance().getEmoneyHistory(1, application);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// On request 0x65 with RESULT_OK, the "orderId" extra is matched against each order's
		// alias code in both lists.
		if (requestCode == 0x65 && resultCode == RESULT_OK)
		{
			String aliasCode = data.getStringExtra("orderId");
			// update unsent list
			for (ShopSelfBean.ShopOrderBean b : unSends)
			{
				if (aliasCode.equals(b.getAliasCode()))
				{
					// The matched unshipped order gets state 7 and is removed. The break right
					// after the remove keeps the foreach iterator from being used again on the
					// changed list.
					b.setStateId(7);
					unSends.remove(b);
					adapter1.notifyDataSetChanged();
					break;
				}
			}
			// update all orders list
			for (ShopSelfBean.ShopOrderBean b : alls)
			{
				if (aliasCode.equals(b.getAliasCode()))
				{
					// In the all-orders list the row stays, and only its state changes to 7.
					b.setStateId(7);
					adapter2.notifyDataSetChanged();
					break;
				}
			}
		}
	}

	/**
	 * Copies a shop order into the detail screen's order type. totalPay is orderAmount + fare −
	 * couponPay − emoneyPay, so 100 + 10 − 5 − 20 gives 85. If that calculation throws, realAmount
	 * is used instead.
	 */
	final MemberOrderListBean.OrderBean toOrderBean(ShopSelfBean.ShopOrderBean b)
	{
		MemberOrderListBean.OrderBean a = new MemberOrderListBean.OrderBean();
		a.aliasCode = b.getAliasCode();
		a.acceptName = b.getAcceptName();
		a.address = b.getAddress();
		a.mobilePhone = b.getMobilePhone();
		a.createTime = b.getCreateDate();
		a.productAmt = b.getOrderAmount();
		a.couponPay = b.getCouponPay();
		a.emoneyPay = b.getEmoneyPay();
		a.fare = b.getFare();
		try
		{
			a.totalPay = "" + AmountCalc.subtract("" + 
					AmountCalc.subtract("" + AmountCalc.add(b.getOrderAmount(), b.getFare()), b.getCouponPay()), b.getEmoneyPay());
		}
		catch (Exception e)
		{
			a.totalPay = b.getRealAmount();
		}

		// Each product is copied field by field in order, so proList must not be null.
		a.orderProducts = new ArrayList<MemberOrderListBean.OrderProduct>();
		List<ShopSelfBean.ShopOrderBean.ShopGoods> proList = b.getProList();
		for (ShopSelfBean.ShopOrderBean.ShopGoods proInfo : proList)
		{
			MemberOrderListBean.OrderProduct p = new MemberOrderListBean.OrderProduct();
			p.articleId = proInfo.getProId();
			p.articleTitle = proInfo.getTitle();
			p.articlePrice = proInfo.getPrice();
			p.orderAmount = proInfo.getAmount();
			p.articlePicPath = proInfo.getPicPath();
			a.orderProducts.add(p);
		}
		return a;
	}
}
