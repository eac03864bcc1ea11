/*
 * Shows the goods list for one coupon rule. The rule id, heading and rule text arrive as intent
 * extras, and the rule text appears in a panel above the list. On creation it requests page 1 of
 * the rule's goods, sorted by sell count descending. The filter button opens a filtration screen
 * for a result; an OK result with data replaces the url and requests the same rule list again.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import coffee.frame.App;
import coffee.frame.Config;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.activity.base.BaseCouponListActivity;
import com.bellaria.api.ApiClient;
import com.umeng.analytics.MobclickAgent;

public class CouponGoodsListActivity extends BaseCouponListActivity {

	private String title;
	private String couponContent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mHandler = new CouponHandler(this, this);
		//这里取对象的值,得在super.onCreate之前拿到,不然没值
		if (getIntent()!=null) {
			ruleId = getIntent().getStringExtra("ruleId");
			couponContent = getIntent().getStringExtra("couponContent");
			// findViewById below reads title for the title bar and couponContent for the rule
			// panel, so both must be filled in before super.onCreate.
			title = getIntent().getStringExtra("title");
		}
		super.onCreate(savedInstanceState);

		showLoadingBar();
		App app = (App) getApplication();
		Config sharedConfig = Config.getInstance(app);
		// The url field starts as the configured server url; a filter result later overwrites it,
		// so reloads use the filtered url.
		url = sharedConfig.getServerUrl();
		ApiClient client = ApiClient.getInstance();
		client.getRuleList(url, ruleId,  1, "sellCount:desc", app);
	}

	@Override
	protected void findViewById() {
		// 设置XML
		setContentView(R.layout.category_goods_list);
		super.findViewById();
		filter = findViewById(R.id.filter);
		filter.setOnClickListener(this);

		mSearchBtn = (ImageView) findViewById(R.id.title_right_image);
		setTitle(mBackTitle,
				new BaseActivity.TitleButton(0, title, null),
				new BaseActivity.TitleButton(1,
						Integer.valueOf(R.drawable.icon_activity_search_type_grid),
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// 切换表格列表
								skinGridList();
								resetFilter();
							}
						}));
		View contentLayout =findViewById(R.id.rule_content_layout);
		contentLayout.setVisibility(View.VISIBLE);
		TextView rule_content = (TextView) findViewById(R.id.rule_content);
		// The concatenation shows a missing couponContent as the text null.
		rule_content.setText(""+couponContent);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.filter: {
			Intent intent = new Intent(this,
					GoodsFiltrationActivity.class);
			// ruleId arrives as a String but is sent as an Integer extra; request code 100 is the
			// one onActivityResult checks for.
			intent.putExtra("ruleId", Integer.valueOf(ruleId));
			startActivityForResult(intent, 100);
			MobclickAgent.onEvent(getContext(), "SearchResultScreen");
		}
			break;
		default:
			break;
		}
		// Every click, the filter included, is also passed on to the base class.
		super.onClick(v);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
			url = data.getStringExtra("url");
			showLoadingBar();
			((View) mEmptyView.getParent()).setVisibility(View.GONE);
			App app = (App) getApplication();
			ApiClient client = ApiClient.getInstance();
			client.getRuleList(url, ruleId,  1, "sellCount:desc", app);
		}
	}
}
