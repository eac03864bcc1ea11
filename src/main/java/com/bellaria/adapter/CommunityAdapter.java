/*
 * Binds community posts to list rows and wires each row's actions. getView reuses a
 * CommunityItemHolder stored as the view tag and first clears the image grid that initImages
 * rebuilds. It then fills the text, images, goods panel, counters and click handlers. Whether long
 * text is expanded is kept on the bean through isOpen, so a recycled row shows each post's own
 * state. Saving and sharing hand off to the owning fragment and to other activities.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.adapter.BaseAdapterExt;
import coffee.frame.pull2refresh.XListView;

import com.veldebex.activity.R;
import com.bellaria.activity.CommunityCommentActivity;
import com.bellaria.activity.GoodsDetailsActivity;
import com.bellaria.activity.bean.CommunityListBean;
import com.bellaria.activity.bean.CommunityListBean.CommunityBean;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.fragment.CommunityContentFragment;
import com.bellaria.hotel.activity.ImageZoomViewPagerActivity;
import com.bellaria.share.activity.CommunityShareSendActivity;
import com.bellaria.share.bean.SerializableTreeMap;
import com.bellaria.user.UserPrefs;
import com.bellaria.util.DensityUtil;
import com.bellaria.util.UrlHelper;
import com.bellaria.util.StringUtil;
import com.bellaria.view.MyFitImageView;
import com.util.image.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.CyclicBarrier;

public class CommunityAdapter extends BaseAdapterExt<CommunityListBean.CommunityBean> {

	/**
	 * Images per grid row; it drives both the row count and the per-row index arithmetic in
	 * initImages.
	 */
	private int	rowCount	=3; //每一行显示的条数

	Activity context;

	CommunityContentFragment fragment;
	
	XListView xlistView;
	
	public CommunityAdapter(List<CommunityBean> list, Activity context,CommunityContentFragment fragment,XListView xlistView) {
		super(list, context);
		this.context = context;
		this.fragment = fragment;
		this.xlistView = xlistView;
	}

	public class CommunityItemHolder {
		TextView title;
		TextView createTime;
		TextView content;
		MyFitImageView bigImage;
		LinearLayout nineImagesLayout;
		LinearLayout goodsLayout;
		TextView goodsPrice;
		TextView marketPrice;
		TextView commission;
		TextView buyButton;
		TextView cannotBuyText;
		LinearLayout saveLayout;
		View saveSplit;
		LinearLayout supportLayout;
		TextView supportCount;
		LinearLayout commentLayout;
		TextView commentCount;
		LinearLayout shareLayout;
		TextView shareText;
		
	}

	/**
	 * Type 1 builds a grid of three-image rows; any other type shows the first image large. Grid
	 * rows are appended to nineImagesLayout, so the caller must empty it first. For example, 7
	 * images give 7 / 3 + 1 = 3 rows, and the last row shows only index 6 in its first slot, with
	 * the other two slots gone.
	 */
	private void initImages(CommunityItemHolder holder, final CommunityBean bean) {
		if (bean.getType() == 1) { // 多图
			holder.bigImage.setVisibility(View.GONE);
			if (bean.getImages() != null && bean.getImages().size() > 0) {
				holder.nineImagesLayout.setVisibility(View.VISIBLE);

				// 有几行
				int imageRowCount = 0;
				if (bean.getImages().size() % rowCount == 0) {
					imageRowCount = bean.getImages().size() / rowCount;
				} else {
					imageRowCount = bean.getImages().size() / rowCount + 1;
				}
				for (int n = 0; n < imageRowCount; n++) {

					View child = View.inflate(context, R.layout.item_fragment_community_nine_image, null);
					MyFitImageView image1 = (MyFitImageView) child.findViewById(R.id.item_fragment_community_nine_image_1);
					MyFitImageView image2 = (MyFitImageView) child.findViewById(R.id.item_fragment_community_nine_image_2);
					MyFitImageView image3 = (MyFitImageView) child.findViewById(R.id.item_fragment_community_nine_image_3);
					View line = (View) child.findViewById(R.id.item_fragment_community_nine_images_line);
					//一个条目
					if (rowCount * n < bean.getImages().size()) {
						image1.setVisibility(View.VISIBLE);
						ImageLoader.display(context, bean.getImages().get(rowCount * n),
								image1, coffee.lib.R.drawable.pic_loading_150);
						image1.setSize(DensityUtil.dip2px(context, 30));
					} else {
						image1.setVisibility(View.GONE);
					}
					
					if (rowCount * n + 1 < bean.getImages().size()) {
						image2.setVisibility(View.VISIBLE);
						ImageLoader.display(context, bean.getImages().get(rowCount * n + 1),
								image2, coffee.lib.R.drawable.pic_loading_150);
						image2.setSize(DensityUtil.dip2px(context, 30));
					} else {
						image2.setVisibility(View.GONE);
					}

					if (rowCount * n + 2 < bean.getImages().size()) {
						image3.setVisibility(View.VISIBLE);
						ImageLoader.display(context, bean.getImages().get(rowCount * n + 2),
								image3, coffee.lib.R.drawable.pic_loading_150);
						image3.setSize(DensityUtil.dip2px(context, 30));
					} else {
						image3.setVisibility(View.GONE);
					}
					
					// The divider appears under every row except the last.
					if (n < imageRowCount -1) {
						line.setVisibility(View.VISIBLE);
					}else {
						line.setVisibility(View.GONE);
					}
					// Each slot gets the absolute index of its image in the whole list, so the
					// viewer opens on the tapped picture.
					openPreview(image1, bean.getImages(), rowCount * n + 0);
					openPreview(image2, bean.getImages(), rowCount * n + 1);
					openPreview(image3, bean.getImages(), rowCount * n + 2);

					holder.nineImagesLayout.addView(child);
				}

			} else {
				holder.nineImagesLayout.setVisibility(View.GONE);
			}
		} else { // 单图
			openPreview(holder.bigImage, bean.getImages(), 0);
			if (bean.getImages() != null && bean.getImages().size() > 0) {
				holder.bigImage.setVisibility(View.VISIBLE);
				ImageLoader.display(context, bean.getImages().get(0),
						holder.bigImage, R.drawable.default_750_330);
				holder.bigImage.setSize(DensityUtil.dip2px(context, 20));
			} else {
				holder.bigImage.setVisibility(View.GONE);
			}
			holder.nineImagesLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * On a click, the viewer receives every URL joined with commas, plus the tapped index as
	 * "position".
	 */
	private void openPreview(ImageView icon, final ArrayList<String> imageList, final int index) {
		icon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 预览
				Intent intent = new Intent(context,ImageZoomViewPagerActivity.class);
				intent.putExtra("position", index);
				Bundle bundle = new Bundle();
				bundle.putString("fileUrl", TextUtils.join(",", imageList));
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CommunityItemHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_fragment_community,
					null);
			holder = new CommunityItemHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.item_fragment_community_title);
			holder.createTime = (TextView) convertView
					.findViewById(R.id.item_fragment_community_time);
			holder.content = (TextView) convertView.findViewById(R.id.item_fragment_community_content);

			holder.bigImage = (MyFitImageView) convertView
					.findViewById(R.id.item_fragment_community_big_image);
			holder.nineImagesLayout = (LinearLayout) convertView
					.findViewById(R.id.item_fragment_community_nine_images_layout);

			holder.goodsLayout = (LinearLayout)convertView.findViewById(R.id.item_fragment_community_good_layout);
			holder.goodsPrice = (TextView)convertView.findViewById(R.id.item_fragment_community_good_price);
			holder.marketPrice = (TextView)convertView.findViewById(R.id.item_fragment_community_good_marketprice);
			holder.commission = (TextView)convertView.findViewById(R.id.item_fragment_community_good_commission);
			holder.buyButton = (TextView)convertView.findViewById(R.id.item_fragment_community_good_button);
			holder.cannotBuyText = (TextView)convertView.findViewById(R.id.item_fragment_community_good_cannotbuy);

			holder.saveLayout = (LinearLayout)convertView.findViewById(R.id.item_fragment_community_save_layout);
			holder.saveSplit = convertView.findViewById(R.id.item_fragment_community_save_split);

			holder.supportLayout = (LinearLayout)convertView.findViewById(R.id.item_fragment_community_support_layout);
			holder.supportCount = (TextView)convertView.findViewById(R.id.item_fragment_community_supportcount);
			holder.commentLayout  = (LinearLayout)convertView.findViewById(R.id.item_fragment_community_comment_layout);
			holder.commentCount = (TextView)convertView.findViewById(R.id.item_fragment_community_comment_count);
			holder.shareLayout  = (LinearLayout)convertView.findViewById(R.id.item_fragment_community_share_layout);
			holder.shareText = (TextView)convertView.findViewById(R.id.item_fragment_community_share_text);
			convertView.setTag(holder);
		} else {
			holder = (CommunityItemHolder) convertView.getTag();
		}

		// initImages adds rows without removing any. Without this call, a recycled view would pile
		// up grids from earlier posts.
		holder.nineImagesLayout.removeAllViews();

		final CommunityBean item = getItem(position);
		holder.title.setText(item.getTitle());
		holder.createTime.setText(item.getCreateTime());

		final TextView contentView = holder.content;
		// Tapping toggles between folded and expanded, but only for text longer than 100
		// characters. The fold helpers flip isOpen themselves.
		holder.content.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (item.getContent() != null && item.getContent().length() > 100) {
					if (item.getIsOpen()) {
						contentTextFold(contentView,item);
					}else {
						contentTextOpen(contentView,item);
					}
				}
			}
		});
		
		// The bean's isOpen flag decides how the text is drawn, so scrolling keeps each post
		// expanded or folded. Text of 100 characters or fewer is shown whole and does not respond
		// to taps.
		if (item.getContent()!= null && item.getContent().length() > 100) { //大于100字，折叠
			if (item.getIsOpen() ) {
				contentTextOpen(contentView,item);
			}else {
				contentTextFold(holder.content,item);
			}
			holder.content.setClickable(true);
		}else {
			holder.content.setClickable(false);
			holder.content.setText(item.getContent());
		}

		initImages(holder, item);

		// 商品信息
		if (item.getGoods() != null) {
			holder.goodsLayout.setVisibility(View.VISIBLE);

			holder.goodsPrice.setText("¥"+item.getGoods().getPrice());
			holder.marketPrice.setText("市场价: ¥" + item.getGoods().getMarketPrice());
			// The strike-through flag is OR-ed onto the existing paint flags, so other flags are
			// kept.
			holder.marketPrice.getPaint().setFlags(holder.marketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //加删除线

			//佣金小于等于0不显示
			final UserInfoBean userinfo  = UserPrefs
					.getUserInfo(context);
			// Commission shows only when there is a user with isDDMShop equal to 2, the commission
			// string is not empty, and its value is above zero.
			if (userinfo == null
					|| userinfo.getIsDDMShop() != 2 
					|| StringUtil.isEmptyOrNullString(item.getGoods().getCommission())) {
				holder.commission.setVisibility(View.GONE);
			}else {
				if(new BigDecimal(item.getGoods().getCommission()).floatValue() > 0){
					holder.commission.setVisibility(View.VISIBLE);
					holder.commission.setText("佣金¥"+item.getGoods().getCommission());
				}else {
					holder.commission.setVisibility(View.GONE);
				}
			}


			holder.commission.setText("佣金¥"+item.getGoods().getCommission());

			//购买权限
			if (item.getGoods().getCanbuyLevel() != null
					&&item.getGoods().getCanbuyLevel().size() != 0  // 为0时表示不限制
					&& (userinfo == null || !item.getGoods().getCanbuyLevel().contains(userinfo.getShopGrade()))) {
				holder.buyButton.setTextColor(ContextCompat.getColor(context, R.color.color808080));
				holder.buyButton.setText("立即购买");
				holder.buyButton.setBackgroundResource(R.drawable.corner_textview_eeeeee);
				holder.cannotBuyText.setVisibility(View.VISIBLE);
			}else {
				//是否已经售完
				if (item.getGoods().getCanbuyCount() > 0) {
					holder.buyButton.setText("立即购买");
				}else {
					holder.buyButton.setText("已售完，看看推荐");
				}
				holder.buyButton.setTextColor(ContextCompat.getColor(context, coffee.lib.R.color.white));
				holder.buyButton.setBackgroundResource(R.drawable.corner_textview);
				holder.cannotBuyText.setVisibility(View.GONE);
			}
			// Padding is set after setBackgroundResource, because a new background can replace the
			// view's padding with the drawable's own.
			holder.buyButton.setPadding(DensityUtil.dip2px(context, 4f), DensityUtil.dip2px(context, 3f)
					, DensityUtil.dip2px(context, 4f), DensityUtil.dip2px(context, 3f)); //设置边距

			// A non-empty link URL opens through UrlHelper; otherwise the goods detail screen
			// opens. That screen gets the goods id turned into an Integer by way of its string
			// form.
			holder.buyButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
						//立即购买跳转到指定的URL,如果没指定，则跳转到商品详情
						if (item.getGoods() != null && item.getGoods().getLinkUrl() != null
								&& !"".equals(item.getGoods().getLinkUrl())) {
							String url = item.getGoods().getLinkUrl();
							UrlHelper.openUrl(v, url, null, (coffee.frame.App) context.getApplication());
						}else { //商品详情
							Intent intent = new Intent(context,GoodsDetailsActivity.class);
							intent.putExtra("catalogId", item.getGoods().getCatalogId());
							intent.putExtra("proId", Integer.valueOf("" + item.getGoods().getGoodsId()));
							context.startActivity(intent);
						}
				}

			});
			
		}else { //没有商品
			holder.goodsLayout.setVisibility(View.GONE);
		}

		holder.supportCount.setText(""+item.getSupportCount());
		holder.commentCount.setText(""+item.getCommentCount());
		//有图有保存，没图只有分享
		Drawable shareDrawable;
		// Posts with images get a save button and a "分享" share action. Posts without images lose
		// the save button and the split, and sharing becomes "复制", which only copies the text.
		if (item.getImages() != null && item.getImages().size() > 0) {
			holder.saveLayout.setVisibility(View.VISIBLE);
			holder.saveSplit.setVisibility(View.VISIBLE);
			holder.shareText.setText("分享");
			shareDrawable = context.getResources().getDrawable(R.drawable.icon_fragment_community_share_gray);
		}else { //分享变复制
			holder.saveLayout.setVisibility(View.GONE);
			holder.shareText.setText("复制");
			shareDrawable = context.getResources().getDrawable(R.drawable.icon_fragment_community_copy_gray);
			holder.saveSplit.setVisibility(View.GONE);
		}
		shareDrawable.setBounds(0, 0, shareDrawable.getMinimumWidth(), shareDrawable.getMinimumHeight());
		holder.shareText.setCompoundDrawables(shareDrawable, null, null, null);

		final TextView supportCountView = holder.supportCount;
		Drawable drawable = null;
		if (item.getSupport()) {
			drawable = context.getResources().getDrawable(R.drawable.icon_fragment_community_support);
		}else {
			drawable = context.getResources().getDrawable(R.drawable.icon_fragment_community_support_gray);
		}
		// 点赞图标沿用分享图标的尺寸
		drawable.setBounds(0, 0, shareDrawable.getMinimumWidth(), shareDrawable.getMinimumHeight());
		holder.supportCount.setCompoundDrawables(drawable, null, null, null);
		// Liking updates only the in-memory bean: the count goes up or down by one and the flag
		// flips. notifyDataSetChanged then redraws the rows so the icon follows the new state.
		holder.supportCount.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!item.getSupport()) { //点赞
					item.setSupportCount(item.getSupportCount() + 1);
				}else { //取消点赞
					item.setSupportCount(item.getSupportCount() - 1);
				}
				item.setSupport(!item.getSupport());
				supportCountView.setText(""+item.getSupportCount());
				notifyDataSetChanged();
			}
		});

		holder.commentCount.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,CommunityCommentActivity.class);
				intent.putExtra("zoneId", item.getId());
				context.startActivity(intent);
			}
		});

		final LinearLayout saveLayoutView = holder.saveLayout;
		
		// Multi-image posts save at 500×500. A shop user (isDDMShop 2) gets a two-party barrier
		// that saveQRcode and saveImages both receive. Everyone else gets a single-party barrier.
		// Single-image posts save at 750×300.
		holder.saveLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (item.getType() == 1) { // 多图
					CyclicBarrier barrier;
					UserInfoBean userinfo = UserPrefs.getUserInfo(context);
					if (userinfo != null && userinfo.getIsDDMShop() == 2) {
						barrier = new CyclicBarrier(2);
						fragment.saveQRcode(barrier);
					}else {
						barrier = new CyclicBarrier(1);
					}
					
					fragment.saveImages(saveLayoutView,barrier,item,500,500);
				}else {
					CyclicBarrier barrier = new CyclicBarrier(1);
					fragment.saveImages(saveLayoutView,barrier,item,750,300);
				}
			}
		});

		// The text is always copied to the clipboard first. The share screen opens only when
		// images exist, with the images in a TreeMap keyed by index so their order holds.
		// Multi-image posts request a 500×500 merge and, for shop users, the QR-code flag;
		// single-image posts send only the first image, at 750×300.
		holder.shareLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				//复制到剪切板
				ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				String copyText = item.getContent();
				cmb.setPrimaryClip(ClipData.newPlainText("text", copyText));
				Toast.makeText(context, "文本内容已复制,可以长按粘贴", Toast.LENGTH_SHORT).show();

				//分享图片
				if (item.getImages() != null && item.getImages().size() > 0) {
					Intent intent = new Intent();
					intent.setClass(context, CommunityShareSendActivity.class);
					intent.putExtra("id", item.getId()+"");

					SerializableTreeMap serializableMap = new SerializableTreeMap();
					TreeMap imagesTreeMap = new TreeMap<>();
					if (item.getType() == 1) {
						for (int i=0;i<item.getImages().size();i++) {
							imagesTreeMap.put(i, item.getImages().get(i));
						}
						intent.putExtra("merge", true);
						intent.putExtra("width", 500);
						intent.putExtra("height", 500);
						UserInfoBean userinfo = UserPrefs
								.getUserInfo(context);
						if (userinfo != null) {
							if (userinfo.getIsDDMShop() == 2) {
								intent.putExtra("isSeclectMyQRCode",true);
							}
						}
					}else {
						imagesTreeMap.put(0, item.getImages().get(0));
						intent.putExtra("width", 750);
						intent.putExtra("height", 300);
					}
					serializableMap.setTreeMap(imagesTreeMap);
					intent.putExtra("imagesTreeMap", serializableMap);

					context.startActivity(intent);
				}
			}
		});

		return convertView;
	}


	/**
	 * Needs content longer than 100 characters, which callers check first, or substring fails.
	 * Only the last four characters, the expand label, are coloured. isOpen is set to false so the
	 * next tap expands.
	 */
	final void contentTextFold(TextView contentView,CommunityBean item) {
		String content =  item.getContent().substring(0, 100) + "......　展开全文" ;
		SpannableStringBuilder spannable = new SpannableStringBuilder(content);
		spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_4cb3fe)), content.length()-4, content.length()
				, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		contentView.setText(spannable);
		item.setIsOpen(false);
	}

	/**
	 * Appends the collapse label and colours only its last two characters. isOpen is set to true
	 * so the next tap folds.
	 */
	final void contentTextOpen(TextView contentView,CommunityBean item) {
		String content = item.getContent() + "　收起";
		SpannableStringBuilder spannable = new SpannableStringBuilder(content);
		spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_4cb3fe)), content.length()-2, content.length()
				, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		contentView.setText(spannable);
		item.setIsOpen(true);
	}
}
