/*
 * Handles three result messages for HomeGuaguaAwardActivity: the physical award list (0x82B), the
 * virtual award list (0x82C) and the delivery-address send (0xd4). The two list branches mirror
 * each other. Each parses "awardRecords" and stores the current page and total count on the
 * activity. On the first non-empty result it creates the adapter and the pull-to-refresh
 * listeners, and after that it replaces or appends items by page. The stored page is what the
 * load-more listeners add one to, and a failed list fetch offers only a close button that finishes
 * the activity.
 */
package com.bellaria.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import coffee.lib.R;

import com.bellaria.activity.bean.GuaguaAwardBean;
import com.bellaria.adapter.GuaguaPhysicalAdapter;
import com.bellaria.adapter.GuaguaVircualAdapter;
import com.util.json.JsonParser2;
import com.util.framework.ToastUtil;
import com.util.framework.ToastUtil.DialogButton;

import java.util.ArrayList;

class GuaguaAwardHandler extends Handler {

	final HomeGuaguaAwardActivity activity;
	
	 /**
	  * Handler(Callback) binds to the Looper of the thread that creates it. A message is passed to
	  * handleMessage below only when that callback does not return true for it.
	  */
	 GuaguaAwardHandler(HomeGuaguaAwardActivity activity , Callback callback) {
        super(callback);
        this.activity = activity;
    }

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0x82B) {	// 获得用户的活动奖励信息, 实物
			if (!activity.isRetOK(msg.obj)) {
				activity.showRetError(msg.obj);
				DialogButton[] buttons = {
						new DialogButton("关闭", new PhysicalAwardCloseListener(this)) };
				ToastUtil.showDialog(activity.getContext(), "获取记录失败", null, buttons);
			} else {
				// A null list only re-enables the footer. An empty list also shows the empty view
				// and cancels the loading dialog. Only a non-empty list reaches the adapter.
				activity.pAwardItems = (ArrayList<GuaguaAwardBean>) JsonParser2.parseList((String) msg.obj, "awardRecords", GuaguaAwardBean.class);
				if(activity.pAwardItems == null) {
				    activity.mPhysicalListView.setFooterLayoutEnable(true);
				} else if(activity.pAwardItems.size() == 0) {
				    activity.mPhysicalListView.setFooterLayoutEnable(true);
				    activity.setEmptyView(activity.mPhysicalListView, null);
				    activity.cancelLoadingDialog();
				} else {
					// The empty-state text is found through the list's parent ViewGroup and is
					// hidden whenever records arrive.
					TextView emptyText = (TextView) ((ViewGroup) activity.mPhysicalListView.getParent()).findViewById(R.id.empty_text);
                    emptyText.setVisibility(View.GONE);
                    // msg.obj + "" turns the payload into the JSON string, and the casts expect
                    // Integer values. phyPage then feeds PhysicalAwardLoadMoreListener, which
                    // requests phyPage + 1.
                    activity.phyPage = (Integer) JsonParser2.getValue(msg.obj + "", "currentPage");
                    activity.totalPhyCount = (Integer) JsonParser2.getValue(msg.obj + "", "totalCount");
                    // The listeners are attached only here, together with the first adapter, so
                    // later responses reuse them.
                    if (activity.mPhysicalAdapter == null) {
                    	activity.mPhysicalAdapter = new GuaguaPhysicalAdapter(activity.pAwardItems, activity.getContext(), activity.mPhysicalListView.getListView());
                        activity.mPhysicalListView.setAdapter(activity.mPhysicalAdapter);
                        activity.mPhysicalListView.setHeaderListener(new PhysicalAwardRefreshListener(this));
                        activity.mPhysicalListView.setFooterListener(new PhysicalAwardLoadMoreListener(this));
                    } else {
                        // Page 1, from a refresh or the address reload, replaces the items. Any
                        // other page is appended, so currentPage 3 adds to the items of pages 1
                        // and 2.
                        if (activity.phyPage == 1) {
                        	activity.mPhysicalAdapter.setItems(activity.pAwardItems, true);
                        } else {
                        	activity.mPhysicalAdapter.appendItems(activity.pAwardItems, true);
                        }
                    }
                    activity.cancelLoadingDialog();
                    activity.mPhysicalListView.setMoreText(activity.phyPage,activity.totalPhyCount);
				}
            }
        } else if (msg.what == 0x82C) {	// 获得用户的活动奖励信息,虚拟
            // This branch follows the same flow as the physical branch, using mVirualListView,
            // mVircualAdapter, virPage, totalVirCount and the Virtual listeners.
            if (!activity.isRetOK(msg.obj)) {
                activity.showRetError(msg.obj);
                DialogButton[] buttons = {
                        new DialogButton("关闭", new VirtualAwardCloseListener(this)) };
                ToastUtil.showDialog(activity.getContext(), "获取记录失败", null, buttons);
            } else {
            	activity.vAwardItems = (ArrayList<GuaguaAwardBean>) JsonParser2.parseList((String) msg.obj, "awardRecords", GuaguaAwardBean.class);
            	if(activity.vAwardItems == null) {
                    activity.mVirualListView.setFooterLayoutEnable(true);
                } else if(activity.vAwardItems.size() == 0) {
                    activity.mVirualListView.setFooterLayoutEnable(true);
                    activity.setEmptyView(activity.mVirualListView, null);
                    activity.cancelLoadingDialog();
                } else {
                	TextView emptyText = (TextView) ((ViewGroup) activity.mVirualListView.getParent()).findViewById(R.id.empty_text);
                    emptyText.setVisibility(View.GONE);
                    activity.virPage = (Integer) JsonParser2.getValue(msg.obj + "", "currentPage");
                    activity.totalVirCount = (Integer) JsonParser2.getValue(msg.obj + "", "totalCount");
                    if (activity.mVircualAdapter == null) {
                    	activity.mVircualAdapter = new GuaguaVircualAdapter(activity.vAwardItems, activity.getContext(), activity.mVirualListView.getListView());
                        activity.mVirualListView.setAdapter(activity.mVircualAdapter);
                        activity.mVirualListView.setHeaderListener(new VirtualAwardRefreshListener(this));
                        activity.mVirualListView.setFooterListener(new VirtualAwardLoadMoreListener(this));
                    } else {
                        if (activity.virPage == 1) {
                        	activity.mVircualAdapter.setItems(activity.vAwardItems, true);
                        } else {
                        	activity.mVircualAdapter.appendItems(activity.vAwardItems, true);
                        }
                    }
                    activity.cancelLoadingDialog();
                    activity.mVirualListView.setMoreText(activity.virPage,activity.totalVirCount);
                }
            }
        } else if (msg.what == 0xd4) {	// 配送地址的接口回调
        	// On failure the dialog's only button uses NoopDialogClickListener, and the early
        	// return skips the toast and the reload.
        	if (!activity.isRetOK(msg.obj)) {
        		activity.showRetError(msg.obj);
        		DialogButton[] buttons = {new DialogButton("关闭", new NoopDialogClickListener(this))};
        		ToastUtil.showDialog(activity.getContext(), "地址发送失败", null, buttons);
        		return;
        	}
        	Toast.makeText(activity.getContext(), "配送地址发送成功", Toast.LENGTH_SHORT).show();
        	// After a successful send the physical tab reloads from page 1.
        	activity.getPhysicalAward(1);
        }
	}
}
