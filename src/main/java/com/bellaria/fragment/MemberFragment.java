/*
 * Builds a member-center screen, sends each tap to another screen, and reloads the user's data
 * every time the fragment resumes. onCreateView inflates the layout only once and registers this
 * fragment as the click listener for every tappable view, so onClick's switch on the view id
 * drives all navigation. Almost every branch sends a logged-out user to the login screen, and
 * several wallet and task branches also require the stored user's isDDMShop value to be 2,
 * otherwise showing the dialog built by gotoOpenShop. onResume sends asynchronous requests whose
 * responses go to callback objects that hold this fragment, and updateUserInfo fills or clears the
 * header and balance views. The fields sign and memberAdvBean are read by onClick but not assigned
 * by any method of this class; they have package access.
 */
package com.bellaria.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import coffee.frame.App;
import coffee.frame.Config;

import com.veldebex.activity.R;
import com.bellaria.activity.EMoneyActivity;
import com.bellaria.activity.FollowListActivity;
import com.bellaria.activity.HomeWebviewActivity;
import com.bellaria.activity.MemberBrowseRecordActivity;
import com.bellaria.activity.MemberCommentProductActivity;
import com.bellaria.activity.MemberGoldActivity;
import com.bellaria.activity.MemberLoginActivity;
import com.bellaria.activity.MemberPointsActivity;
import com.bellaria.activity.MemberSetUpActivity;
import com.bellaria.activity.MemberSignInActivity;
import com.bellaria.activity.MembershipActivity;
import com.bellaria.activity.OrderActivity;
import com.bellaria.activity.UserAssetsActivity;
import com.bellaria.activity.bean.MemberAdvBean;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.CheckInBean;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.interest.activity.InterestListActivity;
import com.bellaria.memberclub.activity.TeamActivity;
import com.bellaria.microshop.activity.MessageManageActivity;
import com.bellaria.microshop.activity.TodayTaskListActivity;
import com.bellaria.microshop.activity.SaleRewardActivity;
import com.bellaria.microshop.activity.WalletActivity;
import com.bellaria.microshop.activity.WithdrawCashListActivity;
import com.bellaria.microshop.activity.WithdrawCashSuccessListActivity;
import com.bellaria.user.LoginManager;
import com.bellaria.user.UserPrefs;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.ParamEncoder;
import com.bellaria.util.StringUtil;
import com.bellaria.view.CommonDialog;
import com.bellaria.view.MyFitImageView;
import com.util.image.ImageLoader;
import com.util.framework.ToastUtil;

import java.util.Map;

/**
 * 个人中心
 *
 */
public class MemberFragment extends BaseFragment implements View.OnClickListener {

    private ImageView mHeadImage;
    private ImageView mLevelIcon;
    private TextView mLoginName;
    private TextView mUserLevel;
    private TextView mUserRenown;
    private TextView mLoginText;
    private View mSignLayout;
    /**
     * Package access, unlike most view fields here, so code in this package outside the class can
     * reach it; updateUserInfo clears it on logout.
     */
    TextView mSignText;
    private TextView mUserTransaction;
    private TextView mUserWithdraw;
    private TextView mUserWithdrawFinish;
    private TextView mUserEmoney;
    private TextView mUserPoint;
    private TextView mUserGold;
    /**
     * Cached root view, set on the first onCreateView; while it is non-null, later calls return it
     * without inflating again or rebinding listeners.
     */
    private View view;
    TextView mMessage;

    LinearLayout mAdvImageLayout;
    MyFitImageView mAdvImage;
    /**
     * Sign-in state read by onClick; while it is null, a logged-in user's tap on the sign-in area
     * does nothing at all.
     */
    CheckInBean sign;

