/*
 * Handles one page of the member order list for BaseOrderGoodsActivity. Orders accumulate in the
 * activity's userOrders list: a page 1 response clears it first, and every page appends its
 * orders. The first usable response builds a MemberOrderAdapter over that list and attaches the
 * refresh and load-more listeners, and later responses refresh the adapter. The current page and
 * total pages then go to the list's more-text.
 */
package com.bellaria.activity;

import android.view.View;
import android.widget.Toast;

import com.bellaria.adapter.MemberOrderAdapter;
import com.bellaria.bean.MemberOrderListBean;
import com.bellaria.util.ResponseParser;
import com.util.json.JsonParser2;

class OrderListCallback implements retrofit2.Callback<okhttp3.ResponseBody> {
	final BaseOrderGoodsActivity activity;

    OrderListCallback(BaseOrderGoodsActivity activity) {
        this.activity = activity;
    }

        @Override
        public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
            // The loading bar is cancelled before any branch, so it also goes away when the body
            // is empty and only the network toast is shown.
            activity.cancelLoadingBar();
            if (response.body() != null) {
            	String json = ResponseParser.parseBody(response);
            	if (activity.isRetOK(json)) {
                    activity.cancelLoadingBar();
                    activity.mListView.setVisibility(View.VISIBLE);
                    activity.item = JsonParser2.parseObject(json, MemberOrderListBean.class);
                    if (activity.item != null && activity.item.getUserOrders() != null) {
                        // Example: page 1 with 10 orders leaves 10 entries, and a following page 2
                        // with 10 more leaves 20.
                        if(activity.item.getCurrentPage() == 1) {
                        	activity.userOrders.clear();
                        }
                        activity.userOrders.addAll(activity.item.getUserOrders());
                        if(activity.mAdapter == null) {
                            activity.mAdapter = new MemberOrderAdapter(activity.userOrders, activity, activity.mListView.getListView());
                            activity.mListView.setAdapter(activity.mAdapter);
                            activity.mListView.setHeaderListener(new OrderListRefreshListener(this));
                            activity.mListView.setFooterListener(new OrderLoadMoreListener(this));
                        } else {
                        	// Page 1 hands the rebuilt list to setItems. Later pages only call
                        	// notifyDataSetChanged after the addAll above.
                        	if(activity.item.getCurrentPage() == 1) {
                        		activity.mAdapter.setItems(activity.userOrders, true);
                        	} else {
                        		activity.mAdapter.notifyDataSetChanged();
                        	}
                        }
                        activity.mListView.setMoreText(activity.item.getCurrentPage(), activity.item.getTotalPages());
                        activity.setEmptyView(activity.mListView, null);
                    } else {
                    	// A null bean or a null order list only enables the footer layout and
                    	// leaves the orders already shown unchanged.
                    	activity.mListView.setFooterLayoutEnable(true);
                    }
            	} else {
            		activity.mListView.setFooterLayoutEnable(true);
            		activity.cancelLoadingBar();
            		activity.showErrorMsg(json, "msg");
            	}
            } else {
                Toast.makeText(activity.getContext(), "网络异常", 0).show();
            }
        }

        @Override
        public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable cause) {
            activity.cancelLoadingBar();
            Toast.makeText(activity.getContext(), "网络异常", 0).show();
        }
    }
