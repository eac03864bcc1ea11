/*
 * Requests the column's content when the view is first built and fills both the banner and the
 * goods grid from that single answer. There is no pull-to-refresh, so the content is asked for
 * only once per fragment instance. A failure only shows a toast and is not retried.
 */
package com.bellaria.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseHomeViewPager;
import com.bellaria.adapter.HomeHotGoodsAdapter;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.AdvListBean;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.ParamEncoder;
import com.bellaria.util.ResponseParser;
import com.bellaria.view.StateBar;
import com.bellaria.view.ViewPagerExt;
import com.util.json.JsonParser2;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import okhttp3.ResponseBody;

/**
 * The first home page (column 0 of NewHomeFragment, or the only page when the column list could
 * not be read). It asks the column's content (method 2170 with its columnId, an AdvListBean
 * answer) and shows the banner (ad place BANNER_PLACE, through BaseHomeViewPager) above the goods
 * (ad place GOODS_PLACE, through HomeHotGoodsAdapter); a tapped goods opens what its ad points to.
 */
public class HomeContentFragment extends BaseHomeContentFragment {

	/**
	 * Ad place numbers inside the AdvListBean answer: place 1 feeds the banner and place 11 feeds
	 * the goods grid.
	 */
	static final int BANNER_PLACE = 1;
	static final int GOODS_PLACE = 11;

	private View mView;
	private ViewPagerExt mBanner;
	private StateBar mStateBar;
	private GridView mGoodsGrid;
	private int columnId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// Without arguments, columnId stays 0 and that value is sent in the request.
			columnId = getArguments().getInt("columnId");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Repeat calls return the cached view, so only the first call sends the request.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_home_content, container, false);
			mBanner = (ViewPagerExt) mView.findViewById(R.id.fragment_home_content_banner);
			mStateBar = (StateBar) mView.findViewById(R.id.fragment_home_content_statebar);
			mGoodsGrid = (GridView) mView.findViewById(R.id.fragment_home_content_goods);
			requestContent();
		}
		return mView;
	}

	private void requestContent() {
		Map<String, String> map = ApiClient.getInstance().getColumnArticles(columnId,
				(App) getThisContext().getApplication());
		ApiFactory.createApi(Config.getInstance((App) getThisContext().getApplication()).getDOMAIN())
				.getPhoneMethod("2170", ParamEncoder.encode(map))
				.enqueue(new Callback<ResponseBody>() {
					@Override
					public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
						// An answer arriving after the fragment has left its activity is dropped,
						// because getThisContext would be null.
						if (getActivity() == null) {
							return;
						}
						if (response.body() != null) {
							showContent(ResponseParser.getResponseString(response));
						} else {
							Toast.makeText(getThisContext(), "网络异常", Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onFailure(Call<ResponseBody> call, Throwable t) {
						if (getActivity() != null) {
							Toast.makeText(getThisContext(), "网络异常", Toast.LENGTH_LONG).show();
						}
					}
				});
	}

	final void showContent(String result) {
		if (!isRetOK(result)) {
			String errorMsg = String.valueOf(JsonParser2.getValue(result, "msg"));
			// String.valueOf turns a missing msg into the text "null", which is also replaced with
			// the generic message.
			if (isEmpty(errorMsg) || "null".equals(errorMsg)) {
				errorMsg = "未知错误";
			}
			Toast.makeText(getThisContext(), errorMsg, Toast.LENGTH_LONG).show();
			return;
		}
		AdvListBean advList = JsonParser2.parseObject(result, AdvListBean.class);
		// An answer that cannot be parsed leaves both the banner and the grid empty, and no
		// message is shown.
		if (advList == null) {
			return;
		}
		// A new BaseHomeViewPager binds the place 1 ads to the banner pager and its state bar.
		new BaseHomeViewPager().setupAdvsWithViews(advList.getAdvs(BANNER_PLACE), mBanner,
				mStateBar, getThisContext());
		final List<AdvListBean.AdvPlaceBean.AdvBean> goods = advList.getAdvs(GOODS_PLACE);
		// When place 11 has no list, the grid gets neither an adapter nor a click listener.
		if (goods != null) {
			mGoodsGrid.setAdapter(new HomeHotGoodsAdapter(goods, getThisContext()));
			mGoodsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Reads the ad from the same final list the adapter was built from, so
					// position maps to the goods shown at that position.
					BaseHomeViewPager.onAdvClick(getThisContext(), goods.get(position));
				}
			});
		}
	}
}
