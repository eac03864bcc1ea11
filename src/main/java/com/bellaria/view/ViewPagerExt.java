package com.bellaria.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * ViewPager over a fixed list of page views. In loop mode the pages repeat without end in both
 * directions; page numbers given to setCurrentItem and reported to the page change listener are
 * always indexes into the view list (0 .. getPageCount() - 1).
 */
public class ViewPagerExt extends ViewPager {

	private List<View> views = new ArrayList<View>();
	private boolean loop;

	public ViewPagerExt(Context context) {
		super(context);
	}

	public ViewPagerExt(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows the given views as pages, starting at the first one.
	 *
	 * @param views the page views, in page order
	 * @param loop  true to page round from the last view to the first and back; it needs at least
	 *              three views (a view can sit on one page only), with fewer the pages just end
	 */
	public void setViewItems(List<View> views, boolean loop) {
		this.views = views;
		this.loop = loop && views.size() > 2;
		setAdapter(new ViewItemsAdapter());
		if (this.loop) {
			// Start in the middle of the endless range, on a page that shows view 0.
			int middle = Integer.MAX_VALUE / 2;
			super.setCurrentItem(middle - middle % views.size(), false);
		}
	}

	/** Number of distinct pages (views), not the adapter's count in loop mode. */
	public int getPageCount() {
		return views.size();
	}

	@Override
	public void setCurrentItem(int item) {
		if (loop) {
			// Go to the view's page within the current round of the loop.
			int current = getCurrentItem();
			super.setCurrentItem(current - current % views.size() + item);
		} else {
			super.setCurrentItem(item);
		}
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		// ViewPager's own key paging passes raw pages here, which lie far above the view indexes.
		if (loop && item < views.size()) {
			// Go to the view's page within the current round of the loop.
			int current = getCurrentItem();
			super.setCurrentItem(current - current % views.size() + item, smoothScroll);
		} else {
			super.setCurrentItem(item, smoothScroll);
		}
	}

	@Override
	public void setOnPageChangeListener(final OnPageChangeListener listener) {
		super.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				listener.onPageScrolled(position % views.size(), positionOffset, positionOffsetPixels);
			}

			@Override
			public void onPageSelected(int position) {
				listener.onPageSelected(position % views.size());
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				listener.onPageScrollStateChanged(state);
			}
		});
	}

	private class ViewItemsAdapter extends PagerAdapter {

		/** Page each view was last put on; in loop mode one view serves many pages. */
		private final Map<View, Integer> shownAt = new IdentityHashMap<View, Integer>();

		@Override
		public int getCount() {
			return loop ? Integer.MAX_VALUE : views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = views.get(position % views.size());
			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			container.addView(view);
			shownAt.put(view, position);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// A view already moved on to a newer page stays where it is.
			Integer shown = shownAt.get(object);
			if (shown != null && shown == position) {
				container.removeView((View) object);
				shownAt.remove(object);
			}
		}
	}
}
