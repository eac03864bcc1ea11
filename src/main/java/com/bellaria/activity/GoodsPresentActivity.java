/*
 * Lets the shopper pick one gift article for a goods item and hands that choice back to the
 * calling screen. onCreate pulls the serialized goods details from the launching intent before the
 * base setup runs. findViewById fills the list only when the present has type 1. The adapter and
 * the checkbox callbacks write to the shared articleSelectedId and articleSelectTitle fields. The
 * confirm button returns those two fields as a RESULT_OK result, and tapping the outer layout
 * closes the screen without one.
 */
package com.bellaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.adapter.GoodsSingleGiftAdapter;
import com.bellaria.bean.GoodsDetailsBean;
import com.bellaria.bean.GoodsDetailsBean.ArticleBean;
import com.bellaria.bean.GoodsDetailsBean.PresentBean;
import com.util.framework.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsPresentActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    ListView mGiftList;
    private Button mConfirmButton;
    private LinearLayout mOtherLayout;
    private GoodsDetailsBean goodsDetails;
    private List<ArticleBean> giftArticleList = new ArrayList<ArticleBean>();
    public GoodsSingleGiftAdapter mGoodsSingleGiftAdapter;
    public String articleSelectedId;
    public String articleSelectTitle;
    /** Every checkbox GoodsAddPriceBuyAdapter binds; this activity listens to each of them. */
    public List<CheckBox> mCheckBoxs = new ArrayList<CheckBox>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // goodsDetails is set before super.onCreate so that it is ready before the base setup
        // runs; findViewById reads it without a null check.
        if (getIntent() != null) {
            goodsDetails = (GoodsDetailsBean) getIntent().getSerializableExtra("goodsDetails");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViewById() {
        super.findViewById();
        setContentView(R.layout.activity_goods_single_gift);
        mConfirmButton = findViewById(R.id.activity_goods_single_gift_confirm);
        mConfirmButton.setOnClickListener(this);

        mOtherLayout = findViewById(R.id.activity_goods_single_gift_other);
        mOtherLayout.setOnClickListener(this);

        mGiftList = findViewById(R.id.activity_goods_single_gift_list);

        PresentBean mPresentBean = goodsDetails.getPresent();
        if (mPresentBean != null && mPresentBean.getPresentType() == 1) {// 先判断是否有赠品，且是否为单品赠品
            for (ArticleBean articleBean : mPresentBean.getArticles()) {
                giftArticleList.add(articleBean);
            }
            // Seeds the selection from goodsDetails, so confirm can return a value even if the
            // shopper taps no box.
            articleSelectedId = goodsDetails.getSelPresentIds(1);
            mGoodsSingleGiftAdapter = new GoodsSingleGiftAdapter(giftArticleList, getContext(), mGiftList);
            mGiftList.setAdapter(mGoodsSingleGiftAdapter);
            mGoodsSingleGiftAdapter.setPresent(mPresentBean);
        }
        // Queued even when the list got no adapter; View.post runs the task later on the UI
        // thread.
        mGiftList.post(new GoodsPresentLayoutTask(this));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.activity_goods_single_gift_other:
            finish();
            break;
        case R.id.activity_goods_single_gift_confirm:
            // With no article chosen the screen stays open and only shows a toast, and no result
            // is set.
            if (isEmpty(articleSelectedId)) {
                ToastUtil.show("");
            } else {
                Intent intent = new Intent();
                intent.putExtra("articleSelectedId", articleSelectedId);
                intent.putExtra("articleSelectTitle", articleSelectTitle);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
            break;
        }
    }

    /**
     * Makes item the chosen article, in the same "id," form and with the same title that
     * GoodsSingleGiftAdapter sets on a tap.
     */
    public void setArticleSelected(ArticleBean item) {
        articleSelectedId = item.getPresentId() + ",";
        articleSelectTitle = item.getPresentName();
    }

    /**
     * One article at a time: checking a box clears the others and chooses the article in its
     * tag; unchecking the chosen article leaves nothing chosen.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ArticleBean item = (ArticleBean) buttonView.getTag();
        if (isChecked) {
            for (CheckBox box : mCheckBoxs) {
                if (box != buttonView) {
                    // Unchecking each other box calls back into this method with isChecked false,
                    // which may clear the old selection; setArticleSelected runs after the loop,
                    // so the tapped article is the one left chosen.
                    box.setChecked(false);
                }
            }
            setArticleSelected(item);
        } else if ((item.getPresentId() + ",").equals(articleSelectedId)) {
            articleSelectedId = "";
            articleSelectTitle = null;
        }
    }
}
