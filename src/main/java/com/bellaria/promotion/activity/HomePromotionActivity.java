/*
 * Shows a list of promotions with a countdown that is refreshed once a second. processBiz requests
 * the promotions from ApiClient, and every onResume requests them again. initData drops expired
 * entries, formats the time left on the rest, fills or reuses the adapter and schedules runnable
 * on mHandler. Each run of runnable reloads items from the adapter and calls initData again, so
 * the loop continues until opening an item clears refreshFlag or the activity is destroyed.
 */
package com.bellaria.promotion.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import coffee.frame.pull2refresh.XListView;

import coffee.frame.App;
import com.veldebex.activity.R;
import com.bellaria.activity.GoodsDetailsActivity;
import com.bellaria.activity.HomeTopicActivity;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.promotion.adapter.PromotionAdapter;
import com.bellaria.promotion.bean.PromotionBean.Advs;
import com.util.date.TimeFormatUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class HomePromotionActivity extends BaseActivity {
    PromotionAdapter mAdapter;
    ArrayList<Advs> items = new ArrayList<>();

    XListView mListView;
    long cTime, differTime;
    private final long intervalTime = 1000;
    boolean refreshFlag = true;

    @Override
    @SuppressLint("HandlerLeak")
    protected void onCreate(Bundle savedInstanceState) {
        // mHandler is assigned before super.onCreate, so it already exists while the base class's
        // onCreate runs.
        mHandler = new PromotionHandler(this, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViewById() {
        setContentView(R.layout.promotion);
        super.findViewById();

        setCommonTitle("促销精选");
        mListView = (XListView) findViewById(R.id.list);
        mListView.setMoreText(1, 1);
        mListView.setHeaderListener(new HeaderRefreshListener(this));

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Advs advs = (Advs) parent.getItemAtPosition(position);
                // Only the targets product and productList open another screen; any other target
                // does nothing and leaves refreshFlag set.
                if ("product".equals(advs.getTarget())) {
                    int objid = advs.getObjId();
                    Intent intent = new Intent();
                    intent.putExtra("proId", objid);
                    intent.putExtra("imgUrl", advs.getImgUrl());
                    intent.setClass(getContext(), GoodsDetailsActivity.class);
                    getContext().startActivity(intent);
                    // Clearing refreshFlag makes the next tick remove the pending runnable instead
                    // of rescheduling it, so the countdown stops while the other screen is open.
                    refreshFlag = false;
                } else if ("productList".equals(advs.getTarget())) {
                    int objid = advs.getObjId();
                    Intent intent = new Intent();
                    intent.putExtra("objId", objid);
                    intent.putExtra("title", advs.getTitle());
                    intent.setClass(getContext(), HomeTopicActivity.class);
                    getContext().startActivity(intent);
                    refreshFlag = false;
                }
            }
        });
    }

    @Override
    protected void processBiz() {
        showLoadingBar();
        ApiClient.getInstance().loadPromotions((App) getApplication());
    }

    @Override
    protected void onResume() {
        // Set back to true so that, after returning from another screen, the countdown restarts
        // the next time initData runs.
        refreshFlag = true;
        ApiClient.getInstance().loadPromotions((App) getApplication());
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        // Removes any pending tick so runnable does not run after the activity is gone.
        mHandler.removeCallbacks(runnable);
        super.onDestroy();
    }

    final void initData() {
        // Any pending tick is removed first, so calling initData again never leaves two loops
        // running.
        mHandler.removeCallbacks(runnable);
        time2Str(items);
        if (mAdapter != null) {
            mAdapter.setItems(items, true);
        } else {
            mAdapter = new PromotionAdapter(items, getContext(), mListView);
            mListView.setAdapter(mAdapter);
        }

        // postDelayed takes milliseconds, so an intervalTime of 1000 gives one tick per second.
        mHandler.postDelayed(runnable, intervalTime);
    }

    boolean flag = true;

    // Drops expired promotions and formats the remaining time of the others
    private void time2Str(ArrayList<Advs> items) {
        Iterator<Advs> iter = items.iterator();
        while (iter.hasNext()) {
            Advs promoBean = iter.next();
            // An entry is kept only if its time is greater than 0; a value of 0 or less removes
            // it. The removal goes through the iterator so the loop does not throw
            // ConcurrentModificationException.
            if (promoBean.getSurPlusTime() > 0) {
                promoBean.setDateStr(TimeFormatUtil.formatRemainingTime(promoBean.getSurPlusTime()));
            } else {
                iter.remove();
            }
        }
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (refreshFlag) {
                items.clear();
                // mAdapter is not null here because runnable is only posted at the end of
                // initData, after the adapter exists.
                ArrayList<Advs> listC = (ArrayList<Advs>) mAdapter.getItems();
                items.addAll(listC);
                initData();
            } else {
                mHandler.removeCallbacks(runnable);
            }
        }
    };

}
