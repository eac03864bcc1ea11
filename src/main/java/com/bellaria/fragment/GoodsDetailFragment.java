/*
 * Shows the product-detail page of the host GoodsDetailsActivity, using the GoodsDetailsBean that
 * activity already holds, and handles taps and scrolling on it. onCreateView binds the views once
 * per inflation and then runs initData. initData fills the image pager, exactly one of four price
 * blocks, the title, coupons, specs, gift, comments and the nested picture-text fragment, and only
 * after that are the click listeners wired. Price blocks with a countdown send a request through
 * requestServerDate and pass a target timestamp and their countdown views to a callback; a
 * CountDownTicker that finishes asks the activity to reload the product. Touches on the scroll
 * view and the slide layout feed a Handler that polls the scroll position until it settles, then
 * pushes a clamped title-bar alpha back to the activity.
 */
package com.bellaria.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import coffee.frame.App;
import coffee.frame.Config;

import com.veldebex.activity.R;
import com.bellaria.activity.GoldCoinRechargeActivity;
import com.bellaria.activity.GoodsCommentActivity;
import com.bellaria.activity.GoodsCouponActivity;
import com.bellaria.activity.GoodsDetailsActivity;
import com.bellaria.activity.GoodsPresentActivity;
import com.bellaria.activity.GoodsPresentNotSelectActivity;
import com.bellaria.activity.GoodsTypeActivity;
import com.bellaria.activity.HomeWebviewActivity;
import com.bellaria.activity.MoreDetailActivity;
import com.bellaria.activity.base.BaseHomeViewPager;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.AdvListBean;
import com.bellaria.bean.GoodsDetailsBean;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.user.UserPrefs;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.ColorSpanBuilder;
import com.bellaria.util.ParamEncoder;
import com.bellaria.util.PriceUtil;
import com.bellaria.util.StringUtil;
import com.bellaria.view.SlideDetailsLayout;
import com.bellaria.view.StateBar;
import com.bellaria.view.ViewPagerExt;
import com.umeng.analytics.MobclickAgent;
import com.util.image.ImageLoader;
import com.util.date.TimeFormatUtil;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情
 */
public class GoodsDetailFragment extends BaseFragment implements SlideDetailsLayout.OnSlideDetailsListener {

    /**
     * Host activity, cast in onCreate. This fragment reads its goodsDetails,
     * mPagerSlidingTabStripLayout and mFinishLayout, and writes its verticalAlpha, so the two
     * share that state.
     */
    private GoodsDetailsActivity goodsDetailsActivity;
    /**
     * Two-part container: the detail scroll view on top and the picture-text browser below. Its
     * OPEN/CLOSE status decides whether the title bar, the tip text and the alpha logic apply.
     */
    public SlideDetailsLayout mSlideDetailsLayout;
    /** 滚动视图 */
    ScrollView mScrollView;
    /** 视图 */
    private View view;
    /** 广告  */
    private ViewPagerExt mViewPagerExt;
    /** 广告点 */
    private StateBar mStateBar;
    /** 商品图标 */
    private ImageView mGoodRightIcon;
    /** 限时抢购价格布局 */
    private View mSeckillPriceLayout;
    /** 预购价格布局 */
    private View mBPriceLayout;
    /** 团购价格布局 */
    private View mGroupPriceLayout;
    /** 价格布局 */
    private View mPriceLayout;
    /** 标题 */
    private TextView mTitle;
    /**文字说明**/
    private TextView mRemark;
    /** 优惠券布局 */
    private View mCouponLayout;
    /** 优惠券1 */
    private TextView mCoupon1;
    /** 优惠券2 */
    private TextView mCoupon2;
    /**更多优惠布局**/
    private LinearLayout mPromotionLayout;
    /**更多优惠 **/
    private TextView mPromotion;
    /**会员折扣布局**/
    private LinearLayout mShopgradeDiscountLayout;
    /**会员折扣 **/
    private TextView mShopgradeDiscountContent;
    /** 类型布局 */
    private View mTypeLayout;
    /** 类型value */
    private TextView mTypeValue;
    /** 赠品布局 */
    private View mPresentLayout;
    /** 赠品value */
    public TextView mPresentValue;
    /**商品评论布局  **/
    private View mCommentLayout;
    /**商品评论标题  **/
    private TextView mCommentTitle;
    /**商品评论内容布局  **/
    private LinearLayout mCommentContentLayout;
    /**商品评论更多  **/
    private TextView mCommentContentMore;
    /** 自营布局 */
    private TextView mSelfSupport;
    /** 商品详情 */
    private GoodsDetailsBean goodsDetailsBean;
    /** 选择value */
    private String selectValue;
    /** 选择ids */
    private String selectIds;
    /** 标题布局 */
    private View mTitleLayout;
    /** 返回 */
    private View mTitleBack;
    /**图文详情**/
    private GoodsDetailBrowserFragment goodsBrowserFragment;

    /**
     * Must run before onCreateView, because initData and every price block read goodsDetailsBean,
     * which is only set here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast ties this fragment to GoodsDetailsActivity; any other host context fails here
        // with a ClassCastException.
        goodsDetailsActivity = (GoodsDetailsActivity) getThisContext();
        // The bean is taken once; every later render in this fragment reads this field, not the
        // activity's.
        goodsDetailsBean = goodsDetailsActivity.goodsDetails;
        // The handler keeps only a weak reference, so delayed polling messages still queued do not
        // keep a destroyed fragment reachable.
        mHandler = new FragmentHandler(this);
    }

    /**
     * Static, so it holds no implicit outer reference; it reaches the fragment only through
     * fragmentRef and drops messages once the fragment has been collected.
     */
    private static class FragmentHandler extends Handler {

        private final WeakReference<GoodsDetailFragment> fragmentRef;

