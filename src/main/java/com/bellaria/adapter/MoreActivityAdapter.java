/*
 * Shows goods as list rows with a coloured name, a current price, a struck-through original price,
 * an image that opens the goods details and an add-to-cart button. getView reuses a tagged view
 * holder and builds the name from an optional rule prefix and suffix around the title. Click
 * listeners capture the row's GoodsBean. The cart path runs through LoginManager, then a stock
 * check, then LoginChecker, before it calls the hosting MoreDetailActivity.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.activity.MemberLoginActivity;
import com.bellaria.activity.GoodsDetailsActivity;
import com.bellaria.activity.MoreDetailActivity;
import com.bellaria.moregoods.bean.GoodsBean;
import com.bellaria.user.LoginManager;
import com.bellaria.user.UserPrefs;
import com.bellaria.util.ColorSpanBuilder;
import com.bellaria.util.UrlHelper;
import com.util.LoginChecker;
import com.util.framework.ToastUtil;

import java.util.List;

public class MoreActivityAdapter extends BaseAdapterExt<GoodsBean> {

	/**
	 * Kept for the ColorSpanBuilder calls, which take the activity; the rest of getView uses the
	 * base class's context.
	 */
	private Activity activity;
	public MoreActivityAdapter(List<GoodsBean> items,
			Activity activity, AbsListView listView) {
		super(items,activity,listView);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MoreActivityViewHolder viewHolder = null;
		if (convertView == null) {
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			convertView = layoutInflater.inflate(R.layout.more_activity_item, parent, false);
			viewHolder = new MoreActivityViewHolder();
			viewHolder.picImage = (ImageView) convertView.findViewById(R.id.more_activity_result_image);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.more_activity_result_name);
			viewHolder.priceText = (TextView) convertView.findViewById(R.id.more_activity_result_price);
			viewHolder.originalPriceText = (TextView) convertView.findViewById(R.id.more_activity_result_price2);
			viewHolder.addCartImage = (ImageView) convertView.findViewById(R.id.more_activity_item_add_cart);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MoreActivityViewHolder) convertView.getTag();
		}
		final GoodsBean item = getItem(position);
		
		// Four cases, chosen by which of prefix and suffix are non-empty, decide the text and the
		// builder method that colours it. For example, prefix "[A]" (length 3), no suffix and
		// title "Cake" (length 4) give "[A]Cake", and setPrefixColor gets 3 and 4. Only the plain
		// case trims the title, and the title must be non-null in every case.
		if (!UrlHelper.isNullOrEmpty(item.getRulePrefix()) && UrlHelper.isNullOrEmpty(item.getRuleSuffix())) {
			ColorSpanBuilder builder = new ColorSpanBuilder(item.getRulePrefix() + item.getArticleTitle());
			builder.setPrefixColor(activity, item.getRulePrefix().length(), item.getArticleTitle().length(), R.color.f43e66);
			viewHolder.nameText.setText(builder.build());
		}else if(!UrlHelper.isNullOrEmpty(item.getRulePrefix()) && !UrlHelper.isNullOrEmpty(item.getRuleSuffix())){
			ColorSpanBuilder builder = new ColorSpanBuilder(item.getRulePrefix() + item.getArticleTitle() + item.getRuleSuffix());
			builder.setSegmentColor(activity, item.getRulePrefix().length(), item.getArticleTitle().length(), item.getRuleSuffix().length(), R.color.f43e66);
			viewHolder.nameText.setText(builder.build());
		}else if(UrlHelper.isNullOrEmpty(item.getRulePrefix()) && !UrlHelper.isNullOrEmpty(item.getRuleSuffix())){
			ColorSpanBuilder builder = new ColorSpanBuilder(item.getArticleTitle() + item.getRuleSuffix());
			builder.setSuffixColor(activity, item.getRuleSuffix().length(), item.getArticleTitle().length(), R.color.f43e66);
			viewHolder.nameText.setText(builder.build());
		}else {
			viewHolder.nameText.setText(item.getArticleTitle().trim());
		}
		viewHolder.priceText.setText("¥" + item.getPrice());
		viewHolder.originalPriceText.setText("¥" + item.getMPrice());
		// The strike-through flag is added to the paint's existing flags, which are kept.
		viewHolder.originalPriceText.getPaint().setFlags(viewHolder.originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		viewHolder.addCartImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A logged-out user is sent to the login screen and nothing is added.
				if (!LoginManager.getInstance().isLoggedIn(context)) {
                    context.startActivity(new Intent(context, MemberLoginActivity.class));
				}else {

					try {
						// A pubshType of 0 or a buy amount of zero or less shows an out-of-stock
						// toast and stops. If either string fails to parse as an int, the
						// exception is printed and the flow continues to the login check.
						int typeId = Integer.valueOf(item.getPubshType());
						int amount = Integer.valueOf(item.getBuyAmount());
						if (typeId == 0 || amount <= 0) {
							ToastUtil.show("抱歉, 商品缺货或已下架~");
							return;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The cast requires the adapter to be hosted by MoreDetailActivity, which
					// sends the add-to-cart request.
					if (LoginChecker.check(context, UserPrefs.getUserInfo(context)) ){
						((MoreDetailActivity)context).requestAddShopcar(item);
					}
				}
			}
		});
		viewHolder.picImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = null;
				// Unshelved goods (type "0") and the others both open the goods details, which
				// show unshelved goods as sold out. The id goes as the int "proId".
				if(item.getPubshType().equals("0"))
					intent = new Intent(context, GoodsDetailsActivity.class);
				else
					intent = new Intent(context, GoodsDetailsActivity.class);
				intent.putExtra("proId", Integer.valueOf(item.getId()));
                context.startActivity(intent);
			}
		});
		// Loads the getPic150 image into picImage through the base class, passing the list view.
		showImage(item.getPicPath().getPic150(), viewHolder.picImage, getListView(), null);
		return convertView;
	}

	/**
	 * Holds the row views found once at inflation and stored in the row's tag.
	 */
	class MoreActivityViewHolder{
		ImageView picImage;
		TextView nameText;
		TextView priceText;
		TextView originalPriceText;
		ImageView addCartImage;
	}

}
