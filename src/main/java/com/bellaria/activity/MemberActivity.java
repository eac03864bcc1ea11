/*
 * Shows the member home screen: name, level badge, point, money, fame and gold counts, the daily
 * sign-in state, and tiles that open sub-screens. Each onResume checks login: when logged in it
 * asks ApiClient for the member's info and the check-in data, whose results come back through the
 * MemberHandler created in onCreate; when logged out it resets the screen with
 * updateUserInfo(null). Whether the member signed in today is kept locally in preferences under
 * "sign_" plus the user id, holding a yyyy-MM-dd date that isSignToday reads and saveSignToday
 * writes. Logging out goes through a confirmation dialog.
 */
package com.bellaria.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coffee.frame.App;
import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.CheckInBean;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.user.LoginManager;
import com.util.framework.ToastUtil;
import com.util.framework.PrefsUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MemberActivity extends BaseActivity {

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both fields are set before super.onCreate, so the base class's creation already sees
		// these values.
		activityToMgr = false;
		mHandler = new MemberHandler(this);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any screen that finishes with result code 111 leads to the login screen; the request
		// code is not checked.
		if (resultCode == 111) {
			startActivity(new Intent(getContext(), MemberLoginActivity.class));
		}
	}

	private RelativeLayout layout_emoney;

	private RelativeLayout layout_fame;

	private RelativeLayout layout_point;

	private TextView textUsername;

	private TextView textRank;

	private TextView textPoint;

	private TextView textEMoney;

	private TextView textFame;

	private ImageView imgLogo;

	private ImageView imgLevel;

	/**
	 * Indexed by level id minus one, so level ids 1 to 6 map to level_1 to level_6.
	 */
	private int[] imgLevelId = { R.drawable.level_1, R.drawable.level_2, R.drawable.level_3, R.drawable.level_4, R.drawable.level_5, R.drawable.level_6 };

	private TextView textLogin;

	private String userPhone = "";

	private Button btnLogout;

	/**
	 * Check-in data; the sign-in click treats null, or a ret other than 1000, as a failed load.
	 */
	CheckInBean sign;
	
	ImageView mSignImage;
	
	TextView mSignText;
	

	@Override
	protected void findViewById() {

		setContentView(R.layout.member_new_edition);

		super.findViewById();

		// Logged-in title with a settings button on the right; updateUserInfo(null) replaces it
		// with the personal-information icon.
		initTitle(null, new TitleButton("我的优选商城"), new TitleButton(R.drawable.button_my_title_setting, this));
		
		layout_point = (RelativeLayout) findViewById(R.id.layout_top1);
		layout_emoney = (RelativeLayout) findViewById(R.id.layout_top2);
		layout_fame = (RelativeLayout) findViewById(R.id.layout_top4);


		textUsername = (TextView) findViewById(R.id.textUsername);
		textRank = (TextView) findViewById(R.id.text_member_rank);

		textPoint = (TextView) findViewById(R.id.text_point);
		textEMoney = (TextView) findViewById(R.id.text_emoney);
		textFame = (TextView) findViewById(R.id.text_fame);

		imgLogo = (ImageView) findViewById(R.id.img_logo);
		imgLevel = (ImageView) findViewById(R.id.img_member_level);

		textLogin = (TextView) findViewById(R.id.text_login);
		btnLogout = (Button) findViewById(R.id.member_logOut_button);
		
		mSignImage = (ImageView) findViewById(R.id.member_sign_in_state_image);
		
		mSignText = (TextView) findViewById(R.id.member_sign_in_state_content);
		
		mlayoutGold = (RelativeLayout) findViewById(R.id.layout_top0);
		mtextGold = (TextView) findViewById(R.id.text_gold_member_new_edition);

		mlayoutGold.setOnClickListener(this);
		layout_point.setOnClickListener(this);
		layout_emoney.setOnClickListener(this);
		layout_fame.setOnClickListener(this);


		textLogin.setOnClickListener(this);
		btnLogout.setOnClickListener(this);
		findViewById(R.id.member_sign_in_layout).setOnClickListener(this);
		
		findViewById(R.id.icon_order_layout).setOnClickListener(this);
		findViewById(R.id.icon_coupon_layout).setOnClickListener(this);
		findViewById(R.id.icon_attention_layout).setOnClickListener(this);
		findViewById(R.id.icon_browse_layout).setOnClickListener(this);
		findViewById(R.id.icon_community_layout).setOnClickListener(this);
		findViewById(R.id.icon_recommend_layout).setOnClickListener(this);
		

	}


	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.title_right_image:


			// Logged-out users go to login with request code 102, logged-in users to the settings
			// screen with 103; onActivityResult reacts only to result code 111, not to these
			// codes.
			if (! LoginManager.getInstance().isLoggedIn(getContext())) {

				ToastUtil.show("请先登录");

				startActivityForResult(new Intent(getContext(), MemberLoginActivity.class), 102);

			} else


				startActivityForResult(new Intent(MemberActivity.this, MemberSetUpActivity.class), 103);

			break;
		case R.id.icon_order_layout:
			startActivity(new Intent(this, OrderActivity.class));
			break;
		case R.id.icon_recommend_layout:
			startActivity(new Intent(this, MemberRecommendGiftActivity.class), true);
			break;
		case R.id.text_login:
			startActivity(new Intent(this, MemberLoginActivity.class));
			break;

		case R.id.layout_top1:
			startActivity(new Intent(this, MemberPointsActivity.class), true);
			break;
		case R.id.layout_top2:
			startActivity(new Intent(this, EMoneyActivity.class), true);
			break;
		case R.id.layout_top4:
			startActivity(new Intent(this, MemberFameNewActivity.class), true);
			break;

		case R.id.member_logOut_button:

			logout();

			break;
			
		case R.id.member_sign_in_layout:

			// The whole try statement is the body of this if, so the else below pairs with the
			// login check; the toast shows only after the login class has loaded.
			if (!LoginManager.getInstance().isLoggedIn(getContext()))
				try {
					Class cls_ = Class.forName("com.bellaria.activity.MemberLoginActivity");
					startActivityForResult(new Intent(this, cls_), 101);
					ToastUtil.show("请先登录");
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}

			else{
				// Sign-in needs check-in data with ret 1000; with it, a member already signed in
				// today sees the sign-in detail screen with the data attached, and anyone else
				// triggers a sign-in request.
				if(sign!=null&&sign.getRet()==1000)
				{
				if (isSignToday()) {
					Intent intent =new Intent(getContext(), MemberSignInActivity.class);
					intent.putExtra("CheckInBean", sign);
					startActivity(intent);
				} else
					ApiClient.getInstance().signIn((App) getApplication());
					
				}else{
					ToastUtil.show("签到信息获取失败，请稍后重试");
				}
			}
			break;
		case R.id.layout_top0:
			startActivity(new Intent(this, MemberGoldActivity.class), true);
			break;
		case R.id.icon_coupon_layout:
			startActivity(new Intent(this, MemberGiftCouponActivity.class),true);
			break;
		case R.id.icon_attention_layout:
			startActivity(new Intent(this, FollowListActivity.class),true);
			break;
		case R.id.icon_browse_layout:
			startActivity(new Intent(this, MemberBrowseRecordActivity.class),true);
			break;
		case R.id.icon_community_layout:
			startActivity(new Intent(this, MemberCommentProductActivity.class),true);
			break;
			
		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so a login or logout done elsewhere is reflected
		// here.
		if (LoginManager.getInstance().isLoggedIn(this)) {
			autoLogin();
			ApiClient.getInstance().getCheckIn((App) getApplication());
		} else
			updateUserInfo(null);
	}

	private TextView mtextGold;
	
	private RelativeLayout mlayoutGold;
	
	/**
	 * Dates compare as plain strings, so two moments on the same calendar day format to equal
	 * values.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	
	int i =0;
	
	/**
	 * Fills the screen from the member data, or with a null argument shows the logged-out state
	 * with every counter at "0".
	 */
	final void updateUserInfo(UserInfoBean user) {

		if (user != null) {

			textLogin.setVisibility(View.GONE);
			imgLogo.setVisibility(View.VISIBLE);
			imgLevel.setVisibility(View.VISIBLE);

			// A missing or empty level id falls back to "1"; for example, "3" picks index 2,
			// level_3, while a non-numeric id or one outside 1 to 6 throws when parsed or indexed.
			if (user.userLevelId == null || user.userLevelId.length() == 0)
				user.userLevelId = "1";

			imgLevel.setImageResource(imgLevelId[Integer.parseInt(user.userLevelId) - 1]);
			textUsername.setVisibility(View.VISIBLE);
			textRank.setVisibility(View.VISIBLE);
			textUsername.setText(user.getLoginName());

			textRank.setText(user.userLevel);

			textPoint.setText(user.userScore);
			textEMoney.setText("￥" + user.userMoney);
			textFame.setText(user.userFame);
			
			mtextGold.setText(user.getGoldAmount());
			
			// The sign-in badge follows the local preference, not the server's check-in data.
			if (this.isSignToday()) {
				mSignImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.member_sign_in_black));
				mSignText.setText("已签到");

			} else{
				mSignImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.member_sign_in_red));
				mSignText.setText("签到\n送名望");
				
			}

		} else{

			initTitle(null, new TitleButton("我的优选商城"), new TitleButton(R.drawable.icon_member_personal_information, this));
			
			textLogin.setVisibility(View.VISIBLE);
			imgLogo.setVisibility(View.GONE);
			imgLevel.setVisibility(View.GONE);
			textUsername.setVisibility(View.GONE);
			textRank.setVisibility(View.GONE);

			textPoint.setText("0");
			textEMoney.setText("￥0");
			textFame.setText("0");
			mtextGold.setText("0");
			
			mSignImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.member_sign_in_red));
			mSignText.setText("签到\n送名望");
			
			userPhone = "";

		}

	}

	private final String prefSign = "sign";

	/**
	 * Builds the key from the current user id, for example "sign_42" for id "42", and returns true
	 * only when the stored value equals today's date; a missing value gives false.
	 */
	private boolean isSignToday() {

		String userId = LoginManager.getInstance().getUserId();
		String preference = PrefsUtil.getString(prefSign + "_" + userId);
		String today = sdf.format(new Date());
		if (preference==null)
		return false;
		return (preference.equals(today)) ? true : false;

	}

	final void saveSignToday() {

		String s = LoginManager.getInstance().getUserId();
		String today = sdf.format(new Date());
		// Writes under the same key isSignToday reads, so it reports true for this user for the
		// rest of the day.
		PrefsUtil.putString(prefSign+ "_" + s, today);

	}

	private void autoLogin() {

		ArrayList<String> params = LoginManager.getInstance().getLoginInfo(this);
		// Uses the first saved login entry as the username for the member-info request.
		ApiClient.getInstance().getVipInfoByUsername(params.get(0), (App) getApplication());
	}

	private void logout() {

		// Confirm and cancel are handled by listener objects that get this activity, so they can
		// act on it after the choice.
		new AlertDialog.Builder(this).setTitle("选择操作").setMessage("您确认退出登录？").setPositiveButton("退出", new MemberLogoutConfirmListener(this)).setNegativeButton("取消", new MemberLogoutCancelListener(this)).show();
	}
	
	
	

}
