package com.bellaria.activity.base;

import android.view.View;
import android.widget.AbsListView;

import coffee.frame.pull2refresh.XListView;

import com.bellaria.activity.FrameBaseFragmentActivity;

/**
 * FragmentActivity twin of BaseActivity: FrameBaseFragmentActivity plus the title bar, the
 * loading bar, the empty view of lists and the checks of the server's JSON answers.
 */
public abstract class BaseFragmentActivity extends FrameBaseFragmentActivity {

	private View mTitleBar;

	private View mLoadingBar;

	/**
	 * 初始化View: finds the title bar of the layout just set.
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

	@Override
	public void showErrorMsg(Object jsonObj, String msgKey) {
		ScreenViews.showErrorMsg(this, jsonObj, msgKey);
	}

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

	/**
	 * Back icon on the left (closes the screen), the title in the middle, nothing on the right.
	 */
	public void setCommonTitle(String title) {
		if (mTitleBar == null) {
			mTitleBar = ScreenViews.addTitleBar(this);
		}
		ScreenViews.setTitle(mTitleBar, new BaseActivity.TitleButton(BaseActivity.TitleButton.TYPE_IMAGE,
				com.veldebex.activity.R.drawable.title_back, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}), new BaseActivity.TitleButton(title), null);
	}
}
