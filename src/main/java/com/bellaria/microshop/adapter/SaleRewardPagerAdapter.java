/*
 * Supplies the two pages of the in-transaction detail pager, each a SaleRewardFragment made for
 * its position.
 */
package com.bellaria.microshop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bellaria.microshop.fragment.SaleRewardFragment;

/**
 * 交易中金额明细的两页: 销售奖励 and 活动奖励.
 */
public class SaleRewardPagerAdapter extends FragmentPagerAdapter {
	/**
	 * The array's length is the page count, and its order fixes the positions: 0 is 销售奖励, 1 is
	 * 活动奖励.
	 */
	private static final String[] TITLES = { "销售奖励", "活动奖励" };

	public SaleRewardPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// The pager calls this only for a position it has no fragment for yet.
		return SaleRewardFragment.newInstance(position);
	}

	@Override
	public int getCount() {
		return TITLES.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return TITLES[position];
	}
}
