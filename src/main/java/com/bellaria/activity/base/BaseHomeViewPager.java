/*
 * Builds a swipeable advertisement banner from a list of ads and wires up what a tap on each page
 * does. setupAdvs finds the pager and dot bar in the activity's layout, while setupAdvsWithViews
 * takes them from the caller. Both then share the same sequence: store the activity, join every
 * image URL, inflate one page per ad through createItemView, configure the dots, and attach the
 * page-change and touch listeners. A tap either opens the ad's target through the static
 * onAdvClick, or opens a zoom viewer over all banner images.
 */
package com.bellaria.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.veldebex.activity.R;
import com.bellaria.activity.GoodsDetailsActivity;
import com.bellaria.activity.HomeTopicActivity;
import com.bellaria.activity.HomeWebviewActivity;
import com.bellaria.activity.VipMemberAreaActivity;
import com.bellaria.bean.AdvListBean.AdvPlaceBean.AdvBean;
import com.bellaria.user.LoginManager;
import com.bellaria.view.StateBar;
import com.bellaria.view.ViewPagerExt;
import com.util.common.Keep;
import com.util.framework.ToastUtil;
import com.util.image.ImageLoader;

import com.bellaria.hotel.activity.ImageZoomViewPagerActivity;

import java.util.ArrayList;
import java.util.List;

public class BaseHomeViewPager
{

	public Activity activity;
	/**
	 * Every ad's image URL, each followed by a comma. For ads with URLs a and b it holds "a,b,".
	 * The whole string is handed to the zoom viewer on a tap.
	 */
	String imgUrls;
	ViewPagerExt viewPager;
	private ViewPagerExt secondaryViewPager;
	StateBar stateBar;
	private StateBar dotStateBar;
	
