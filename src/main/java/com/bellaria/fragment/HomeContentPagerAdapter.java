package com.bellaria.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.bellaria.activity.bean.ColumnItem;

import java.util.List;

/**
 * The home pages, one per column: page i is fragments[i], its tab title the name of columns[i].
 */
class HomeContentPagerAdapter extends EmptyContentPagerAdapter {

	HomeContentPagerAdapter(NewHomeFragment fragment, FragmentManager fm, List<ColumnItem> columns,
			List<Fragment> fragments) {
		super(fragment, fm, columns, fragments);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return columns.get(position).getName();
	}
}
