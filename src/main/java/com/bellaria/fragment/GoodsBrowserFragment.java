/*
 * Shows a product's web page in a zoomable WebView and, when the product has attribute text, a
 * table of those attributes behind two tab-like buttons. onCreate takes the product bean from the
 * hosting GoodsDetailsActivity; onCreateView wires the views once but rebuilds the table on every
 * call; onClick picks which pane is shown; getUrl passes the bean's URL to the base class.
 */
package com.bellaria.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.veldebex.activity.R;
import com.bellaria.activity.GoodsDetailsActivity;
import com.bellaria.bean.GoodsDetailsBean;

public class GoodsBrowserFragment extends BaseWebFragment {
	private View mButtonLayout;

	private TextView mWebViewButton;
	private TextView mSpecButton;
	private TableLayout mSpecLayout;

	private View view;
	private GoodsDetailsBean goodsDetailsBean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a GoodsDetailsActivity or this cast throws ClassCastException; the bean
		// is needed before onCreateView and getUrl run.
		goodsDetailsBean = ((GoodsDetailsActivity) getThisContext()).goodsDetails;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root is cached, so lookups and listeners are set up only once per instance.
		if (this.view == null) {
			this.view = inflater.inflate(R.layout.fragment_good_browser,
					container, false);
			supportZoom = true;
			builtInZoomControls = true;
			useWideViewPort = true;
			findViewById(view);

			// API 11 and later take the settings-based path; older versions pass the WebView
			// itself.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				setZoomControlGoneX(mWebView.getSettings(), new Object[] { false });
			} else {
				setZoomControlGone(mWebView);
			}

			mButtonLayout = view
					.findViewById(R.id.fragment_good_browser_button_layout);
			mWebViewButton = (TextView) view
					.findViewById(R.id.fragment_good_browser_webview_button);
			mSpecButton = (TextView) view
					.findViewById(R.id.fragment_good_browser_spec_button);
			mSpecLayout = (TableLayout) view
					.findViewById(R.id.fragment_good_browser_spec);

			mWebViewButton.setOnClickListener(this);
			mSpecButton.setOnClickListener(this);
		}

		if (isEmpty(goodsDetailsBean.getAttrs())) {// 如果没有商品规格属性，则隐藏按钮
			mButtonLayout.setVisibility(View.GONE);
			mSpecLayout.setVisibility(View.GONE);
		} else {
			// Rows from an earlier call stay in the cached table, so it is cleared below before
			// refilling, or rows would repeat.
			mButtonLayout.setVisibility(View.VISIBLE);

			/* Populate the table with rows and cells */
			mSpecLayout.removeAllViews();

			String[] attrs = goodsDetailsBean.getAttrs().split("\n");// 将多个属性拆分出来
			// Each line gives one row; an empty middle line, as in "a\n\nb", still adds a row with
			// a blank title.
			for (String attr : attrs) {
				View row = inflater.inflate(
						R.layout.item_good_attr_title_value, container, false);
				TextView title = (TextView) row
						.findViewById(R.id.item_good_attr_title);
				TextView value = (TextView) row
						.findViewById(R.id.item_good_attr_value);
				// Only the first colon splits: "Time:10:30" gives title "Time" and value "10:30",
				// while "Gift" gets a black title and a hidden value cell.
				if (attr.contains(":")) {
					String attrTitle = attr.substring(0, attr.indexOf(":"));
					String attrValue = attr.substring(attr.indexOf(":") + 1);
					title.setText(attrTitle);
					value.setText(attrValue);
				} else {
					value.setVisibility(View.GONE);
					title.setText(attr);
					title.setTextColor(ContextCompat.getColor(getThisContext(),
							coffee.lib.R.color.black));
				}
				mSpecLayout.addView(row);
			}
		}

		return this.view;
	}

	@Override
	public void onClick(View v) {
		// The pressed button turns f43e66 and the other black, and only its pane stays visible.
		switch (v.getId()) {
		case R.id.fragment_good_browser_webview_button:
			mWebViewButton.setTextColor(ContextCompat.getColor(getThisContext(),
					R.color.f43e66));
			mSpecButton.setTextColor(ContextCompat.getColor(getThisContext(),
					coffee.lib.R.color.black));
			mWebView.setVisibility(View.VISIBLE);
			mSpecLayout.setVisibility(View.GONE);
			break;
		case R.id.fragment_good_browser_spec_button:
			mSpecButton.setTextColor(ContextCompat.getColor(getThisContext(),
					R.color.f43e66));
			mWebViewButton.setTextColor(ContextCompat.getColor(getThisContext(),
					coffee.lib.R.color.black));
			mWebView.setVisibility(View.GONE);
			mSpecLayout.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	protected int getWebViewId() {
		return R.id.fragment_good_browser_webview;
	}

	@Override
	protected String getUrl() {
		return goodsDetailsBean.getUrl();
	}

}