	public void setupAdvs(
			List<AdvBean> ads,Activity mActivity) {
		// The activity is stored before the empty check, so it is set even when no pages are
		// built. createItemView and the tap handlers read it later.
		activity = mActivity;
		if(ads==null||ads.size()==0){
			return;
		}
		imgUrls = "";
		for (AdvBean advBean : ads) {
			imgUrls += advBean.imgUrl+",";
		} 

		// The pager field must be assigned before createItemView runs, because inflation uses
		// this.viewPager as the layout parent rather than the method's parameter.
		viewPager = (ViewPagerExt) mActivity.findViewById(R.id.home_view_pager);
		stateBar = (StateBar) mActivity.findViewById(R.id.home_stateBar);

		List<View> views = new ArrayList<View>();
		for (AdvBean advBean : ads) {
			// indexOf gives each page its position in ads, which the zoom viewer uses as its
			// starting image.
			views.add(createItemView(viewPager, advBean, ads.indexOf(advBean)));
		}

		viewPager.setViewItems(views, false);
		viewPager.setCurrentItem(0);
		/* 设置导航 */
		stateBar.setConfig(viewPager.getPageCount(),
				R.drawable.home_dot_yes, R.drawable.home_dot_no);
		viewPager
		.setOnPageChangeListener(new AdvPageChangeListener(this, viewPager));
		// Asking the parent not to intercept stops an enclosing scrolling view from taking the
		// swipe. Returning false leaves the event to the pager itself. Any exception, such as a
		// view with no parent, is swallowed.
		viewPager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
					try {// 添加容错机制
						if (Build.VERSION.SDK_INT > 10) {
							v.getParent().requestDisallowInterceptTouchEvent(
									true);
						}
					} catch (Exception e) {
					}
					return false;
				}
			});
	}

	/**
	 * Same build as setupAdvs, but with a caller-supplied pager and dot bar and
	 * AdvViewsPageChangeListener as the page listener.
	 */
	public void setupAdvsWithViews(
			List<AdvBean> ads, ViewPagerExt viewPagerext,
			StateBar dotstateBar,Activity mActivity) {
		activity = mActivity;
		if(ads==null||ads.size()==0){
			return;
		}
		imgUrls = "";
		for (AdvBean advBean : ads) {
			imgUrls += advBean.imgUrl+",";
		} 

		viewPager = viewPagerext;
		stateBar = dotstateBar;

		List<View> views = new ArrayList<View>();
		for (AdvBean advBean : ads) {
			views.add(createItemView(viewPager, advBean, ads.indexOf(advBean)));
		}

		viewPager.setViewItems(views, false);
		viewPager.setCurrentItem(0);
		/* 设置导航 */
		stateBar.setConfig(viewPager.getPageCount(),
				R.drawable.home_dot_yes, R.drawable.home_dot_no);
		viewPager
		.setOnPageChangeListener(new AdvViewsPageChangeListener(this, viewPager));
		viewPager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
					try {// 添加容错机制
						if (Build.VERSION.SDK_INT > 10) {
							v.getParent().requestDisallowInterceptTouchEvent(
									true);
						}
					} catch (Exception e) {
					}
					return false;
				}
			});
	}

	/**
	 * Inflates one page and loads its image. Inside VipMemberAreaActivity it uses the home layout
	 * and a tap goes to onAdvClick; elsewhere it uses the detail layout and a tap opens the zoom
	 * viewer. The view is inflated unattached, so the pager only supplies layout parameters.
	 */
	private View createItemView(ViewPagerExt viewPager, final AdvBean item,
			int itemPosition) {
		View view;
		if(activity instanceof VipMemberAreaActivity){
			view = LayoutInflater.from(activity)
					.inflate(
							R.layout.home_page_item,
							this.viewPager, false);

		}else{
			view = LayoutInflater.from(activity)
					.inflate(
							R.layout.detail_page_item,
							this.viewPager, false);
		}
		// The image view id comes from com.secure.pay.R, not the app's own R.
		ImageView iv = (ImageView) view.findViewById(com.secure.pay.R.id.image);
		ImageLoader.display(
				activity,
				item.imgUrl, iv);

		if (activity instanceof VipMemberAreaActivity) {
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					BaseHomeViewPager.onAdvClick(activity, item);
				}
			});
		}else{
			setItemClick(view, itemPosition);
		}
		return view;
	}

	//detail page item click listener
	private void setItemClick(View view,final int position) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity,
						ImageZoomViewPagerActivity.class);

				// The joined URL list and this page's index let the viewer open on the tapped
				// image; for the second of three ads, position is 1.
				intent.putExtra("fileUrl", imgUrls);
				intent.putExtra("position", position);
				activity.startActivity(intent);
			}
		});
	}

	// Opens the page the advertisement points to
	@Keep
	public static void onAdvClick(Context ctx, AdvBean advBean)
	{
		
		// With no context nothing can be started, so only a toast is shown.
		if (ctx == null)
		{
			ToastUtil.showToast("");

			return;

		}

		// Dispatch is on target. Any other value, or a topic whose clickImageUrl is empty, does
		// nothing.
		if ("product".equals(advBean.target)){
			int id = advBean.objId;
			Intent intent = new Intent();
			intent.putExtra("", id);
			intent.putExtra("imgUrl", advBean.imgUrl);
			intent.setClass(ctx, GoodsDetailsActivity.class);
			ctx.startActivity(intent);
		} else if ("productList".equals(advBean.target)){

			int id = advBean.objId;

			Intent intent = new Intent();
			intent.putExtra("objId", id);
			// A non-empty sort name becomes the screen title. A null or empty one falls back to
			// the ad title.
			if (advBean.getSortName() != null && !advBean.getSortName().equals("")){
				intent.putExtra("title", advBean.getSortName());
			} else{
				intent.putExtra("title", advBean.getTitle());
			}

			intent.putExtra("recommendType", advBean.recommendType);
			intent.putExtra("vip", "" + advBean.vip);
			intent.setClass(ctx, HomeTopicActivity.class);
			ctx.startActivity(intent);

		} else if ("topic".equals(advBean.getTarget())){

			if (advBean.clickImageUrl != null && !advBean.clickImageUrl.equals("")){
				// For the coupon rules page, the logged-in username is appended as a query
				// parameter. It is taken from the first entry of the login info and written into
				// the bean's own clickImageUrl field.
				if (advBean.clickImageUrl.contains("/coupon/couponRulesShowList.do?")){
					ArrayList<String> upAndRl = LoginManager.getInstance().getLoginInfo(ctx);
					advBean.clickImageUrl += "&username=" + upAndRl.get(0);
				}
				Intent intent = new Intent();
				intent.putExtra("title", advBean.title);
				intent.putExtra("clickImageUrl", advBean.clickImageUrl);
				intent.putExtra("type", advBean.getTarget());
				intent.setClass(ctx, HomeWebviewActivity.class);
				ctx.startActivity(intent);
			}
		}
	}


}
