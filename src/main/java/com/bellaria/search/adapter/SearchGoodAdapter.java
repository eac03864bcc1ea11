/*
 * Binds SearchGoodBean items to list or grid rows for search results, choosing the row layout from
 * showType. getView either inflates a fresh row or reuses a recycled one through
 * SearchGoodViewHolder. It then fills the price, a struck-through market price, an optional
 * commission, a title with a colored rule prefix and suffix, the main image and an optional corner
 * icon. setShowType changes the layout used for rows drawn afterwards.
 */
package com.bellaria.search.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.search.bean.SearchResultBean.SearchGoodBean;
import com.bellaria.user.UserPrefs;
import com.bellaria.util.ColorSpanBuilder;
import com.bellaria.util.StringUtil;
import com.util.image.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 搜索结果商品适配器
 */
public class SearchGoodAdapter extends BaseAdapterExt<SearchGoodBean> {

	/**
	 * 2 selects the grid item layout; any other value uses the list layout.
	 */
	private int showType = 1;// showType:1代表列表2代表网格
	private Activity context;
	/**
	 * Once true, getView inflates a new row even when a recycled view is passed in, because a
	 * recycled row may use the other layout.
	 */
	private boolean resetHolder;

	public SearchGoodAdapter(Activity context,
			ArrayList<SearchGoodBean> items, int showType) {
		super(items, context);
		this.showType = showType;
		this.context = context;
	}

