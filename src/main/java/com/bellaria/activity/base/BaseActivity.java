package com.bellaria.activity.base;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import coffee.frame.pull2refresh.XListView;

import com.bellaria.activity.FrameBaseActivity;
import com.util.image.ImageLoader;
import com.util.image.ImageRequest;
import com.util.image.Listener;
import com.veldebex.activity.R;

/**
 * 界面基类: FrameBaseActivity (activity stack, handler registration, findViewById then
 * processBiz, loading dialog, login check) plus the title bar, the loading bar, the empty view of
 * lists and the checks of the server's JSON answers ("ret" 1000 is success).
 * <p>
 * The title bar is the one in the screen's layout (views title_left_switcher, title_middle,
 * title_right_switcher); a screen without one gets layout common_title on top of its content
 * the first time it sets a title.
 */
public abstract class BaseActivity extends FrameBaseActivity {

	/** 返回按钮: the back icon, which closes the screen. */
	protected TitleButton mBackTitle = new TitleButton(TitleButton.TYPE_IMAGE, R.drawable.title_back,
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});

	private View mTitleBar;

	private View mLoadingBar;

	/**
	 * 初始化View: finds the title bar of the layout just set. Subclasses set their layout, then
	 * call this.
	 */
	@Override
	protected void findViewById() {
		mTitleBar = ScreenViews.findTitleBar(this);
	}

	@Override
	protected void processBiz() {
	}

	@Override
	public void onClick(View v) {
	}

	public boolean isRetOK(Object json) {
		return ScreenViews.isRetOK(json);
	}

	public boolean isEmpty(Object obj) {
		return ScreenViews.isEmpty(obj);
	}

	public boolean isNotEmpty(Object obj) {
		return !isEmpty(obj);
	}

	public void showErrorMsg(Object jsonObj, String msgKey) {
		ScreenViews.showErrorMsg(this, jsonObj, msgKey);
	}

	/**
	 * Shows the server's message ("msg") of a failed answer.
	 */
	public void showRetError(Object json) {
		showErrorMsg(json, "msg");
	}

	/**
	 * 显示加载条 over the whole screen, until cancelLoadingBar.
	 */
	public void showLoadingBar() {
		mLoadingBar = ScreenViews.showLoadingBar(this, mLoadingBar);
	}

	public void cancelLoadingBar() {
		if (mLoadingBar != null) {
			mLoadingBar.setVisibility(View.GONE);
		}
	}

	public void setEmptyView(AbsListView listView, View emptyView) {
		ScreenViews.setEmptyView(this, listView, listView, emptyView);
	}

	public void setEmptyView(XListView listView, View emptyView) {
		ScreenViews.setEmptyView(this, listView, listView.getListView(), emptyView);
	}

	public void loadImage(String url, final ImageView imageView) {
		ImageLoader.getInstance().load(new ImageRequest(url, new Listener<Bitmap>() {
			@Override
			public void onComplete(int stateCode, Bitmap response, String msg) {
				if (response != null) {
					imageView.setImageBitmap(response);
				}
			}
		}));
	}

	/**
	 * Back icon on the left, the title in the middle, nothing on the right.
	 */
	public void setCommonTitle(String title) {
		setTitle(mBackTitle, new TitleButton(title), null);
	}

	/**
	 * Fills the three places of the title bar; a null button leaves its place empty.
	 */
	public void setTitle(TitleButton left, TitleButton center, TitleButton right) {
		ScreenViews.setTitle(getTitleBar(), left, center, right);
	}

	public void initTitle(TitleButton left, TitleButton center, TitleButton right) {
		setTitle(left, center, right);
	}

	public void setTitleRight(TitleButton right) {
		ScreenViews.setTitleRight(getTitleBar(), right);
	}

	/**
	 * @param index 0 left, 1 middle, 2 right
	 * @param visibility View.VISIBLE, View.INVISIBLE or View.GONE
	 */
	public void setTitleVisibility(int index, int visibility) {
		int[] ids = { R.id.title_left_switcher, R.id.title_middle, R.id.title_right_switcher };
		getTitleBar().findViewById(ids[index]).setVisibility(visibility);
	}

	private View getTitleBar() {
		if (mTitleBar == null) {
			mTitleBar = ScreenViews.addTitleBar(this);
		}
		return mTitleBar;
	}

	/**
	 * 标题栏按钮: a text or an image, with what a click does.
	 */
	public static class TitleButton {
		static final int TYPE_TEXT = 0;
		static final int TYPE_IMAGE = 1;

		final int type;
		String text;
		int iconRes;
		final View.OnClickListener listener;

		public TitleButton(String text) {
			this(TYPE_TEXT, text, null);
		}

		public TitleButton(String text, View.OnClickListener listener) {
			this(TYPE_TEXT, text, listener);
		}

		public TitleButton(int iconRes, View.OnClickListener listener) {
			this(TYPE_IMAGE, iconRes, listener);
		}

		/**
		 * @param type 0 text, 1 image
		 */
		public TitleButton(int type, String text, View.OnClickListener listener) {
			this.type = type;
			this.text = text;
			this.listener = listener;
		}

		/**
		 * @param type 0 text, 1 image
		 */
		public TitleButton(int type, int iconRes, View.OnClickListener listener) {
			this.type = type;
			this.iconRes = iconRes;
			this.listener = listener;
		}
	}
}