    /**
     * Banner data used for the extras of the banner tap; while it is null, a logged-in user's tap
     * on the banner is ignored.
     */
    MemberAdvBean memberAdvBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The whole lookup and listener setup sits inside this guard, so the view fields are bound
        // exactly once per fragment instance and keep pointing at the cached view.
        if (view == null) {
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself.
            view = inflater.inflate(R.layout.member_new_edition, container,
                    false);

            mHeadImage = view.findViewById(R.id.fragment_member_user_headimage);
            mLoginName = view.findViewById(R.id.fragment_member_user_nickname);
            mLevelIcon = view.findViewById(R.id.fragment_member_level_icon);
            mUserLevel = view.findViewById(R.id.fragment_member_user_level);
            mUserRenown = view.findViewById(R.id.fragment_member_renown_value);
            mLoginText = view.findViewById(R.id.fragment_member_login_text);
            mSignLayout = view.findViewById(R.id.fragment_member_sign_in_layout);
            mSignText = view.findViewById(R.id.fragment_member_sign_in_state_content);
            mUserTransaction = view.findViewById(R.id.fragment_member_wallet_transaction_text);
            mUserWithdraw = view.findViewById(R.id.fragment_member_wallet_withdraw_text);
            mUserWithdrawFinish = view.findViewById(R.id.fragment_member_wallet_withdraw_finish_text);
            mUserEmoney = view.findViewById(R.id.fragment_member_emoney_text);
            mUserPoint = view.findViewById(R.id.fragment_member_point_text);
            mUserGold = view.findViewById(R.id.fragment_member_gold_text);
            mMessage = view.findViewById(R.id.fragment_member_article);
            mAdvImageLayout = view.findViewById(R.id.fragment_member_adv_image_layout);
            mAdvImage = view.findViewById(R.id.fragment_member_adv_image);

            // Every listener is this fragment, so each id registered here needs a matching case in
            // onClick; a registered id with no case would silently do nothing.
            view.findViewById(R.id.fragment_member_setting).setOnClickListener(
                    this);
            mLoginText.setOnClickListener(this);
            mUserRenown.setOnClickListener(this);
            mAdvImage.setOnClickListener(this);
            view.findViewById(R.id.fragment_member_sign_in_layout)
                    .setOnClickListener(this);
            view.findViewById(R.id.fragment_member_wallet_layout)
                    .setOnClickListener(this);
            view.findViewById(R.id.fragment_member_wallet_transaction_layout)
                    .setOnClickListener(this);
            view.findViewById(R.id.fragment_member_wallet_withdraw_layout)
                    .setOnClickListener(this);
            view.findViewById(R.id.fragment_member_wallet_withdraw_finish_layout)
                    .setOnClickListener(this);
            view.findViewById(R.id.fragment_member_assets_layout)
                    .setOnClickListener(this);
            view.findViewById(R.id.fragment_member_emoney_layout)
                    .setOnClickListener(this);
            view.findViewById(R.id.fragment_member_point_layout)
                    .setOnClickListener(this);
            view.findViewById(R.id.fragment_member_gold_layout)
                    .setOnClickListener(this);
            view.findViewById(R.id.fragment_member_orderlist)
                    .setOnClickListener(this);
            view.findViewById(R.id.fragment_member_authorize)
                    .setOnClickListener(this);
            view.findViewById(R.id.fragment_member_task)
                    .setOnClickListener(this);
            mMessage.setOnClickListener(this);
            view.findViewById(R.id.fragment_member_club)
                    .setOnClickListener(this);
            view.findViewById(R.id.fragment_member_browse)
                    .setOnClickListener(this);
            view.findViewById(R.id.fragment_member_follow)
                    .setOnClickListener(this);
            view.findViewById(R.id.fragment_member_comment)
                    .setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Nearly every case follows the same shape: check login through LoginManager, then either
        // open the target screen or open MemberLoginActivity.
        switch (v.getId()) {
            case R.id.fragment_member_setting:
                if (LoginManager.getInstance().isLogin(getThisContext())) {
                    Intent intent = new Intent(getThisContext(),
                            MemberSetUpActivity.class);
                    // Started through the host activity with request code 103, so the result is
                    // delivered to the activity's onActivityResult rather than to this fragment.
                    getThisContext().startActivityForResult(intent, 103);
                } else {
                    ToastUtil.show("");
                    Intent intent = new Intent(getThisContext(),
                            MemberLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.fragment_member_renown_value:
                // Opens the membership screen with the fame value and the per-level counts from
                // the stored user info; if none is stored, the screen still opens but with no
                // extras.
                if (LoginManager.getInstance().isLogin(getThisContext())) {
                    Intent intent = new Intent(getThisContext(),
                            MembershipActivity.class);
                    UserInfoBean userInfoBean = UserPrefs.getUserInfo(getThisContext());
                    if (userInfoBean != null) {
                        intent.putExtra("renown", userInfoBean.getUserFame());
                        intent.putExtra("registerNum", userInfoBean.getRegisterNum());
                        intent.putExtra("silverNum", userInfoBean.getSilverNum());
                        intent.putExtra("goldNum", userInfoBean.getGoldNum());
                        intent.putExtra("ptNum", userInfoBean.getPtNum());
                        intent.putExtra("diamondNum", userInfoBean.getDiamondNum());
                        intent.putExtra("crownNum", userInfoBean.getCrownNum());
                    }
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getThisContext(),
                            MemberLoginActivity.class);
                    startActivity(intent);
                }
                break;
            // Opens login with no check; the login text is only made visible by updateUserInfo
            // when it is given null.
            case R.id.fragment_member_login_text: {
                Intent intent = new Intent(getThisContext(),
                        MemberLoginActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.fragment_member_sign_in_layout:
                if (LoginManager.getInstance().isLogin(getThisContext())) {
                    // With a sign state, "1" from getIsCheckIn opens the sign-in page with the
                    // whole bean; any other value, including null since equals is called on the
                    // literal, sends a sign request instead.
                    if (sign != null) {
                        if ("1".equals(sign.getIsCheckIn())) {
                            Intent intent = new Intent();
                            intent.setClass(getThisContext(), MemberSignInActivity.class);
                            intent.putExtra("CheckInBean", sign);
                            startActivity(intent);
                        } else {
                            requestSign();
                        }
                    }
                } else {
                    Intent intent = new Intent(getThisContext(),
                            MemberLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.fragment_member_wallet_layout:
                if (LoginManager.getInstance().isLogin(getThisContext())) {
                    // The wallet extras come from the stored user info, not from the text views,
                    // so they can differ from what the screen currently shows.
                    UserInfoBean userInfoBean = UserPrefs.getUserInfo(getThisContext());
                    // 2: shop already opened
                    if (userInfoBean.getIsDDMShop() == 2) {
                        Intent intent = new Intent(getThisContext(),
                                WalletActivity.class);
                        intent.putExtra("canBeWithDraw", userInfoBean.getCanBeWithdrawalAmount());
                        intent.putExtra("transactionAmount", userInfoBean.getTransactionAmount());
                        intent.putExtra("haveWithDraw", userInfoBean.getWithdrawalAmount());
                        startActivity(intent);
                    } else {
                        gotoOpenShop();
                    }
                } else {
                    Intent intent = new Intent(getThisContext(),
                            MemberLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.fragment_member_wallet_transaction_layout:
                // Same gate as the wallet case: logged in and isDDMShop equal to 2 opens the
                // target, any other value shows the open-shop dialog.
                if (LoginManager.getInstance().isLogin(getThisContext())) {
                    UserInfoBean userInfoBean = UserPrefs.getUserInfo(getThisContext());
                    if (userInfoBean.getIsDDMShop() == 2) {
                        Intent intent = new Intent(getThisContext(),
                                SaleRewardActivity.class);
                        startActivity(intent);
                    } else {
                        gotoOpenShop();
                    }
                } else {
                    Intent intent = new Intent(getThisContext(),
                            MemberLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.fragment_member_wallet_withdraw_layout:
                // Same login and shop gate as above, leading to the withdraw list.
                if (LoginManager.getInstance().isLogin(getThisContext())) {
                    UserInfoBean userInfoBean = UserPrefs.getUserInfo(getThisContext());
                    if (userInfoBean.getIsDDMShop() == 2) {
                        Intent intent = new Intent(getThisContext(),
                                WithdrawCashListActivity.class);
                        startActivity(intent);
                    } else {
                        gotoOpenShop();
                    }
                } else {
                    Intent intent = new Intent(getThisContext(),
                            MemberLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.fragment_member_wallet_withdraw_finish_layout:
                // Same login and shop gate as above, leading to the completed-withdrawal list.
                if (LoginManager.getInstance().isLogin(getThisContext())) {
                    UserInfoBean userInfoBean = UserPrefs.getUserInfo(getThisContext());
                    if (userInfoBean.getIsDDMShop() == 2) {
                        Intent intent = new Intent(getThisContext(),
                                WithdrawCashSuccessListActivity.class);
                        startActivity(intent);
                    } else {
                        gotoOpenShop();
                    }
                } else {
                    Intent intent = new Intent(getThisContext(),
                            MemberLoginActivity.class);
                    startActivity(intent);
                }
                break;
            // Passes the current text of the emoney, point and gold views, so the extras are
            // whatever updateUserInfo last wrote, not fresh values from storage.
            case R.id.fragment_member_assets_layout:
                if (LoginManager.getInstance().isLogin(getThisContext())) {
                    Intent intent = new Intent(getThisContext(),
                            UserAssetsActivity.class);
                    intent.putExtra("emoney", mUserEmoney.getText().toString());
                    intent.putExtra("point", mUserPoint.getText().toString());
                    intent.putExtra("gold", mUserGold.getText().toString());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getThisContext(),
                            MemberLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.fragment_member_emoney_layout:
                if (LoginManager.getInstance().isLogin(getThisContext())) {
                    Intent intent = new Intent(getThisContext(),
                            EMoneyActivity.class);
                    // Uses the two-argument startActivity of the base class with true; the emoney,
                    // point and gold cases use this form, while the others use the plain one.
                    startActivity(intent, true);
                } else {
                    Intent intent = new Intent(getThisContext(),
                            MemberLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.fragment_member_point_layout:
                if (LoginManager.getInstance().isLogin(getThisContext())) {
                    Intent intent = new Intent(getThisContext(),
                            MemberPointsActivity.class);
                    startActivity(intent, true);
                } else {
                    Intent intent = new Intent(getThisContext(),
                            MemberLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.fragment_member_gold_layout:
                if (LoginManager.getInstance().isLogin(getThisContext())) {
                    Intent intent = new Intent(getThisContext(),
                            MemberGoldActivity.class);
                    startActivity(intent, true);
                } else {
                    Intent intent = new Intent(getThisContext(),
                            MemberLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.fragment_member_orderlist:
                if (LoginManager.getInstance().isLogin(getThisContext())) {
                    Intent intent = new Intent(getThisContext(),
                            OrderActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getThisContext(),
                            MemberLoginActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.fragment_member_task:
                // Shop-gated like the wallet cases; the stored shop id travels as the "shop"
                // extra.
                if (LoginManager.getInstance().isLogin(getThisContext())) {

                    UserInfoBean userInfoBean = UserPrefs.getUserInfo(getThisContext());

                    if (userInfoBean.getIsDDMShop() == 2) {

                        Intent intent = new Intent(getThisContext(),
                                TodayTaskListActivity.class);
                        intent.putExtra("shop", userInfoBean.getShopId());
                        startActivity(intent);

                    } else {
                        gotoOpenShop();
                    }

                } else {
                    Intent intent = new Intent(getThisContext(),
                            MemberLoginActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.fragment_member_authorize:
                // Same login and shop gate, leading to the interest list.
                if (LoginManager.getInstance().isLogin(getThisContext())) {
                    UserInfoBean userInfoBean = UserPrefs.getUserInfo(getThisContext());
                    if (userInfoBean.getIsDDMShop() == 2) {
                        Intent intent = new Intent(getThisContext(),
                                InterestListActivity.class);
                        startActivity(intent);
                    } else {
                        gotoOpenShop();
                    }
                } else {
                    Intent intent = new Intent(getThisContext(),
                            MemberLoginActivity.class);
                    startActivity(intent);
                }
                break;
            // The message entry only checks login; it has no shop gate.
            case R.id.fragment_member_article:
                if (LoginManager.getInstance().isLogin(getThisContext())) {
                    Intent intent = new Intent(getThisContext(),
                            MessageManageActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getThisContext(),
                            MemberLoginActivity.class);
                    startActivity(intent);
                }
                break;
            // The team, browse, follow and comment entries likewise only check login.
            case R.id.fragment_member_club:
                if (LoginManager.getInstance().isLogin(getThisContext())) {
                    Intent intent = new Intent(getThisContext(),
                            TeamActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getThisContext(),
                            MemberLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.fragment_member_browse:
                if (LoginManager.getInstance().isLogin(getThisContext())) {
                    Intent intent = new Intent(getThisContext(),
                            MemberBrowseRecordActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getThisContext(),
                            MemberLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.fragment_member_follow:
                if (LoginManager.getInstance().isLogin(getThisContext())) {
                    Intent intent = new Intent(getThisContext(),
                            FollowListActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getThisContext(),
                            MemberLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.fragment_member_comment:
                if (LoginManager.getInstance().isLogin(getThisContext())) {
                    Intent intent = new Intent(getThisContext(),
                            MemberCommentProductActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getThisContext(),
                            MemberLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.fragment_member_adv_image:
                // The webview receives the banner's title, content, image, link and share link,
                // with the type fixed to "topic".
                if (LoginManager.getInstance().isLogin(getThisContext())) {
                    if (memberAdvBean != null) {
                        Intent intent = new Intent(getThisContext(), HomeWebviewActivity.class);
                        intent.putExtra("title", memberAdvBean.getTitle());
                        intent.putExtra("content", memberAdvBean.getContent());
                        intent.putExtra("clickImageUrl", memberAdvBean.getAdvUrl());
                        intent.putExtra("image", memberAdvBean.getImage());
                        intent.putExtra("type", "topic");
                        intent.putExtra("shareUrl", memberAdvBean.getShareUrl());
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getThisContext(),
                            MemberLoginActivity.class);
                    startActivity(intent);
                }
                break;

        }
    }

    /**
     * Shows a modal dialog whose two buttons each get a listener built with this fragment;
     * setCancelable(false) keeps the dialog from closing in any way other than those buttons.
     */
    private void gotoOpenShop() {
        CommonDialog.Builder builder = new CommonDialog.Builder(
                getThisContext());
        builder.setMessage("您还未开通星禾优选店铺，快去开通吧");
        builder.setRightButton("",
                new MemberDialogConfirmListener(this));
        builder.setLeftButton("",
                new MemberDialogCancelListener(this));
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Runs on every resume, so data refreshes after the user comes back from login or any screen
     * opened from here.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The three user requests read the stored user name, so they run only when logged in;
        // logged out, the screen is cleared at once.
        if (LoginManager.getInstance().isLogin(getThisContext())) {
            requestUserInfo();
            requestHaveSign();
            requestMessageInfo();
        } else {
            updateUserInfo(null);
        }
        // The banner request needs no user, so it runs whether or not anyone is logged in.
        requestAdv();
    }

    /**
     * Not private, so callers in this package can pass in fresh user data; null means logged out
     * and resets every view.
     */
    final void updateUserInfo(final UserInfoBean userInfoBean) {
        if (userInfoBean != null) {
            mLoginText.setVisibility(View.GONE);
            // The user's image URL is shown with the launcher icon as placeholder; without a URL,
            // the launcher icon itself is shown.
            if (!isEmpty(userInfoBean.getWx_imgUrl())) {
                ImageLoader.display(getThisContext(), userInfoBean.getWx_imgUrl(),
                        mHeadImage, coffee.lib.R.drawable.ic_launcher);
            } else {
                ImageLoader.display(getThisContext(), coffee.lib.R.drawable.ic_launcher,
                        mHeadImage);
            }
            // Prefers the login name and falls back to the user name; for example, an empty login
            // name with user name "amy" displays "amy".
            if (TextUtils.isEmpty(userInfoBean.getLoginName())) {
                mLoginName.setText(userInfoBean.getUserName());
            } else {
                mLoginName.setText(userInfoBean.getLoginName());
            }
            ImageLoader.display(getThisContext(), userInfoBean.getLevelIcon(),
                    mLevelIcon, R.drawable.pic_loading_96);
            mUserLevel.setText(userInfoBean.getUserLevel());
            // Appending "" turns the fame value into a string, since a number passed to setText
            // would be read as a resource id.
            mUserRenown.setText(userInfoBean.getUserFame() + "");
            // The transaction amount is shown only when StringUtil reports it neither empty nor a
            // null string; otherwise the field is blanked.
            if (!StringUtil.isEmptyOrNullString(userInfoBean.getTransactionAmount())) {
                mUserTransaction.setText(userInfoBean.getTransactionAmount() + "");
            } else {
                mUserTransaction.setText("");
            }
            if (!StringUtil.isEmptyOrNullString(userInfoBean.getTransactionAmount())) {
                mUserWithdraw.setText(userInfoBean.getCanBeWithdrawalAmount() + "");
            } else {
                mUserWithdraw.setText("");
            }
            if (!StringUtil.isEmptyOrNullString(userInfoBean.getTransactionAmount())) {
                mUserWithdrawFinish.setText(userInfoBean.getWithdrawalAmount() + "");
            } else {
                mUserWithdrawFinish.setText("");
            }

            // The non-null branch leaves mSignText, the message icon and the sign layout's
            // clickable state as they were.
            mUserEmoney.setText(userInfoBean.getUserMoney() + "");
            mUserPoint.setText(userInfoBean.getUserScore());
            mUserGold.setText(userInfoBean.getGoldAmount());

        } else {
            // Logged-out reset: the sign area is made clickable, the login prompt shown, and text
            // fields blanked, except points and gold, which show "0".
            mSignLayout.setClickable(true);
            mLoginText.setVisibility(View.VISIBLE);
            ImageLoader.display(getThisContext(), coffee.lib.R.drawable.ic_launcher,
                    mHeadImage);
            mLoginName.setText("");
            ImageLoader.display(getThisContext(), R.drawable.pic_loading_96,
                    mLevelIcon);
            mUserLevel.setText("");
            mUserRenown.setText("");
            mUserTransaction.setText("");
            mUserWithdraw.setText("");
            mUserWithdrawFinish.setText("");
            mUserEmoney.setText("");
            mUserPoint.setText("0");
            mUserGold.setText("0");
            mSignText.setText("");
            // Resets the message entry's top icon to the default drawable with no left, right or
            // bottom icon.
            mMessage.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_fragment_member_message), null, null);
        }
    }

    /**
     * Builds parameters from the stored user name, encodes them, and enqueues the "240" method
     * call on the API for the configured domain; the reply is handled asynchronously by
     * UserInfoCallback.
     */
    private void requestUserInfo() {
        App app = (App) getThisContext().getApplication();
        // Calls getUserName on the stored user info, so it must only run when login data is
        // stored, as onResume ensures.
        Map<String, String> params = ApiClient.getInstance().getUserStatus(UserPrefs.getUserInfo(getThisContext()).getUserName(), app);

        ApiFactory.createApi(Config.getInstance((App) getThisContext().getApplication()).getDOMAIN())
                .getPhoneMethod("240", ParamEncoder.encode(params))
                .enqueue(new UserInfoCallback(this));
    }

    /**
     * Same request pattern with method "154"; the reply goes to SignStateCallback.
     */
    private void requestHaveSign() {
        App app = (App) getThisContext().getApplication();
        Map<String, String> params = ApiClient.getInstance()
                .getUserLevel(UserPrefs.getUserInfo(getThisContext()).getUserName(), app);
        ApiFactory.createApi(Config.getInstance((App) getThisContext().getApplication()).getDOMAIN())
                .getPhoneMethod("154", ParamEncoder.encode(params))
                .enqueue(new SignStateCallback(this));
    }

    /**
     * Called from onClick when the sign state says not checked in; method "155", with the reply
     * going to SignCallback.
     */
    private void requestSign() {
        App app = (App) getThisContext().getApplication();
        Map<String, String> params = ApiClient.getInstance().getUserScore(UserPrefs.getUserInfo(getThisContext()).getUserName(), app);

        ApiFactory.createApi(Config.getInstance((App) getThisContext().getApplication()).getDOMAIN())
                .getPhoneMethod("155", ParamEncoder.encode(params))
                .enqueue(new SignCallback(this));
    }


    /**
     * Uses only basic app data, with no user name, under method "1016"; the reply goes to
     * AdvCallback.
     */
    private void requestAdv() {
        App app = (App) getThisContext().getApplication();
        Map<String, String> params = ApiClient.getInstance().getBasicData(app);

        ApiFactory.createApi(Config.getInstance((App) getThisContext().getApplication()).getDOMAIN())
                .getPhoneMethod("1016", ParamEncoder.encode(params))
                .enqueue(new AdvCallback(this));
    }

    /**
     * Fetches the user's message list under method "1037"; the reply goes to MessageInfoCallback
     * and arrives after onResume returns.
     */
    private void requestMessageInfo() {
        App app = (App) getThisContext().getApplication();
        Map<String, String> params = ApiClient.getInstance().getUserMessagesList(UserPrefs.getUserInfo(getThisContext()).getUserName(), app);

        ApiFactory.createApi(Config.getInstance((App) getThisContext().getApplication()).getDOMAIN())
                .getPhoneMethod("1037", ParamEncoder.encode(params))
                .enqueue(new MessageInfoCallback(this));
    }
}
