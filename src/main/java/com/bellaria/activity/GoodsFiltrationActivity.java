/*
 * Builds a goods-filter screen and returns the chosen filters to the caller as a query string.
 * onCreate asks ApiClient for the filter data, and FiltrationHandler receives the response and
 * passes it to handleContentList (one section per category) or handleContentListOnlyOne (one
 * section for every value). Both builders fill three shared maps: radiosGroups for exclusive
 * highlighting, valuesMaps for collapsing sections and, once a value is tapped, selectValues for
 * the chosen values. Submit turns selectValues into a URL extra and finishes with RESULT_OK, and
 * clear empties it and unhighlights every option.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import coffee.frame.Config;

import coffee.frame.App;
import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.activity.bean.FiltrationBean;
import com.bellaria.api.ApiClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 商品列表筛选
 */
public class GoodsFiltrationActivity extends BaseActivity{

	private LinearLayout mContentLayout;
	private Button mClearBtn;
	private Button mSubmitBtn;

	/**
	 * Category id (the tapped option's tag) mapped to the URL-encoded, trimmed option text; only
	 * taps add entries, so an untouched category adds no parameter.
	 */
	Map<String, String> selectValues;
	/**
	 * Group key mapped to the option views highlighted as one exclusive set: category id for
	 * handleContentList, categoryName for handleContentListOnlyOne.
	 */
	private Map<String, ArrayList<TextView>> radiosGroups;
	/**
	 * Category id mapped to the container of that category's option rows, which the arrow click
	 * shows or hides.
	 */
	private Map<String, LinearLayout> valuesMaps;
	LinearLayout mEmptyFilter;	
	
	/** 0: 选项按分类 id 分组 (handleContentList), 其他: 所有选项同属 categoryName 一组 (handleContentListOnlyOne) */
	int type;
	
	private int cid;
	private String keywords;
	/** The coupon rule whose goods are filtered (CouponGoodsListActivity), else 0. */
	private int ruleId;
	
	/** handleContentListOnlyOne 中所有选项在 radiosGroups 里的分组键 */
	private String categoryName;				
	
	ScrollView mCategoriesScrollview;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		mHandler = new FiltrationHandler(this, this);
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		if(intent != null) {
			cid = intent.getIntExtra("cid", 0);
			keywords = intent.getStringExtra("keywords");
			ruleId = intent.getIntExtra("ruleId", 0);
		}
		
		// A cid of 0 sends request mode 1 and any other cid sends mode 2; keywords and ruleId go
		// along unchanged.
		if(cid == 0){
			ApiClient.getInstance().requestFiltration(cid , 1 , keywords, ruleId, (App) getApplication());
		} else {
			ApiClient.getInstance().requestFiltration(cid , 2 , keywords, ruleId, (App) getApplication());
		}
		
