/*
 * Takes each page of the interest point list and merges it into the fragment's shared item list,
 * adapter and pull-to-refresh view. Page 1 replaces the rows and later pages are appended to them.
 * The first usable answer, while no adapter exists yet, builds the adapter and attaches the header
 * and footer listeners. Those listeners call the same fragment's requestData, so every later page
 * comes back through this callback. Empty or failed answers re-enable the footer or show a toast.
 */
package com.bellaria.interest.fragment;

import android.view.View;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.bellaria.activity.base.BaseFragmentActivity;
import com.bellaria.interest.adapter.InterestPointAdapter;
import com.bellaria.interest.bean.InterestPointListBean;
import com.bellaria.util.ResponseParser;
import com.util.json.JsonParser2;

import okhttp3.ResponseBody;

class InterestPointListCallback implements Callback<ResponseBody> {
	final InterestPointFragment pointFragment;

	InterestPointListCallback(InterestPointFragment interestPointFragment) {
		this.pointFragment = interestPointFragment;
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
		if (response.body() != null) {
			final String body = ResponseParser.readBody(response);
			// A body that reads as an error goes to the msg toast below. The list is only touched
			// when the body reads as OK.
			if (pointFragment.isRetOK(body)) {
				pointFragment.mListView.setVisibility(View.VISIBLE);
				pointFragment.interestPointListBean = JsonParser2.parseObject(body, InterestPointListBean.class);
				if (pointFragment.interestPointListBean != null && pointFragment.interestPointListBean.getInterestPointList() != null) {
					// Page 1 starts the list afresh, so without this clear a refresh would show
					// every row twice.
					if (pointFragment.interestPointListBean.getCurrentPage() == 1) {
						pointFragment.items.clear();
					}
					pointFragment.items.addAll(pointFragment.interestPointListBean.getInterestPointList());
					// The adapter and both listeners are created only while mAdapter is null, so
					// they are attached once per fragment.
					if (pointFragment.mAdapter == null) {
						pointFragment.mAdapter = new InterestPointAdapter(pointFragment.items, pointFragment.getThisContext());
						pointFragment.mListView.setAdapter(pointFragment.mAdapter);
						pointFragment.mListView.setHeaderListener(new InterestPointHeaderListener(this));
						pointFragment.mListView.setFooterListener(new InterestPointFooterListener(this));
					} else {
						// On page 1 the cleared and refilled list is handed to the adapter. On a
						// later page the same list has grown in place, so a change notice is
						// enough.
						if (pointFragment.interestPointListBean.getCurrentPage() == 1) {
							pointFragment.mAdapter.setItems(pointFragment.items, true);
						} else {
							pointFragment.mAdapter.notifyDataSetChanged();
						}
					}
					// The current and total page numbers, for example 2 and 5, go to the list view
					// so it can set its footer text.
					pointFragment.mListView.setMoreText(pointFragment.interestPointListBean.getCurrentPage(), pointFragment.interestPointListBean.getTotalPage());
					((BaseFragmentActivity) pointFragment.getThisContext()).setEmptyView(pointFragment.mListView, null);
				} else {
					// When the answer parses to nothing, the bean is null and the footer
					// listener's next pull asks for page 1.
					pointFragment.mListView.setFooterLayoutEnable(true);
				}
			} else {
				String error = String.valueOf(JsonParser2.getValue(body, "msg"));
				// String.valueOf turns a missing msg into the text "null", so that value is caught
				// along with empty text and replaced by a generic message.
				if (pointFragment.isEmpty(error) || "null".equals(error)) {
					error = "未知错误";
				}
				Toast.makeText(pointFragment.getThisContext(), error, Toast.LENGTH_LONG).show();
			}
		} else {
			pointFragment.mListView.setFooterLayoutEnable(true);
			Toast.makeText(pointFragment.getThisContext(), "网络异常", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(Call<ResponseBody> call, Throwable t) {
		// Transport failures re-enable the footer, as an unreadable answer does, so the user can
		// pull again.
		pointFragment.mListView.setFooterLayoutEnable(true);
		Toast.makeText(pointFragment.getThisContext(), "网络异常", Toast.LENGTH_SHORT).show();
	}
}
