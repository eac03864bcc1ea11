package com.bellaria.activity.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.veldebex.activity.R;

/**
 * 双标签界面: two tabs (tab_left, tab_right) over two panes (tab1, tab2). A tap on a tab
 * selects it, shows its pane and calls leftOnclick or rightOnclick.
 */
public abstract class BaseTabActivity extends BaseActivity {

	private TextView mTabLeft;
	private TextView mTabRight;

	/**
	 * Names the tabs and selects the left one.
	 */
	protected void initTab(String leftTitle, String rightTitle) {
		mTabLeft = (TextView) findViewById(R.id.tab_left);
		mTabRight = (TextView) findViewById(R.id.tab_right);
		mTabLeft.setText(leftTitle);
		mTabRight.setText(rightTitle);
		mTabLeft.setOnClickListener(this);
		mTabRight.setOnClickListener(this);
		selectTab(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_left:
			selectTab(true);
			leftOnclick();
			break;
		case R.id.tab_right:
			selectTab(false);
			rightOnclick();
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	private void selectTab(boolean left) {
		mTabLeft.setSelected(left);
		mTabRight.setSelected(!left);
		setShown(R.id.tab_left_line, left);
		setShown(R.id.tab_right_line, !left);
		setShown(R.id.tab1, left);
		setShown(R.id.tab2, !left);
	}

	private void setShown(int id, boolean shown) {
		View view = findViewById(id);
		if (view != null) {
			view.setVisibility(shown ? View.VISIBLE : View.GONE);
		}
	}

	protected void leftOnclick() {
	}

	protected void rightOnclick() {
	}

	/**
	 * Shows the loading bar in place of the list until the list has rows.
	 */
	public void showLoadingBar(AbsListView listView) {
		ViewGroup parent = (ViewGroup) listView.getParent();
		View loading = getLayoutInflater().inflate(coffee.lib.R.layout.common_loading, parent, false);
		parent.addView(loading);
		listView.setEmptyView(loading);
	}
}
