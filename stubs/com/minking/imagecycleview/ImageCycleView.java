// Stand-in for the ImageCycleView banner widget (com.minking.imagecycleview.ImageCycleView), a
// copied widget bound to the app's ad bean: pages of images, one per ad, loaded from the ad's
// imgUrl, turning to the next page every CYCLE_MS while on screen and starting over after the
// last. A tap on a page goes to the listener with that ad, its position and the page's view.
package com.minking.imagecycleview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bellaria.bean.AdvListBean.AdvPlaceBean.AdvBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ImageCycleView extends FrameLayout {

	public interface ImageCycleViewListener {
		void onImageClick(AdvBean info, int position, View imageView);
	}

	private static final long CYCLE_MS = 3000;

	private final ViewPager pager;
	private final List<ImageView> pages = new ArrayList<ImageView>();
	private final Runnable cycle = new Runnable() {
		@Override
		public void run() {
			if (pages.size() > 1) {
				pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size());
			}
			postDelayed(this, CYCLE_MS);
		}
	};

	public ImageCycleView(Context context) {
		this(context, null);
	}

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setImageResources(final List<AdvBean> infos, final ImageCycleViewListener listener) {
		removeCallbacks(cycle);
		pages.clear();
		for (int i = 0; i < infos.size(); i++) {
			final AdvBean info = infos.get(i);
			final int position = i;
			ImageView page = new ImageView(getContext());
			page.setScaleType(ImageView.ScaleType.CENTER_CROP);
			page.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onImageClick(info, position, v);
				}
			});
			if (info.imgUrl != null) {
				Glide.with(getContext()).load(info.imgUrl).into(page);
			}
			pages.add(page);
		}
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		postDelayed(cycle, CYCLE_MS);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(cycle);
		super.onDetachedFromWindow();
	}
}
