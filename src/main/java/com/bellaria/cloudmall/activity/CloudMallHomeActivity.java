/*
 * Builds the one-yuan-purchase home screen from three data lists: a row of category icons, three
 * featured "movement" cards with countdowns, and six hot-item images. findViewById binds the views
 * and asks ApiClient for home data, and onResume asks again. initCategory, initAdv and initHot
 * then render whatever lists are held in the package-private fields. refreshAvd is the per-tick
 * countdown step: it lowers each card's remaining time, redraws the cards, and refetches home data
 * when a countdown reaches zero. mHandler and the runnable drive the ticking, and the runnable is
 * removed in onDestroy.
 */
package com.bellaria.cloudmall.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import coffee.frame.App;
import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.activity.base.BaseHomeViewPager;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.AdvListBean.AdvPlaceBean.AdvBean;
import com.bellaria.cloudmall.bean.CloudMallCategoryBean;
import com.bellaria.cloudmall.bean.CloudMallMovementBean;
import com.bellaria.cloudmall.bean.CloudMallMovementListBean;
import com.util.image.BitmapCache;
import com.util.image.ImageLoader;
import com.util.image.ImageRequest;
import com.util.date.TimeFormatUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CloudMallHomeActivity extends BaseActivity {

	/**
	 * The lists below are package-private and are not assigned inside this class. initCategory,
	 * initAdv, initHot and refreshAvd read them, so each stays as it was until new data is stored.
	 */
	BaseHomeViewPager cloudViewPager;
	List<CloudMallMovementBean> advItems;
	List<CloudMallCategoryBean> cateItems;
	List<AdvBean> hotItems;
	List<CloudMallMovementListBean> movementListItems;
	List<AdvBean> items;

	// 倒计时循环时间

	private final long intervalTime = 1000l;

	private ImageView mAdvImg1, mAdvImg2, mAdvImg3;
	private TextView mAdvTxt1, mAdvTxt2, mAdvTxt3;
	private TextView mAdvTime1, mAdvTime2, mAdvTime3;
	private TextView mAdvBtn;
	private List<ImageView> mhotImgViews;
	private LinearLayout mCategoryLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so the handler already exists during whatever setup the
		// base class runs there.
		mHandler = new HomeHandler(this, this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		// The layout must be inflated before super.findViewById and the lookups below, or every
		// findViewById call would return null.
		setContentView(R.layout.cloudmall_home);
		super.findViewById();
		initTitle(mBackTitle, new TitleButton(0, "一元购",
				null), new TitleButton(1,
				R.drawable.user, new OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(getContext(),
								CloudMallMemberAcitivity.class));
					}
				}));
		// The loading dialog stays up while the home-data request started at the end of this
		// method is in flight.
		showLoadingDialog();

		// 分类
		mCategoryLayout = (LinearLayout) findViewById(R.id.cloudmall_category_layout);

		// 广告
		mAdvImg1 = (ImageView) findViewById(R.id.clound_adv_item1_img);
		mAdvImg2 = (ImageView) findViewById(R.id.clound_adv_item2_img);
		mAdvImg3 = (ImageView) findViewById(R.id.clound_adv_item3_img);
		mAdvTxt1 = (TextView) findViewById(R.id.clound_adv_item1_txt);
		mAdvTxt2 = (TextView) findViewById(R.id.clound_adv_item2_txt);
		mAdvTxt3 = (TextView) findViewById(R.id.clound_adv_item3_txt);

		mAdvTime1 = (TextView) findViewById(R.id.clound_adv_item1_time);
		mAdvTime2 = (TextView) findViewById(R.id.clound_adv_item2_time);
		mAdvTime3 = (TextView) findViewById(R.id.clound_adv_item3_time);
		mAdvBtn = (TextView) findViewById(R.id.cloudmall_adv_btn);
		// Only the announcement button is wired here. The three card images get this listener in
		// initAdv, once they carry a bean tag.
		mAdvBtn.setOnClickListener(this);
		// 热门
		mhotImgViews = new ArrayList<ImageView>();
		mhotImgViews.add((ImageView) findViewById(R.id.cloudmall_hot1));
		mhotImgViews.add((ImageView) findViewById(R.id.cloudmall_hot2));
		mhotImgViews.add((ImageView) findViewById(R.id.cloudmall_hot3));
		mhotImgViews.add((ImageView) findViewById(R.id.cloudmall_hot4));
		mhotImgViews.add((ImageView) findViewById(R.id.cloudmall_hot5));
		mhotImgViews.add((ImageView) findViewById(R.id.cloudmall_hot6));
		// onResume issues the same request, so the home data is fetched on each return to the
		// screen as well.
		ApiClient.getInstance().getYygHomeData((App) getApplication());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.cloudmall_adv_btn:
			startActivity(new Intent(this, CloudMallAnnounceActivity.class));
			break;
		// The three card images share one branch. Their tags are the CloudMallMovementBean objects
		// set in initAdv, and only that method attaches this listener, so a tag is present
		// whenever a click reaches here.
		case R.id.clound_adv_item1_img:
		case R.id.clound_adv_item2_img:
		case R.id.clound_adv_item3_img: {
			Intent intent = new Intent(this, CloudMallGoodsDetailsActivity.class);
			intent.putExtra("goodsId", String.valueOf(((CloudMallMovementBean) v
					.getTag()).getTargetId()));
			// Tells the detail screen to read goodsId as a movement id rather than an object id.
			intent.putExtra("goodsIdType", "movementId");
			startActivity(intent);
		}break;
		}
	}

	/**
	 * Lays out categories four per row, inflating one row view for each step of i. For example,
	 * with 6 categories: the first row fills all four cells, and the second fills cells 1–2 and
	 * hides cells 3–4. A null list just leaves the layout empty.
	 */
	final void initCategory() {
		mCategoryLayout.removeAllViews();
		// Measured width of the container. It is 0 before the layout has been measured, and then
		// every icon gets zero bounds.
		int width = mCategoryLayout.getWidth();

		if (cateItems != null) {
			for (int i = 0; i < cateItems.size(); i += 4) {
				View view = LayoutInflater.from(getContext()).inflate(
						R.layout.cloudmall_cate_item, null);

				TextView item1, item2, item3, item4;
				item1 = (TextView) view.findViewById(R.id.cloundmall_cate_item1);
				item2 = (TextView) view.findViewById(R.id.cloundmall_cate_item2);
				item3 = (TextView) view.findViewById(R.id.cloundmall_cate_item3);
				item4 = (TextView) view.findViewById(R.id.cloundmall_cate_item4);

				CloudMallCategoryBean bean = cateItems.get(i);
				item1.setText(bean.getOuterName());
				setCateTextImg(bean.getImgUrl(), item1, width);
				item1.setTag(bean);
				item1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						Intent intent = new Intent(getContext(),
								CloudMallCategoryActivity.class);
						CloudMallCategoryBean bean = (CloudMallCategoryBean) view
								.getTag();
						intent.putExtra("columnId", bean.getTargetId());
						intent.putExtra("title", bean.getOuterName());
						startActivity(intent);

					}
				});
				if (i + 1 < cateItems.size()) {

					bean = cateItems.get(i + 1);
					item2.setText(bean.getOuterName());
					setCateTextImg(bean.getImgUrl(), item2, width);
					item2.setTag(bean);
					item2.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View view) {
							Intent intent = new Intent(getContext(),
									CloudMallCategoryActivity.class);
							CloudMallCategoryBean bean = (CloudMallCategoryBean) view
									.getTag();
							intent.putExtra("columnId", bean.getTargetId());
							intent.putExtra("title", bean.getOuterName());
							startActivity(intent);

						}
					});
				} else {
					// INVISIBLE rather than GONE keeps the empty cell's space, so a partial last
					// row stays aligned with the full rows above it.
					item2.setVisibility(View.INVISIBLE);

				}
				if (i + 2 < cateItems.size()) {

					bean = cateItems.get(i + 2);
					item3.setText(bean.getOuterName());
					setCateTextImg(bean.getImgUrl(), item3, width);
					item3.setTag(bean);
					item3.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View view) {
							Intent intent = new Intent(getContext(),
									CloudMallCategoryActivity.class);
							CloudMallCategoryBean bean = (CloudMallCategoryBean) view
									.getTag();
							intent.putExtra("columnId", bean.getTargetId());
							intent.putExtra("title", bean.getOuterName());
							startActivity(intent);

						}
					});
				} else {
					item3.setVisibility(View.INVISIBLE);

				}
				if (i + 3 < cateItems.size()) {

					bean = cateItems.get(i + 3);
					item4.setText(bean.getOuterName());
					setCateTextImg(bean.getImgUrl(), item4, width);
					item4.setTag(bean);
					item4.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View view) {
							Intent intent = new Intent(getContext(),
									CloudMallCategoryActivity.class);
							CloudMallCategoryBean bean = (CloudMallCategoryBean) view
									.getTag();
							intent.putExtra("columnId", bean.getTargetId());
							intent.putExtra("title", bean.getOuterName());
							startActivity(intent);

						}
					});
				} else {
					item4.setVisibility(View.INVISIBLE);

				}
				// Each row goes in below the earlier ones because removeAllViews at the top
				// cleared any previous rows.
				mCategoryLayout.addView(view);
			}
		}
	}

	/**
	 * Puts the category icon above the text, as a square one seventh of the container width (e.g.
	 * 700 px wide gives 100 px icons). On a cache miss nothing is drawn now, and CateImageCallback
	 * gets the width and view so it can apply the image once loading ends.
	 */
	private void setCateTextImg(String imgUrl, TextView item2, int width) {
		Bitmap bitmap = BitmapCache.getInstance().getBitmap(imgUrl);
		BitmapDrawable drawable = new BitmapDrawable(bitmap);
		// The drawable is built even when bitmap is null, but the check below only applies it when
		// the cache actually had the image.
		drawable.setBounds(0, 0, width / 7, width / 7);// 第一0是距左右边距离，第二0是距上下边距离,第三长度,第四宽度
		if (bitmap != null) {
			item2.setCompoundDrawables(null, drawable, null, null);// 只放上面
		} else {
			ImageLoader.getInstance().load(
					new ImageRequest(imgUrl, new CateImageCallback(this,
							width, item2)), new int[0]);
		}
	}

	/**
	 * Removed from mHandler in onDestroy, so a pending run cannot fire after the activity is gone.
	 */
	Runnable runnable = new HomeRefreshRunnable(this);

	@Override
	protected void onResume() {
		super.onResume();
		ApiClient.getInstance().getYygHomeData((App) getApplication());
	}

	/**
	 * Renders the three featured cards only when exactly three movements are held. Any other count
	 * leaves the cards showing their previous content. refreshAvd calls this on each tick, so it
	 * must stay cheap and repeatable.
	 */
	final void initAdv() {
		if (advItems != null && advItems.size() == 3) {
			CloudMallMovementBean bean1, bean2, bean3;
			bean1 = advItems.get(0);
			bean2 = advItems.get(1);
			bean3 = advItems.get(2);
			setImg(bean1.getPicPath(), mAdvImg1);
			setImg(bean2.getPicPath(), mAdvImg2);
			setImg(bean3.getPicPath(), mAdvImg3);
			// Titles longer than 8 characters are cut to their first 8. A 10-character title shows
			// only its first 8; a shorter one shows unchanged.
			String txt1 = bean1.getTitle().length() > 8 ? bean1.getTitle()
					.substring(0, 8) : bean1.getTitle();
			mAdvTxt1.setText(txt1);
			String txt2 = bean2.getTitle().length() > 8 ? bean2.getTitle()
					.substring(0, 8) : bean2.getTitle();
			mAdvTxt2.setText(txt2);
			String txt3 = bean3.getTitle().length() > 8 ? bean3.getTitle()
					.substring(0, 8) : bean3.getTitle();
			mAdvTxt3.setText(txt3);
			mAdvImg1.setTag(bean1);
			mAdvImg2.setTag(bean2);
			mAdvImg3.setTag(bean3);
			mAdvImg1.setOnClickListener(this);
			mAdvImg2.setOnClickListener(this);
			mAdvImg3.setOnClickListener(this);
			// A count at or below 0 shows the luck code in blue. Any positive value is shown as
			// an orange countdown.
			if (bean1.getCountTime() <= 0) {
				mAdvTime1.setText(bean1.getLuckCode());
				mAdvTime1.setTextColor(getResources().getColor(
						R.color.cloudmall_blue_color));
			} else {
				mAdvTime1.setText(TimeFormatUtil.formatCountdown(bean1.getCountTime()));
				mAdvTime1.setTextColor(getResources().getColor(
						R.color.cloudmall_orange_color));
			}
			if (bean2.getCountTime() <= 0) {
				mAdvTime2.setText(bean2.getLuckCode());
				mAdvTime2.setTextColor(getResources().getColor(
						R.color.cloudmall_blue_color));
			} else {
				mAdvTime2.setText(TimeFormatUtil.formatCountdown(bean2.getCountTime()));
				mAdvTime2.setTextColor(getResources().getColor(
						R.color.cloudmall_orange_color));
			}
			if (bean3.getCountTime() <= 0) {
				mAdvTime3.setText(bean3.getLuckCode());
				mAdvTime3.setTextColor(getResources().getColor(
						R.color.cloudmall_blue_color));
			} else {
				mAdvTime3.setText(TimeFormatUtil.formatCountdown(bean3.getCountTime()));
				mAdvTime3.setTextColor(getResources().getColor(
						R.color.cloudmall_orange_color));
			}
		}
	}

	/**
	 * Uses the cached bitmap straight away if there is one. Otherwise it starts an async load
	 * whose AdvImageCallback receives the target view.
	 */
	private void setImg(String imgUrl, ImageView imgView) {
		Bitmap bitmap = BitmapCache.getInstance().getBitmap(imgUrl);
		if (bitmap != null) {
			imgView.setImageBitmap(bitmap);
		} else {
			ImageLoader.getInstance()
					.load(new ImageRequest(imgUrl,
							new AdvImageCallback(this, imgView)), new int[0]);
		}
	}

	/**
	 * Needs exactly six hot items, one for each view in mhotImgViews. Any other size leaves all
	 * six images untouched, because indexing past the sixth view would fail.
	 */
	final void initHot() {
		if (hotItems != null && hotItems.size() == 6) {
			// 显示热门
			for (int i = 0; i < hotItems.size(); i++) {
				AdvBean bean = hotItems.get(i);
				ImageView iv = mhotImgViews.get(i);
				setImg(bean.imgUrl, iv);
				iv.setTag(bean);
				iv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						AdvBean bean = (AdvBean) view.getTag();
						// Each click goes to the shared ad-click handling in BaseHomeViewPager,
						// using the AdvBean stored as the view's tag.
						BaseHomeViewPager.onAdvClick(getContext(), bean);
					}
				});

			}
		}
	}

	/**
	 * Advances every running card countdown by intervalTime and redraws the cards. It returns true
	 * while at least one countdown is still above zero, which tells the caller whether to schedule
	 * another tick. For example, a count of 1500 with interval 1000 becomes 500 and keeps the
	 * result true. The next tick gives -500, which triggers a home-data refetch, and that card
	 * stops counting.
	 */
	final boolean refreshAvd(long intervalTime) {
		Iterator<CloudMallMovementBean> iterator = advItems.iterator();
		Set<CloudMallMovementBean> timers = new HashSet<CloudMallMovementBean>();
		while (iterator.hasNext()) {
			CloudMallMovementBean timer = iterator.next();
			// Cards whose count is already at or below zero are skipped and not decremented again.
			// initAdv shows their luck code.
			if (timer.getCountTime() <= 0) {
				if (timers.contains(timer)) {
					timers.remove(timer);
				}
				continue;
			}
			long time = timer.getCountTime() - intervalTime;
			// This runs only on the tick where the count crosses from positive to zero or below.
			// The refetch loads the finished result instead of leaving the card at an expired
			// countdown.
			if (time <= 0 && timer.getCountTime() > 0) {
				ApiClient.getInstance().getYygHomeData((App) getApplication());
			} else if (time > 0) {
				timers.add(timer);
			}
			// The new value is stored even when negative. The next pass then treats the card as
			// finished and skips it.
			timer.setCountTime(time);
		}
		initAdv();
		return timers.size() > 0;
	}

	@Override
	protected void onDestroy() {
		// Drops any queued tick so refreshAvd is not run on a destroyed activity.
		mHandler.removeCallbacks(runnable);
		super.onDestroy();
	}
}
