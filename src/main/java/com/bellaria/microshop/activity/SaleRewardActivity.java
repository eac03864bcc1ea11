/*
 * Shows sale-reward details as tabbed pages in a ViewPager, with a PagerSlidingTabStrip above it
 * styled in initViews. The screen closes itself on each resume unless LoginChecker accepts the
 * stored user info.
 */
package com.bellaria.microshop.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseFragmentActivity;
import com.bellaria.user.UserPrefs;
import com.bellaria.microshop.adapter.SaleRewardPagerAdapter;
import com.bellaria.util.DensityUtil;
import com.bellaria.view.PagerSlidingTabStrip;
import com.util.LoginChecker;

/**
* Class Description: 销售奖励页面
*/

public class SaleRewardActivity extends BaseFragmentActivity implements View.OnClickListener {
	private PagerSlidingTabStrip mSlindingTab;
	private ViewPager mPages;

	private int mCurrentPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The login check runs on every resume, so a user who logs out while this screen sits in
		// the back stack finds it closed on return.
		if (!LoginChecker.checkLogin(getContext(), UserPrefs.getUserInfo(getContext()))) {
			finish();
			return;
		}
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_sale_reward);
		super.findViewById();
		initViews();
		setCommonTitle("交易中金额明细");
	}

	private void initViews() {

		mSlindingTab = (PagerSlidingTabStrip) findViewById(R.id.activity_sale_reward_sliding_tab);
		mPages = (ViewPager) findViewById(R.id.activity_sale_reward_pages);

		mSlindingTab.setTextSize(DensityUtil.sp2px(this, 15.0F));// 顶部标签的字体大小

		mSlindingTab.setTextColor(ContextCompat.getColor(getContext(), R.color.mine_text_color));// 顶部标签的字体颜色

		// The adapter is set on the ViewPager before the tab strip is attached to it.
		mPages.setAdapter(new SaleRewardPagerAdapter(getSupportFragmentManager()));// 加载导航页面的适配器
		// ViewPager treats any limit below 1 as 1, so the pages next to the current one are still
		// kept alive.
		mPages.setOffscreenPageLimit(0);
		mSlindingTab.setViewPager(mPages, 1);
		mSlindingTab.setDividerPadding(DensityUtil.dip2px(getContext(), 5.0F));// 每一个标签的距离右侧边界的padding
		mSlindingTab.setDividerColor(ContextCompat.getColor(getContext(), R.color.c1c1c1));// 调整每一个标签下方竖线的颜色

		// mCurrentPage is never changed, so the screen always opens on the first page.
		mPages.setCurrentItem(mCurrentPage);

	}
}
