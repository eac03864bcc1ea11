/*
 * Shows the shopping-cart rows in a list and adds gift rows and promotion banners derived from
 * cached product details. Whenever the items are set, handlePresents inserts gift rows after their
 * source product, and handleDiscount then groups the products by order-discount id. getView uses
 * these groups to sum each group's price times quantity. It shows a trade-in banner for type-2
 * presents and a spend-threshold discount banner, each on the first row of its group, and records
 * earned discounts in discountMap for the activity. Quantity, remove and image clicks write
 * through ShopCartDao and reload and regroup the items when a promotion depends on them.
 */
package com.bellaria.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.activity.GoodsDetailsActivity;
import com.bellaria.activity.GoodsPresentActivity;
import com.bellaria.activity.ShopCartActivity;
import com.bellaria.bean.GoodsDetailsBean;
import com.bellaria.bean.GoodsDetailsBean.ArticleBean;
import com.bellaria.bean.GoodsDetailsBean.OrderDiscount;
import com.bellaria.bean.GoodsDetailsBean.PresentBean;
import com.bellaria.bean.OrderBean;
import com.bellaria.dao.ShopCartDao;
import com.util.common.AmountCalc;
import com.util.cache.CacheUtil;
import com.util.framework.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * List adapter for OrderBean rows that holds present and discount groupings alongside the
 * inherited items list.
 */
@SuppressLint("UseSparseArrays")
public class ShopCartAdapter extends BaseAdapterExt<OrderBean> {

	/**
	 * Groups rows by present id. Each list is what the group total is summed over.
	 */
	Map<Integer, List<OrderBean>> presentMap = new HashMap<>();
	/**
	 * Groups rows by order-discount id (see handleDiscount). Each list is what the group total is
	 * summed over.
	 */
	private Map<Integer, List<OrderBean>> discountGoodsMap = new HashMap<>();
	/**
	 * Discount id to earned discount amount; it is filled only in getView when a group meets its
	 * threshold, and is read by the activity through getDiscountMap.
	 */
	private Map<Integer,Integer> discountMap = new HashMap<>();
	/**
	 * Owning screen; it is used to start activities, to remove rows and to refresh totals through
	 * setCount.
	 */
	ShopCartActivity activity;
	/**
	 * Present ids of every article offered by the cached products, as strings; it is rebuilt on
	 * each handlePresents.
	 */
	public ArrayList<String> presentIds = new ArrayList<String>();

	/**
	 * Present-type code given to inserted type-1 gift rows; ordinary products carry 0.
	 */
	private final int presentGoods1 = 2;
	/**
	 * Present-type code given to inserted type-2 (trade-in) gift rows.
	 */
	private final int presentGoods2 = 3;


	/**
	 * Builds the adapter and immediately derives gift rows and discount groups from the given
	 * items.
	 */
	public ShopCartAdapter(List<OrderBean> items, Activity context, AbsListView listView) {
		super(items, context, listView);
		// The context must be a ShopCartActivity, otherwise this cast throws ClassCastException.
		this.activity = (ShopCartActivity) context;
		// Order matters: handlePresents inserts the gift rows, and handleDiscount then groups the
		// rows by discount.
		handlePresents();
		handleDiscount();
	}

	/**
	 * Returns the live map, not a copy, so the activity sees amounts written later by getView.
	 */
	public Map<Integer,Integer> getDiscountMap(){
		return discountMap;
	}

	 @Override
	 public void setItems(List<OrderBean> items, boolean reflash) {
		 // Passes false so the list is not redrawn until gift rows and groups are rebuilt; the
		 // caller's flag decides the single notify below.
		 super.setItems(items, false);
		 handlePresents();
		 handleDiscount();
		 if(reflash){
			 notifyDataSetChanged();
		 }

	 }

