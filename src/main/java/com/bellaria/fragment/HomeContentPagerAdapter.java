package com.bellaria.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bellaria.activity.bean.ColumnItem;

import java.util.List;

/**
 * The home pages, one per column: page i is fragments[i], its tab title the name of columns[i].
 */
class HomeContentPagerAdapter extends FragmentPagerAdapter {

	final NewHomeFragment fragment;
	final List<ColumnItem> columns;
	final List<Fragment> fragments;

	HomeContentPagerAdapter(NewHomeFragment fragment, FragmentManager fm, List<ColumnItem> columns,
			List<Fragment> fragments) {
		super(fm);
		this.fragment = fragment;
		this.columns = columns;
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return columns.get(position).getName();
	}
}
