package com.bellaria.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bellaria.activity.bean.ColumnItem;

import java.util.List;

/**
 * The home pages when the column list could not be read (columns is null): the one
 * HomeContentFragment alone, with no tab titles (the tab strip is hidden).
 */
class EmptyContentPagerAdapter extends FragmentPagerAdapter {

	final NewHomeFragment fragment;
	final List<ColumnItem> columns;
	final List<Fragment> fragments;

	EmptyContentPagerAdapter(NewHomeFragment fragment, FragmentManager fm, List<ColumnItem> columns,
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
}
