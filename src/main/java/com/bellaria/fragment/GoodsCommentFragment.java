/*
 * Fetches the first page of reviews for the product held by the hosting GoodsDetailsActivity and
 * provides the list layout they belong in. onCreate reads the product's article id and sends the
 * request at once, before any view exists; the reply goes to a GoodsCommentCallback holding this
 * fragment.
 */
package com.bellaria.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import coffee.frame.App;
import coffee.frame.Config;
import coffee.frame.pull2refresh.XListView;

import com.veldebex.activity.R;
import com.bellaria.activity.GoodsDetailsActivity;
import com.bellaria.adapter.GoodsCommentAdapter;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.GoodsCommentListBean;
import com.bellaria.bean.GoodsDetailsBean;
import com.bellaria.util.ApiFactory;

import java.util.Map;

public class GoodsCommentFragment extends BaseFragment {

	XListView mCommentList;
	GoodsCommentAdapter mAdapter;
	View mCommentListEmpty;

	GoodsCommentListBean goodsCommentList;

	private View view;
	private GoodsDetailsBean goodsDetailsBean;

	private String proId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		goodsDetailsBean = ((GoodsDetailsActivity) getThisContext()).goodsDetails;
		proId = goodsDetailsBean.getArticleId();
		// proId is set first because the request's parameter map is built from it.
		requestGoodsCommentList(1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated once and cached, so later calls return the same list and empty view.
		if (this.view == null) {
			this.view = inflater.inflate(R.layout.fragment_goods_comment,
					container, false);
			mCommentList = (XListView) view
					.findViewById(R.id.fragment_goods_comment_list);
			mCommentListEmpty = view
					.findViewById(R.id.fragment_goods_comment_list_empty);
		}

		return this.view;
	}

	/**
	 * Builds the map for the page, turning 1 into "1", encodes it and enqueues it asynchronously
	 * on the API for the configured domain; nothing is returned, results come only through the
	 * callback.
	 */
	final void requestGoodsCommentList(int pageNo) {
		App app = (App) getThisContext().getApplication();
		Map<String, String> map = ApiClient.getInstance().getProductComments(
				proId, pageNo + "", app);
		ApiFactory
				.createApi(
						Config.getInstance((App) getThisContext().getApplication())
								.getDOMAIN())
				.getPhoneMethod("207",
						com.bellaria.util.ParamEncoder.encode(map))
				.enqueue(new GoodsCommentCallback(this));
	}

}
