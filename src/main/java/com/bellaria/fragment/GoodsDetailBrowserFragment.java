/*
 * Shows a product's web page in a zoomable WebView alongside an optional attribute table, with a
 * tip view and two buttons that switch between the panes. The bean is taken from the hosting
 * GoodsDetailsActivity in onCreate; onCreateView inflates and wires the views once, then refills
 * the table from the bean's attribute text on every call; onClick flips the panes; getUrl gives
 * the base class the bean's URL.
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

public class GoodsDetailBrowserFragment extends BaseWebFragment {
	private View mButtonLayout;

	private TextView mWebViewButton;
	private TextView mSpecButton;
	private TableLayout mSpecLayout;
	public TextView mTip;

	private View view;
	private GoodsDetailsBean goodsDetailsBean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This cast needs a GoodsDetailsActivity host; getUrl and onCreateView both depend on the
		// bean read here.
		goodsDetailsBean = ((GoodsDetailsActivity) getThisContext()).goodsDetails;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Lookups, the zoom setup and listeners run only on the first call; later calls reuse the
		// cached root.
		if (this.view == null) {
			this.view = inflater.inflate(
					R.layout.fragment_good_detail_browser, container, false);
			// The zoom flags are set before findViewById(view), and mWebView is touched only after
			// that call.
			supportZoom = true;
			builtInZoomControls = true;
			useWideViewPort = true;
			findViewById(view);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				setZoomControlGoneX(mWebView.getSettings(), new Object[] { false });
			} else {
				setZoomControlGone(mWebView);
			}
			// mTip is public; this class only locates it and sets nothing on it.
			mTip = (TextView) view
					.findViewById(R.id.fragment_good_detail_browser_tip);

			mButtonLayout = view
					.findViewById(R.id.fragment_good_detail_browser_button_layout);
			mWebViewButton = (TextView) view
					.findViewById(R.id.fragment_good_detail_browser_webview_button);
			mSpecButton = (TextView) view
					.findViewById(R.id.fragment_good_detail_browser_spec_button);
			mSpecLayout = (TableLayout) view
					.findViewById(R.id.fragment_good_detail_browser_spec);

			mWebViewButton.setOnClickListener(this);
			mSpecButton.setOnClickListener(this);
		}

		if (isEmpty(goodsDetailsBean.getAttrs())) {
			mButtonLayout.setVisibility(View.GONE);
			mSpecLayout.setVisibility(View.GONE);
		} else {
			// The cached table keeps rows from any earlier call, so it is emptied below before
			// rows are added.
			mButtonLayout.setVisibility(View.VISIBLE);

			/* Populate the table with rows and cells */
			mSpecLayout.removeAllViews();

			String[] attrs = goodsDetailsBean.getAttrs().split("\n");
			// split drops trailing empty strings, so "a:1\n" yields one row.
			for (String attr : attrs) {
				View row = inflater.inflate(
						R.layout.item_good_attr_title_value, container, false);
				TextView title = (TextView) row
						.findViewById(R.id.item_good_attr_title);
				TextView value = (TextView) row
						.findViewById(R.id.item_good_attr_value);
				// The first colon splits title from value, so "Size:M:L" shows "Size" and "M:L"; a
				// line with no colon becomes a black title with its value cell hidden.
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
				// Inflated with attachToRoot false, so the row is added here and not to container.
				mSpecLayout.addView(row);
			}
		}

		return this.view;
	}

	@Override
	public void onClick(View v) {
		// Selecting one pane colors its button f43e66, turns the other black and hides the other
		// pane.
		switch (v.getId()) {
		case R.id.fragment_good_detail_browser_webview_button:
			mWebViewButton.setTextColor(ContextCompat.getColor(getThisContext(),
					R.color.f43e66));
			mSpecButton.setTextColor(ContextCompat.getColor(getThisContext(),
					coffee.lib.R.color.black));
			mWebView.setVisibility(View.VISIBLE);
			mSpecLayout.setVisibility(View.GONE);
			break;
		case R.id.fragment_good_detail_browser_spec_button:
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
		return R.id.fragment_good_detail_browser_webview;
	}

	@Override
	protected String getUrl() {
		return goodsDetailsBean.getUrl();
	}

}