	/**
	 * 处理赠品
	 */
	private void handlePresents() {
		// Iterates over a copy because this.items receives inserted gift rows in the second loop.
		List<OrderBean> items=new ArrayList<OrderBean>();
		items.addAll(this.items);
		presentMap.clear();
		presentIds.clear();

		// 先把所有商品都放进map中,为了计算送赠品的条件
		for(OrderBean data:items){
			// Details come from the cache by product id; rows with no cached details join no
			// present group and get no gift rows.
			GoodsDetailsBean goodsDetailsBean = CacheUtil.get(GoodsDetailsBean.class,data.getId());
			if(goodsDetailsBean!=null){
				data.setGoodsDetails(goodsDetailsBean);

				if(goodsDetailsBean.getPresent()!=null){
					for (ArticleBean articleBean :goodsDetailsBean.getPresent().getArticles()) {
						presentIds.add(articleBean.getPresentId()+"");
					}
					GoodsDetailsBean.PresentBean present = goodsDetailsBean.getPresent();
					if(presentMap.get(present.getPresentId())==null){
						presentMap.put(present.getPresentId(),new ArrayList<OrderBean>());
					}
					presentMap.get(present.getPresentId()).add(data);
				}
			}
		}
		// Present2 takes precedence: a row carrying both kinds of selection gets only its type-2
		// gift rows inserted.
		for (OrderBean bean:items) {
			if(bean.getPresent2()!=null){
				List<OrderBean> list = getArticles(bean, 2);
				// Inserts the gift rows right after the first element equal to the source row, so
				// gifts sit under their product.
				this.items.addAll(this.items.indexOf(bean)+1,list);

			}else if(bean.getPresent1()!=null){
				List<OrderBean> list = getArticles(bean, 1);
				this.items.addAll(this.items.indexOf(bean)+1,list);
			}

		}
	}

	/**
	 * Rebuilds discountGoodsMap from the current rows; discountMap is cleared here and refilled
	 * during getView.
	 */
	private void handleDiscount(){
		List<OrderBean> items=new ArrayList<OrderBean>();
		items.addAll(this.items);
		discountMap.clear();
		discountGoodsMap.clear();

		// 先把所有商品都放进map中,为了计算满减的条件
		for(OrderBean data:items){
			GoodsDetailsBean goodsDetailsBean = CacheUtil.get(GoodsDetailsBean.class,data.getId());
			if(goodsDetailsBean!=null){
				data.setGoodsDetails(goodsDetailsBean);

				if(goodsDetailsBean.getOrderDiscount()!=null){
					OrderDiscount orderDiscount = goodsDetailsBean.getOrderDiscount();
					if(discountGoodsMap.get(orderDiscount.getId())==null){
						discountGoodsMap.put(orderDiscount.getId(),new ArrayList<OrderBean>());
					}
					discountGoodsMap.get(orderDiscount.getId()).add(data);
				}
			}
		}
	}

	/**
	 * 根据 类型, 获取赠品列表
	 */
	private List<OrderBean> getArticles(OrderBean bean, int present) {
		// Returns an empty list when the product has no present or when its present type differs
		// from the requested one.
		List<OrderBean> list = new ArrayList<OrderBean>();
		GoodsDetailsBean.PresentBean presentBean = bean.getGoodsDetails() == null ? null : bean.getGoodsDetails().getPresent();
		if (presentBean == null || present != presentBean.getPresentType()) {
			return list;
		}
		if (present == 1&&bean.getPresent1()!=null) {

				// Present1 holds comma-separated present ids, for example "12,15"; each offered
				// article whose id is listed becomes a gift row.
				List<String> article = Arrays.asList(bean.getPresent1().split(","));
				for (ArticleBean articleBean : presentBean.getArticles()) {
					if (article.contains(articleBean.getPresentId() + "")) {
						OrderBean gift = new OrderBean();
						gift.setId(bean.getId());
						// A type-1 gift takes the source quantity and a price of 0.0.
						gift.setNum(bean.getNum());
						gift.setName(articleBean.getPresentName());
						gift.setPresentType(presentGoods1);
						gift.setPrice("0.0");
						gift.setPresentId(articleBean.getPresentId());
						gift.setUrl(articleBean.getPresentPic());
						list.add(gift);
					}
				}
		} else if (presentBean != null && present == 2) {
			List<String> article = Arrays.asList(bean.getPresent2().split(","));

			for (ArticleBean articleBean : presentBean.getArticles()) {

				// Sums showPrice times quantity over the whole present group, for example 2 at 30
				// plus 1 at 50 gives 110, and compares it with the buy amount.
				double price=0;
				// 优惠名额总价
				for (OrderBean bean2 : presentMap.get(presentBean.getPresentId())) {
					price+= AmountCalc.multiply(bean2.getShowPrice(), bean2.getNum()+"");
				}
				//如果回显优惠价不满足, 那么就把优惠券清掉
				double diff=price-presentBean.getBuyAmount();
				if (diff<0) {
					// When the group is below the buy amount, the stored trade-in choice is
					// cleared and persisted, so no gift row is produced for it.
					bean.setPresent2("");
					ShopCartDao.getInstance().update(bean);
				}else {
					if (article.contains(articleBean.getPresentId() + "")) {
						OrderBean gift = new OrderBean();
						gift.setId(bean.getId());
						// A trade-in gift always has quantity 1 and is priced at the present's
						// trade-in amount.
						gift.setNum(1);
						gift.setName(articleBean.getPresentName());
						gift.setPresentType(presentGoods2);
						gift.setPresentId(articleBean.getPresentId());
						// 赠品价格为换购金额
						gift.setPrice(presentBean.getPresentAmount());
						gift.setUrl(articleBean.getPresentPic());
						list.add(gift);
					}
				}
			}
		}
		return list;
	}

