/*
 * Dashboard for the user's micro shop, showing the avatar, nickname, level, badge icons and three
 * money totals. Each time the screen comes back to the foreground it calls ApiClient.getUserCard.
 * HomePageHandler handles message 963: it parses the JSON into a MicroShopHomePageBean and passes
 * it to initData, or it shows an error toast and closes the screen. initView registers every entry
 * row as a click target but keeps the rows disabled. initData enables them once data has been
 * shown, because onClick reads the bean for the shop id, level and amounts.
 */
package com.bellaria.microshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import coffee.frame.App;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.user.UserPrefs;
import com.bellaria.api.ApiClient;
import com.bellaria.microshop.bean.MicroShopHomePageBean;
import com.util.date.TimeFormatUtil;
import com.util.LoginChecker;
import com.util.image.ImageLoader;
import com.util.json.JsonParser2;

import java.lang.ref.WeakReference;

public class MicroShopHomePageActivity extends BaseActivity implements
        View.OnClickListener {
    private TextView mPromotionText;// 微店推广
    private RelativeLayout mPromotionLayout;// 微店推广布局
    private RelativeLayout mCanBeWithDrawLayout;// 可提现布局
    private RelativeLayout mTransactionLayout;// 交易
    private RelativeLayout mHaveWithDrawLayout;// 已提现
    private RelativeLayout mReviewLayout;// 查看我的微店
    private RelativeLayout mCommodityLayout;// 精选商品
    private RelativeLayout mSalesListLayout;// 销售列表
    private RelativeLayout mCustomerLayout;// 客户管理
    private RelativeLayout mTaskLayout;// 今日任务
    private RelativeLayout mMessageLayout;// 官方消息
    private ImageView mHeadImg;//头像
    private ImageView mTaskImg;
    private ImageView mOfficialMessageImg;
    private FrameLayout mCirculeLayout;
    private ImageView mHeadImgTop;
    private ImageView  mHeadImgBottom;
    private FrameLayout mWhiteCircularLayout;
    private TextView mNickName;// 昵称
    private TextView mLevel;// 微店等级
    /**
     * Last parsed summary; it stays null until a 963 message parses successfully, and the click
     * handlers depend on it.
     */
    private MicroShopHomePageBean microShopHomePageBean;
    private TextView mCanBeWithDraw;// 可提现
    private TextView mTransactionAmount;// 交易金额
    private TextView mHaveWithDraw;// 已提现
    /**
     * Level names indexed by level id minus one, so there are six entries for levels 1 to 6.
     */
    private String[] mStringLevelId = new String[] { "注册会员", "银卡会员", "金卡会员",
            "白金卡会员", "钻石会员", "皇冠大使" };

    /**
     * Holds the activity only weakly so queued messages do not keep a closed screen in memory;
     * messages that arrive after it is collected are dropped.
     */
    private static class HomePageHandler extends Handler {
        private final WeakReference<MicroShopHomePageActivity> activityRef;

        HomePageHandler(MicroShopHomePageActivity activity) {
            activityRef = new WeakReference<MicroShopHomePageActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MicroShopHomePageActivity activity = activityRef.get();
            if (null == activity) {
                return;
            }
            switch (msg.what) {
            case 963:
                // A reply that passes isRetOK but parses to null only resets the two badge icons
                // to their plain images. It leaves the rows disabled and the old texts in place.
                if (activity.isRetOK(msg.obj)) {
                    activity.microShopHomePageBean = JsonParser2.parseObject(
                            msg.obj + "", MicroShopHomePageBean.class);
                    if (null != activity.microShopHomePageBean) {

                        activity.initData(activity.microShopHomePageBean);
                    } else {
                        activity.mOfficialMessageImg.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.micro_official_no_message));
                        activity.mTaskImg.setImageDrawable(ContextCompat.getDrawable(activity.getContext(), R.drawable.customer_my_task));
                    }
                } else {
                    // String.valueOf turns a missing "msg" into the text "null", which is why that
                    // string is treated like an empty message and replaced with the generic error
                    // text.
                    String msgText = String.valueOf(JsonParser2.getValue(
                            "" + msg.obj, "msg"));
                    if (activity.isEmpty(msgText)
                            || "null".equals(msgText)) {
                        msgText = "未知错误";
                    }
                    Toast.makeText(activity.getContext(), msgText,
                            Toast.LENGTH_LONG).show();
                    // Any failed reply closes the dashboard after the toast, rather than leaving
                    // an empty screen.
                    activity.finish();
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The handler is created before super.onCreate so it already exists during the base
        // class's creation steps.
        mHandler = new HomePageHandler(MicroShopHomePageActivity.this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        App app = (App) getApplication();
        // The card is requested again on every resume, so returning from a child screen triggers a
        // fresh request.
        ApiClient.getInstance().getUserCard(app);
        super.onResume();

    }

    @Override
    protected void findViewById() {
        // The layout is set before super.findViewById() and before initTitle and initView, which
        // look up views inside it.
        setContentView(R.layout.activity_micro_shop_home);
        super.findViewById();
        initTitle();
        initView();
    }


    private void initTitle() {
        View titleBar = findViewById(R.id.activity_micro_shop_home_title);

        ViewSwitcher leftVs = (ViewSwitcher) titleBar
                .findViewById(R.id.title_left_switcher);
        // Child 1 of the left switcher is the image back button; it only finishes this screen and
        // has no history to walk.
        leftVs.setDisplayedChild(1);
        ((ImageView) leftVs.getChildAt(1)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView middleTv = (TextView) titleBar.findViewById(R.id.title_middle);
        middleTv.setText("品质Plus共享商城");

        View rightVs = titleBar.findViewById(R.id.title_right_switcher);
        // INVISIBLE hides the right-hand switcher but keeps its space, which leaves the title text
        // centred.
        rightVs.setVisibility(View.INVISIBLE);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mHeadImg = (ImageView) findViewById(R.id.activity_micro_shop_home_headImg);
        mNickName = (TextView) findViewById(R.id.activity_micro_shop_home_nickName);
        mLevel = (TextView) findViewById(R.id.activity_micro_shop_home_level);
        mCanBeWithDraw = (TextView) findViewById(R.id.activity_micro_shop_home_canBeWithDraw);
        mTransactionAmount = (TextView) findViewById(R.id.activity_micro_shop_home_TransactionAmount);
        mHaveWithDraw = (TextView) findViewById(R.id.activity_micro_shop_home_haveWithDraw);
        mPromotionText = (TextView) findViewById(R.id.activity_micro_shop_home_promotionText);

        mPromotionLayout = (RelativeLayout) findViewById(R.id.activity_micro_shop_home_promotionLayout);
        mCanBeWithDrawLayout = (RelativeLayout) findViewById(R.id.activity_micro_shop_home_canBeWithDrawLayout);
        mTransactionLayout = (RelativeLayout) findViewById(R.id.activity_micro_shop_home_TransactionAmountLayout);
        mHaveWithDrawLayout = (RelativeLayout) findViewById(R.id.activity_micro_shop_home_haveWithDrawLayout);
        mReviewLayout = (RelativeLayout) findViewById(R.id.activity_micro_shop_home_reviewMyShopLayout);
        mCommodityLayout = (RelativeLayout) findViewById(R.id.activity_micro_shop_home_CommodityLayout);
        mSalesListLayout = (RelativeLayout) findViewById(R.id.activity_micro_shop_homemySaleListLayout);
        mCustomerLayout = (RelativeLayout) findViewById(R.id.activity_micro_shop_myCustomerLayout);

        mTaskLayout = (RelativeLayout) findViewById(R.id.activity_micro_shop_myTaskLayout);
        mTaskImg = (ImageView) findViewById(R.id.activity_micro_shop_myTaskImg);
        // Both badge icons start in their "nothing new" state until initData compares the server
        // times.
        mTaskImg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.customer_my_task));
        mCirculeLayout = (FrameLayout) findViewById(R.id.activity_micro_shop_home_circuleFameLayout);
        mWhiteCircularLayout = (FrameLayout) findViewById(R.id.activity_micro_shop_home_circuleWhite);

        mMessageLayout = (RelativeLayout) findViewById(R.id.activity_micro_shop_myMessageLayout);
        mOfficialMessageImg = (ImageView) findViewById(R.id.activity_micro_shop_myMessageImg);
        mOfficialMessageImg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.micro_official_no_message));

        mHeadImgBottom = (ImageView) findViewById(R.id.activity_micro_shop_home_headImgBottom);
        mHeadImgTop = (ImageView) findViewById(R.id.activity_micro_shop_home_headimgTop);

        // Setting a click listener makes a view clickable again, so the setClickable(false) calls
        // must come after these registrations.
        mCanBeWithDrawLayout.setOnClickListener(this);
        mPromotionLayout.setOnClickListener(this);
        mTransactionLayout.setOnClickListener(this);
        mHaveWithDrawLayout.setOnClickListener(this);
        mReviewLayout.setOnClickListener(this);
        mCommodityLayout.setOnClickListener(this);
        mSalesListLayout.setOnClickListener(this);
        mCustomerLayout.setOnClickListener(this);
        mTaskLayout.setOnClickListener(this);
        mMessageLayout.setOnClickListener(this);

        // The rows stay disabled until initData runs, because onClick dereferences
        // microShopHomePageBean, which is still null at this point.
        mCanBeWithDrawLayout.setClickable(false);
        mPromotionLayout.setClickable(false);
        mTransactionLayout.setClickable(false);
        mHaveWithDrawLayout.setClickable(false);
        mReviewLayout.setClickable(false);
        mCommodityLayout.setClickable(false);
        mSalesListLayout.setClickable(false);
        mCustomerLayout.setClickable(false);
        mTaskLayout.setClickable(false);
        mMessageLayout.setClickable(false);

    }

    @Override
    public void onClick(View v) {
        // The promotion and commodity rows have no case here, so a click on them only reaches
        // super.onClick.
        switch (v.getId()) {
            case R.id.activity_micro_shop_myMessageLayout:
                Intent message = new Intent(MicroShopHomePageActivity.this, OfficialAndSystemMessageActivity.class);
                message.putExtra("shop", microShopHomePageBean.getShopId());
                startActivity(message);
                break;
            case R.id.activity_micro_shop_myTaskLayout:

                Intent taskIntent = new Intent(MicroShopHomePageActivity.this, TodayTaskListActivity.class);
                taskIntent.putExtra("shop", microShopHomePageBean.getShopId());
                taskIntent.putExtra("level", microShopHomePageBean.getUserLevelId());
                startActivity(taskIntent);
                break;
            case R.id.activity_micro_shop_myCustomerLayout:
                startActivity(new Intent(MicroShopHomePageActivity.this, CustomerListingActivity.class));
                break;
            case R.id.activity_micro_shop_homemySaleListLayout:
                startActivity(new Intent(MicroShopHomePageActivity.this, SaleOrderActivity.class));
                break;
            case R.id.activity_micro_shop_home_reviewMyShopLayout:// 查看我的微店
                Intent detailIntent = new Intent(MicroShopHomePageActivity.this, MicroShopShopDetailActivity.class);
                detailIntent.putExtra("shop", microShopHomePageBean.getShopId());
                startActivity(detailIntent);
                break;
            // All three money rows open the same wallet screen and pass all three amounts,
            // whichever row was tapped.
            case R.id.activity_micro_shop_home_canBeWithDrawLayout:// 可提现
            case R.id.activity_micro_shop_home_TransactionAmountLayout:// 交易金额
            case R.id.activity_micro_shop_home_haveWithDrawLayout:// 已提现
                Intent intent = new Intent(MicroShopHomePageActivity.this, WalletActivity.class);
                intent.putExtra("canBeWithDraw", microShopHomePageBean.getCanBeWithdrawalAmount());
                intent.putExtra("transactionAmount", microShopHomePageBean.getTransactionAmount());
                intent.putExtra("haveWithDraw", microShopHomePageBean.getWithdrawalAmount());
                startActivity(intent);
                break;
        }
        // This runs after every click, including the ones handled above, so the base class also
        // sees each click.
        super.onClick(v);
    }

    /**
     * 初始化数据
     */
    private void initData(MicroShopHomePageBean microShopHomePageBean) {
        // A non-empty avatar URL shows the circular frames and loads the image, with the logo as
        // the placeholder; otherwise the frames are hidden and the logo is used as the background.
        if (null != microShopHomePageBean.getHeadImgUrl()
                && !"".equals(microShopHomePageBean.getHeadImgUrl())) {
            mCirculeLayout.setVisibility(View.VISIBLE);
            mWhiteCircularLayout.setVisibility(View.VISIBLE);
            ImageLoader.display(getContext(), microShopHomePageBean.getHeadImgUrl(),
                    mHeadImg, R.drawable.logo);
        } else {
            mCirculeLayout.setVisibility(View.GONE);
            mWhiteCircularLayout.setVisibility(View.GONE);
            mHeadImg.setBackgroundResource(R.drawable.logo);
        }
        if (null != microShopHomePageBean.getWxName()
                && !"".equals(microShopHomePageBean.getWxName())) {
            mNickName.setText(microShopHomePageBean.getWxName());
        } else {
            // With no WeChat name, the login name is shown only for a logged-in user; otherwise
            // the nickname view keeps whatever text it had.
            App app = (App) getApplication();
            if (LoginChecker.checkLogin(app, UserPrefs.getUserInfo(app))) {
                String name =UserPrefs.getUserInfo(app).getLoginName();
                mNickName.setText(name);
            }
        }
        // The badge turns on only when the server time is strictly later than the stored last-seen
        // time, so equal times count as already seen.
        if(microShopHomePageBean.getTime()>TimeFormatUtil.getLastMessageTime(getContext())){
            mOfficialMessageImg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.micro_official_message));
        }else{
            mOfficialMessageImg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.micro_official_no_message));
        }
        // The task badge uses the same rule, comparing against the separately stored last task
        // time.
        if(microShopHomePageBean.getTaskTime()>TimeFormatUtil.getLastTaskTime(getContext())){
            mTaskImg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.customer_my_task_tip));
        }else{
            mTaskImg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.customer_my_task));
        }
        // Levels 1 to 6 map to indexes 0 to 5, so level 3 shows mStringLevelId[2]. Any other level
        // hides the text, and a later valid level makes it visible again.
        if (microShopHomePageBean.getUserLevelId() > 0
                && microShopHomePageBean.getUserLevelId() < 7) {
            mLevel.setText(mStringLevelId[microShopHomePageBean.getUserLevelId() - 1]);
            mLevel.setVisibility(View.VISIBLE);
        } else {
            mLevel.setVisibility(View.GONE);
        }
        // 可提现，交易金额，已提现
        if (null != microShopHomePageBean.getCanBeWithdrawalAmount()
                && !"".equals(microShopHomePageBean.getCanBeWithdrawalAmount())) {
            mCanBeWithDraw.setText("¥"
                    + microShopHomePageBean.getCanBeWithdrawalAmount());
        } else {
            mCanBeWithDraw.setText("¥0.00");
        }
        if (null != microShopHomePageBean.getTransactionAmount()
                && !"".equals(microShopHomePageBean.getTransactionAmount())) {
            mTransactionAmount.setText("¥"
                    + microShopHomePageBean.getTransactionAmount());
        } else {
            mTransactionAmount.setText("¥0.00");
        }
        if (null != microShopHomePageBean.getWithdrawalAmount()
                && !"".equals(microShopHomePageBean.getWithdrawalAmount())) {
            mHaveWithDraw.setText("¥"
                    + microShopHomePageBean.getWithdrawalAmount());
        } else {
            mHaveWithDraw.setText("¥0.00");
        }

        // Grade 0 hides both avatar overlays, 1 shows only the top one, and 2 shows both and loads
        // the bottom image. Any other grade leaves both overlays as they were.
        switch (microShopHomePageBean.getSuctionGoldGrade()) {
            case 0:
                mHeadImgTop.setVisibility(View.GONE);
                mHeadImgBottom.setVisibility(View.GONE);
                break;
            case 1:
                mHeadImgTop.setVisibility(View.VISIBLE);
                mHeadImgBottom.setVisibility(View.GONE);
                break;
            case 2:
                mHeadImgTop.setVisibility(View.VISIBLE);
                mHeadImgBottom.setVisibility(View.VISIBLE);

                ImageLoader.display(MicroShopHomePageActivity.this,R.drawable.microshop_headimg_bottom_black, mHeadImgBottom );
                break;
        }

        mPromotionText.setText(microShopHomePageBean.getPromotionText());
        // The rows are enabled only at the end, once every field above has been filled from the
        // bean that onClick will read.
        mCanBeWithDrawLayout.setClickable(true);
        mPromotionLayout.setClickable(true);
        mTransactionLayout.setClickable(true);
        mHaveWithDrawLayout.setClickable(true);
        mReviewLayout.setClickable(true);
        mCommodityLayout.setClickable(true);
        mSalesListLayout.setClickable(true);
        mCustomerLayout.setClickable(true);
        mTaskLayout.setClickable(true);
        mMessageLayout.setClickable(true);
    }
}
