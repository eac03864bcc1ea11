/*
 * Shows the single-item gifts of a goods item as a plain list, with no selection and no result.
 * onCreate takes the serialized goods details from the launching intent before the base setup
 * runs. findViewById fills the list through GoodsGiftAdapter only when the present has type 1.
 * Tapping the outer layout just finishes the activity.
 */
package com.bellaria.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.adapter.GoodsGiftAdapter;
import com.bellaria.bean.GoodsDetailsBean;
import com.bellaria.bean.GoodsDetailsBean.ArticleBean;
import com.bellaria.bean.GoodsDetailsBean.PresentBean;

import java.util.ArrayList;
import java.util.List;

public class GoodsPresentNotSelectActivity extends BaseActivity {
    ListView mGiftList;
    private View mOtherLayout;
    private GoodsDetailsBean goodsDetails;
    private List<ArticleBean> giftArticleList = new ArrayList<ArticleBean>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent() != null) {
            goodsDetails = (GoodsDetailsBean) getIntent().getSerializableExtra("goodsDetails");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViewById() {
        super.findViewById();
        setContentView(R.layout.activity_goods_present_notselect);

        mOtherLayout = findViewById(R.id.activity_goods_present_notselect_list_other);
        mOtherLayout.setOnClickListener(this);

        mGiftList = findViewById(R.id.activity_goods_present_notselect_list);

        // goodsDetails must already be set by onCreate; with no present, or a present of another
        // type, the list gets no adapter and stays empty.
        PresentBean mPresentBean = goodsDetails.getPresent();
        if (mPresentBean != null && mPresentBean.getPresentType() == 1) {// 先判断是否有赠品，且是否为单品赠品
            for (ArticleBean articleBean : mPresentBean.getArticles()) {
                giftArticleList.add(articleBean);
            }
            GoodsGiftAdapter mGoodsGiftAdapter = new GoodsGiftAdapter(giftArticleList, getContext(), mGiftList);
            mGiftList.setAdapter(mGoodsGiftAdapter);
        }
        // Queued even when no adapter was set; it runs later on the UI thread.
        mGiftList.post(new GoodsPresentNotSelectLayoutTask(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_goods_present_notselect_list_other:
                finish();
                break;
        }
    }
}
