/*
 * Adapts the shopping cart's OrderBean list to rows. The constructor first runs handlePresents,
 * which attaches cached goods details to each order, groups products by present id and inserts
 * gift rows into items directly after their product. It then runs handleDiscount over the enlarged
 * list to total order discounts per discount id, which getDiscountMap exposes. getView renders
 * product and gift rows. On a product row it shows an add-price gift banner only when no row in
 * the five rows before it carries the same type-2 present.
 */
package com.bellaria.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.activity.ShoppingListActivity;
import com.bellaria.bean.GoodsDetailsBean;
import com.bellaria.bean.OrderBean;
import com.bellaria.dao.ShopCartDao;
import com.util.common.AmountCalc;
import com.util.cache.CacheUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车列表
 */
@SuppressLint("UseSparseArrays")
public class ShoppingListAdapter extends BaseAdapterExt<OrderBean> {

	/**
	 * Present types written onto generated gift rows: 2 for free gifts, 3 for add-price gifts.
	 * getView treats presentType 0 as an ordinary product row.
	 */
	private final int presentGoods1, presentGoods2;
	// 赠品集合(按优惠编号区分)
	private Map<Integer, List<OrderBean>> presentMap = new HashMap<Integer, List<OrderBean>>();
	/**
	 * Maps a discount id to the discount amount reached by the cart total for that discount.
	 */
	private Map<Integer, Integer> discountMap = new HashMap<Integer, Integer>();
	private ShoppingListActivity activity;

	public ShoppingListAdapter(List<OrderBean> items, Activity context, AbsListView listView) {
		super(items, context, listView);
		presentGoods1 = 2; // 免费赠品
		presentGoods2 = 3; // 加价赠品
		// The context must be a ShoppingListActivity, or this cast throws ClassCastException.
		activity = (ShoppingListActivity) context;

		// Order matters: getArticles reads presentMap, so presents are grouped and gift rows
		// inserted before the discount pass walks items.
		handlePresents();
		handleDiscount();
	}

	public Map<Integer, Integer> getDiscountMap() {
		return discountMap;
	}

	/**
	 * 处理赠品
	 */
	private void handlePresents() {
		// 购物车列表副本集合
		List<OrderBean> list = new ArrayList<OrderBean>();
		// The loops walk this copy because the second loop inserts into items, and modifying a
		// list while iterating it with for-each throws ConcurrentModificationException.
		list.addAll(items);

		presentMap.clear();
		// The first pass must finish before any gift rows are built, because type-2 gifts need the
		// whole group's spending from presentMap.
		for (OrderBean bean : list) {
			GoodsDetailsBean detailsBean = CacheUtil.get(GoodsDetailsBean.class, bean.getId());
			if (detailsBean != null) {
				bean.setGoodsDetails(detailsBean);
				GoodsDetailsBean.PresentBean presentBean = detailsBean.getPresent();

				if (presentBean != null) {
					if (presentMap.get(presentBean.getPresentId()) == null) {
						presentMap.put(presentBean.getPresentId(), new ArrayList<OrderBean>());
					}
					presentMap.get(presentBean.getPresentId()).add(bean);
				}
			}
		}

		// When both are set, present2 wins. The gift rows go straight after their product, at the
		// index items.indexOf returns for it plus one.
		for (OrderBean bean : list) {
			List<OrderBean> present;
			if (bean.getPresent2() != null) {
				present = getArticles(bean, 2);
				items.addAll(items.indexOf(bean) + 1, present);
			} else if (bean.getPresent1() != null) {
				present = getArticles(bean, 1);
				items.addAll(items.indexOf(bean) + 1, present);
			}
		}
	}

	/**
	 * Keeps a running total of showPrice times num for each discount id and rewrites discountMap
	 * whenever that total reaches the threshold. Example: with a threshold of 100 and a value of
	 * 10, rows of 60 and then 50 leave no entry after 60 and store 10 after reaching 110.
	 */
	private void handleDiscount() {
		List<OrderBean> list = new ArrayList<OrderBean>();
		list.addAll(items);

		discountMap.clear();
		Map<Integer, Double> orderMoneyMap = new HashMap<Integer, Double>();
		for (OrderBean bean : list) {
			GoodsDetailsBean detailsBean = CacheUtil.get(GoodsDetailsBean.class, bean.getId());
			if (detailsBean != null) {
				bean.setGoodsDetails(detailsBean);
				GoodsDetailsBean.OrderDiscount order = detailsBean.getOrderDiscount();

				if (order != null) {
					if (orderMoneyMap.get(order.getId()) == null) {
						orderMoneyMap.put(order.getId(), 0.0);
					}
					double orderMoney = orderMoneyMap.get(order.getId())
							+ AmountCalc.multiply(bean.getShowPrice(), bean.getNum() + "");
					orderMoneyMap.put(order.getId(), orderMoney);
					// As in the cart, the discount counts once per full threshold: 250 over 100 counts twice.
					if (orderMoney >= order.getOrderMoneyTo()) {
						discountMap.put(order.getId(), ((int) (orderMoney / order.getOrderMoneyTo())) * order.getDiscountValue());
					}
				}
			}
		}
	}

