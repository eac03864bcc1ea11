/*
 * Handles the goods-page response for InterestGoodFragment.requestData by writing straight into
 * the fragment's package-private fields. A successful page is parsed into interestGoodListBean and
 * merged into the shared items list. The adapter is created on the first non-empty page. The
 * no-result text and footer are toggled. Server errors and transport failures become toasts. The
 * view fields it touches are set in onCreateView, so that method must have run before a response
 * arrives.
 */
package com.bellaria.interest.fragment;

import retrofit2.Callback;
import retrofit2.Call;

import android.view.View;
import android.widget.Toast;

import retrofit2.Response;

import com.bellaria.interest.adapter.InterestGoodAdapter;
import com.bellaria.interest.bean.InterestGoodListBean;
import com.bellaria.util.ResponseParser;
import com.util.json.JsonParser2;

import okhttp3.ResponseBody;

class GoodRequestCallback implements Callback<ResponseBody> {
	final InterestGoodFragment fragment;

	GoodRequestCallback(InterestGoodFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> retrofitResponse) {
		// A missing body is reported with the same network-error toast used by onFailure.
		if (retrofitResponse.body() != null) {
			String response = ResponseParser.parse(retrofitResponse);
			if (fragment.isRetOK(response)) {
				fragment.mFooterView.setVisibility(View.GONE);
				fragment.interestGoodListBean = JsonParser2.parseObject(response, InterestGoodListBean.class);
				// A missing or empty list clears every loaded item, even when it comes from a
				// later page, and shows the no-result text.
				if (fragment.interestGoodListBean.getInterestGoodList() == null || fragment.interestGoodListBean.getInterestGoodList().size() == 0) {
					fragment.items.clear();
					if (fragment.mAdapter != null) {
						fragment.mAdapter.notifyDataSetChanged();
					}
					fragment.mNoResult.setVisibility(View.VISIBLE);
				} else {
					fragment.mNoResult.setVisibility(View.GONE);
					// Page 1 replaces the items, while later pages append. For example, page 1
					// with 10 items followed by page 2 with 10 items leaves 20 in the grid.
					if (fragment.interestGoodListBean.getCurrentPage() == 1) {
						fragment.items.clear();
					}

					fragment.items.addAll(fragment.interestGoodListBean.getInterestGoodList());
					// The adapter wraps the same items list, so after the first page only
					// notifyDataSetChanged is needed to show new entries.
					if (fragment.mAdapter == null) {
						fragment.mAdapter = new InterestGoodAdapter(fragment.items,  fragment.getThisContext());
						fragment.mGridView.setAdapter(fragment.mAdapter);
					} else {
						fragment.mAdapter.notifyDataSetChanged();
					}
				}

			} else {
				// If getValue yields null, String.valueOf returns the text "null". That is why
				// "null" is checked along with empty before falling back to the generic message.
				String rsp = String.valueOf(JsonParser2.getValue(response, "msg"));
				if (fragment.isEmpty(rsp) || "null".equals(rsp)) {
					rsp = "未知错误";
				}
				Toast.makeText(fragment.getThisContext(), rsp, Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(fragment.getThisContext(), "网络异常", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(Call<ResponseBody> call, Throwable t) {
		Toast.makeText(fragment.getThisContext(), "网络异常", Toast.LENGTH_SHORT).show();
	}
}
