/*
 * Lets the user pick discount coupons for the items in a shopping cart and returns the choice to
 * the caller. Before the base onCreate, the coupon bean, the serials picked earlier and the cart
 * items are read from the Intent. sortArticle then builds each coupon's ordered list of eligible
 * articles, selectDisCoupon pairs each coupon with the first article that still has cart quantity
 * left, and setSelected re-marks the earlier picks. Tapping a row toggles it and adjusts the
 * running discount total, and the title's right button packs the selection into the result Intent.
 */
package com.bellaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseTabActivity;
import com.bellaria.adapter.BalanceDiscountCouponAdapter;
import com.bellaria.bean.MemberDiscountCouponListBean;
import com.bellaria.shopcart.bean.CartItem;
import com.util.common.AmountCalc;

import java.util.ArrayList;
import java.util.Collections;

/**
 * ClassName: BalanceDiscountCouponActivity <br/>
 * Description: 选择折扣券<br/>
 */
public class BalanceDiscountCouponActivity extends BaseTabActivity {

	private ListView listView;
	private MemberDiscountCouponListBean userDiscountCoupon;
	/**
	 * Coupons that selectDisCoupon matched to an article; the adapter shows this list, so row
	 * positions index into it.
	 */
	ArrayList<MemberDiscountCouponListBean.DiscountCoupon> discountCoupon = new ArrayList<MemberDiscountCouponListBean.DiscountCoupon>();
	/**
	 * Coupons currently chosen, kept in step with the isSelected flag on the entries of
	 * discountCoupon.
	 */
	ArrayList<MemberDiscountCouponListBean.DiscountCoupon> discountCouponSelected = new ArrayList<MemberDiscountCouponListBean.DiscountCoupon>();
	BalanceDiscountCouponAdapter adapter;
	/**
	 * Running total of the savings from the selected coupons, changed on every select or deselect.
	 */
	double discount = 0;
	/**
	 * Serials picked on an earlier visit; replaced by the new picks when the user confirms.
	 */
	private ArrayList<String> discountSerials;
	/**
	 * Cart items whose counts decideDisCoupon lowers as coupons claim units.
	 */
	public ArrayList<CartItem> productList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		if (getIntent() != null) {
			userDiscountCoupon = (MemberDiscountCouponListBean) getIntent()
					.getSerializableExtra("MemberDiscountCouponListBean");
			discountSerials = getIntent().getStringArrayListExtra(
					"discountSerials");
			productList = (ArrayList<CartItem>)getIntent().getSerializableExtra("productList");
		}
		// Order matters: articles are sorted before coupons are matched, and matching has to fill
		// discountCoupon before setSelected can mark earlier picks in it.
		sortArticle();
		selectDisCoupon();
		setSelected();
		super.onCreate(savedInstanceState);
	}
	
	private void setSelected() {
		if (discountSerials != null && discountSerials.size() > 0) {
			for (MemberDiscountCouponListBean.DiscountCoupon discount : discountCoupon) {
				for (String serial : discountSerials) {
					if(discount.getSerial().equals(serial)){
						discount.setIsSelected(1);
						discountCouponSelected.add(discount);
						
						// Saving is price × (1 − discount / 10). For example, a price of 200 and a
						// discount of "8" gives 200 × (1 − 0.8) = 40.
						double discountPrice = AmountCalc.multiply(
									discount.getArticle().getDiscountPrice()+"",
									AmountCalc.subtract("1",
											AmountCalc.divide(Double.parseDouble(discount.getDiscount()), 10.0) + ""
										) + ""
									);
						this.discount = AmountCalc.add(this.discount+"", discountPrice+"");
					}
				}
			}
		}
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.balance_discount_coupon);
		super.findViewById();
		setTitle(mBackTitle, new TitleButton(0, "选择折扣券", null),
				new TitleButton(0, "完成", this));
		listView = (ListView) findViewById(R.id.balance_discount_coupon);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// A tap on a selected row deselects it and subtracts its saving; otherwise the row
				// is selected and its saving added, using the same formula as setSelected so the
				// total stays consistent.
				if (discountCoupon.get(position).getIsSelected() == 1) {
					discountCoupon.get(position).setIsSelected(0);
					
					double discountPrice = AmountCalc.multiply(
							discountCoupon.get(position).getArticle().getDiscountPrice()+"",
							AmountCalc.subtract("1",
									AmountCalc.divide(Double.parseDouble(discountCoupon.get(position).getDiscount()), 10.0) + ""
								) + ""
							);
					discount = AmountCalc.subtract(discount+"", discountPrice+"");
					
					// Removes the same object instance that was added when the row was selected.
					discountCouponSelected.remove(discountCoupon.get(position));
				} else {
					discountCoupon.get(position).setIsSelected(1);
					
					double discountPrice = AmountCalc.multiply(
							discountCoupon.get(position).getArticle().getDiscountPrice()+"",
							AmountCalc.subtract("1",
									AmountCalc.divide(Double.parseDouble(discountCoupon.get(position).getDiscount()), 10.0) + ""
								) + ""
							);
					discount = AmountCalc.add(discount+"", discountPrice+"");
					
					discountCouponSelected.add(discountCoupon.get(position));
				}
				// Redraws the rows so they show the flag that just changed.
				adapter.notifyDataSetChanged();
			}
		});
		// Shows the matched coupons, or the empty view when none matched.
		requestFinish(discountCoupon);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.title_right_text:
			// With a selection, msg becomes "{serial:articleId,...}". For example, serials A1 and
			// B2 on articles 5 and 7 give "{A1:5,B2:7}"; names and serials are returned alongside
			// it.
			if (discountCouponSelected.size() > 0) {
				ArrayList<String> values = new ArrayList<String>();
				discountSerials = new ArrayList<String>();
				String msg = "{";
				for (MemberDiscountCouponListBean.DiscountCoupon coupon : discountCouponSelected) {
					msg += coupon.getSerial() + 
							":" + coupon.getArticle().getArticleId() + ",";
					values.add(coupon.getName() 
							+  ":" + coupon.getArticle().getArticleTitle());
					discountSerials.add(coupon.getSerial());
				}
				// Drops the trailing comma that the loop leaves; the selection is non-empty here,
				// so there is always one.
				msg = msg.substring(0, msg.length()-1);
				msg += "}";
				
				Intent intent = new Intent();
				intent.putExtra("discountCouponMsg", msg);
				intent.putExtra("discountValue", discount);
				intent.putExtra("discountNames", values);
				intent.putExtra("discountSerials", discountSerials);
				setResult(Activity.RESULT_OK, intent);
			} else if(discountSerials != null && discountSerials.size() > 0){
				
				Intent intent = new Intent();
				intent.putExtra("discountCouponMsg", "");
				intent.putExtra("discountValue", 0);
				intent.putExtra("discountNames", new ArrayList<String>());
				intent.putExtra("discountSerials", new ArrayList<String>());
				setResult(Activity.RESULT_OK, intent);
			}
			// The screen closes in every case once the right title button is pressed.
			finish();
			break;
		}

	}

	private void requestFinish(ArrayList<MemberDiscountCouponListBean.DiscountCoupon> coupons) {
		if (coupons.size() > 0) {
			adapter = new BalanceDiscountCouponAdapter(getContext(), coupons);
			listView.setAdapter(adapter);
		} else {
			setEmptyView(listView, null);
		}
	}

	/**
	 * selectDisCoupon:(筛选折扣券). <br/>
	 */
	private void selectDisCoupon() {
		// Each coupon gets at most one article, the first in its sorted list that decideDisCoupon
		// accepts. Coupons with no acceptable article are left out of the list.
		if (userDiscountCoupon != null
				&& userDiscountCoupon.getUserDiscountCoupons() != null) {
			for (MemberDiscountCouponListBean.DiscountCoupon coupon : userDiscountCoupon
					.getUserDiscountCoupons()) {
				
				for (MemberDiscountCouponListBean.DiscountArticle article : coupon.getSortedArticles()) {
					if (decideDisCoupon(article)) {
						coupon.setArticle(article);
						discountCoupon.add(coupon);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * decideDisCoupon:(判断该折扣券有没有可用的商品). <br/>
	 * @param article
	 * @return boolean
	 */
	private boolean decideDisCoupon(MemberDiscountCouponListBean.DiscountArticle article) {
		
		// Every cart item with the article's id and a positive count gives up one unit, so a later
		// coupon for the same article sees less stock. For example, with two coupons on an article
		// whose cart count is 1, the first takes it to 0 and the second is dropped.
		boolean canUsed = false;
				
		for (CartItem item : productList) {
			if (article.getArticleId() == item.getId()
					&& item.getCount() > 0) {
				item.setCount(item.getCount() - 1);
				canUsed = true;
			}
		}
		return canUsed;
	}
	
	/**
	 * sortArticle:(排序). <br/>
	 */
	private void sortArticle() {
		if (userDiscountCoupon != null
				&& userDiscountCoupon.getUserDiscountCoupons() != null) {
			for (MemberDiscountCouponListBean.DiscountCoupon coupon : userDiscountCoupon
					.getUserDiscountCoupons()) {
					
				String[] ids = null;
				// couponObjs is a comma-separated list of article ids; a null or empty value
				// leaves the coupon with an empty sorted list.
				if (coupon.couponObjs != null && !coupon.couponObjs.equals(""))
					ids = coupon.couponObjs.split(",");
				coupon.setSortedArticles(new ArrayList<MemberDiscountCouponListBean.DiscountArticle>());
				
				if (ids != null) {
					for (String id : ids) {
						
						MemberDiscountCouponListBean.DiscountArticle currentArticle = getSelectalbeArticle(id);
						if (currentArticle != null) {
							coupon.getSortedArticles().add(currentArticle);
						}
					}
				}
				
				// ArticleComparator sets the order in which selectDisCoupon tries a coupon's
				// articles.
				Collections.sort(coupon.getSortedArticles(), new ArticleComparator(this));
			}
		}
	}

	/**
	 * getSelectalbeArticle:(在articleList中循环找出指定id的可用Article). <br/>
	 * @param id
	 * @return Article
	 */
	private MemberDiscountCouponListBean.DiscountArticle getSelectalbeArticle(
			String id) {
		MemberDiscountCouponListBean.DiscountArticle cupArticle = null;
		
		// Linear search of the bean's article list that returns null when no article has the id.
		// Integer.valueOf throws NumberFormatException for a non-numeric id.
		for (MemberDiscountCouponListBean.DiscountArticle article : userDiscountCoupon.getArticleList()) {
					
			if (article.getArticleId() == Integer.valueOf(id)) {
				cupArticle = article;
				break;
			}
		}

		return cupArticle;
	}
}
