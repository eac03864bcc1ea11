/*
 * Receives each page of interest records and folds it into the record fragment's item list,
 * adapter and pull-to-refresh view. Page 1 replaces the existing rows and any higher page is
 * appended. The first usable answer creates the adapter and registers header and footer listeners.
 * Those listeners request further pages that return here, so the fragment fields form the state
 * shared across calls. Failures leave the footer enabled and show a toast.
 */
package com.bellaria.interest.fragment;

import android.view.View;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.bellaria.activity.base.BaseFragmentActivity;
import com.bellaria.interest.adapter.InterestRecordAdapter;
import com.bellaria.interest.bean.InterestRecordListBean;
import com.bellaria.util.ResponseParser;
import com.util.json.JsonParser2;

import okhttp3.ResponseBody;

class InterestRecordListCallback implements Callback<ResponseBody> {
	final InterestRecordFragment recordFragment;

	InterestRecordListCallback(InterestRecordFragment interestRecordFragment) {
		this.recordFragment = interestRecordFragment;
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
		if (response.body() != null) {
			final String body = ResponseParser.readBody(response);
			// Only a body the fragment reads as OK is parsed. Any other body shows its msg text.
			if (recordFragment.isRetOK(body)) {
				recordFragment.mListView.setVisibility(View.VISIBLE);
				recordFragment.interestRecordListBean = JsonParser2.parseObject(body, InterestRecordListBean.class);
				if (recordFragment.interestRecordListBean != null && recordFragment.interestRecordListBean.getInterestList() != null) {
					// Clearing on page 1 keeps a refresh from stacking a second copy of the rows
					// onto the first.
					if (recordFragment.interestRecordListBean.getCurrentPage() == 1) {
						recordFragment.items.clear();
					}
					recordFragment.items.addAll(recordFragment.interestRecordListBean.getInterestList());
					// A null adapter marks the first usable answer. That answer alone sets the
					// adapter and hooks the two listeners to this callback.
					if (recordFragment.mAdapter == null) {
						recordFragment.mAdapter = new InterestRecordAdapter(recordFragment.items, recordFragment.getThisContext());
						recordFragment.mListView.setAdapter(recordFragment.mAdapter);
						recordFragment.mListView.setHeaderListener(new InterestRecordHeaderListener(this));
						recordFragment.mListView.setFooterListener(new InterestRecordFooterListener(this));
					} else {
						// Page 1 passes the refilled list to the adapter again. Later pages only
						// report a change, since the adapter's list was extended in place.
						if (recordFragment.interestRecordListBean.getCurrentPage() == 1) {
							recordFragment.mAdapter.setItems(recordFragment.items, true);
						} else {
							recordFragment.mAdapter.notifyDataSetChanged();
						}
					}
					// The current and total pages, for example 3 of 3, tell the list view what
					// footer text to show.
					recordFragment.mListView.setMoreText(recordFragment.interestRecordListBean.getCurrentPage(), recordFragment.interestRecordListBean.getTotalPage());
					((BaseFragmentActivity) recordFragment.getThisContext()).setEmptyView(recordFragment.mListView, null);
				} else {
					// A null bean here makes the next pull-up request page 1, because the footer
					// listener falls back to it.
					recordFragment.mListView.setFooterLayoutEnable(true);
				}
			} else {
				String error = String.valueOf(JsonParser2.getValue(body, "msg"));
				// A missing msg becomes the string "null" through String.valueOf, so it is treated
				// like empty text and replaced.
				if (recordFragment.isEmpty(error) || "null".equals(error)) {
					error = "未知错误";
				}
				Toast.makeText(recordFragment.getThisContext(), error, Toast.LENGTH_LONG).show();
			}
		} else {
			recordFragment.mListView.setFooterLayoutEnable(true);
			Toast.makeText(recordFragment.getThisContext(), "网络异常", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(Call<ResponseBody> call, Throwable t) {
		// On a network failure the footer stays enabled, so the next pull-up can try again.
		recordFragment.mListView.setFooterLayoutEnable(true);
		Toast.makeText(recordFragment.getThisContext(), "网络异常", Toast.LENGTH_SHORT).show();
	}
}
