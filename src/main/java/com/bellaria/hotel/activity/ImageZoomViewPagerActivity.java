/*
 * Full-screen swipeable image viewer. A comma-separated path list from the intent is split into
 * the static imgPath array, which the pager adapter, the page-change listener and the page count
 * all read. Each page shows a cached bitmap at once or requests it through ImageLoader, and a
 * label shows the 1-based position over the count. Without mounted external storage, a dialog
 * offers a single button that closes the activity.
 */
package com.bellaria.hotel.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.photoview.PhotoView;
import com.veldebex.activity.R;
import com.bellaria.activity.FrameBaseActivity;
import com.bellaria.view.ViewPager;
import com.util.image.ApiRequest;
import com.util.image.BitmapCache;
import com.util.image.ImageLoader;
import com.util.image.ImageUrlBuilder;
import com.util.framework.ToastUtil;

public class ImageZoomViewPagerActivity extends FrameBaseActivity {

	private int			position	= 0;
	/**
	 * Static so the static adapter and PhotoPageChangeListener can read it. Each onCreate
	 * overwrites it.
	 */
	static String[]		imgPath;
	TextView			mPosition;
	private String		fileUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		fileUrl = getIntent().getStringExtra("fileUrl");
		position = getIntent().getIntExtra("position", 0);
		// Filled before super.onCreate because the adapter and the position label read imgPath.
		// For "a.jpg,b.jpg" there are two pages.
		imgPath = fileUrl.split(",");
		super.onCreate(savedInstanceState);
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			ToastUtil.showDialog(getContext(), "存储卡未加载,浏览大图功能不可用", null, new ToastUtil.DialogButton("关闭", new CloseDialogListener(this)));
		}
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.common_image_zoom_viewpager);
		ViewPager mViewPager = (ViewPager) findViewById(R.id.view_pager);
		mViewPager.setAdapter(new ImagePagerAdapter());
		mViewPager.setCurrentItem(position);
		mPosition = (TextView) findViewById(R.id.position);
		// Example: position 0 of 3 images is shown as "1/3".
		mPosition.setText((position + 1) + "/" + imgPath.length);

		mViewPager.setOnPageChangeListener(new PhotoPageChangeListener(this));
	}

	@Override
	protected void processBiz() {
	}

	@Override
	public void onClick(View v) {

	}

	static class ImagePagerAdapter extends PagerAdapter {

		public ImagePagerAdapter() {
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			return createPage(container, position);
		}

		@Override
		public int getCount() {
			return imgPath.length;
		}

		public View createPage(ViewGroup container, final int position) {
			PhotoView page = new PhotoView(container.getContext());
			Bitmap bm = BitmapCache.getInstance().getBitmap(imgPath[position]);
			if (bm != null) {
				page.setImageBitmap(bm);
			} else {
				String url = ImageUrlBuilder.build(imgPath[position]);
				// The new PhotoView is added to the container at once and is filled later by
				// PhotoLoadCallback when the bitmap arrives.
				ApiRequest request = new ApiRequest(url, new PhotoLoadCallback(this, container, page));
				ImageLoader.getInstance().load(request);
			}
			container.addView(page, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE tells the pager that no item keeps its place, so it destroys and
			// recreates pages on notifyDataSetChanged.
			return POSITION_NONE;
		}
	}

}