	/**
	 * Builds gift rows for one product, and only when the product's present type equals
	 * presentType. The product's present1 or present2 field is a comma-separated list of chosen
	 * present ids, and articles are matched against it as strings.
	 */
	private List<OrderBean> getArticles(OrderBean bean, int presentType) {
		List<OrderBean> list = new ArrayList<OrderBean>();
		String[] temps = null;
		GoodsDetailsBean.PresentBean presentBean = bean.getGoodsDetails() == null ? null : bean.getGoodsDetails().getPresent();

		if (presentBean != null && presentType == presentBean.getPresentType()) {
			// A free gift copies the product's id and num and gets price "0.0".
			if (presentType == 1 && bean.getPresent1() != null) {
				temps = bean.getPresent1().split(",");
				List<String> temp = Arrays.asList(temps);

				for (GoodsDetailsBean.ArticleBean articleBean : presentBean.getArticles()) {
					if (temp.contains("" + articleBean.getPresentId())) {
						OrderBean orderBean = new OrderBean();
						orderBean.setId(bean.getId());
						orderBean.setNum(bean.getNum());
						orderBean.setName(articleBean.getPresentName());
						orderBean.setPresentType(presentGoods1);
						orderBean.setPrice("0.0");
						orderBean.setPresentId(articleBean.getPresentId());
						orderBean.setUrl(articleBean.getPresentPic());
						list.add(orderBean);
					}
				}
			} else if (presentBean != null && presentType == 2) {
				temps = bean.getPresent2().split(",");
				final List<String> temp = Arrays.asList(temps);
				OrderBean product;

				for (GoodsDetailsBean.ArticleBean articleBean : presentBean.getArticles()) {
					double amount = 0;
					// This list is never null here, because the first pass in handlePresents put
					// every product with a present into its group.
					List<OrderBean> presents = presentMap.get(presentBean.getPresentId());

					for (OrderBean orderBean : presents) {
						amount += AmountCalc.multiply(orderBean.getShowPrice(), orderBean.getNum() + "");
					}

					// Spending across the whole group, minus buyAmount, decides eligibility.
					// Example: rows of 30×2 and 50×1 total 110; with buyAmount 100 the remainder
					// is 10, so the chosen articles become rows. With buyAmount 120 the remainder
					// is -10, so the selection is cleared and saved through ShopCartDao.
					amount = amount - presentBean.getBuyAmount();
					if (amount < 0) {
						bean.setPresent2("");
						ShopCartDao.getInstance().update(bean);
					} else if (temp.contains(articleBean.getPresentId() + "")) {
						product = new OrderBean();
						product.setId(bean.getId());
						// An add-price gift is always a single unit priced at the present's
						// presentAmount.
						product.setNum(1);
						product.setName(articleBean.getPresentName());
						product.setPresentType(presentGoods2);
						product.setPresentId(articleBean.getPresentId());
						product.setPrice(presentBean.getPresentAmount());
						product.setUrl(articleBean.getPresentPic());
						list.add(product);
					}
				}
			}
		}
		return list;
	}

	/**
	 * 是否为赠品
	 * 
	 * @param goodsDetailsBean
	 *            商品
	 * @return
	 */
	private GoodsDetailsBean.PresentBean hasPresent2(GoodsDetailsBean goodsDetailsBean) {
		// Null details or a present of any type other than 2 give null.
		if (goodsDetailsBean != null) {
			GoodsDetailsBean.PresentBean present = goodsDetailsBean.getPresent();
			if (present != null && present.getPresentType() == 2) {
				return present;
			}
		}

		return null;
	}

	/**
	 * 该赠品之前是赠品
	 * 
	 * @param position
	 *            当前位置
	 * @param present
	 *            当前赠品
	 * @return
	 */
	private boolean hasPresentBefore(int position, GoodsDetailsBean.PresentBean present) {
		// The search window is at most the five rows before position, clamped at 0. Example:
		// position 3 scans rows 0 to 2, and position 8 scans rows 3 to 7.
		int index = position - 5;
		boolean hasPresent = false;

		if (index < 0) {
			index = 0;
		}

		for (int i = index; i < position; i++) {
			GoodsDetailsBean.PresentBean temp = hasPresent2(getItem(i).getGoodsDetails());
			if (temp != null && temp.getPresentId() == present.getPresentId()) {
				hasPresent = true;
				break;
			}
		}

		return hasPresent;
	}

