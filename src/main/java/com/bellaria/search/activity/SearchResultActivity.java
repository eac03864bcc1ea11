/*
 * Keeps two copies of the search condition: brandSet, attrSet and sort are what the user is
 * editing, while lastBrandSet, lastAttrSet and lastSort belong to the goods on screen. A page 1
 * request sends the edited condition and later pages send the kept one, so scrolling never mixes
 * conditions. handleDate commits the edited condition when a first page arrives, and
 * resetSelectCondition copies the kept one back into the editing sets, sort tabs and boxes. The
 * loading flag gates only the scroll-triggered requests.
 */
package com.bellaria.search.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import coffee.frame.App;
import coffee.frame.Config;

import com.veldebex.activity.R;
import com.bellaria.activity.GoodsDetailsActivity;
import com.bellaria.activity.SearchHistoryActivity;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.GoodsDetailsBean;
import com.bellaria.search.adapter.SearchGoodAdapter;
import com.bellaria.search.bean.SearchResultBean;
import com.bellaria.search.bean.SearchResultBean.FilterAttr;
import com.bellaria.search.bean.SearchResultBean.SearchGoodBean;
import com.bellaria.user.LoginManager;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.ParamEncoder;
import com.util.cache.CacheUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 搜索结果: the goods matching the keywords (extras "keywords", "source", "title"), page by page
 * (method 1010, SearchResultCallback), as a list or a grid, sorted and filtered by the brands and
 * attributes the first page offers. A keyword search without any match shows goods recommended
 * from the browse history instead (method 1011, RecommendResultCallback).
 */
public class SearchResultActivity extends BaseActivity {

	/**
	 * Used both as the page size sent and as the last-page test: a page with fewer than 20 goods,
	 * e.g. 13, ends the paging.
	 */
	static final int PAGE_SIZE = 20;
	/** attribute key of the brands among the filter attributes */
	static final String BRAND_KEY = "brand";

	ImageView mSearchBtn;
	View mRecommendTipLayout;
	/**
	 * Shown while a further page is being fetched; resetSelectCondition hides it again.
	 */
	View mFooterView;
	View mNoResult;
	View mSortLayout;
	GridView mGridView;
	private TextView mKeywordsText;
	private View mFilterLayout;
	private LinearLayout mFilterAttrs;
	private TextView[] mSortViews;

	/**
	 * Reply of the latest page; handleDate reads its page number and product count, so it must be
	 * set before handleDate runs.
	 */
	SearchResultBean searchResultBean;
	/**
	 * The adapter is built on this same list, so refilling it and calling notifyDataSetChanged
	 * updates the grid.
	 */
	ArrayList<SearchGoodBean> goodList = new ArrayList<SearchGoodBean>();
	SearchGoodAdapter mAdapter;
	/** 1 list, 2 grid (also the number of columns) */
	int style = 1;

	String keywords;
	String source;
	private String title;

