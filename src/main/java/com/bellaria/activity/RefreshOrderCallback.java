/*
 * Handles the Retrofit reply for one order. A good reply's first order replaces the given order in
 * the activity's list, and the adapter redraws. A bad reply shows its "msg" field. A missing body
 * or a failed call shows a network toast.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.bellaria.bean.MemberOrderListBean;
import com.bellaria.util.ResponseParser;
import com.util.json.JsonParser2;

/**
 * Reply to the order detail request (996) sent when the detail screen returns: the fresh order
 * takes the old one's place in the list.
 */
class RefreshOrderCallback implements retrofit2.Callback<okhttp3.ResponseBody> {
	final BaseOrderGoodsActivity activity;
	final MemberOrderListBean.OrderBean order;

	RefreshOrderCallback(BaseOrderGoodsActivity activity, MemberOrderListBean.OrderBean order) {
		this.activity = activity;
		this.order = order;
	}

	@Override
	public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> resp) {
		if (resp.body() != null) {
			String resStr = ResponseParser.parse(resp);
			if (activity.isRetOK(resStr)) {
				MemberOrderListBean fresh = JsonParser2.parseObject(resStr, MemberOrderListBean.class);
				// indexOf matches by equals. If the old order has left the list in the meantime,
				// index is -1 and nothing is replaced.
				int index = activity.userOrders.indexOf(order);
				// Only the first order of the reply is used. A null bean, a null list or an empty
				// list keeps the old entry.
				if (fresh != null && fresh.getUserOrders() != null && fresh.getUserOrders().size() > 0 && index >= 0) {
					activity.userOrders.set(index, fresh.getUserOrders().get(0));
					// The adapter must be told after set, or the list keeps drawing the old row.
					activity.mAdapter.notifyDataSetChanged();
				}
			} else {
				activity.showErrorMsg(resStr, "msg");
			}
		} else {
			Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) {
		Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
	}
}
