/*
 * Loads one home column's goods page by page into an XListView. currentPage, taken only from the
 * server's answer, is the base for the next footer load. The view is built and page 1 requested
 * only once, and later onCreateView calls return the cached view. Each failure path that reaches
 * the screen re-enables the footer so the user can try again.
 */
package com.bellaria.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;
import coffee.frame.pull2refresh.PullToRefreshView;
import coffee.frame.pull2refresh.XListView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseHomeViewPager;
import com.bellaria.adapter.HomeHotGoodsAdapter;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.AdvListBean;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.ParamEncoder;
import com.bellaria.util.ResponseParser;
import com.util.json.JsonParser2;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import okhttp3.ResponseBody;

/**
 * A home page after the first (one per further column of NewHomeFragment): the column's goods,
 * page by page (method 2171 with its columnId and name; answer "advs", "currentPage",
 * "totalPages"). Pulling down reloads page 1, the footer loads the next page, a tapped goods opens
 * what its ad points to.
 */
public class ChanelContentFragment extends BaseHomeContentFragment {

	private View mView;
	XListView mListView;
	HomeHotGoodsAdapter mAdapter;
	private int columnId;
	private String name;
	/**
	 * Last page shown. It stays 0 until an answer has been read, so a footer load before that asks
	 * for page 1.
	 */
	int currentPage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments, columnId stays 0 and name stays null, and the requests are still sent
		// with those values.
		if (getArguments() != null) {
			columnId = getArguments().getInt("columnId");
			name = getArguments().getString("name");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_chanel_content, container, false);
			mListView = (XListView) mView.findViewById(R.id.fragment_chanel_content_list);
			mListView.setHeaderListener(new PullToRefreshView.OnRefreshListener() {
				@Override
				public void onRefresh() {
					requestGoods(1);
				}
			});
			mListView.setFooterListener(new PullToRefreshView.OnLoadMoreListener() {
				@Override
				public void onLoadMore() {
					// Asks for the page after the last one shown; for example, currentPage 2 asks
					// for page 3.
					requestGoods(currentPage + 1);
				}
			});
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					BaseHomeViewPager.onAdvClick(getThisContext(), mAdapter.getItem(position));
				}
			});
			requestGoods(1);
		}
		return mView;
	}

	final void requestGoods(int page) {
		Map<String, String> map = ApiClient.getInstance().getColumnArticleList(columnId, name, page,
				(App) getThisContext().getApplication());
		ApiFactory.createApi(Config.getInstance((App) getThisContext().getApplication()).getDOMAIN())
				.getPhoneMethod("2171", ParamEncoder.encode(map))
				.enqueue(new Callback<ResponseBody>() {
					@Override
					public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
						// The fragment may have left its activity while the call ran; the answer
						// is then dropped, because getThisContext would be null.
						if (getActivity() == null) {
							return;
						}
						if (response.body() != null) {
							showGoods(ResponseParser.getResponseString(response));
						} else {
							mListView.setFooterLayoutEnable(true);
							Toast.makeText(getThisContext(), "网络异常", Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onFailure(Call<ResponseBody> call, Throwable t) {
						if (getActivity() != null) {
							mListView.setFooterLayoutEnable(true);
							Toast.makeText(getThisContext(), "网络异常", Toast.LENGTH_LONG).show();
						}
					}
				});
	}

	final void showGoods(String result) {
		if (!isRetOK(result)) {
			mListView.setFooterLayoutEnable(true);
			String errorMsg = String.valueOf(JsonParser2.getValue(result, "msg"));
			// String.valueOf turns a missing msg into the text "null", so that text also falls
			// back to the generic message.
			if (isEmpty(errorMsg) || "null".equals(errorMsg)) {
				errorMsg = "未知错误";
			}
			Toast.makeText(getThisContext(), errorMsg, Toast.LENGTH_LONG).show();
			return;
		}
		List<AdvListBean.AdvPlaceBean.AdvBean> goods = JsonParser2.parseList(result, "advs",
				AdvListBean.AdvPlaceBean.AdvBean.class);
		Object page = JsonParser2.getValue(result, "currentPage");
		Object total = JsonParser2.getValue(result, "totalPages");
		// The page numbers must come as Integer objects; a missing goods list or any other type
		// leaves the list as it was, with only the footer re-enabled.
		if (goods == null || !(page instanceof Integer) || !(total instanceof Integer)) {
			mListView.setFooterLayoutEnable(true);
			return;
		}
		currentPage = (Integer) page;
		// Page 1, or a later page arriving before any adapter exists, replaces the adapter; any
		// other page is appended. For example, after pages 1 and 2 the list holds both, and a
		// pull-down answer for page 1 starts the list over.
		if (currentPage == 1 || mAdapter == null) {
			mAdapter = new HomeHotGoodsAdapter(goods, getThisContext());
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.appendItems(goods, true);
		}
		// Passes the current and total page numbers to the list footer, for example 2 and 5.
		mListView.setMoreText(currentPage, (Integer) total);
	}
}