	/**
	 * Returns the product's present only when it is of type 2, else null.
	 */
	private PresentBean hasPresent2(GoodsDetailsBean details) {
		if (details != null) {
			PresentBean present = details.getPresent();
			if (present != null && present.getPresentType() == 2)
				return present;
		}
		return null;
	}

	/**
	 * Looks back at most five rows, for example position 8 checks rows 3 to 7, for a product with
	 * the same type-2 present id, so the banner appears only on the first of a nearby group.
	 */
	private boolean hasPresentBefore(int position, PresentBean present) {
		// 比较前5个商品, 是否有当前赠品类型.
		int start = position - 5;
		if (start < 0)
			start = 0;
		for (int i = start; i < position; i++) {
			OrderBean item = getItem(i);
			GoodsDetailsBean details = item.getGoodsDetails();
			PresentBean presentBean = hasPresent2(details);
			if (presentBean != null) {
				if (presentBean.getPresentId() == present.getPresentId()) {
					return true;
				}
			}
		}
		return false;
	}


	/**
	 * Same five-row look-back as hasPresentBefore, but matching order-discount ids; a null
	 * discount yields false.
	 */
	private boolean hasDiscountBefore(int position, OrderDiscount discount){
		if(discount!= null){
			int start = position - 5;
			if (start < 0)
				start = 0;
			for (int i = start; i < position; i++) {
				OrderBean item = getItem(i);
				GoodsDetailsBean details = item.getGoodsDetails();
				OrderDiscount dis = details == null ? null : details.getOrderDiscount();
				if(dis != null && dis.getId() ==discount.getId()){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Binds one row and reuses the holder from recycled views; every visibility and listener is
	 * set on each call because a recycled view keeps the previous row's state.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.order_item, parent, false);
			// 商品图片
			holder.image = (ImageView) convertView.findViewById(R.id.order_image);
			// 商品名称
			holder.title = (TextView) convertView.findViewById(R.id.order_title);
			// 积分
			holder.point = (TextView) convertView.findViewById(R.id.order_point);
			// 价格
			holder.price = (TextView) convertView.findViewById(R.id.order_price);
			// 商品数量
			holder.count = (TextView) convertView.findViewById(R.id.order_count);
			// 增加数量
			holder.countAdd = convertView.findViewById(R.id.order_count_add);
			// 减少数量
			holder.countSub = convertView.findViewById(R.id.order_count_sub);
			// 删除订单
			holder.remove = convertView.findViewById(R.id.order_remove);
			// 二等赠品
			holder.present2Layout = (RelativeLayout) convertView.findViewById(R.id.order_present2_layout);
			// 购买的总数
			holder.giftTotalCount = (TextView) convertView.findViewById(R.id.order_gift_totalcount);
			// 增加差, 增加多少钱, 就可以兑换赠品.
			holder.giftAddPrice = (TextView) convertView.findViewById(R.id.order_gift_addprice);
			// 兑换礼品按钮
			holder.giftButton = (Button) convertView.findViewById(R.id.order_gift_button);

			// Promotion banners start hidden and are shown only for the first row of a qualifying
			// group.
			holder.present2Layout.setVisibility(View.GONE);
			//满减优惠
			holder.discountLayout = (RelativeLayout) convertView.findViewById(R.id.order_discount_layout);
			holder.preferentialContent = (TextView) convertView.findViewById(R.id.order_preferential_content);
			holder.discountLayout.setVisibility(View.GONE);

			holder.presentIcon = convertView.findViewById(R.id.order_present_icon);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final OrderBean item = getItem(position);


		// Only ordinary products (type 0) can show the trade-in banner; inserted gift rows never
		// do.
		if (item.getPresentType() == 0) {
			final PresentBean  beanPresent = hasPresent2(item.getGoodsDetails());
			// 如果该商品有 二等礼品, 并且比较之前没有商品有此类型
			if (beanPresent != null && !hasPresentBefore(position, beanPresent)) {
				holder.present2Layout.setVisibility(View.VISIBLE);

				double buyAmount = Double.valueOf(beanPresent.getBuyAmount());
				holder.giftTotalCount.setText("商品满" + buyAmount + "元");
				holder.giftAddPrice.setText("再加" + beanPresent.getPresentAmount() + "元可换购商品");
				holder.giftButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Recomputes the group total at click time; bean ends up as the details of
						// the last group row with a non-empty present2, falling back to this row's
						// details.
						List<OrderBean> list = presentMap.get(beanPresent.getPresentId());

						double price = 0;
						// 优惠名额总价
						GoodsDetailsBean bean = null;
						for (OrderBean orderBean : list) {
							price += AmountCalc.multiply(orderBean.getShowPrice(), orderBean.getNum()+"");
							bean = orderBean.getPresent2() == null || orderBean.getPresent2().equals("") ?
									bean : orderBean.getGoodsDetails();
						}
						double diff=price-beanPresent.getBuyAmount();
						if (diff>=0) {
							Intent intent = new Intent(context, GoodsPresentActivity.class);
							if (bean != null)
								intent.putExtra("goodsDetails", bean);
							else
								intent.putExtra("goodsDetails", item.getGoodsDetails());
							intent.putExtra("from", "shopcart");
							// Request code 100 lets the activity handle the chosen gift in its
							// result callback.
							activity.startActivityForResult(intent, 100);
						}else {
							ToastUtil.show("未达到订单金额, 无法换购");
						}
					}
				});
			} else {
				holder.present2Layout.setVisibility(View.GONE);
			}
		} else {
			holder.present2Layout.setVisibility(View.GONE);
		}

		if(item.getGoodsDetails()!=null) {
			final OrderDiscount orderDiscount = item.getGoodsDetails().getOrderDiscount();
			if (orderDiscount != null && !hasDiscountBefore(position, orderDiscount)) {
				holder.discountLayout.setVisibility(View.VISIBLE);
				double orderMoney = 0;
				// Group total is showPrice times quantity over all products sharing this discount
				// id.
				List<OrderBean> orderBeans = discountGoodsMap.get(orderDiscount.getId());
				for (OrderBean discountBean : orderBeans) {
					orderMoney+= AmountCalc.multiply(discountBean.getShowPrice(), discountBean.getNum()+"");
				}
				double diff = orderMoney - orderDiscount.getOrderMoneyTo();
				if(diff >= 0){
					holder.preferentialContent.setText("该商品已满" + orderDiscount.getOrderMoneyTo() + "优惠" + orderDiscount.getDiscountValue() + "元");
					// The discount repeats once per full threshold: total 250 with threshold 100
					// and value 10 gives (int)2.5 = 2, so 20.
					discountMap.put(orderDiscount.getId(), ((int)(orderMoney/orderDiscount.getOrderMoneyTo())) * orderDiscount.getDiscountValue());
					// Refreshes the activity's totals after discountMap changes.
					activity.setCount();
				}else {
					holder.preferentialContent.setText("该商品满" + orderDiscount.getOrderMoneyTo() + "减" + orderDiscount.getDiscountValue());
				}

			} else {
				holder.discountLayout.setVisibility(View.GONE);
			}
		}else {
			holder.discountLayout.setVisibility(View.GONE);
		}
		holder.title.setText(item.getName().trim());

		// 赠品显示其自身价格, 其余商品显示展示价
		if(item.getPresentType()==presentGoods1||item.getPresentType()==presentGoods2){
			// Gift rows with a present id show their own price (0.0 or the trade-in amount);
			// otherwise the display price is used.
			if(item.getPresentId() != 0){
				holder.price.setText("￥" + item.getPrice());
			}else {
				holder.price.setText("￥" + item.getShowPrice());
			}
		}else {
			holder.price.setText("￥" + item.getShowPrice());
		}

		holder.point.setText("返积分: " + item.getPoint());
		holder.count.setText(item.getNum() + "");
		showImage(item.getUrl(), holder.image, getListView(), null);

		holder.image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				int productId = item.getId();
				// For gift rows the detail screen opens the gift's own product id instead of the
				// source product id.
				if(item.getPresentType()==presentGoods1 && item.getPresentId()!= 0){
					productId = item.getPresentId();
				}else if(item.getPresentType()==presentGoods2 && item.getPresentId()!= 0){
					productId = item.getPresentId();
				}

				intent.putExtra("proId", productId);
				intent.putExtra("imgUrl", item.getUrl());
				intent.setClass(context, GoodsDetailsActivity.class);
				activity.startActivity(intent);
			}
		});

		holder.countSub.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int newCount = item.getNum();
				// Quantity never drops below 1; at 1 the click does nothing.
				if (--newCount < 1) {
					newCount = 1;
				}
				if (item.getNum() != newCount) {
					item.setNum(newCount);
					holder.count.setText(newCount + "");
					ShopCartDao.getInstance().updateNum(item.getId(), newCount);
					holder.price.setText("￥" + item.getShowPrice());
					if (item.getPresent1() != null || holder.present2Layout.getVisibility() == View.VISIBLE
							|| holder.discountLayout.getVisibility() == View.VISIBLE) {
						// Reloads the whole cart from the DAO and rebuilds gift rows and groups,
						// since the new quantity can change which promotions apply.
						items = ShopCartDao.getInstance().getAll();
						//重新获取满减
						setItems(items,true);
					}
					activity.setCount();
				}

			}
		});
		holder.countAdd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int newCount = item.getNum();
				// Refuses to increase once the current quantity has reached the purchasable limit,
				// showing a toast instead.
				if (++newCount == item.getNum() || item.getNum() >= item.getCanBuyAmount()) {
					ToastUtil.show(R.string.order_canbuy_count);
				} else {
					item.setNum(newCount);
					holder.count.setText(newCount + "");
					ShopCartDao.getInstance().updateNum(item.getId(), newCount);
					holder.price.setText("￥" + item.getShowPrice());
					if (item.getPresent1() != null || holder.present2Layout.getVisibility() == View.VISIBLE
							|| holder.discountLayout.getVisibility() == View.VISIBLE){
						items = ShopCartDao.getInstance().getAll();
						//重新获取满减
						setItems(items,true);
					}
					activity.setCount();
				}

			}
		});
		convertView.findViewById(R.id.order_remove).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removing a trade-in gift row only clears present2 on the stored source product,
				// whose id the gift shares, instead of deleting the product.
				if(item.getPresentType()==presentGoods2&&item.getPresentId()!= 0){
					ShopCartDao.getInstance().updatePresent2(item.getId(),"");
					activity.removeItem(item);
				}else {
					ShopCartDao.getInstance().delete(item.getId());
					activity.removeItem(item);
				}

			}
		});
		// 恢复默认显示
		holder.countAdd.setVisibility(View.VISIBLE);
		holder.count.setVisibility(View.VISIBLE);
		holder.countSub.setVisibility(View.VISIBLE);
		holder.remove.setVisibility(View.VISIBLE);
		holder.presentIcon.setVisibility(View.GONE);

		// These listeners were just set above, so clearing them here is what locks quantity on
		// gift rows; type-1 gifts also hide remove but keep its space.
		if(item.getPresentType()==presentGoods1 && item.getPresentId()!= 0){
			holder.remove.setVisibility(View.INVISIBLE);
			holder.countAdd.setOnClickListener(null);
			holder.countSub.setOnClickListener(null);
			holder.presentIcon.setVisibility(View.VISIBLE);
		}else if(item.getPresentType()==presentGoods2 && item.getPresentId()!= 0){
			holder.countAdd.setOnClickListener(null);
			holder.countSub.setOnClickListener(null);
			holder.presentIcon.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	/**
	 * Caches the row's child views so that findViewById runs only when a view is first inflated.
	 */
	class ViewHolder {
		ImageView image;
		TextView title;
		TextView point;
		TextView count;
		View countAdd;
		TextView price;
		View countSub;
		View remove;

		TextView giftTotalCount;
		TextView giftAddPrice;
		View giftButton;
		RelativeLayout present2Layout;

		RelativeLayout discountLayout;

		// 满减
		TextView preferentialContent;

		View presentIcon;

		private ViewHolder() {}
	}
}