	public void setShowType(int showType) {
		this.showType = showType;
		// This is set before notifyDataSetChanged, so the redraw triggered there does not reuse
		// old-layout views.
		resetHolder = true;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SearchGoodViewHolder holder;
		if (convertView == null || resetHolder) {
			if (showType == 2) {// 网格显示
				convertView = LayoutInflater
						.from(super.context)
						.inflate(
								R.layout.search_activity_result_grid_item,
								parent, false);
			} else {// 列表显示
				convertView = LayoutInflater
						.from(super.context)
						.inflate(
								R.layout.search_activity_result_list_item,
								parent, false);
			}
			holder = new SearchGoodViewHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.search_activity_result_image);
			holder.rightImage = (ImageView) convertView
					.findViewById(R.id.search_activity_result_right_image);
			holder.title = (TextView) convertView
					.findViewById(R.id.search_activity_result_name);
			holder.price = (TextView) convertView
					.findViewById(R.id.search_activity_result_price);
			holder.marketPrice = (TextView) convertView
					.findViewById(R.id.search_activity_result_price2);
			holder.commission = (TextView) convertView
					.findViewById(R.id.search_activity_result_commission);
			convertView.setTag(holder);
		} else {
			holder = (SearchGoodViewHolder) convertView.getTag();
		}
		SearchGoodBean searchGoodBean = this.getItem(position);
		if (searchGoodBean.getPrice() != null) {
			holder.price.setText(searchGoodBean.getPrice().getName()+"\uff1a\u00a5"+searchGoodBean.getPrice().getValue());
		} else {
			// With no price object, the row shows only the currency sign, with no name or value.
			holder.price.setText("\u00a5");
		}
		holder.marketPrice.setText("\u5e02\u573a\u4ef7\uff1a\u00a5" + searchGoodBean.getMarketPrice());
		// OR-ing in the strike-through bit keeps the paint's existing flags, so repeating it on a
		// reused row changes nothing.
		holder.marketPrice.getPaint().setFlags(holder.marketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);// 加中划线
		// Commission is shown only when the stored user's getIsDDMShop() is 2 and the price
		// carries a non-empty commission string.
		UserInfoBean userInfo = UserPrefs.getUserInfo(context);
		// 显示佣金
		if (userInfo != null 
				&& userInfo.getIsDDMShop() == 2 
				&& searchGoodBean.getPrice() != null 
				&& !StringUtil.isEmptyOrNullString(searchGoodBean.getPrice().getCommissionValue())) {
			// BigDecimal parses the text before the float test. For example, "0.00" gives 0 and
			// hides the label, while "1.5" shows it. A non-numeric string makes the BigDecimal
			// constructor throw.
			float commission = new BigDecimal(searchGoodBean.getPrice().getCommissionValue()).floatValue();
			if (commission > 0) {// 有佣金
				holder.commission.setVisibility(View.VISIBLE);
				holder.commission.setText("\u4f63\u91d1: \u00a5"+searchGoodBean.getPrice().getCommissionValue());
			} else {
				// INVISIBLE rather than GONE keeps the label's space in the row.
				holder.commission.setVisibility(View.INVISIBLE);
			}
		} else {
			holder.commission.setVisibility(View.INVISIBLE);
		}
		if (!StringUtil.isEmptyOrNullString(searchGoodBean.getRulePrefix())
				&& !StringUtil.isEmptyOrNullString(searchGoodBean.getRuleSuffix())) {// 有前缀并且有后缀
				// The title is trimmed before joining. setSegmentColor receives the prefix, title
				// and suffix lengths: a prefix "[A]", title "Cake" and suffix "!" pass 3, 4 and 1
				// with color f43e66.
				ColorSpanBuilder csb = new ColorSpanBuilder(searchGoodBean.getRulePrefix()+searchGoodBean.getTitle().trim()+searchGoodBean.getRuleSuffix());
				csb.setSegmentColor(context, searchGoodBean.getRulePrefix().length(), searchGoodBean.getTitle().trim().length(), searchGoodBean.getRuleSuffix().length(), R.color.f43e66);
				holder.title.setText(csb.build());
		} else if (StringUtil.isEmptyOrNullString(searchGoodBean.getRulePrefix())
				&& !StringUtil.isEmptyOrNullString(searchGoodBean.getRuleSuffix())) {// 没有前缀，有后缀
			ColorSpanBuilder csb1 = new ColorSpanBuilder(searchGoodBean.getTitle().trim()+searchGoodBean.getRuleSuffix());
			csb1.setSuffixColor(context, searchGoodBean.getRuleSuffix().length(), searchGoodBean.getTitle().trim().length(), R.color.f43e66);
			holder.title.setText(csb1.build());
		} else if (!StringUtil.isEmptyOrNullString(searchGoodBean.getRulePrefix())
				&& StringUtil.isEmptyOrNullString(searchGoodBean.getRuleSuffix())) {// 有前缀，没有后缀
			ColorSpanBuilder csb2 = new ColorSpanBuilder(searchGoodBean.getRulePrefix()+searchGoodBean.getTitle().trim());
			csb2.setPrefixColor(context, searchGoodBean.getRulePrefix().length(), searchGoodBean.getTitle().trim().length(), R.color.f43e66);
			holder.title.setText(csb2.build());
		} else {// 没有前缀和后缀
			// getTitle() must be non-null in every branch, since trim() is called on it.
			holder.title.setText(searchGoodBean.getTitle().trim());
		}
		// The main image is loaded on every bind, using the pic_loading_150 placeholder from
		// coffee.lib.
		ImageLoader.display(context, searchGoodBean.getImgPath(),
				holder.image, coffee.lib.R.drawable.pic_loading_150);
		// Visibility is set on both branches because a recycled row may still show a previous
		// item's icon.
		if (StringUtil.isEmptyOrNullString(searchGoodBean.getRightIcon())) {// 没有右边icon
			holder.rightImage.setVisibility(View.GONE);
		} else {
			holder.rightImage.setVisibility(View.VISIBLE);
			ImageLoader.display(context, searchGoodBean.getRightIcon(),
					holder.rightImage, R.drawable.pic_loading_96);
		}
		return convertView;
	}

	/**
	 * Caches the row's child views in the inflated view's tag, so findViewById runs only when a
	 * row is inflated.
	 */
	public class SearchGoodViewHolder {
		public ImageView image;
		public ImageView rightImage;
		public TextView title;
		public TextView price;
		public TextView marketPrice;
		public TextView commission;
	}
}
