/*
 * Shows one product by proId in a three-page pager (product, details, reviews) under a tab strip
 * whose opacity follows the horizontal scroll, plus a bottom bar for share, follow, cart and
 * buying. requestGoodsInfo starts two parallel requests sharing a two-party CyclicBarrier, one for
 * common data and one for price and user data; initGoodsCommonInfo and initGoodsPriceInfo copy
 * both results into the single goodsDetails bean. On REQUEST_GOOOD_INFO_FINISH, ActivityHandler
 * builds the fragments, which get that bean as an argument, and initData sets up the bar. The
 * bar's click listeners are removed at each reload and set again in initData.
 */
package com.bellaria.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseFragmentActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.GoodsDetailsBean;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.fragment.GoodsBrowserFragment;
import com.bellaria.fragment.GoodsCommentFragment;
import com.bellaria.fragment.GoodsDetailFragment;
import com.bellaria.share.activity.ShareSendActivity;
import com.bellaria.user.LoginManager;
import com.bellaria.user.UserPrefs;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.DensityUtil;
import com.bellaria.util.ParamEncoder;
import com.bellaria.view.NoScrollViewPager;
import com.bellaria.view.PagerSlidingTabStrip;
import com.bellaria.view.SlideDetailsLayout;
import com.umeng.analytics.MobclickAgent;
import com.util.cache.CacheUtil;
import com.util.framework.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CyclicBarrier;

import org.json.JSONArray;

/**
 * 商品详细
 */
