/*
 * Adapter that draws goods search results either as list rows or as grid cells, chosen by
 * showType. setShowType reads the type from a view's tag and sets resetHolder, which makes the
 * next getView inflate a fresh view. getView also reinflates whenever a recycled view's holder was
 * built for another type. For each item it fills the commission, a title with optional coloured
 * prefix and suffix, the current and struck-through original prices, and the image, preferring the
 * thumbnail.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.bean.GoodsBean;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.user.UserPrefs;
import com.bellaria.util.ColorSpanBuilder;
import com.bellaria.util.StringUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * GridView适配器
 * 
 */
public class SearchResultGridAdapter extends BaseAdapterExt<GoodsBean> {
	/**
	 * 2 selects the grid layout; 1 or any other value makes getView use the list layout.
	 */
	private int showType = 1;// 默认为list显示

	/**
	 * The tag is parsed through its string form, so a tag of 2 or "2" gives the grid. A null view
	 * or tag resets to the list, and a non-numeric tag makes Integer.valueOf throw
	 * NumberFormatException.
	 */
	public void setShowType(View v) {
		if (v == null || v.getTag() == null) {
			this.showType = 1;
		} else {
			this.showType = Integer.valueOf("" + v.getTag());
		}
		// This makes the next getView call inflate a new view even when the recycled one matches
		// the type.
		resetHolder = true;
	}

	public int getShowType() {
		return this.showType;
	}

	private boolean resetHolder;

	public SearchResultGridAdapter(List<GoodsBean> data, Activity context,
			AbsListView listView) {
		super(data, context, listView);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsItemViewHolder vh = null;
		// A recycled view is reused only if its holder was built for the current showType; the tag
		// cast relies on every convertView having come from this method.
		if (convertView == null || resetHolder
				|| ((GoodsItemViewHolder) convertView.getTag()).showType != showType) {
			if (showType == 2) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.search_result_grid_item, parent, false);
			} else {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.search_result_list_item, parent, false);
			}
			vh = new GoodsItemViewHolder();
			vh.showType = showType;
			vh.image = (ImageView) convertView.findViewById(R.id.result_image);
			vh.name = (TextView) convertView.findViewById(R.id.result_name);
			vh.price = (TextView) convertView.findViewById(R.id.result_price);
			vh.originalPrice = (TextView) convertView
					.findViewById(R.id.result_price2);
			vh.commission = (TextView) convertView
					.findViewById(R.id.search_result_commission);
			convertView.setTag(vh);
			// Cleared after one fresh inflate; later calls reuse convertView only when it was
			// built for the current show type.
			resetHolder = false;
		} else {
			vh = (GoodsItemViewHolder) convertView.getTag();
		}
		final GoodsBean item = getItem(position);

		// The logged-in user is read from preferences on every getView call.
		UserInfoBean userInfoBean = UserPrefs.getUserInfo(context);
		// Commission shows only when a user is logged in, isDDMShop is 2 and the commission string
		// is non-empty. The string is parsed with BigDecimal, so "3.50" shows "佣金: ¥3.50", "0"
		// stays hidden, and a non-numeric value throws NumberFormatException.
		if (userInfoBean != null && userInfoBean.getIsDDMShop() == 2
				&& !StringUtil.isEmptyOrNullString(item.getCommissionValue())) {
			if (new BigDecimal(item.getCommissionValue()).floatValue() > 0) {
				vh.commission.setVisibility(View.VISIBLE);
				vh.commission.setText("佣金: ¥" + item.getCommissionValue());
			} else {
				// INVISIBLE rather than GONE keeps the commission's space in the layout, so items
				// keep the same shape either way.
				vh.commission.setVisibility(View.INVISIBLE);
			}
		} else {
			vh.commission.setVisibility(View.INVISIBLE);
		}
		// Four title cases are handled: prefix and suffix, suffix only, prefix only, and neither.
		// Segment lengths are passed in order, e.g. prefix "[Sale]", title " Shoes " and suffix
		// "!" give lengths 6, 5 and 1 over a 12-character string. The title is trimmed both in the
		// text and in its length, so the offsets line up.
		if (!StringUtil.isEmptyOrNullString(item.getRulePrefix())
				&& !StringUtil.isEmptyOrNullString(item.getRuleSuffix())) {
			ColorSpanBuilder csBuilder = new ColorSpanBuilder(
					item.getRulePrefix() + item.getArticleTitle().trim()
							+ item.getRuleSuffix());
			csBuilder.setSegmentColor(context, item.getRulePrefix().length(), item
					.getArticleTitle().trim().length(), item.getRuleSuffix()
					.length(), R.color.f43e66);
			vh.name.setText(csBuilder.build());
		} else if (StringUtil.isEmptyOrNullString(item.getRulePrefix())
				&& !StringUtil.isEmptyOrNullString(item.getRuleSuffix())) {
			ColorSpanBuilder csBuilder = new ColorSpanBuilder(item
					.getArticleTitle().trim() + item.getRuleSuffix());
			csBuilder.setSuffixColor(context, item.getRuleSuffix().length(), item
					.getArticleTitle().trim().length(), R.color.f43e66);
			vh.name.setText(csBuilder.build());
		} else if (!StringUtil.isEmptyOrNullString(item.getRulePrefix())
				&& StringUtil.isEmptyOrNullString(item.getRuleSuffix())) {
			ColorSpanBuilder csBuilder = new ColorSpanBuilder(
					item.getRulePrefix() + item.getArticleTitle().trim());
			csBuilder.setPrefixColor(context, item.getRulePrefix().length(),
					item.getArticleTitle().trim().length(), R.color.f43e66);
			vh.name.setText(csBuilder.build());
		} else {
			vh.name.setText(item.getArticleTitle().trim());
		}
		vh.price.setText("¥" + item.getPrice());
		vh.originalPrice.setText("¥" + item.getMPrice());
		// OR-ing the flag adds strike-through while keeping the paint's other flags.
		vh.originalPrice.getPaint().setFlags(vh.originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		// The placeholder is set first, so a recycled view drops the previous item's picture
		// before showImage is called.
		vh.image.setImageResource(coffee.lib.R.drawable.pic_loading_150);
		// 有缩略图时优先显示缩略图
		if (item.getPicPathThumb() != null) {
			showImage(item.getPicPathThumb(), vh.image,
					getListView(), null);
		} else {
			showImage(item.getPicPath(), vh.image, getListView(),
					null);
		}
		return convertView;
	}

	/**
	 * Views of one inflated item, plus the showType they were built for, which getView compares to
	 * decide reuse.
	 */
	class GoodsItemViewHolder {
		int showType;
		ImageView image;
		TextView name;
		TextView price;
		TextView originalPrice;
		TextView commission;
	}
}
