package com.bellaria.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import coffee.frame.App;
import coffee.frame.Config;

import com.veldebex.activity.R;
import com.bellaria.api.ApiClient;
import com.bellaria.community.bean.CommunityTabListBean;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.ParamEncoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The community tab of MainActivityGroup: the community's tabs (method 1035, read by
 * CommunityTabCallback) over a pager holding one CommunityContentFragment per tab, which gets the
 * tab's id and name as arguments "tabId" and "name".
 */
public class CommunityFragment extends BaseFragment {

	private View mView;
	private TabLayout mTablayout;
	private ViewPager mViewpager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Like NewHomeFragment, the view is built and the tabs asked for only once.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_community, container, false);
			mTablayout = (TabLayout) mView.findViewById(R.id.fragment_community_tablayout);
			mViewpager = (ViewPager) mView.findViewById(R.id.fragment_community_viewpager);
			requestTabs();
		}
		return mView;
	}

	private void requestTabs() {
		Map<String, String> map = ApiClient.getInstance().getCommonData(
				(App) getThisContext().getApplication());
		ApiFactory.createApi(Config.getInstance((App) getThisContext().getApplication()).getDOMAIN())
				.getPhoneMethod("1035", ParamEncoder.encode(map))
				.enqueue(new CommunityTabCallback(this));
	}

	/**
	 * One page per tab; must run before initTab, which builds the tab strip from the pages.
	 */
	final void initContent(final List<CommunityTabListBean.CommunityTab> tabs) {
		final List<Fragment> fragmentList = new ArrayList<Fragment>();
		for (CommunityTabListBean.CommunityTab tab : tabs) {
			CommunityContentFragment fragment = new CommunityContentFragment();
			Bundle bundle = new Bundle();
			bundle.putString("tabId", tab.getId());
			bundle.putString("name", tab.getName());
			fragment.setArguments(bundle);
			fragmentList.add(fragment);
		}
		mViewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return fragmentList.get(position);
			}

			@Override
			public int getCount() {
				return fragmentList.size();
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return tabs.get(position).getName();
			}
		});
	}

	final void initTab() {
		mTablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
		mTablayout.setTabTextColors(ContextCompat.getColor(getThisContext(), coffee.lib.R.color.black),
				ContextCompat.getColor(getThisContext(), R.color.f43e66));
		mTablayout.setSelectedTabIndicatorColor(ContextCompat.getColor(
				getThisContext(), R.color.f43e66));
		mTablayout.setupWithViewPager(mViewpager);
	}
}