public class GoodsDetailsActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Back arrow inside the tab strip; shown only when the strip is more than half opaque.
     */
    private ImageView mPagerSlidingTabStripBack;
    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    /**
     * Floating close button shown over the content while the strip is mostly transparent; it swaps
     * with the in-strip back arrow.
     */
    public View mFinishLayout;
    public View mFinishImage;
    public RelativeLayout mPagerSlidingTabStripLayout;
    NoScrollViewPager mViewpager;
    /**
     * Lowest alpha that scroll tracking may apply; a computed alpha below it leaves the strip
     * unchanged.
     */
    public int verticalAlpha;
    /**
     * Merged product bean built from both responses; the same instance goes into every fragment's
     * arguments and is read by the click handlers.
     */
    public GoodsDetailsBean goodsDetails;
    /**
     * Message code that makes ActivityHandler run initContent and initData.
     */
    int REQUEST_GOOOD_INFO_FINISH = 1000;
    /**
     * Raw responses of the two parallel requests; only their fields are copied into goodsDetails.
     */
    GoodsDetailsBean goodsCommonInfo;
    GoodsDetailsBean goodsPriceInfo;
    /**
     * Screen size in pixels; widthPixels is the divisor that maps scroll offset to tab strip
     * alpha.
     */
    DisplayMetrics outMetrics;
    /**
     * Product id from the launching intent, -1 when the extra is missing; it can be replaced by a
     * result for request code 101.
     */
    int proId;
    String imageUrl;
    /**
     * Pager scrollX from the last touch or settle check, used to see whether scrolling has
     * stopped.
     */
    int lastX;
    Handler mHandler;
    private GoodsDetailFragment goodsDetailFragment;
    private GoodsBrowserFragment goodsBrowserFragment;
    private GoodsCommentFragment goodsCommentFragment;

    //添加到购物车动画
    ImageView mAddShopcartAnimator;
    private ImageView mAddShopcartAnimatoOrigin;
    TextView mShopcartCount;

    ProgressDialog progressDialog;

    private View mShareLayout;
    private View mFollowLayout;
    ImageView mFollowImage;
    private View mShopcartLayout;

    private View mGroupBuyLayout;
    private ImageButton mGroupBuySub;
    private TextView mGroupBuyCount;
    private ImageButton mGroupBuyAdd;

    TextView mAddShopcart;

    /**
     * Quantity for a group buy, kept between 1 and the group buy limit by the sub and add buttons.
     */
    private int groupBuyCount = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Empty bean created first so click handlers and initContent never see null before the
        // responses arrive.
        goodsDetails = new GoodsDetailsBean();

        // When the extra is absent proId becomes -1; if there is no intent at all it stays 0.
        if(getIntent()!=null){
            proId = getIntent().getIntExtra("proId", -1);
        }

        // Clears listeners on views found in findViewById, so those views must already exist when
        // this runs.
        requestGoodsInfo();

        // mHandler is assigned only after the requests are started, so callbacks that post to it
        // rely on it being set by then.
        mHandler = new ActivityHandler(this);

        WindowManager wm = this.getWindowManager();
        outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
    }

    /**
     * 详情页面是否可以左右滑动
     */
    public void setViewPagerNotScroll(boolean noScroll) {
        // true stops swiping between pages, so a child can take horizontal gestures.
        mViewpager.setNoScroll(noScroll);
    }

    @Override
    protected void findViewById() {
        // Layout is set here, not in onCreate, so every view lookup below happens after it.
        setContentView(R.layout.activity_goods_details);
        super.findViewById();
        mPagerSlidingTabStripLayout = (RelativeLayout) findViewById(R.id.activity_goods_detail_pagerslidingtabstrip_layout);
        mPagerSlidingTabStripBack = (ImageView) findViewById(R.id.activity_goods_detail_back);
        mPagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.activity_goods_detail_pagerslidingtabstrip);
        mFinishLayout = findViewById(R.id.activity_goods_detail_finish_layout);
        mFinishImage = findViewById(R.id.activity_goods_detail_finish_image);
        mViewpager = (NoScrollViewPager) findViewById(R.id.activity_goods_detail_viewpager);

        mShareLayout = findViewById(R.id.activity_goods_detail_share_layout);
        mFollowLayout = findViewById(R.id.activity_goods_detail_follow_layout);
        mFollowImage = (ImageView) findViewById(R.id.activity_goods_detail_follow);
        mShopcartLayout = findViewById(R.id.activity_goods_detail_goods_shopcart_layout);
        mShopcartCount = (TextView) findViewById(R.id.activity_goods_detail_goods_shopcart_count);
        mGroupBuyLayout = findViewById(R.id.activity_goods_detail_goods_groupbuy_layout);

        mGroupBuySub = (ImageButton) findViewById(R.id.activity_goods_detail_goods_groupbuy_sub);
        mGroupBuyCount = (TextView) findViewById(R.id.activity_goods_detail_goods_groupbuy_count);
        mGroupBuyAdd = (ImageButton) findViewById(R.id.activity_goods_detail_goods_groupbuy_add);
        mAddShopcart = (TextView) findViewById(R.id.activity_goods_detail_goods_add_shoppingcar);

        mAddShopcartAnimator = (ImageView) findViewById(R.id.activity_goods_detail_goods_add_animator_image);
        mAddShopcartAnimatoOrigin = (ImageView) findViewById(R.id.activity_goods_detail_goods_add_animator_start);

        mViewpager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Reads the pager offset, not the touch position; e.g. with widthPixels 1080 and
                // scrollX 540, alpha = 255*540/1080 = 127.
                lastX = mViewpager.getScrollX();
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // Multiplication before division keeps integer precision; the clamp below
                        // keeps it inside 0..255.
                        int alpha = (255 * lastX) / outMetrics.widthPixels;
                        alpha = alpha > 255 ? 255 : (alpha < 0 ? 0 : alpha);
                        // No break after this case, so each move event also falls through to
                        // schedule the settle check below.
                        if (alpha >= verticalAlpha)
                            setPagerSlidingLayoutBackGround(alpha);
                    case MotionEvent.ACTION_UP:
                        // Message 1 makes ActivityHandler poll every 200 ms until scrollX stops
                        // changing, then apply the final alpha.
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(1), 200);
                        break;
                }
                // Returning false lets the pager still process the touch and scroll.
                return false;
            }
        });

        // Starts fully transparent: strip hidden, close button visible at full opacity.
        setPagerSlidingLayoutBackGround(0);

        mPagerSlidingTabStripBack.setOnClickListener(this);
        mFinishLayout.setOnClickListener(this);
    }

    /**
     * Maps alpha 0..255 to the header state: below 10 the strip is invisible; above 127 the back
     * arrow replaces the close button.
     */
    public void setPagerSlidingLayoutBackGround(int alpha) {
        if (alpha < 10)
            mPagerSlidingTabStripLayout.setVisibility(View.INVISIBLE);
        else
            mPagerSlidingTabStripLayout.setVisibility(View.VISIBLE);


        if (alpha > 127) {
            mPagerSlidingTabStripBack.setVisibility(View.VISIBLE);
            mFinishLayout.setVisibility(View.GONE);
        } else {
            // Close button fades twice as fast: alpha 0 gives 255, 100 gives 55, 127 gives 1.
            // mutate() gives this view its own drawable state so other users of the same resource
            // keep their opacity.
            mFinishImage.getBackground().mutate().setAlpha(255 - alpha * 2);
            mPagerSlidingTabStripBack.setVisibility(View.INVISIBLE);
            mFinishLayout.setVisibility(View.VISIBLE);
        }

        // Back arrow, strip layout, tab strip background and tab text all share the same alpha.
        mPagerSlidingTabStripBack.getBackground().mutate().setAlpha(alpha);
        mPagerSlidingTabStripLayout.getBackground().mutate().setAlpha(alpha);
        mPagerSlidingTabStrip.getBackground().mutate().setAlpha(alpha);
        mPagerSlidingTabStrip.setTextAlpha(alpha);
    }

    /**
     * 初始化view的内容
     */
    private void initContent() {
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        ArrayList<String> titles = new ArrayList<String>();
        titles.add("商品");
        titles.add("详情");
        titles.add("评价");

        goodsDetailFragment = new GoodsDetailFragment();
        goodsBrowserFragment = new GoodsBrowserFragment();
        goodsCommentFragment = new GoodsCommentFragment();

        // One Bundle holding the same bean is shared by all three fragments, so they all see
        // changes made later to goodsDetails.
        Bundle goodsInfo = new Bundle();
        goodsInfo.putSerializable("goodsdetail", goodsDetails);

        goodsDetailFragment.setArguments(goodsInfo);
        goodsBrowserFragment.setArguments(goodsInfo);
        goodsCommentFragment.setArguments(goodsInfo);

        fragments.add(goodsDetailFragment);
        fragments.add(goodsBrowserFragment);
        fragments.add(goodsCommentFragment);

        // Page order here matches the titles list: index 0 product, 1 details, 2 reviews.
        mViewpager.setAdapter(new GoodsDetailsPagerAdapter(this,getSupportFragmentManager(), fragments, titles));
        mPagerSlidingTabStrip.setViewPager(mViewpager, 1);
        // Always opens on the product page, even after a reload.
        mViewpager.setCurrentItem(0);
    }

    /**
     * 将逗号分隔的赠品id转换为JSON数组字符串
     *
     * @param selectPresent 已选择的赠品
     */
    private String getPresentIds(String selectPresent) {
        if (selectPresent == null) {
            return null;
        }
        String[] splitTemp = selectPresent.split(",");
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < splitTemp.length; i++) {
            if (splitTemp[i].trim().length() > 0) {
                jsonArray.put(splitTemp[i].trim());
            }
        }

        return (jsonArray).toString();
    }

    /**
     * Picks the shown price by priority: flash sale uses getPrice, group buy uses
     * getTogetherBuyPrice, then the member price if not null, else getPrice.
     */
    private String getPrice() {
        String price = null;

        if (goodsDetails.getLimitState() == 1) {//限时抢购
            price = goodsDetails.getPrice();
        } else if (goodsDetails.getIsTogetherBuy() == 1) {//团购
            price = goodsDetails.getTogetherBuyPrice();
        } else if (goodsDetails.getBPrice() != null) {//会员价
            price = goodsDetails.getBPrice();
        } else {
            price = goodsDetails.getPrice();
        }
        return price;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //判断是否是返回的结果码
        if (requestCode == 103) {
            if (resultCode == Activity.RESULT_OK) {
                requestGoodsInfo();
            }
        } else if (requestCode == 104) {
            requestGoodsInfo();
        } else if (101 == requestCode) {
            if (Activity.RESULT_OK == resultCode && data != null) {
                int newProId = data.getIntExtra("proId", -1);
                // A missing proId extra gives -1, which keeps the current product and skips the
                // reload.
                if (newProId != -1) {
                    proId = newProId;
                    requestGoodsInfo();
                }
            }
        }else if (100 == requestCode) {
            if (Activity.RESULT_OK == resultCode && data != null) {
                String selectedPresentId = data.getStringExtra("articleSelectedId");
                String selectedPresentTitle = data.getStringExtra("articleSelectTitle");
                // Stores only the selected ids on the shared bean; the label in the detail
                // fragment is set only if that fragment and its view exist.
                goodsDetails.setSelPresentIds(selectedPresentId);
                if (goodsDetailFragment !=null && goodsDetailFragment.mPresentValue != null){
                    goodsDetailFragment.mPresentValue.setText(selectedPresentTitle);
                }
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any back event that is not ACTION_UP, normally the key down, runs back() and is
        // consumed; all other events go to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
            back();
        }else {
            return super.dispatchKeyEvent(event);
        }
        return true;
    }

    /**
     * Back is layered: on another page it returns to page 0; on page 0 it first closes an open
     * slide-up panel and only then finishes.
     */
    private void back() {
        if (mViewpager.getCurrentItem() == 0) {
            if (goodsDetailFragment != null && goodsDetailFragment.mSlideDetailsLayout != null &&
                    goodsDetailFragment.mSlideDetailsLayout.getStatus() == SlideDetailsLayout.Status.OPEN) {
                goodsDetailFragment.mSlideDetailsLayout.smoothClose(true);
            } else {
                finish();
            }
        } else {
            mViewpager.setCurrentItem(0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_goods_detail_back:
                back();
                break;
            case R.id.activity_goods_detail_finish_layout:
                finish();
                break;
            case R.id.activity_goods_detail_share_layout:
                // Actions that need an account start login with code 103, and a successful login
                // reloads the product so user data (follow state, member price) is current.
                if (!LoginManager.getInstance().isLoggedIn(this)) {
                    ToastUtil.show("登录后才能分享");
                    Intent login = new Intent(this, MemberLoginActivity.class);
                    startActivityForResult(login, 103);
                } else {
                    Intent share = new Intent();
                    share.setClass(this, ShareSendActivity.class);
                    share.putExtra("title",goodsDetails.getArticleTitle());
                    // Share text uses getPrice, so it shows the same price rule as the purchase
                    // path.
                    share.putExtra("content","售价：¥" + getPrice() + "，你的朋友提示你，这件商品太划算了，都买了，就差你了！");
                    share.putExtra("shareUrl", goodsDetails.getShareUrl());
                    share.putExtra("imageUrl", goodsDetails.getImgUrl());
                    share.putExtra("type", "4");
                    share.putExtra("id", goodsDetails.getArticleId());
                    startActivity(share);

                    final HashMap<String, String> kvs = new HashMap<>();
                    kvs.put("title",goodsDetails.getColumnTreePathString());
                    // Analytics event tagged with the product's category path.
                    MobclickAgent.onEvent(this, "CommodityDetailsSharing", kvs);
                }
                break;
            case R.id.activity_goods_detail_follow_layout:
                if (!LoginManager.getInstance().isLoggedIn(this)) {
                    ToastUtil.show("登录后才能关注商品");
                    Intent login = new Intent(this, MemberLoginActivity.class);
                    startActivityForResult(login, 103);
                } else {
                    boolean isFollow;
                    // Toggles: when getIsAttention is "1" the request unfollows (isFollow false),
                    // otherwise it follows.
                    if ("1".equals(goodsDetails.getIsAttention())){//已关注
                        isFollow = false;
                    }else{//未关注
                        isFollow = true;
                    }
                    requestFollowAdd(goodsDetails.getArticleId(), isFollow);
                }
                break;
            case R.id.activity_goods_detail_goods_shopcart_layout:
                if (!LoginManager.getInstance().isLoggedIn(this)) {
                    Intent login = new Intent(this, MemberLoginActivity.class);
                    startActivityForResult(login, 103);
                } else {
                    Intent intent = new Intent(this, CanGoBackShopCartActivity.class);
                    // Code 104 reloads the product whenever the cart screen returns, whatever its
                    // result.
                    startActivityForResult(intent, 104);

                    final HashMap<String, String> kvs = new HashMap<>();
                    kvs.put("title",goodsDetails.getColumnTreePathString());
                    MobclickAgent.onEvent(this, "CommodityDetailsCartButton", kvs);
                }
                break;
            case R.id.activity_goods_detail_goods_groupbuy_sub:
                // The displayed text is the source of the count, so it must hold an integer for
                // parseInt; 1 minus 1 is clamped back to 1.
                groupBuyCount = Integer.parseInt(mGroupBuyCount.getText().toString());
                groupBuyCount = groupBuyCount - 1;
                if (groupBuyCount < 1) {
                    groupBuyCount = 1;
                }
                mGroupBuyCount.setText(groupBuyCount + "");
                break;
            case R.id.activity_goods_detail_goods_groupbuy_add:
                groupBuyCount = Integer.parseInt(mGroupBuyCount.getText().toString());
                groupBuyCount = groupBuyCount + 1;
                // Capped at the group buy limit with a toast; e.g. with a limit of 3, pressing add
                // at 3 shows the toast and the count stays 3.
                if (groupBuyCount > goodsDetails.getTogetherBuyLimitAmount()) {
                    Toast.makeText(this, "请不要贪心哦，限购" + goodsDetails.getTogetherBuyLimitAmount() + "件", Toast.LENGTH_SHORT).show();
                    groupBuyCount = goodsDetails.getTogetherBuyLimitAmount();
                }
                mGroupBuyCount.setText(groupBuyCount + "");
                break;
            case R.id.activity_goods_detail_goods_add_shoppingcar:
                if (!LoginManager.getInstance().isLoggedIn(this)) {//未登录
                    Intent login = new Intent(this, MemberLoginActivity.class);
                    startActivityForResult(login, 103);
                    return;
                }else {
                    //判断是否抢购
                    if (goodsDetails.getLimitState() == 1) {//抢购
                        // Flash sale is checked first: unpublished (pubshType 0) or no stock shows
                        // sold out, otherwise the seckill check request is sent.
                        if ((goodsDetails.getPubshType() == 0 || goodsDetails.getCanBuyAmount()<=0)){
                            ToastUtil.show("抱歉, 商品缺货或已下架~");
                        }else {
                            requestCanseckill();
                        }
                    } else if (goodsDetails.getIsTogetherBuy() == 1) {//团购
                        // Group buy skips the stock test below and sends the current count from
                        // the quantity control.
                        requestanGroupBuy(goodsDetails.getActivityId(), groupBuyCount);
                    } else if ((goodsDetails.getPubshType() == 0 || goodsDetails.getCanBuyAmount()<=0)){
                        ToastUtil.show("抱歉, 商品缺货或已下架~");
                    } else if (goodsDetails.getIsVip() == 1) {//判断是否vip专享
                        // VIP-only items may be added only when the stored user info marks a VIP
                        // user.
                        if (UserPrefs.getUserInfo(this).isVipUser()) {
                            requestAddShopcar();
                        } else {
                            ToastUtil.show("此款商品只能vip用户购买");
                        }
                    } else {
                        //加入购物车
                        requestAddShopcar();
                    }
                }
                break;
            default:
                break;
        }
    }

    //获取服务器数据
    public void requestGoodsInfo() {
        // Listeners are removed so the bar cannot act on old data during a reload; initData sets
        // them again.
        showLoadingBar();
        mShareLayout.setOnClickListener(null);
        mFollowLayout.setOnClickListener(null);
        mShopcartLayout.setOnClickListener(null);
        mGroupBuySub.setOnClickListener(null);
        mGroupBuyAdd.setOnClickListener(null);
        mAddShopcart.setOnClickListener(null);
        // A new two-party barrier per reload, shared by both requests so each callback can wait
        // for the other; a barrier from an earlier reload is not reused.
        CyclicBarrier cyclic = new CyclicBarrier(2);
        requestGoodsCommonInfo(cyclic);
        requestGoodsPriceInfo(cyclic);
    }

    /**
     * 获取商品加载时公用的数据
     */
    final void initGoodsCommonInfo(){
        goodsDetails.setIsCommon(goodsCommonInfo.getIsCommon());
        goodsDetails.setUrl(goodsCommonInfo.getUrl());
        goodsDetails.setArticleId(goodsCommonInfo.getArticleId());
        goodsDetails.setPicPath(goodsCommonInfo.getPicPath());
        goodsDetails.setPubshType(goodsCommonInfo.getPubshType());
        goodsDetails.setArticleTitle(goodsCommonInfo.getArticleTitle());
        goodsDetails.setAttrs(goodsCommonInfo.getAttrs());
        goodsDetails.setShareUrl(goodsCommonInfo.getShareUrl());
        goodsDetails.setRemarks(goodsCommonInfo.getRemarks());
        goodsDetails.setCanBuyAmount(goodsCommonInfo.getCanBuyAmount());
        goodsDetails.setImgUrl(goodsCommonInfo.getImgUrl());
        goodsDetails.setShareImgUrl(goodsCommonInfo.getShareImgUrl());
        goodsDetails.setPicPathThumb(goodsCommonInfo.getPicPathThumb());
        goodsDetails.setPresent(goodsCommonInfo.getPresent());
        goodsDetails.setSpecs(goodsCommonInfo.getSpecs());
        goodsDetails.setOrderDiscount(goodsCommonInfo.getOrderDiscount());
        goodsDetails.setSelPresentIds(goodsCommonInfo.getSelPresentIds());
        goodsDetails.setSelSpecIds(goodsCommonInfo.getSelSpecIds());
        goodsDetails.setPresent2Article(goodsCommonInfo.getPresent2Article());
        goodsDetails.setArticleMap(goodsCommonInfo.getArticleMap());
        goodsDetails.setIsGlobal(goodsCommonInfo.getIsGlobal());
        goodsDetails.setRemarkCount(goodsCommonInfo.getRemarkCount());
        goodsDetails.setBContent(goodsCommonInfo.getBContent());
        goodsDetails.setBAmount(goodsCommonInfo.getBAmount());
        goodsDetails.setPromotion(goodsCommonInfo.getPromotion());
        goodsDetails.setDiscountNum(goodsCommonInfo.getDiscountNum());
        goodsDetails.setIsDiscount(goodsCommonInfo.getIsDiscount());
        goodsDetails.setColumnTreePathString(goodsCommonInfo.getColumnTreePathString());
        goodsDetails.setRulePrefix(goodsCommonInfo.getRulePrefix());
        goodsDetails.setRuleSuffix(goodsCommonInfo.getRuleSuffix());
        goodsDetails.setRuleRemark(goodsCommonInfo.getRuleRemark());
        goodsDetails.setIsSelfSupport(goodsCommonInfo.getIsSelfSupport());
        goodsDetails.setRightIcon(goodsCommonInfo.getRightIcon());
        goodsDetails.setShopGradeDiscountMapping(goodsCommonInfo.getShopGradeDiscountMapping());
    }

    /**
     * 商品加载时的可变数据
     */
    final void initGoodsPriceInfo(){
        goodsDetails.setIsVip(goodsPriceInfo.getIsVip());
        goodsDetails.setPoint(goodsPriceInfo.getPoint());
        goodsDetails.setPonitConsumption(goodsPriceInfo.getPonitConsumption());
        goodsDetails.setPrice(goodsPriceInfo.getPrice());
        goodsDetails.setMarketPrice(goodsPriceInfo.getMarketPrice());
        goodsDetails.setQPrice(goodsPriceInfo.getQPrice());
        goodsDetails.setBPrice(goodsPriceInfo.getBPrice());
        goodsDetails.setIsAttention(goodsPriceInfo.getIsAttention());
        goodsDetails.setIsTogetherBuy(goodsPriceInfo.getIsTogetherBuy());
        goodsDetails.setTogetherBuyDescribe(goodsPriceInfo.getTogetherBuyDescribe());
        goodsDetails.setTogetherBuyPrice(goodsPriceInfo.getTogetherBuyPrice());
        goodsDetails.setBeginMills(goodsPriceInfo.getBeginMills());
        goodsDetails.setEndMills(goodsPriceInfo.getEndMills());
        goodsDetails.setTogetherBuyLimitAmount(goodsPriceInfo.getTogetherBuyLimitAmount());
        goodsDetails.setTogetherBuyLimitDescribe(goodsPriceInfo.getTogetherBuyLimitDescribe());
        goodsDetails.setTogetherBuyDiscount(goodsPriceInfo.getTogetherBuyDiscount());
        goodsDetails.setPayGold(goodsPriceInfo.getPayGold());
        goodsDetails.setGold(goodsPriceInfo.getGold());
        goodsDetails.setActivityId(goodsPriceInfo.getActivityId());
        goodsDetails.setBeginTime(goodsPriceInfo.getBeginTime());
        goodsDetails.setEndTime(goodsPriceInfo.getEndTime());
        goodsDetails.setLimitState(goodsPriceInfo.getLimitState());
        goodsDetails.setCouponRules(goodsPriceInfo.getCouponRules());
        goodsDetails.setCommissionValue(goodsPriceInfo.getCommissionValue());
        goodsDetails.setSeckillAdvanceNotice(goodsPriceInfo.getSeckillAdvanceNotice());
    }
    //处理添加完成后的回调接口
    public void addSuccess(final String imageUrl) {
        mAddShopcartAnimator.setVisibility(View.VISIBLE);
        startAnimation(imageUrl);
    }

    /**
     * 加入购物车时沿圆弧路径移动到购物车图标的动画
     */
    private void startAnimation(final String imageUrl){
        float curTranslationX;

        int dest_width = mShopcartLayout.getWidth();

        final int[] start_location = new int[2];
        mAddShopcartAnimatoOrigin.getLocationInWindow(start_location);
        int[] end_location = new int[2];

        mShopcartLayout.getLocationInWindow(end_location);
        // Horizontal distance from the origin image to a point that centres it over the cart; e.g.
        // start 800, cart 100, cart width 100, image width 40 gives 800 - (100 + 50 - 20) = 670.
        curTranslationX = (float) (start_location[0] - (end_location[0] + dest_width / 2.0 - mAddShopcartAnimatoOrigin.getWidth() / 2.0));
        System.out.println("zhaoliu" + start_location[0] + "-" + end_location[0] + "-" + curTranslationX);

        //属性动画
        Path path = new Path();
        // Oval from x -670 to 0 and y -536 to 536 (0.8 of the distance each way) for the example
        // above.
        RectF arcRectF = new RectF(-curTranslationX, (float) (-curTranslationX * 0.8), 0.0f, (float) (curTranslationX * 0.8));
        // Starting at angle 0 (the oval's right point, the origin) and sweeping -180 degrees
        // traces the upper half leftward, ending 670 to the left.
        path.arcTo(arcRectF, 0, -180);
        final PathMeasure pathMeasure = new PathMeasure(path, false);
        final float[] point = new float[2];
        // Animates the distance along the arc from 0 to its full length at constant speed over 750
        // ms; the listener gets the measure and a two-float buffer for one x,y pair.
        ValueAnimator mValueAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        mValueAnimator.setDuration(750);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.addUpdateListener(new CartAnimationUpdateListener(this, pathMeasure, point));
        mValueAnimator.start();

        mValueAnimator.addListener(new CartAnimatorEndListener(this, imageUrl));
    }

    private void initData(){
        // Recently viewed list from the cache: an existing entry with the same articleId is
        // removed (first match only) and the current product goes to the front.
        ArrayList<GoodsDetailsBean> goodsDetailsBeanArrayList = CacheUtil.get(ArrayList.class,GoodsDetailsBean.class);

        if (goodsDetailsBeanArrayList != null){
            for(int i = 0; i < goodsDetailsBeanArrayList.size();i++) {
                // Null ids on either side never match, so such entries stay and the current
                // product is still added.
                if (goodsDetails.getArticleId()!=null&&goodsDetailsBeanArrayList.get(i)!=null && goodsDetailsBeanArrayList.get(i).getArticleId()!=null &&  goodsDetails.getArticleId().equals(goodsDetailsBeanArrayList.get(i).getArticleId())) {
                    goodsDetailsBeanArrayList.remove(i);
                    break;
                }
            }
            goodsDetailsBeanArrayList.add(0,goodsDetails);
        } else {
            goodsDetailsBeanArrayList = new ArrayList<>();
            goodsDetailsBeanArrayList.add(goodsDetails);
        }
        // The old cached list is deleted before the updated one is saved.
        CacheUtil.delete(ArrayList.class,GoodsDetailsBean.class);
        CacheUtil.save(goodsDetailsBeanArrayList,GoodsDetailsBean.class);

        if ("1".equals(goodsDetails.getIsAttention())){
            mFollowImage.setImageResource(R.drawable.icon_activity_good_follow_select);
        }else{
            mFollowImage.setImageResource(R.drawable.icon_activity_good_follow_unselect);
        }

        // Button colour defaults to the active colour and becomes grey when the item is sold out.
        int bgColor = R.color.f43e66;
        // Bottom bar has three modes: flash sale (no cart icon, no quantity), group buy (quantity
        // control, no cart icon), or normal (cart icon with count).
        if (goodsDetails.getLimitState() == 1){//显示底部为 抢购按钮
            if ((goodsDetails.getPubshType() == 0 || goodsDetails.getCanBuyAmount()<=0)){
                mAddShopcart.setText("售罄");
                bgColor = R.color.color6b6b6b;
            }else{
                mAddShopcart.setText("抢购");
            }
            mShopcartLayout.setVisibility(View.GONE);
            mGroupBuyLayout.setVisibility(View.GONE);
        }else if (goodsDetails.getIsTogetherBuy() == 1){//显示底部为 团购模式
            mAddShopcart.setText("立即参团");
            mShopcartLayout.setVisibility(View.GONE);
            mGroupBuyLayout.setVisibility(View.VISIBLE);
        }else{//正常商品
            // Cart count is requested only when logged in; otherwise the badge is hidden.
            if (LoginManager.getInstance().isLoggedIn(this)){//登录
                requestShopCartCount();
            }else{//未登录
                mShopcartCount.setVisibility(View.GONE);
            }
            if ((goodsDetails.getPubshType() == 0 || goodsDetails.getCanBuyAmount()<=0)){
                mAddShopcart.setText("售罄");
                bgColor = R.color.color6b6b6b;
            }else{
                mAddShopcart.setText("加入购物车");
            }
            mShopcartLayout.setVisibility(View.VISIBLE);
            mGroupBuyLayout.setVisibility(View.GONE);
        }

        mAddShopcart.setBackgroundColor(ContextCompat.getColor(this,bgColor));
        // Padding is set in dp after the background so the button keeps its size.
        mAddShopcart.setPadding(DensityUtil.dip2px(this,20),DensityUtil.dip2px(this,10),DensityUtil.dip2px(this,20),DensityUtil.dip2px(this,10));

        // Listeners go back on only now, after the data and labels for this product are in place.
        mShareLayout.setOnClickListener(this);
        mFollowLayout.setOnClickListener(this);
        mShopcartLayout.setOnClickListener(this);
        mGroupBuySub.setOnClickListener(this);
        mGroupBuyAdd.setOnClickListener(this);
        mAddShopcart.setOnClickListener(this);
    }

    public void showDialog() {
        // Creates a new dialog for each call; it can be dismissed with back.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在加载,请稍候");
        progressDialog.setCancelable(true);
        progressDialog.show();
    }


    /**
     * 请求商品公用信息
     */
    private void requestGoodsCommonInfo(final CyclicBarrier cyclicBarrier) {
        App app = (App) getApplication();
        // Common info request: proId plus app settings, encoded and sent under method code 128;
        // its callback holds the shared barrier.
        Map<String, String> params = ApiClient.getInstance().getProductMessages(proId, null, app);
        ApiFactory.createApi(Config.getInstance((App) getApplication()).getDOMAIN())
                .getPhoneMethod("128", ParamEncoder.encode(params))
                .enqueue(new GoodsDetailsLoadCallback(this,cyclicBarrier));
    }

    /**
     * 商品加载时的可变信息
     */
    private void requestGoodsPriceInfo(final CyclicBarrier cyclicBarrier) {
        App app = (App) getApplication();
        // Same product id but built with the user-aware helper and sent under method code 1282 to
        // the same domain.
        Map<String, String> params = ApiClient.getInstance().getProductMessagesWithUser(proId, null, app);
        ApiFactory.createApi(Config.getInstance((App) getApplication()).getDOMAIN())
                .getPhoneMethod("1282", ParamEncoder.encode(params))
                .enqueue(new GoodsPriceCallback(this,cyclicBarrier));
    }


    private void requestAddShopcar(){
        // Click is disabled and the dialog shown before the call, blocking repeat taps during the
        // request.
        mAddShopcart.setClickable(false);
        showDialog();
        App app = (App) getApplication();
        // Selected presents become a JSON array string (null if none) and are sent with quantity
        // 1.
        String selectPresent = getPresentIds(goodsDetails.getSelPresentIds(1));
        Map<String, String> params = ApiClient.getInstance().getPresentInfo(UserPrefs.getUserInfo(this).getUserId(), goodsDetails.getArticleId(), selectPresent, 1, app);
        ApiFactory.createApi(Config.getInstance((App) getApplication()).getDOMAIN())
                .getPhoneMethod("806", ParamEncoder.encode(params))
                .enqueue(new GoodsAddCartCallback(this));
    }

    /**
     * 获取买店用户信息
     */
    final void requestBuyOpenShopGoodsUserInfo() {
        // Uses the stored user's name to request card info; the result goes to
        // BuyOpenShopCheckCallback.
        App app = (App) getContext().getApplication();
        //获取用户信息
        UserInfoBean userInfo = UserPrefs.getUserInfo(app);
        Map<String, String> params = ApiClient.getInstance().getUserCardInfo(userInfo.getUserName(), app);

        ApiFactory.createApi(Config.getInstance((App) getContext().getApplication()).getDOMAIN())
                .getPhoneMethod("1024", ParamEncoder.encode(params))
                .enqueue(new BuyOpenShopCheckCallback(this));
    }

    private void requestShopCartCount(){
        App app = (App) getApplication();
        Map<String, String> params = ApiClient.getInstance().getUserIdInfo(app);
        ApiFactory.createApi(Config.getInstance((App) getApplication()).getDOMAIN())
                .getPhoneMethod("811", ParamEncoder.encode(params))
                .enqueue(new ShopcartCountCallback(this));
    }

    /**
     * 关注/取消关注商品
     *
     * @param articleId 商品id
     * @param isFollow  是否关注
     */
    private void requestFollowAdd(String articleId, boolean isFollow) {
        // Callback gets isFollow so the result can be matched to the action that was requested.
        App app = (App) getApplication();
        Map<String, String> params = ApiClient.getInstance().setArticleVote(articleId, isFollow, app);
        ApiFactory.createApi(Config.getInstance((App) getApplication()).getDOMAIN())
                .getPhoneMethod("137", ParamEncoder.encode(params))
                .enqueue(new GoodsFollowCallback(this, isFollow));
    }

    /**
     * Sends the activity id and chosen quantity; the callback also gets the quantity.
     */
    private void requestanGroupBuy(String activityId, final int groupBuyCount) {
        showDialog();
        mAddShopcart.setClickable(false);
        App app = (App) getApplication();
        Map<String, String> params = ApiClient.getInstance().getActivityCount(activityId, groupBuyCount, app);
        ApiFactory.createApi(Config.getInstance((App) getApplication()).getDOMAIN())
                .getPhoneMethod("330", ParamEncoder.encode(params))
                .enqueue(new GoodsBuyCallback(this, groupBuyCount));
    }

    /**
     * Flash sale check sends only the activity id from goodsDetails, with the dialog shown and the
     * button disabled.
     */
    private void requestCanseckill(){
        showDialog();
        mAddShopcart.setClickable(false);
        App app = (App) getApplication();
        Map<String, String> params = ApiClient.getInstance().getActivityDetail(goodsDetails.getActivityId(), app);
        ApiFactory.createApi(Config.getInstance((App) getApplication()).getDOMAIN())
                .getPhoneMethod("303", ParamEncoder.encode(params))
                .enqueue(new GoodsSeckillCallback(this));
    }

    /**
     * Static with a weak reference, so delayed messages such as the 200 ms scroll poll do not keep
     * a closed activity in memory; messages arriving after collection are ignored.
     */
    private static class ActivityHandler extends Handler {
        private final WeakReference<GoodsDetailsActivity> activityRef;

        ActivityHandler(GoodsDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            GoodsDetailsActivity activity = activityRef.get();
            if (activity != null) {
                if (msg.what == activity.REQUEST_GOOOD_INFO_FINISH) {
                    activity.cancelLoadingBar();
                    activity.initContent();
                    activity.initData();
                } else if (msg.what == 1) {
                    // Still moving: remember the offset and check again in 200 ms.
                    if (activity.mViewpager.getScrollX() != activity.lastX) {
                        activity.lastX = activity.mViewpager.getScrollX();
                        activity.mHandler.sendMessageDelayed(activity.mHandler.obtainMessage(1), 200);
                    } else {
                        // Settled: same alpha formula as the touch listener, applied only if it
                        // reaches verticalAlpha.
                        int alpha = (255 * activity.mViewpager.getScrollX()) / activity.outMetrics.widthPixels;
                        alpha = alpha > 255 ? 255 : (alpha < 0 ? 0 : alpha);
                        if (alpha >= activity.verticalAlpha)
                            activity.setPagerSlidingLayoutBackGround(alpha);
                    }
                }
            }
        }
    }
}