	/**
	 * 该商品之前是否已分订单享受优惠
	 * 
	 * @param position
	 *            当前位置
	 * @param orderDiscount
	 *            优惠信息
	 */
	private boolean hasDiscountBefore(int position, GoodsDetailsBean.OrderDiscount orderDiscount) {
		boolean hasPresent = false;
		// A null orderDiscount gives false without reading any row. Otherwise the row read must
		// have goods details, because getOrderDiscount is called on them without a null check.
		if (orderDiscount != null) {
			int index = position - 5;

			if (index < 0) {
				index = 0;
			}

			for (int i = index; i < position; i++) {
				GoodsDetailsBean detailsBean = getItem(index).getGoodsDetails();
				GoodsDetailsBean.OrderDiscount temp = detailsBean.getOrderDiscount();
				if (temp != null && temp.getId() == orderDiscount.getId()) {
					hasPresent = true;
					break;
				}
			}
		}
		return hasPresent;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();

			// Inflating with the parent but not attaching it gives the row its layout params,
			// which the list itself attaches.
			view = LayoutInflater.from(context).inflate(R.layout.shopping_list_item, arg2, false);
			holder.image = (ImageView) view.findViewById(R.id.shoppinglist_image);
			holder.title = (TextView) view.findViewById(R.id.shoppinglist_title);
			holder.point = (TextView) view.findViewById(R.id.shoppinglist_point);
			holder.price = (TextView) view.findViewById(R.id.shoppinglist_price);
			holder.count = (TextView) view.findViewById(R.id.shoppinglist_count);

			holder.present2Layout = (RelativeLayout) view.findViewById(R.id.shoppinglist_present2_layout);
			holder.giftTotalCount = (TextView) view.findViewById(R.id.shoppinglist_gift_totalcount);
			holder.giftAddPrice = (TextView) view.findViewById(R.id.shoppinglist_gift_addprice);
			holder.present2Layout.setVisibility(View.GONE);

			holder.discountLayout = (RelativeLayout) view.findViewById(R.id.shoppinglist_discount_layout);
			holder.preferentialContent = (TextView) view.findViewById(R.id.shoppinglist_preferential_content);
			holder.discountLayout.setVisibility(View.GONE);

			holder.presentIcon = view.findViewById(R.id.shoppinglist_present_icon);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		final OrderBean bean = getItem(position);

		// The banner decision repeats on every bind, because a reused view may still show the
		// previous row's banner.
		if (bean.getPresentType() == 0) {
			GoodsDetailsBean.PresentBean present2 = hasPresent2(bean.getGoodsDetails());

			if (present2 != null && !hasPresentBefore(position, present2)) {
				holder.present2Layout.setVisibility(View.VISIBLE);

				double sum = Double.valueOf(present2.getBuyAmount());
				holder.giftTotalCount.setText("商品满" + sum + "元");
				holder.giftAddPrice.setText("再加" + present2.getPresentAmount() + "元可换购商品");
			} else {
				holder.present2Layout.setVisibility(View.GONE);
			}
		} else {
			holder.present2Layout.setVisibility(View.GONE);
		}

		// 商品优惠
		if (bean.getGoodsDetails() != null) {
			holder.discountLayout.setVisibility(View.GONE);
		}

		holder.title.setText(bean.getName().trim());
		// Gift rows show their stored price, which is "0.0" or the present amount; all other rows
		// show showPrice.
		if ((bean.getPresentType() == 2 || bean.getPresentType() == 3) && bean.getPresentId() != 0) {
			holder.price.setText("￥" + bean.getPrice());
		} else {
			holder.price.setText("￥" + bean.getShowPrice());
		}

		// A useFlagShip of 1 shows zero return points whatever getPoint holds.
		if (bean.getUseFlagShip() == 1) {
			holder.point.setText("返积分: 0");
		} else {
			holder.point.setText("返积分: " + bean.getPoint());
		}
		holder.count.setText(bean.getNum() + "");

		showImage(bean.getUrl(), holder.image, getListView(), null);

		// Count and gift icon are reset on each bind, and the icon appears only on gift rows of
		// type 2 or 3 with a nonzero presentId.
		holder.count.setVisibility(View.VISIBLE);
		holder.presentIcon.setVisibility(View.GONE);

		if (bean.getPresentType() == 2 && bean.getPresentId() != 0) {
			holder.presentIcon.setVisibility(View.VISIBLE);
		} else if (bean.getPresentType() == 3 && bean.getPresentId() != 0) {
			holder.presentIcon.setVisibility(View.VISIBLE);
		}

		return view;
	}

	private class ViewHolder {
		ImageView image;
		TextView title;
		TextView point;
		TextView price;
		TextView count;
		RelativeLayout present2Layout;
		TextView giftTotalCount;
		TextView giftAddPrice;
		RelativeLayout discountLayout;
		TextView preferentialContent;
		View presentIcon;
	}
}