        FragmentHandler(GoodsDetailFragment fragment) {
            fragmentRef = new WeakReference<GoodsDetailFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {

            // Null once the fragment has been garbage-collected; the pending message is then
            // ignored.
            GoodsDetailFragment fragment = fragmentRef.get();
            if (null == fragment) {
                return;
            }

            // 滚动停止后再刷新标题栏背景
            switch (msg.what) {
                // Scroll-view polling. Example: the finger lifts at scrollY 600 and the touch
                // listener stores lastY = 600. A fling has moved it to 900 by the time this runs,
                // so lastY becomes 900 and the check repeats in 200 ms. Once two samples 200 ms
                // apart match, the alpha is recomputed a single time.
                case 1:
                    // Any difference means the view is still moving, so the alpha update is
                    // postponed.
                    if (fragment.mScrollView.getScrollY() != fragment.lastY) {
                        fragment.lastY = fragment.mScrollView.getScrollY();
                        fragment.mHandler.sendMessageDelayed(fragment.mHandler.obtainMessage(1), 200);
                    } else {
                        fragment.setPagerSlidingLayoutBackGround();
                    }
                    break;
                // Same settle-then-update loop, but it samples the slide layout's own scrollY. The
                // slide layout's touch listener only queues this while the layout is CLOSE.
                case 2:
                    if (fragment.mSlideDetailsLayout.getScrollY() != fragment.lastY) {
                        fragment.lastY = fragment.mSlideDetailsLayout.getScrollY();
                        fragment.mHandler.sendMessageDelayed(fragment.mHandler.obtainMessage(2), 200);
                    } else {
                        fragment.setPagerSlidingLayoutBackGround();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The view is inflated only on the first call and reused afterwards. initData and all listener
     * wiring still run on every call, so each re-creation rebuilds the content on the same views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // On a repeated call the cached view and the fields found below are reused as they are.
        if (null == view) {
            view = inflater.inflate(R.layout.fragment_goods_detail, container, false);
            // 详情
            mSlideDetailsLayout = (SlideDetailsLayout) view.findViewById(R.id.fragment_goods_detail_slidedetail_layout);
            // 详情滚动视图
            mScrollView = (ScrollView) view.findViewById(R.id.fragment_goods_detail_scrollview);
            // 广告
            mViewPagerExt = (ViewPagerExt) view.findViewById(R.id.fragment_goods_detail_image_viewpagerext);
            // 广告点
            mStateBar = (StateBar) view.findViewById(R.id.fragment_goods_detail_image_statebar);
            // 商品图标
            mGoodRightIcon = (ImageView) view.findViewById(R.id.fragment_goods_detail_right_icon);
            // 限时抢购价格
            mSeckillPriceLayout = view.findViewById(R.id.fragment_goods_detail_seckill_price_layout);
            // 预购价格
            mBPriceLayout = view.findViewById(R.id.fragment_goods_detail_bprice_layout);
            // 团购价格
            mGroupPriceLayout = view.findViewById(R.id.fragment_goods_detail_group_price_layout);
            // 价格
            mPriceLayout = view.findViewById(R.id.fragment_goods_detail_price_layout);
            // 标题
            mTitle = (TextView) view.findViewById(R.id.fragment_goods_detail_title);
            // 文字说明
            mRemark= (TextView) view.findViewById(R.id.fragment_goods_detail_remark);
            // 优惠券
            mCouponLayout = view.findViewById(R.id.fragment_goods_detail_coupon_layout);
            // 优惠卷1
            mCoupon1 = (TextView) view.findViewById(R.id.fragment_goods_detail_coupon_describe1);
            // 优惠卷2
            mCoupon2 = (TextView) view.findViewById(R.id.fragment_goods_detail_coupon_describe2);
            // 优惠
            mPromotionLayout = (LinearLayout) view.findViewById(R.id.fragment_goods_detail_promotion_layout);
            // 优惠info
            mPromotion = (TextView) view.findViewById(R.id.fragment_goods_detail_promotion_info);
            // 会员折扣
            mShopgradeDiscountLayout = (LinearLayout) view.findViewById(R.id.fragment_goods_detail_shopgrade_discount_layout);
            // 会员折扣info
            mShopgradeDiscountContent = (TextView) view.findViewById(R.id.fragment_goods_detail_shopgrade_discount_content);
            // 类型
            mTypeLayout = view.findViewById(R.id.fragment_goods_detail_select_type_layout);
            // 类型value
            mTypeValue = (TextView) view.findViewById(R.id.fragment_goods_detail_select_type_value);
            // 赠品
            mPresentLayout = view.findViewById(R.id.fragment_goods_detail_present_layout);
            // 赠品value
            mPresentValue = (TextView) view.findViewById(R.id.fragment_goods_detail_present_value);
            // 商品评论
            mCommentLayout = view.findViewById(R.id.fragment_goods_detail_comment_layout);
            // 商品评论标题
            mCommentTitle = (TextView) view.findViewById(R.id.fragment_goods_detail_comment_title);
            // 商品评论内容
            mCommentContentLayout = (LinearLayout) view.findViewById(R.id.fragment_goods_detail_comment_content_layout);
            // 商品评论更多
            mCommentContentMore = (TextView) view.findViewById(R.id.fragment_goods_detail_comment_content_more);
            // 自营
            mSelfSupport = (TextView) view.findViewById(R.id.fragment_goods_detail_self_support_text);

            // 标题
            mTitleLayout = view.findViewById(R.id.fragment_goods_detail_title_layout);
            // Back arrow in the in-page title bar. The bar is shown only while the slide layout is
            // OPEN, and a tap on the arrow closes it.
            mTitleBack = view.findViewById(R.id.fragment_goods_detail_title_back);

        }

        // Listeners are dropped before initData and re-attached after it. The promotion row is not
        // re-attached below, so it keeps only the listener that the chosen price block gave it:
        // initPrice sets one for a real promotion, and the other blocks clear it.
        mCouponLayout.setOnClickListener(null);
        mPromotionLayout.setOnClickListener(null);
        mTypeLayout.setOnClickListener(null);
        mPresentLayout.setOnClickListener(null);
        mCommentContentMore.setOnClickListener(null);

        // Fills every section from goodsDetailsBean; runs before the listeners below exist.
        initData();

        // Receives onStatucChanged and onScollFinish from the slide layout.
        mSlideDetailsLayout.setOnSlideDetailsListener(this);

        // Every tap is routed to onClick and told apart by view id.
        mCouponLayout.setOnClickListener(this);
        mTypeLayout.setOnClickListener(this);
        mPresentLayout.setOnClickListener(this);
        mCommentContentMore.setOnClickListener(this);

        mTitleBack.setOnClickListener(this);

        // Drives the title-bar alpha while the detail part is scrolled by hand.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Sampled on every event, so when the finger lifts lastY holds the position at
                // that moment, and the handler compares against it.
                lastY = mScrollView.getScrollY();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // The content can keep flinging after the finger lifts, so settle polling
                        // starts instead of an immediate update.
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(1), 200);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // While dragging, the alpha follows the finger directly.
                        setPagerSlidingLayoutBackGround();
                        break;
                }
                // Returning false leaves the event unconsumed, so the ScrollView still scrolls
                // normally.
                return false;
            }
        });