		// The maps are created here, so the builders and onClick can only use them after onCreate
		// has returned.
		radiosGroups = new HashMap<String, ArrayList<TextView>>();
		selectValues = new HashMap<String, String>();
		valuesMaps = new HashMap<String, LinearLayout>();
	}

	@Override
	protected void findViewById(){
		super.findViewById();
		setContentView(R.layout.filtration);
		findViewById(R.id.filter_type_other).setOnClickListener(this);
		mContentLayout = (LinearLayout) findViewById(R.id.filter_type_categories);		
		mCategoriesScrollview = (ScrollView) findViewById(R.id.filter_type_categories_outlayout);
		mEmptyFilter = (LinearLayout) findViewById(R.id.empty_filter);
		mSubmitBtn = (Button) findViewById(R.id.filtration_submit_btn);
		mSubmitBtn.setOnClickListener(this);
		mClearBtn = (Button) findViewById(R.id.filtration_clear_btn);
		mClearBtn.setOnClickListener(this);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.filter_type_other:
			GoodsFiltrationActivity.this.finish();
			break;
		case R.id.filtration_clear_btn:
			cleanSelect();
			break;
		case R.id.filtration_submit_btn:
			Intent intent = new Intent();
			// For selectValues {"12" -> "Red", "7" -> "L"} the extra becomes serverUrl +
			// "&names=12,7,&12=Red&7=L&" (in HashMap order). The two loops read the same unchanged
			// map, so the order of the names list matches the order of the pairs.
			String url = Config.getInstance().getServerUrl() + "&names=";
			
			for(String key : selectValues.keySet() ) {
				url = url + key + ",";
			}
			
            for (String key : selectValues.keySet())
            {
                url += "&" + key + "=" + selectValues.get(key);
            }
            intent.putExtra("url", url + "&");
			// The caller receives the URL through the "url" extra of the RESULT_OK result.
			GoodsFiltrationActivity.this.getContext().setResult(RESULT_OK, intent);
			GoodsFiltrationActivity.this.finish();
			break;
		case R.id.filtration_tilte_img:
			// The arrow's tag is the category id set by the builder, and it picks the matching
			// values container to toggle along with the arrow image.
			String id = (String) v.getTag();
			if(id != null) {
				LinearLayout valueslayout = valuesMaps.get(id);
				int visible = valueslayout.getVisibility();
				if(visible == View.GONE) {
					valueslayout.setVisibility(View.VISIBLE);
					((ImageView) v).setImageDrawable(getResources().getDrawable(R.drawable.arrow_select_list_d_pre));
				} else {
					valueslayout.setVisibility(View.GONE);
					((ImageView) v).setImageDrawable(getResources().getDrawable(R.drawable.arrow_select_list_u_pre));
				}
			}
			break;
		case R.id.filtration_value_radio1:
		case R.id.filtration_value_radio2:
		case R.id.filtration_value_radio3:
		case R.id.filtration_value_radio4:
			TextView radio = (TextView) v;
			String categoryId = (String) v.getTag();

			// type must match the builder that ran, because group lookup uses the tapped view's
			// category id when type is 0 and categoryName otherwise; a mismatched key returns no
			// list.
			if(type == 0) {
				ArrayList<TextView> group = radiosGroups.get(categoryId);
				for(TextView r : group) {
					if(r == radio) {
						r.setTextColor(Color.parseColor("#FFFFFF"));
						r.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrow_list_select_yes));
					} else {
						r.setTextColor(Color.parseColor("#808080"));
						r.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrow_list_select_no));
					}
				}
			} else {
				ArrayList<TextView> group = radiosGroups.get(categoryName);
				for(TextView r : group) {
					if(r == radio) {
						r.setTextColor(Color.parseColor("#FFFFFF"));
						r.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrow_list_select_yes));
					} else {
						r.setTextColor(Color.parseColor("#808080"));
						r.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrow_list_select_no));
					}
				}
			}
			// The entry is keyed by the tapped option's own category id, so picking another option
			// of the same category overwrites the earlier value.
			try {
				selectValues.put(radio.getTag().toString(), URLEncoder.encode(radio.getText().toString().trim(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}


	@Override
	public void finish() {
		// The slide transition is applied on every exit path, both the close view and submit.
		super.finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	/**
	 *<p>1. 添加二级list使用;</p> 
	 */
	final void handleContentList(ArrayList<FiltrationBean> list) {
		// Adds one collapsible titled section per bean. Beans with no values still get a title,
		// but they get no option rows and no radiosGroups entry.
		if(list != null ) {
			for(FiltrationBean b : list) {
				RelativeLayout title = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.filtration_category_title, null);
				ImageView arrowIndicator = (ImageView) title.findViewById(R.id.filtration_tilte_img);
				arrowIndicator.setTag(b.getCategoryId());
				arrowIndicator.setOnClickListener(this);
				TextView titleText = (TextView) title.findViewById(R.id.filtration_tilte_text);
				LinearLayout valuesLayout = (LinearLayout) title.findViewById(R.id.filtration_value_layout);
				valuesMaps.put(b.getCategoryId(), valuesLayout);
				titleText.setText(b.getCategoryName());
				if(b.getCategoryValues() != null && b.getCategoryValues().length != 0) {
					radiosGroups.put(b.getCategoryId(), new ArrayList<TextView>());
					// "不限" is always option 0. For values {"S","M","L"} the section shows 不限, S, M
					// and L.
					String[] values = addFirstValue(b.getCategoryValues(), "不限");
					LinearLayout stringLayout = null;
					
					for(int i = 0; i < values.length; i ++) {
						// Options go four to a row, and a new row is inflated at each index
						// divisible by 4. A row is attached after its fourth slot or after the
						// last value, so 6 entries give rows [0..3] and [4,5].
						if(i % 4 == 0) {
							stringLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.filtration_value_content, null);
							addTextView(i % 4, stringLayout, values[i], b.getCategoryId());
						} else 
							addTextView(i % 4, stringLayout, values[i], b.getCategoryId());
						
						if(i % 4 == 3 || i == values.length - 1)
							valuesLayout.addView(stringLayout);
					}
				}
				
				mContentLayout.addView(title);
			}
		}
	}
	
	/**
	 *<p>2. 添加一级list使用;</p> 
	 */
	final void handleContentListOnlyOne(ArrayList<FiltrationBean> list) {
		// Builds one section titled with the first bean's name. Each bean adds only its first
		// value. The slot in a row comes from a count of the values added, so beans without
		// values leave no gap.
		if(list != null && list.size() > 0) {
			RelativeLayout title = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.filtration_category_title, null);
			ImageView arrowIndicator = (ImageView) title.findViewById(R.id.filtration_tilte_img);
			arrowIndicator.setTag(list.get(0).getCategoryId());
			arrowIndicator.setOnClickListener(this);
			TextView titleText = (TextView) title.findViewById(R.id.filtration_tilte_text);
			LinearLayout valuesLayout = (LinearLayout) title.findViewById(R.id.filtration_value_layout);
			valuesMaps.put(list.get(0).getCategoryId(), valuesLayout);
			
			categoryName = list.get(0).getCategoryName();
			titleText.setText(categoryName);
			radiosGroups.put(categoryName, new ArrayList<TextView>());
			// count numbers only the options actually placed, so it, not i, chooses the slot.
			int count = 0;
			
			LinearLayout stringLayout = null;
			
			for(int i = 0; i < list.size(); i ++) {
				FiltrationBean b = list.get(i);
				if(b.getCategoryValues() != null && b.getCategoryValues().length != 0) {
					String[] value = b.getCategoryValues();
					
					if(count % 4 == 0) {
						stringLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.filtration_value_content, null);
						addTextView(count % 4, stringLayout, value[0], b.getCategoryId(), categoryName);
					} else 
						addTextView(count % 4, stringLayout, value[0], b.getCategoryId(), categoryName);
					
					if(count % 4 == 3)
						valuesLayout.addView(stringLayout);
					count ++;
				}
			}
			// This attaches the unfinished last row: with 6 valued beans, the row filled at count
			// 3 is added in the loop and the row holding the remaining 2 is added here. With no
			// valued beans count stays 0 and nothing is added.
			if(count % 4 != 0)
				valuesLayout.addView(stringLayout);
			mContentLayout.addView(title);
		}
	}

	/**
	 * index 0–3 picks one of the row's four option views. Any other index leaves radio null and
	 * fails on the next line.
	 */
	private void addTextView(int index, LinearLayout layout, String text, String categoryId) {
		TextView radio = null;
		switch (index) {
		case 0:
			radio = (TextView) layout.findViewById(R.id.filtration_value_radio1);
			break;
		case 1:
			radio = (TextView) layout.findViewById(R.id.filtration_value_radio2);
			break;
		case 2:
			radio = (TextView) layout.findViewById(R.id.filtration_value_radio3);
			break;
		case 3:
			radio = (TextView) layout.findViewById(R.id.filtration_value_radio4);
			break;
		default:
			break;
		}
		radio.setText(text);
		radio.setTag(categoryId);
		radio.setOnClickListener(this);
		// The category's group list must already exist; handleContentList creates it just before
		// placing the options.
		radiosGroups.get(categoryId).add(radio);
		radio.setVisibility(View.VISIBLE);
		
		// "不限" starts highlighted as the default choice, but it is not put into selectValues until
		// tapped.
		if("不限".equals(text)) {
			radio.setTextColor(Color.parseColor("#FFFFFF"));
			radio.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrow_list_select_yes));
		}
	}
	
	/**
	 * Unlike the other overload, this one groups the view under categoryName while its tag stays
	 * the bean's category id, so highlighting spans the whole list while selectValues stays keyed
	 * per category.
	 */
	private void addTextView(int index, LinearLayout layout, String text, String categoryId, String categoryName) {
		TextView radio = null;
		switch (index) {
		case 0:
			radio = (TextView) layout.findViewById(R.id.filtration_value_radio1);
			break;
		case 1:
			radio = (TextView) layout.findViewById(R.id.filtration_value_radio2);
			break;
		case 2:
			radio = (TextView) layout.findViewById(R.id.filtration_value_radio3);
			break;
		case 3:
			radio = (TextView) layout.findViewById(R.id.filtration_value_radio4);
			break;
		default:
			break;
		}
		radio.setText(text);
		radio.setTag(categoryId);
		radio.setOnClickListener(this);
		radiosGroups.get(categoryName).add(radio);
		radio.setVisibility(View.VISIBLE);
		
		if("不限".equals(text)) {
			radio.setTextColor(Color.parseColor("#FFFFFF"));
			radio.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrow_list_select_yes));
		}
	}
	
	/**
	 * Returns a new array with firstName in front: {"A","B"} gives {"不限","A","B"}, and null or
	 * empty input gives {"不限"} alone.
	 */
	private String[] addFirstValue(String[] values, String firstName) {
		String[] strings;
		if(values == null || values.length == 0)
			strings = new String[] {firstName};
		else {
			strings = new String[values.length + 1];
			strings[0] = firstName;
			for(int i = 0; i < values.length; i ++) {
				strings[i + 1] = values[i];
			}
		}
		
		return strings;
	}

	/**
	 * Unhighlights every option in every group and forgets all choices; the default "不限" options
	 * are not re-highlighted.
	 */
	private void cleanSelect() {
		selectValues.clear();
		
		for(String key : radiosGroups.keySet()) {
			ArrayList<TextView> list = radiosGroups.get(key);
			for(TextView t : list){
				t.setTextColor(Color.parseColor("#000000"));
				t.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrow_list_select_no));
			}
		}
	}
	
}