	boolean initFilter;
	List<FilterAttr> attributeList;
	/**
	 * LinkedHashSet keeps the click order and drops duplicates, so choosing brands X then Y sends
	 * "X,Y".
	 */
	Set<String> brandSet = new LinkedHashSet<String>();
	Set<String> attrSet = new LinkedHashSet<String>();
	private String sort = "";
	/** the condition of the last page that loaded, restored when a new condition fails */
	private Set<String> lastBrandSet = new LinkedHashSet<String>();
	private Set<String> lastAttrSet = new LinkedHashSet<String>();
	private String lastSort = "";
	/**
	 * Page number of the last page that loaded; scrolling asks for currentPage + 1.
	 */
	private int currentPage;
	private boolean loading;
	private boolean lastPage;
	/**
	 * Every checkbox made by initFilter, so reset and rollback can re-check them from the sets.
	 */
	private List<CheckBox> filterBoxes = new ArrayList<CheckBox>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras are read before super.onCreate, so they are set before any code the base
		// class runs.
		if (getIntent() != null) {
			keywords = getIntent().getStringExtra("keywords");
			source = getIntent().getStringExtra("source");
			title = getIntent().getStringExtra("title");
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_search_result);
		super.findViewById();
		findViewById(R.id.search_result_back).setOnClickListener(this);
		mKeywordsText = (TextView) findViewById(R.id.search_result_keywords);
		// When keywords is null or empty, the title extra is shown instead.
		mKeywordsText.setText(isEmpty(keywords) ? title : keywords);
		mKeywordsText.setOnClickListener(this);
		mSearchBtn = (ImageView) findViewById(R.id.search_result_style);
		mSortLayout = findViewById(R.id.search_result_sort_layout);
		mSortViews = new TextView[] { (TextView) findViewById(R.id.search_result_sort_default),
				(TextView) findViewById(R.id.search_result_sort_sales),
				(TextView) findViewById(R.id.search_result_sort_price) };
		for (TextView sortView : mSortViews) {
			sortView.setOnClickListener(this);
		}
		findViewById(R.id.search_result_filter).setOnClickListener(this);
		mFilterLayout = findViewById(R.id.search_result_filter_layout);
		mFilterAttrs = (LinearLayout) findViewById(R.id.search_result_filter_attrs);
		findViewById(R.id.search_result_filter_reset).setOnClickListener(this);
		findViewById(R.id.search_result_filter_confirm).setOnClickListener(this);
		mRecommendTipLayout = findViewById(R.id.search_result_recommend_tip);
		mNoResult = findViewById(R.id.search_result_no_result);
		mFooterView = findViewById(R.id.search_result_footer);
		mGridView = (GridView) findViewById(R.id.search_result_grid);
		mGridView.setNumColumns(style);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getContext(), GoodsDetailsActivity.class);
				// position indexes goodList directly, which holds because the adapter shows that
				// same list.
				intent.putExtra("proId", goodList.get(position).getArticleId());
				startActivity(intent);
			}
		});
		mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				// 滑到底部加载下一页 (not for recommendations, which come in one piece)
				if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
						&& !loading && !lastPage && mRecommendTipLayout.getVisibility() != View.VISIBLE) {
					// Reached only when the last row shows, no page is loading, more pages remain
					// and no recommendations are displayed. onScroll fires repeatedly, so
					// requestSearch setting loading at once is what keeps a second request from
					// going out.
					mFooterView.setVisibility(View.VISIBLE);
					requestSearch(currentPage + 1);
				}
			}
		});
		// Highlights the default tab to match the initial empty sort.
		selectSort(0);
	}

	@Override
	protected void processBiz() {
		mSearchBtn.setOnClickListener(this);
		showLoadingBar();
		requestSearch(1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_result_back:
			finish();
			break;
		case R.id.search_result_keywords:
			Intent intent = new Intent(getContext(), SearchHistoryActivity.class);
			intent.putExtra("text", keywords);
			startActivity(intent);
			// Finishing makes the history screen replace this one instead of stacking on it.
			finish();
			break;
		case R.id.search_result_style:
			// 列表/网格切换
			style = style == 1 ? 2 : 1;
			mSearchBtn.setImageResource(style == 1 ? R.drawable.icon_activity_search_type_grid
					: R.drawable.icon_activity_search_type_list);
			mGridView.setNumColumns(style);
			// The adapter is null until the first page has been shown.
			if (mAdapter != null) {
				mAdapter.setShowType(style);
			}
			break;
		case R.id.search_result_sort_default:
			changeSort(0, "");
			break;
		case R.id.search_result_sort_sales:
			changeSort(1, "sales");
			break;
		case R.id.search_result_sort_price:
			changeSort(2, "price");
			break;
		case R.id.search_result_filter:
			mFilterLayout.setVisibility(mFilterLayout.getVisibility() == View.VISIBLE ? View.GONE
					: View.VISIBLE);
			break;
		case R.id.search_result_filter_reset:
			// Reset only clears the choices and their boxes; the goods on screen stay until
			// confirm sends a new page 1.
			brandSet.clear();
			attrSet.clear();
			checkFilterBoxes();
			break;
		case R.id.search_result_filter_confirm:
			mFilterLayout.setVisibility(View.GONE);
			showLoadingBar();
			requestSearch(1);
			break;
		}
	}

	private void changeSort(int index, String newSort) {
		// The new sort is used at once but only becomes lastSort when its first page arrives.
		sort = newSort;
		selectSort(index);
		showLoadingBar();
		requestSearch(1);
	}

	private void selectSort(int index) {
		for (int i = 0; i < mSortViews.length; i++) {
			mSortViews[i].setTextColor(i == index ? Color.RED : Color.GRAY);
		}
	}

	/**
	 * 搜索: page `page` of the goods under the current keywords, sort and filter.
	 */
	final void requestSearch(int page) {
		loading = true;
		App app = (App) getApplication();
		// Page 1 carries the edited condition and any later page carries the kept one, so
		// unconfirmed filter choices never reach scrolling. E.g. with brand Y ticked but not
		// confirmed, page 3 still sends the brands of page 1. An empty set joins to an empty
		// string.
		Map<String, String> params = ApiClient.getInstance().searchProductsFilter(keywords, null,
				TextUtils.join(",", page == 1 ? brandSet : lastBrandSet),
				TextUtils.join(",", page == 1 ? attrSet : lastAttrSet), page == 1 ? sort : lastSort,
				PAGE_SIZE, page, app);
		// Method 1010 is called on the configured domain with the encoded parameters; the reply
		// arrives asynchronously in SearchResultCallback.
		ApiFactory.createApi(Config.getInstance(app).getDOMAIN())
				.getPhoneMethod("1010", ParamEncoder.encode(params))
				.enqueue(new SearchResultCallback(this));
	}

	/**
	 * 商品推荐: goods recommended from the goods browsed before.
	 */
	final void requestRecommend() {
		List<String> ids = new ArrayList<String>();
		// Entries that are null or have no article id are skipped; with no history the id list is
		// sent as an empty string.
		ArrayList<GoodsDetailsBean> browsed = CacheUtil.get(ArrayList.class, GoodsDetailsBean.class);
		if (browsed != null) {
			for (GoodsDetailsBean goods : browsed) {
				if (goods != null && goods.getArticleId() != null) {
					ids.add(goods.getArticleId());
				}
			}
		}
		App app = (App) getApplication();
		Map<String, String> params = ApiClient.getInstance().getBrowseHistory(
				LoginManager.getInstance().getUserId(), TextUtils.join(",", ids), app);
		ApiFactory.createApi(Config.getInstance(app).getDOMAIN())
				.getPhoneMethod("1011", ParamEncoder.encode(params))
				.enqueue(new RecommendResultCallback(this));
	}

	/**
	 * Shows goodList, in a new adapter when there is none.
	 */
	final void initGoodList() {
		// Each call builds a new adapter over goodList with the current style and sets it on the
		// grid.
		loading = false;
		mAdapter = new SearchGoodAdapter(this, goodList, style);
		mGridView.setAdapter(mAdapter);
	}

	/**
	 * A page has arrived (goodList holds it): its condition becomes the one kept, and an empty
	 * page ends the paging.
	 */
	final void handleDate() {
		// getCondition must not be null here, or this line throws.
		int page = searchResultBean.getCondition().getPage();
		// 20 goods keep paging on and 7 stop it; a final page of exactly 20 needs one more, empty,
		// request before paging stops.
		lastPage = searchResultBean.getProducts() == null || searchResultBean.getProducts().size() < PAGE_SIZE;
		currentPage = page;
		if (page == 1) {
			// Copies, not references, so later edits to brandSet and attrSet leave the kept
			// condition untouched.
			lastBrandSet = new LinkedHashSet<String>(brandSet);
			lastAttrSet = new LinkedHashSet<String>(attrSet);
			lastSort = sort;
		}
		// Hiding the recommend tip lets scrolling load further pages again.
		mRecommendTipLayout.setVisibility(View.GONE);
		mSortLayout.setVisibility(View.VISIBLE);
		if (mAdapter == null) {
			initGoodList();
		} else {
			loading = false;
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The new condition failed: back to the one of the goods shown.
	 */
	final void resetSelectCondition() {
		loading = false;
		mFooterView.setVisibility(View.GONE);
		brandSet = new LinkedHashSet<String>(lastBrandSet);
		attrSet = new LinkedHashSet<String>(lastAttrSet);
		sort = lastSort;
		// Maps the restored sort back to its tab: "sales" is 1, "price" is 2, anything else 0.
		selectSort("sales".equals(sort) ? 1 : "price".equals(sort) ? 2 : 0);
		checkFilterBoxes();
	}

	/**
	 * 筛选条件: a row of choices per attribute of the first page; brands go to brandSet, other
	 * values to attrSet as "key:value".
	 */
	final void initFilter() {
		// Old rows and boxes go first, so a rebuild never keeps boxes for attributes no longer
		// offered.
		mFilterAttrs.removeAllViews();
		filterBoxes.clear();
		if (attributeList == null) {
			return;
		}
		for (FilterAttr attr : attributeList) {
			TextView name = new TextView(this);
			name.setText(attr.getName());
			mFilterAttrs.addView(name);
			LinearLayout values = new LinearLayout(this);
			values.setOrientation(LinearLayout.HORIZONTAL);
			if (attr.getValues() != null) {
				for (String value : attr.getValues()) {
					CheckBox box = new CheckBox(this);
					box.setText(value);
					// Brand values are tagged bare and others as key plus value: key "size" with
					// value "L" gives "size:L".
					box.setTag(BRAND_KEY.equals(attr.getKey()) ? value : attr.getKey() + ":" + value);
					box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							String tag = (String) buttonView.getTag();
							// The set is chosen by whether the tag contains ':', so any tag with a
							// colon, brand or not, goes to attrSet.
							Set<String> set = tag.indexOf(':') < 0 ? brandSet : attrSet;
							// Ticking changes the sets at once, but nothing is sent until confirm.
							if (isChecked) {
								set.add(tag);
							} else {
								set.remove(tag);
							}
						}
					});
					filterBoxes.add(box);
					values.addView(box);
				}
			}
			mFilterAttrs.addView(values);
		}
	}

	private void checkFilterBoxes() {
		for (CheckBox box : filterBoxes) {
			String tag = (String) box.getTag();
			// setChecked fires the listeners above, which add or remove the same tag again, so the
			// sets are left unchanged.
			box.setChecked(brandSet.contains(tag) || attrSet.contains(tag));
		}
	}
}