        // Tracks scrolling of the slide layout itself, but only while its detail half is showing.
        mSlideDetailsLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // In OPEN status onScollFinish forces alpha 0, so touches are not used for alpha
                // then.
                if (SlideDetailsLayout.Status.CLOSE == mSlideDetailsLayout.getStatus()) {
                    lastY = mSlideDetailsLayout.getScrollY();

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            mHandler.sendMessageDelayed(mHandler.obtainMessage(2), 200);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            setPagerSlidingLayoutBackGround();
                            break;
                    }
                }

                return false;
            }
        });

        return view;
    }

    /**
     * Maps how far the image pager has scrolled under the window top to a 0–255 alpha. Example:
     * top = 50, pager y = -250, pager height 800, tab strip height 100 gives (50 + 250) * 255 /
     * 700 = 109 by integer division. An unscrolled pager at y = 50 gives 0, and anything past full
     * travel clamps to 255.
     */
    final void setPagerSlidingLayoutBackGround() {
        Rect frame = new Rect();
        // frame.top is the top of the app's visible window area, i.e. just below the status bar.
        getThisContext().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int top = frame.top;
        int[] location = new int[2];
        // location[1] is the pager's window y; it drops below frame.top as the page scrolls up.
        mViewPagerExt.getLocationInWindow(location);

        // The divisor is the distance the pager can travel before the tab strip would cover it, so
        // full opacity is reached when it is fully hidden.
        int verticalAlpha = (top - location[1]) * 255
                / (mViewPagerExt.getMeasuredHeight() - goodsDetailsActivity.mPagerSlidingTabStripLayout
                        .getMeasuredHeight());

        // Clamped to 0–255 and stored on the activity, so the activity keeps the last value.
        goodsDetailsActivity.verticalAlpha =
                verticalAlpha > 255 ? 255 : verticalAlpha < 0 ? 0 : verticalAlpha;
        goodsDetailsActivity.setPagerSlidingLayoutBackGround(goodsDetailsActivity.verticalAlpha);

    }

    /**
     * Dispatches taps by view id. The result-returning screens are started on the activity, so
     * their results with codes 100, 101 and 105 are delivered to GoodsDetailsActivity, not to this
     * fragment.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the full coupon list; the row itself shows at most the first two.
            case R.id.fragment_goods_detail_coupon_layout:

                Intent intent = new Intent(getThisContext(), GoodsCouponActivity.class);
                intent.putExtra("coupons", goodsDetailsBean.getCouponRules());
                getThisContext().startActivityForResult(intent, 105);

                break;
            // Reachable only after initPrice has attached a listener, which it does only for a
            // non-null promotion whose id is not 0.
            case R.id.fragment_goods_detail_promotion_layout:
                //优惠活动点击事件

                if(goodsDetailsBean.getPromotion().getActivityAppUrl() !=null&&!goodsDetailsBean.getPromotion().getActivityAppUrl().equals("")){
                    // A non-empty app URL opens the web view with the promotion description as its
                    // title.
                    Intent intent1 = new Intent();
                    intent1.putExtra("title", goodsDetailsBean.getPromotion().getDescription());
                    intent1.putExtra("clickImageUrl", goodsDetailsBean.getPromotion().getActivityAppUrl());
                    intent1.setClass(getContext(), HomeWebviewActivity.class);
                    startActivity(intent1);
                }else{
                    // Without a URL, the native detail screen is opened, keyed by the promotion id
                    // and type.
                    Intent intent1 = new Intent(getThisContext(), MoreDetailActivity.class);
                    intent1.putExtra("objId", goodsDetailsBean.getPromotion().getId());
                    intent1.putExtra("type", goodsDetailsBean.getPromotion().getType());
                    intent1.putExtra("title", goodsDetailsBean.getPromotion().getTitle());

                    startActivity(intent1);
                }


                break;
            case R.id.fragment_goods_detail_select_type_layout:

                // The current selection is passed along so the picker opens with the values
                // already built in initData.
                Intent intent2 = new Intent(getThisContext(), GoodsTypeActivity.class);
                intent2.putExtra("goodsDetails", goodsDetailsBean);
                intent2.putExtra("imageUrl", goodsDetailsBean.getImgUrl());
                intent2.putExtra("selectValue", selectValue);
                intent2.putExtra("selectIds", selectIds);
                getThisContext().startActivityForResult(intent2, 101);

                break;
            case R.id.fragment_goods_detail_present_layout:
                // The gift row is visible only when getPresent(1) is non-null, and views marked
                // GONE get no clicks, so the call yields a present here. Selectable gifts open the
                // picker for a result; all others open a read-only list.
                if (getPresent(1).getSelectable() == 1) {
                    Intent intent3 = new Intent(getThisContext(), GoodsPresentActivity.class);
                    intent3.putExtra("goodsDetails", goodsDetailsBean);
                    intent3.putExtra("from", "goodsDetails");
                    getThisContext().startActivityForResult(intent3, 100);

                } else {
                    Intent intent3 = new Intent(getThisContext(), GoodsPresentNotSelectActivity.class);
                    intent3.putExtra("goodsDetails", goodsDetailsBean);
                    startActivity(intent3);
                }

                break;
            case R.id.fragment_goods_detail_comment_content_more:
                // Full comment list for this article, followed by an analytics event tagged with
                // the product's category path.
                Intent intentComment = new Intent(getContext(),GoodsCommentActivity.class);
                intentComment.putExtra("proId",goodsDetailsBean.getArticleId());
                startActivity(intentComment);
                HashMap<String,String> map = new HashMap<String,String>();
                map.put("title",goodsDetailsBean.getColumnTreePathString());
                MobclickAgent.onEvent(getContext(),"CommodityDetailsDetailsOfTheProductReview",map);
                break;

            case R.id.fragment_goods_detail_title_back:

                // Animates back to the detail half; onStatucChanged then hides the title bar
                // again.
                mSlideDetailsLayout.smoothClose(true);

                break;

            // Recharge icons of the four price blocks. initGold attaches this listener only when
            // the gold row is shown.
            case R.id.item_fragment_goods_detail_seckill_gold_recharge_icon:
            case R.id.item_fragment_goods_detail_group_gold_recharge_icon:
            case R.id.item_fragment_goods_detail_bprice_gold_recharge_icon:
            case R.id.item_fragment_goods_detail_price_gold_recharge_icon:
                Intent intentRecharge = new Intent();
                intentRecharge.setClass(getThisContext(), GoldCoinRechargeActivity.class);
                startActivity(intentRecharge);

                break;

            default:
                break;
        }
    }

    /**
     * Builds every section from goodsDetailsBean and can run again on the cached view. Each
     * section therefore sets its own visibility in both branches or clears old content, and the
     * price block is chosen before the later rows because it also decides the promotion and
     * member-discount rows.
     */
    private void initData() {

        // 标题
        mTitleLayout.setVisibility(View.GONE);

        // 商品图标
        List<AdvListBean.AdvPlaceBean.AdvBean> datas = new ArrayList<AdvListBean.AdvPlaceBean.AdvBean>();
        // A null picture list leaves the pager exactly as it was; an empty list still goes to the
        // pager helper.
        if (null != goodsDetailsBean.getPicPath()) {
            for (String path : goodsDetailsBean.getPicPath()) {

                AdvListBean.AdvPlaceBean.AdvBean data = new AdvListBean.AdvPlaceBean.AdvBean();
                data.imgUrl = path;
                datas.add(data);

            }
            // Every picture path is wrapped as an ad item, so the ad pager and dot indicator can
            // be reused for product images.
            BaseHomeViewPager baseHomeViewPager = new BaseHomeViewPager();
            baseHomeViewPager.setupAdvsWithViews(datas, mViewPagerExt, mStateBar, getThisContext());

        }

        // The corner badge is hidden for a null or empty URL and otherwise loaded with a
        // placeholder.
        if (StringUtil.isEmptyOrNullString(goodsDetailsBean.getRightIcon())) {
            mGoodRightIcon.setVisibility(View.GONE);
        } else {
            mGoodRightIcon.setVisibility(View.VISIBLE);
            ImageLoader.display(getContext(), goodsDetailsBean.getRightIcon(), mGoodRightIcon, R.drawable.pic_loading_96);
        }

        // 价格
        mSeckillPriceLayout.setVisibility(View.GONE);
        // All four price blocks are hidden first, and the chain below makes exactly one visible,
        // so a re-run never leaves two showing.
        mGroupPriceLayout.setVisibility(View.GONE);
        mBPriceLayout.setVisibility(View.GONE);
        mPriceLayout.setVisibility(View.GONE);
        // Priority is seckill, then group buy, then advance-sale price, then the normal price.
        // Example: limitState 1 together with isTogetherBuy 1 shows only the seckill block.
        if (goodsDetailsBean.getLimitState() == 1) {
            mSeckillPriceLayout.setVisibility(View.VISIBLE);
            initSeckillPrice();
        }else if(goodsDetailsBean.getIsTogetherBuy() == 1){
            mGroupPriceLayout.setVisibility(View.VISIBLE);
            initGroupPrice();
        } else if (goodsDetailsBean.getBPrice() != null) {
            mBPriceLayout.setVisibility(View.VISIBLE);
            initBPrice();
        } else {
            mPriceLayout.setVisibility(View.VISIBLE);
            initPrice();
        }

        //标题
        if (!StringUtil.isEmptyOrNullString(goodsDetailsBean.getRulePrefix()) && !StringUtil.isEmptyOrNullString(goodsDetailsBean.getRuleSuffix())){
            // The title is trimmed both in the text and in the length passed on, so the three
            // segment lengths add up to the built string. Example: prefix "[A]", title "  Tea ",
            // suffix "x2" builds "[A]Teax2" with lengths 3, 3 and 2.
            ColorSpanBuilder builder = new ColorSpanBuilder(goodsDetailsBean.getRulePrefix() + goodsDetailsBean.getArticleTitle().trim() + goodsDetailsBean.getRuleSuffix());
            builder.setSegmentColor(getContext(),goodsDetailsBean.getRulePrefix().length(),goodsDetailsBean.getArticleTitle().trim().length(),goodsDetailsBean.getRuleSuffix().length(), R.color.f43e66);
            mTitle.setText(builder.build());
        }else if (StringUtil.isEmptyOrNullString(goodsDetailsBean.getRulePrefix())&&!StringUtil.isEmptyOrNullString(goodsDetailsBean.getRuleSuffix())){
            // Suffix only; note that this call takes the suffix length before the title length.
            ColorSpanBuilder builder = new ColorSpanBuilder(goodsDetailsBean.getArticleTitle().trim() + goodsDetailsBean.getRuleSuffix());
            builder.setSuffixColor(getContext(),goodsDetailsBean.getRuleSuffix().length(),goodsDetailsBean.getArticleTitle().trim().length(), R.color.f43e66);
            mTitle.setText(builder.build());
        }else if (!StringUtil.isEmptyOrNullString(goodsDetailsBean.getRulePrefix())&&StringUtil.isEmptyOrNullString(goodsDetailsBean.getRuleSuffix())){
            // Prefix only; the prefix length comes first, then the title length.
            ColorSpanBuilder builder = new ColorSpanBuilder(goodsDetailsBean.getRulePrefix() + goodsDetailsBean.getArticleTitle().trim());
            builder.setPrefixColor(getContext(),goodsDetailsBean.getRulePrefix().length(),goodsDetailsBean.getArticleTitle().trim().length(),R.color.f43e66);
            mTitle.setText(builder.build());
        }else {
            // Neither rule text is present, so only the plain trimmed title is shown.
            mTitle.setText(goodsDetailsBean.getArticleTitle().trim());
        }

        //Remark
        if (!StringUtil.isEmptyOrNullString(goodsDetailsBean.getRuleRemark())){
            mRemark.setVisibility(View.VISIBLE);
            mRemark.setText(goodsDetailsBean.getRuleRemark());
        }else {
            mRemark.setVisibility(View.GONE);
        }

        // 优惠券
        if (goodsDetailsBean.getCouponRules() != null && goodsDetailsBean.getCouponRules().size() > 0) {
            mCouponLayout.setVisibility(View.VISIBLE);
            mCoupon1.setVisibility(View.VISIBLE);
            mCoupon1.setText("满" + goodsDetailsBean.getCouponRules().get(0).getLimitPrice() + "减"
                    + goodsDetailsBean.getCouponRules().get(0).getDiscount());
            // With exactly one coupon the second slot is hidden, so a value from an earlier run
            // does not linger.
            if (goodsDetailsBean.getCouponRules().size() >= 2) {
                mCoupon2.setVisibility(View.VISIBLE);
                mCoupon2.setText("满" + goodsDetailsBean.getCouponRules().get(1).getLimitPrice() + "减"
                        + goodsDetailsBean.getCouponRules().get(1).getDiscount());
            } else {
                mCoupon2.setVisibility(View.GONE);
            }
        } else {
            mCouponLayout.setVisibility(View.GONE);
        }

        // 类型
        if (goodsDetailsBean.getSpecs() != null && goodsDetailsBean.getSpecs().size() > 0) {
            // Builds the "selected" text plus an id list, which onClick hands to the spec picker.
            mTypeLayout.setVisibility(View.VISIBLE);

            // Reset so that a re-run of initData does not append to the previous selection.
            selectValue = "";
            selectIds = "";
            List<GoodsDetailsBean.SpecBean> specs = goodsDetailsBean.getSpecs();

            // Specs are walked from last to first while each match is prepended, so the result
            // reads in forward spec order. Example: color red (id 3) and size L (id 7) give "/L"
            // and ",7", then "/red/L" and ",3,7".
            for (int i = specs.size() - 1; i >= 0; i--) {
                for (GoodsDetailsBean.SpecBean.SpecValue specValue : specs.get(i).getSpecValue()) {
                    if (specValue.getIsSelect() == 1) {
                        selectValue = "/" + specValue.getSpecValueName() + selectValue;
                        selectIds = "," + specValue.getSpecValueId() + selectIds;
                    }
                }
            }

            // Removes the single leading separator, e.g. ",3,7" becomes "3,7". With nothing
            // selected both strings stay empty.
            selectIds = selectIds.replaceFirst(",", "");
            selectValue = selectValue.replaceFirst("/", "");
            // With no selected value this shows the label with nothing after it.
            mTypeValue.setText("已选择: " + selectValue);

        } else {
            mTypeLayout.setVisibility(View.GONE);
        }

        // 赠品
        if (getPresent(1) != null) {
            // Only presents of type 1 make the gift row visible; any other type hides it.
            mPresentLayout.setVisibility(View.VISIBLE);
            GoodsDetailsBean.PresentBean present = getPresent(1);

            // Non-selectable gifts show an empty text, and their row opens the read-only gift
            // list.
            if (present != null && present.getSelectable() == 1) {
                List<GoodsDetailsBean.ArticleBean> dataS = present.getArticles();

                // The first article's name is shown when there is at least one article. With no
                // article, the text keeps its previous value.
                if (dataS != null && dataS.size() > 0) {
                    GoodsDetailsBean.ArticleBean data = dataS.get(0);

                    mPresentValue.setText(data.getPresentName());
                }
            } else {
                mPresentValue.setText("");
            }
        } else {
            mPresentLayout.setVisibility(View.GONE);
        }

        //商品评论
        if (goodsDetailsBean.getRemarkCount()>0){
            // Comments appear only when the total count is positive and at least one remark came
            // with the data.
            mCommentLayout.setVisibility(View.VISIBLE);
            // Shows the server's total count, which can be larger than the number of remarks
            // listed below.
            mCommentTitle.setText("评论 ("+goodsDetailsBean.getRemarkCount()+")");
            mCommentContentLayout.setVisibility(View.VISIBLE);
            // initData can run again on the cached view, so old comment rows are removed before
            // new ones are added.
            mCommentContentLayout.removeAllViews();
            if (goodsDetailsBean.getRemarks()!=null&&goodsDetailsBean.getRemarks().size()>0){
                for (GoodsDetailsBean.RemarkBean remarkBean:goodsDetailsBean.getRemarks()) {
                    // Inflated without a parent, so addView gives each row the container's default
                    // layout params, not the item root's.
                    View commentView = LayoutInflater.from(getContext()).inflate(R.layout.item_good_detail_comment,null);
                    TextView name = (TextView) commentView.findViewById(R.id.item_good_detail_comment_name);
                    TextView time = (TextView) commentView.findViewById(R.id.item_good_detail_comment_time);
                    TextView content = (TextView) commentView.findViewById(R.id.item_good_detail_comment_content);
                    name.setText(remarkBean.getUserName());
                    time.setText(remarkBean.getCreateDate());
                    content.setText(remarkBean.getContent());
                    mCommentContentLayout.addView(commentView);
                    // The "more" link depends on the total count, not on the rows shown. Example:
                    // 7 comments with 3 listed still shows it. It is set once per row, each time
                    // with the same result.
                    if (goodsDetailsBean.getRemarkCount()>4){
                        mCommentContentMore.setVisibility(View.VISIBLE);
                    }else {
                        mCommentContentMore.setVisibility(View.GONE);
                    }
                }
            }else {
                // A positive count with no remark list hides the whole comment section.
                mCommentLayout.setVisibility(View.GONE);
            }

        }else {
            mCommentLayout.setVisibility(View.GONE);
        }

        // 自营
        if (goodsDetailsBean.getIsSelfSupport() || goodsDetailsBean.getIsGlobal() == 1) {
            mSelfSupport.setVisibility(View.GONE);
        } else {
            mSelfSupport.setVisibility(View.VISIBLE);
        }

        // Runs last and, on every initData, swaps in a fresh picture-text fragment.
        initBrowser();
    }

    /**
     * Shows the gold-coin notice of one price block. All three conditions must hold: gold flag 1,
     * a non-null and non-empty payGold, and a value PriceUtil does not treat as empty or zero.
     * Example: payGold "50" shows "该商品需要支付50金币".
     */
    private void initGold(View goldLayout, TextView goldText, ImageView goldIcon) {

        if (goodsDetailsBean.getGold() == 1 && goodsDetailsBean.getPayGold() != null && !goodsDetailsBean.getPayGold()
                .equals("") && !PriceUtil.isEmptyOrZero(goodsDetailsBean.getPayGold())) {
            goldLayout.setVisibility(View.VISIBLE);
            goldText.setText("该商品需要支付" + goodsDetailsBean.getPayGold() + "金币");
            // The recharge icon gets a click listener only in this branch; onClick matches it by
            // id.
            goldIcon.setOnClickListener(this);
        } else {
            goldLayout.setVisibility(View.GONE);
        }
    }

    /**
     * replace keeps a single child in the container even after repeated calls. onStatucChanged
     * reaches the new fragment through goodsBrowserFragment, and its mTip may still be null until
     * the child view exists.
     */
    private void initBrowser(){
        goodsBrowserFragment = new GoodsDetailBrowserFragment();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_goods_detail_browswer_layout,goodsBrowserFragment);
        transaction.commit();
    }

    /**
     * Returns the bean's present only when its type matches; a missing present and a different
     * type both give null.
     */
    private GoodsDetailsBean.PresentBean getPresent(int type) {

        GoodsDetailsBean.PresentBean present = goodsDetailsBean.getPresent();

        if (present == null || present.getPresentType() != type) {
            return null;
        }
        return present;
    }

    /**
     * Counts down to the sale's end. End millis are preferred, and a value of 0 falls back to
     * parsing the end-time string. If both are missing, 0 is passed on.
     */
    private void countDown(View countDownLayout, View dayLayout, TextView dayText, TextView hourText, TextView minuteText, TextView secondText) {

        long countDownTime = goodsDetailsBean.getEndMills();
        if (countDownTime == 0) {
            if (goodsDetailsBean.getEndTime() != null) {
                countDownTime = TimeFormatUtil.parseTime(goodsDetailsBean.getEndTime());
            }
        }

        // The countdown row is made INVISIBLE rather than GONE, so it keeps its space while the
        // request runs; it is then passed to the callback.
        countDownLayout.setVisibility(View.INVISIBLE);

        requestServerDate(countDownTime, countDownLayout, dayLayout, dayText, hourText, minuteText, secondText);
    }

    /**
     * Inner class, so it can reach goodsDetailsActivity; it writes the remaining time into the
     * view set given to its constructor.
     */
    class CountDownTicker extends CountDownTimer {

        private View dayLayout;

        private TextView dayText;

        private TextView hourText;

        private TextView minuteText;

        private TextView secondText;

        public CountDownTicker(long millisInFuture, long countDownInterval, View dayLayout, TextView dayText,
                TextView hourText, TextView minuteText, TextView secondText) {
            // millisInFuture is the time left and countDownInterval is the gap between onTick
            // calls.
            super(millisInFuture, countDownInterval);

            this.dayLayout = dayLayout;
            this.dayText = dayText;
            this.hourText = hourText;
            this.minuteText = minuteText;
            this.secondText = secondText;
        }

        @Override
        public void onFinish() {
            // Once the time is up, the activity fetches the product again, so the page can move to
            // the next sale state.
            goodsDetailsActivity.requestGoodsInfo();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The day row appears only while the formatted day part is non-empty and is hidden in
            // its last day.
            if (!isEmpty(TimeFormatUtil.formatDays(millisUntilFinished))) {
                dayLayout.setVisibility(View.VISIBLE);
                dayText.setText(TimeFormatUtil.formatDays(millisUntilFinished));
            } else {
                dayLayout.setVisibility(View.GONE);
            }
            // Hours, minutes and seconds are rewritten on every tick.
            hourText.setText(TimeFormatUtil.formatHours(millisUntilFinished));
            minuteText.setText(TimeFormatUtil.formatMinutes(millisUntilFinished));
            secondText.setText(TimeFormatUtil.formatSeconds(millisUntilFinished));
        }
    }

    /**
     * Fills the seckill block with the sale price, a struck-out market price, an optional
     * commission, a countdown to the end time and the gold notice. It also reuses the promotion
     * row to show the sale window and hides the member discount row.
     */
    private void initSeckillPrice() {

        // 价格
        TextView price = (TextView) mSeckillPriceLayout.findViewById(R.id.item_fragment_goods_detail_seckill_price);
        TextView priceCommission = (TextView) mSeckillPriceLayout
                .findViewById(R.id.item_fragment_goods_detail_seckill_price_commission);
        // 品质价
        TextView veldebexPrice =
                (TextView) mSeckillPriceLayout.findViewById(R.id.item_fragment_goods_detail_seckill_veldebex_price);

        // 倒计时
        LinearLayout countDownLayout = (LinearLayout) mSeckillPriceLayout
                .findViewById(R.id.item_fragment_goods_detail_seckill_countdown_layout);
        View dayLayout = mSeckillPriceLayout.findViewById(R.id.item_fragment_goods_detail_seckill_countdown_day_layout);
        TextView day = (TextView) mSeckillPriceLayout.findViewById(R.id.item_fragment_goods_detail_seckill_countdown_day);
        TextView hour =
                (TextView) mSeckillPriceLayout.findViewById(R.id.item_fragment_goods_detail_seckill_countdown_hour);
        TextView minute =
                (TextView) mSeckillPriceLayout.findViewById(R.id.item_fragment_goods_detail_seckill_countdown_minute);
        TextView seconds =
                (TextView) mSeckillPriceLayout.findViewById(R.id.item_fragment_goods_detail_seckill_countdown_second);

        // 金币
        View priceGoldLayout = view.findViewById(R.id.item_fragment_goods_detail_seckill_gold_layout);
        // Gold views are found from the root view, not from the seckill layout.
        TextView priceGold = (TextView) view.findViewById(R.id.item_fragment_goods_detail_seckill_gold);
        ImageView rechargeIcon =
                (ImageView) view.findViewById(R.id.item_fragment_goods_detail_seckill_gold_recharge_icon);

        price.setText("¥ " + goodsDetailsBean.getPrice());

        // Commission is shown only to users whose isDDMShop value is 2 and only when the value
        // parses above zero. Example: "0.00" stays hidden and "3.5" shows "佣金 ¥3.5".
        UserInfoBean userInfo = UserPrefs.getUserInfo(getThisContext());
        if (userInfo != null && userInfo.getIsDDMShop() == 2) {

            if (!StringUtil.isEmptyOrNullString(goodsDetailsBean.getCommissionValue())) {

                // A value the BigDecimal constructor cannot parse throws NumberFormatException
                // here.
                BigDecimal param = new BigDecimal(goodsDetailsBean.getCommissionValue());

                if (param.floatValue() > 0) {
                    priceCommission.setVisibility(View.VISIBLE);
                    priceCommission.setText("佣金 ¥" + goodsDetailsBean.getCommissionValue());
                } else {
                    priceCommission.setVisibility(View.GONE);
                }
            } else {
                priceCommission.setVisibility(View.GONE);
            }
        } else {
            priceCommission.setVisibility(View.GONE);
        }

        veldebexPrice.setText("市场价 ¥ " + goodsDetailsBean.getMarketPrice());
        // The strike-through flag is OR'ed in, so the paint's other flags are kept.
        veldebexPrice.getPaint().setFlags(veldebexPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Counts down toward the seckill end time.
        countDown(countDownLayout, dayLayout, day, hour, minute, seconds);
        initGold(priceGoldLayout, priceGold, rechargeIcon);

        // The promotion row becomes a plain info line here: its click listener is cleared and its
        // compound drawables are removed.
        mPromotionLayout.setOnClickListener(null);
        mPromotionLayout.setVisibility(View.VISIBLE);
        // Both times are parsed and then re-formatted for display; a fixed limit of one item per
        // ID is added at the end.
        String temp = "秒杀开始时间：" +
                TimeFormatUtil.formatTime(TimeFormatUtil.parseTime(goodsDetailsBean.getBeginTime())) +
                "\n秒杀结束时间：" + TimeFormatUtil.formatTime(TimeFormatUtil.parseTime(goodsDetailsBean.getEndTime())) +
                "\n每个ID限购：1件";
        mPromotion.setText(temp);
        mPromotion.setCompoundDrawables(null,null,null,null);
        mShopgradeDiscountLayout.setVisibility(View.GONE);

    }

    /**
     * Fills the group-buy block: group price, optional commission and discount, a struck-out price
     * labelled 品质价, a countdown to the end time, the gold notice and the description. The
     * promotion row shows the group-buy limit text.
     */
    private void initGroupPrice() {
        // 团购任务

        // 前价
        TextView preferentialPrice =
                (TextView) mGroupPriceLayout.findViewById(R.id.item_fragment_goods_detail_group_price);
        //折扣
        TextView discount =
                (TextView) mGroupPriceLayout.findViewById(R.id.item_fragment_goods_detail_group_discount);
        //佣金
        TextView commission =
                (TextView) mGroupPriceLayout.findViewById(R.id.item_fragment_goods_detail_group_commission);


        // 品质价
        TextView veldebexPrice =
                (TextView) mGroupPriceLayout.findViewById(R.id.item_fragment_goods_detail_group_veldebex_price);

        // 倒计时
        LinearLayout countDownLayout = (LinearLayout) mGroupPriceLayout
                .findViewById(R.id.item_fragment_goods_detail_group_countdown_layout);
        View dayLayout = mGroupPriceLayout.findViewById(R.id.item_fragment_goods_detail_group_day_layout);
        TextView day = (TextView) mGroupPriceLayout.findViewById(R.id.item_fragment_goods_detail_group_day);
        TextView hour =
                (TextView) mGroupPriceLayout.findViewById(R.id.item_fragment_goods_detail_group_hour);
        TextView minute =
                (TextView) mGroupPriceLayout.findViewById(R.id.item_fragment_goods_detail_group_minute);
        TextView seconds =
                (TextView) mGroupPriceLayout.findViewById(R.id.item_fragment_goods_detail_group_second);

        // 金币
        View priceGoldLayout = view.findViewById(R.id.item_fragment_goods_detail_group_gold_layout);
        TextView priceGold = (TextView) view.findViewById(R.id.item_fragment_goods_detail_group_gold);
        ImageView rechargeIcon =
                (ImageView) view.findViewById(R.id.item_fragment_goods_detail_group_gold_recharge_icon);

        //描述
        TextView describe =
                (TextView) mGroupPriceLayout.findViewById(R.id.item_fragment_goods_detail_group_describe);

        // Shows the group-buy price, not the regular price.
        preferentialPrice.setText("¥ " + goodsDetailsBean.getTogetherBuyPrice());
        //佣金
        UserInfoBean userInfo = UserPrefs.getUserInfo(getThisContext());
        // Same commission rule as the other blocks: user value 2 and a parsed amount above zero.
        if (userInfo != null && userInfo.getIsDDMShop() == 2) {
            if (!StringUtil.isEmptyOrNullString(goodsDetailsBean.getCommissionValue())) {
                BigDecimal param = new BigDecimal(goodsDetailsBean.getCommissionValue());
                if (param.floatValue() > 0) {
                    commission.setVisibility(View.VISIBLE);
                    commission.setText("佣金 ¥" + goodsDetailsBean.getCommissionValue());
                } else {
                    commission.setVisibility(View.GONE);
                }
            } else {
                commission.setVisibility(View.GONE);
            }
        } else {
            commission.setVisibility(View.GONE);
        }
        // Empty or zero discounts are hidden; otherwise the value gets "折", e.g. "8.5" shows
        // "8.5折".
        if (PriceUtil.isEmptyOrZero(goodsDetailsBean.getTogetherBuyDiscount())){
            //折扣
            discount.setVisibility(View.GONE);
        }else {
            discount.setVisibility(View.VISIBLE);
            discount.setText(goodsDetailsBean.getTogetherBuyDiscount() + "折");
        }
        veldebexPrice.setText("品质价 ¥ " + goodsDetailsBean.getMarketPrice());
        veldebexPrice.getPaint().setFlags(veldebexPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Counts down toward the end time, as in the seckill block.
        countDown(countDownLayout, dayLayout, day, hour, minute, seconds);
        initGold(priceGoldLayout, priceGold, rechargeIcon);

        // Free-text group-buy description, set as delivered.
        describe.setText(goodsDetailsBean.getTogetherBuyDescribe());

        // The promotion row carries the group-buy limit text, with no click action and no
        // drawables.
        mPromotionLayout.setOnClickListener(null);
        mPromotionLayout.setVisibility(View.VISIBLE);

        String temp = goodsDetailsBean.getTogetherBuyLimitDescribe();


        mPromotion.setText(temp);
        mPromotion.setCompoundDrawables(null,null,null,null);
        mShopgradeDiscountLayout.setVisibility(View.GONE);

    }

    /**
     * Fills the advance-sale block: advance price, optional commission, struck-out market price, a
     * countdown to the end time and the gold notice. Here the promotion and member-discount rows
     * are both hidden.
     */
    private void initBPrice() {

        // 价格
        TextView price = (TextView) mBPriceLayout.findViewById(R.id.item_fragment_goods_detail_bprice_price);
        TextView priceCommission = (TextView) mBPriceLayout
                .findViewById(R.id.item_fragment_goods_detail_bprice_commission);
        // 品质价
        TextView veldebexPrice =
                (TextView) mBPriceLayout.findViewById(R.id.item_fragment_goods_detail_bprice_veldebex_price);

        // 倒计时
        LinearLayout countDownLayout = (LinearLayout) mBPriceLayout
                .findViewById(R.id.item_fragment_goods_detail_bprice_countdown_layout);
        View dayLayout = mBPriceLayout.findViewById(R.id.item_fragment_goods_detail_bprice_day_layout);
        TextView day = (TextView) mBPriceLayout.findViewById(R.id.item_fragment_goods_detail_bprice_day);
        TextView hour =
                (TextView) mBPriceLayout.findViewById(R.id.item_fragment_goods_detail_bprice_hour);
        TextView minute =
                (TextView) mBPriceLayout.findViewById(R.id.item_fragment_goods_detail_bprice_minute);
        TextView seconds =
                (TextView) mBPriceLayout.findViewById(R.id.item_fragment_goods_detail_bprice_second);

        // 金币
        View priceGoldLayout = view.findViewById(R.id.item_fragment_goods_detail_bprice_gold_layout);
        TextView priceGold = (TextView) view.findViewById(R.id.item_fragment_goods_detail_bprice_gold);
        ImageView rechargeIcon =
                (ImageView) view.findViewById(R.id.item_fragment_goods_detail_bprice_gold_recharge_icon);

        // Shows the advance-sale price that selected this block in initData.
        price.setText("¥ " + goodsDetailsBean.getBPrice());

        UserInfoBean userInfo = UserPrefs.getUserInfo(getThisContext());
        if (userInfo != null && userInfo.getIsDDMShop() == 2) {

            if (!StringUtil.isEmptyOrNullString(goodsDetailsBean.getCommissionValue())) {

                BigDecimal param = new BigDecimal(goodsDetailsBean.getCommissionValue());

                if (param.floatValue() > 0) {
                    priceCommission.setVisibility(View.VISIBLE);
                    priceCommission.setText("佣金 ¥" + goodsDetailsBean.getCommissionValue());
                } else {
                    priceCommission.setVisibility(View.GONE);
                }
            } else {
                priceCommission.setVisibility(View.GONE);
            }
        } else {
            priceCommission.setVisibility(View.GONE);
        }

        veldebexPrice.setText("市场价 ¥ " + goodsDetailsBean.getMarketPrice());
        veldebexPrice.getPaint().setFlags(veldebexPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Counts down toward the end time, taken from end millis or the end-time string.
        countDown(countDownLayout, dayLayout, day, hour, minute, seconds);
        initGold(priceGoldLayout, priceGold, rechargeIcon);

        // The listener is cleared as well, so a stale promotion action cannot fire while the row
        // is hidden.
        mPromotionLayout.setOnClickListener(null);
        mPromotionLayout.setVisibility(View.GONE);
        mShopgradeDiscountLayout.setVisibility(View.GONE);

    }

    /**
     * Fills the normal price block. An optional seckill preview counts down to its start, and the
     * gold notice, regular price, commission, promotion row and member-grade discounts are filled
     * below it. This is the only block that gives the promotion row a click listener.
     */
    private void initPrice() {

        // 预告
        LinearLayout noticeLayout =
                (LinearLayout) mPriceLayout.findViewById(R.id.item_fragment_goods_detail_price_seckill_notice_layout);
        TextView noticePrice =
                (TextView) mPriceLayout.findViewById(R.id.item_fragment_goods_detail_price_seckill_notice_price);
        TextView noticePriceCommission =
                (TextView) mPriceLayout
                        .findViewById(R.id.item_fragment_goods_detail_price_seckill_notice_price_commission);
        TextView noticeVeldebexPrice =
                (TextView) mPriceLayout.findViewById(R.id.item_fragment_goods_detail_price_seckill_notice_veldebex_price);

        // 倒计时
        LinearLayout noticeCountDownLayout = (LinearLayout) mPriceLayout
                .findViewById(R.id.item_fragment_goods_detail_price_seckill_notice_countdown_layout);
        View noticeDayLayout =
                mPriceLayout.findViewById(R.id.item_fragment_goods_detail_price_seckill_notice_day_layout);
        TextView noticeDay =
                (TextView) mPriceLayout.findViewById(R.id.item_fragment_goods_detail_price_seckill_notice_day);
        TextView noticeHour =
                (TextView) mPriceLayout.findViewById(R.id.item_fragment_goods_detail_price_seckill_notice_hour);
        TextView noticeMinute =
                (TextView) mPriceLayout.findViewById(R.id.item_fragment_goods_detail_price_seckill_notice_minute);
        TextView noticeSeconds =
                (TextView) mPriceLayout.findViewById(R.id.item_fragment_goods_detail_price_seckill_notice_second);

        // 金币
        View noticeGoldLayout = view.findViewById(R.id.item_fragment_goods_detail_price_gold_layout);
        TextView noticeGold = (TextView) view.findViewById(R.id.item_fragment_goods_detail_price_gold);
        ImageView noticeRechargeIcon =
                (ImageView) view.findViewById(R.id.item_fragment_goods_detail_price_gold_recharge_icon);

        // 价格
        TextView price = (TextView) mPriceLayout.findViewById(R.id.item_fragment_goods_detail_price_price);
        // 品质价
        TextView veldebexPrice = (TextView) mPriceLayout.findViewById(R.id.item_fragment_goods_detail_price_marketprice);
        // 佣金
        TextView priceCommission =
                (TextView) mPriceLayout.findViewById(R.id.item_fragment_goods_detail_price_commission);

        // Read once and used for both the preview commission and the regular commission.
        UserInfoBean userInfo = UserPrefs.getUserInfo(getThisContext());

        // A seckill preview is shown only when the bean carries an advance-notice object.
        if (goodsDetailsBean.getSeckillAdvanceNotice() != null) {

            noticeLayout.setVisibility(View.VISIBLE);

            noticePrice.setText("¥ " + goodsDetailsBean.getSeckillAdvanceNotice().getPrice());

            if (userInfo != null && userInfo.getIsDDMShop() == 2) {

                if (!StringUtil.isEmptyOrNullString(goodsDetailsBean.getSeckillAdvanceNotice().getCommission())) {

                    BigDecimal param = new BigDecimal(goodsDetailsBean.getSeckillAdvanceNotice().getCommission());

                    if (param.floatValue() > 0) {
                        noticePriceCommission.setVisibility(View.VISIBLE);
                        noticePriceCommission.setText("佣金¥ " + goodsDetailsBean.getSeckillAdvanceNotice().getCommission());
                    } else {
                        // INVISIBLE, unlike GONE elsewhere, keeps the preview layout's space when
                        // there is no commission.
                        noticePriceCommission.setVisibility(View.INVISIBLE);
                    }
                } else {
                    noticePriceCommission.setVisibility(View.INVISIBLE);
                }
            } else {
                noticePriceCommission.setVisibility(View.INVISIBLE);
            }

            noticeVeldebexPrice.setText("市场价 ¥ " + goodsDetailsBean.getMarketPrice());
            noticeVeldebexPrice.getPaint().setFlags(noticeVeldebexPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // Unlike the other blocks, this countdown runs to the seckill's start timestamp, not
            // to an end time.
            noticeCountDownLayout.setVisibility(View.INVISIBLE);
            requestServerDate(goodsDetailsBean.getSeckillAdvanceNotice().getBeginTimestamp(), noticeCountDownLayout,
                    noticeDayLayout, noticeDay, noticeHour, noticeMinute, noticeSeconds);

        } else {
            noticeLayout.setVisibility(View.GONE);
        }

        // Runs whether or not a preview exists.
        initGold(noticeGoldLayout, noticeGold, noticeRechargeIcon);

        price.setText("¥ " + goodsDetailsBean.getPrice());
        veldebexPrice.setText("市场价 ¥ " + goodsDetailsBean.getMarketPrice());
        veldebexPrice.getPaint().setFlags(veldebexPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The label here carries a full-width colon, e.g. "佣金：¥3.5".
        if (userInfo != null && userInfo.getIsDDMShop() == 2) {

            if (!StringUtil.isEmptyOrNullString(goodsDetailsBean.getCommissionValue())) {

                BigDecimal param = new BigDecimal(goodsDetailsBean.getCommissionValue());

                if (param.floatValue() > 0) {
                    priceCommission.setVisibility(View.VISIBLE);
                    priceCommission.setText("佣金：¥" + goodsDetailsBean.getCommissionValue());
                } else {
                    priceCommission.setVisibility(View.GONE);
                }
            } else {
                priceCommission.setVisibility(View.GONE);
            }
        } else {
            priceCommission.setVisibility(View.GONE);
        }

        // A promotion id of 0 counts as no promotion. Only this path attaches the click handled in
        // onClick.
        if (goodsDetailsBean.getPromotion() != null && goodsDetailsBean.getPromotion().getId() != 0) {
            mPromotionLayout.setVisibility(View.VISIBLE);
            mPromotion.setText(goodsDetailsBean.getPromotion().getDescription());
            mPromotionLayout.setOnClickListener(this);
        } else {
            mPromotionLayout.setVisibility(View.GONE);
        }

        // Builds a single line of member-grade discounts; a null mapping hides the row.
        if (goodsDetailsBean.getShopGradeDiscountMapping()==null){
            mShopgradeDiscountLayout.setVisibility(View.GONE);
        }else {
            String shopgradeDiscount = "";
            // Null entries and entries with a null discount are skipped.
            for (GoodsDetailsBean.ShopGradeDiscount shopGradeDiscount : goodsDetailsBean.getShopGradeDiscountMapping()) {
                if (shopGradeDiscount != null && shopGradeDiscount.getDiscount() != null) {
                    BigDecimal discount = new BigDecimal(shopGradeDiscount.getDiscount());
                    // A value of 100 is left out. Other values are divided by 10 and shown as a
                    // double. Example: "85" and "90" give "Gold:8.5折 Silver:9.0折 ".
                    if (discount.doubleValue() != 100) {
                        shopgradeDiscount =
                            shopgradeDiscount + shopGradeDiscount.getShopGradeName() + ":" + discount.doubleValue()/10 +
                                "折 ";
                    }
                }
            }
            // If every entry was 100 or skipped, the string stays empty and the row is hidden.
            if(shopgradeDiscount.length() > 0){
                mShopgradeDiscountLayout.setVisibility(View.VISIBLE);
                mShopgradeDiscountContent.setText(shopgradeDiscount);
            }else {
                mShopgradeDiscountLayout.setVisibility(View.GONE);
            }
    }
    }

    /**
     * Called when the slide animation settles. In OPEN the title background goes fully transparent
     * and the finish layout is hidden; otherwise the alpha is recomputed from the pager position.
     */
    @Override
    public void onScollFinish() {
        if (SlideDetailsLayout.Status.OPEN == mSlideDetailsLayout.getStatus()) {
            goodsDetailsActivity.setPagerSlidingLayoutBackGround(0);
            // The else branch does not set this view again.
            goodsDetailsActivity.mFinishLayout.setVisibility(View.GONE);
        } else {
            setPagerSlidingLayoutBackGround();
        }
    }

    /**
     * 滑动更多
     *
     * @param status OPEN 控制图文下拉，否则控制图文上拉
     */
    @Override
    public void onStatucChanged(SlideDetailsLayout.Status status) {

        String desc = "";

        // While the picture-text half is open, the activity pager stops scrolling sideways and the
        // in-page title bar with its back arrow appears.
        if (status == SlideDetailsLayout.Status.OPEN) {
            goodsDetailsActivity.setViewPagerNotScroll(true);
            mTitleLayout.setVisibility(View.VISIBLE);
            desc = "下拉收起图文详情";
        } else {
            goodsDetailsActivity.setViewPagerNotScroll(false);
            mTitleLayout.setVisibility(View.GONE);
            desc = "上拉查看图文详情";
        }

        // The tip is updated only once the child fragment and its view exist; otherwise the new
        // text is dropped.
        if(goodsBrowserFragment != null && goodsBrowserFragment.mTip!= null){
            goodsBrowserFragment.mTip.setText(desc);
        }
    }

    /**
     * Stops a running ticker, so no onTick or onFinish follows the destroy; null means there is
     * nothing to cancel.
     */
    @Override
	public void onDestroy() {
		super.onDestroy();
        if (null != countDown)
            countDown.cancel();

    }

    /**
     * Sends a request with the account parameters to the configured domain. The callback receives
     * this fragment, the target timestamp and the countdown views, with the row passed last.
     */
    private void requestServerDate(long beginTimestamp, final View countDownLayout,
            View dayLayout, TextView dayText, TextView hourText, TextView minuteText, TextView secondText) {

        // The Application is cast to App for both the account parameters and the Config lookup.
        final App app = (App) getThisContext().getApplication();
        // The parameters are encoded as a whole before being sent along with the method code.
        Map<String, String> params = ApiClient.getInstance().getAccountInfo(app);

        // 先取服务器时间，再开始倒计时
        ApiFactory.createApi(Config.getInstance((App) getThisContext().getApplication()).getDOMAIN())
                .getPhoneMethod("228", ParamEncoder.encode(params))
                .enqueue(new CountDownCallback(this, beginTimestamp, dayLayout, dayText, hourText, minuteText,
            secondText, countDownLayout));

    }

    /**
     * Read only by onDestroy, which cancels it when non-null.
     */
    CountDownTicker countDown;

    /**
     * Last sampled scroll position. The touch listeners write it and FragmentHandler compares
     * against it to detect that scrolling has stopped.
     */
    int lastY;

}
