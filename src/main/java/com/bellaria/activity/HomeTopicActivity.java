/*
 * Loads a goods list from the recommendation API, using parameters taken from the launching
 * intent, and shows it under the intent's title. Results arrive through the handler set in
 * onCreate. Because onNewIntent swaps in the new intent and calls processBiz again, a reused
 * instance reloads with the new parameters.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import coffee.frame.App;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseSearchActivity;
import com.bellaria.api.ApiClient;

/**
 * @ClassName HomeTopicActivity
 * @Description 消息/推荐商品/商品列表(objId)/专题
 */
public class HomeTopicActivity extends BaseSearchActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the handler exists before the base setup runs.
        mHandler = new TopicGoodsMessageHandler(this, this);
        super.onCreate(savedInstanceState);
    }

    private String title;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because processBiz reads getIntent(); without it the old extras
        // would be reused.
        this.setIntent(intent);
        processBiz();
    }

    @Override
    protected void findViewById() {
        setContentView(R.layout.home_topic);
        super.findViewById();
        mSearchBtn = (ImageView) findViewById(R.id.title_right_image);
        // The tag "2" marks this search button as belonging to the topic screen.
        mSearchBtn.setTag("2");// 专题这里
    }

    @Override
    protected void processBiz() {
        if (getIntent() != null) {
            // A missing objId or recommendType becomes -1, and objId is then sent as the string
            // "-1".
            objId = getIntent().getIntExtra("objId", -1);
            title = getIntent().getStringExtra("title");
            msgId = getIntent().getStringExtra("msgId");
            recommendType = getIntent().getIntExtra("recommendType", -1);
            vip = getIntent().getStringExtra("vip");
        }
        setCommonTitle(title);
        showLoadingBar();
        App application = (App) getApplication();
        // Only page 1 is requested here.
        ApiClient.getInstance().getRecommendedItems(objId + "", 1, msgId, recommendType, vip, application);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void finish() {
        super.finish();
    }
}
