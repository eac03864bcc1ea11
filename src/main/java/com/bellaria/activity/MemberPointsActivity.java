/*
 * Shows a member's points balance and offers three transfer forms on a screen with three tabbed
 * panels, which selectTab switches. A click in onClick checks the input locally and against the
 * balance shown on screen, then sends an ApiClient request. Replies arrive as Messages handled by
 * PointsHandler, which fills the balance labels, clears inputs and opens PointTransferListActivity
 * on success. pointsInfoBean is written only by the handler, so every form refuses to submit until
 * a balance reply with an OK result has arrived.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.MemberPointsInfoBean;
import com.bellaria.user.LoginManager;
import com.util.common.AmountCalc;
import com.util.json.JsonParser2;
import com.util.framework.ToastUtil;

import java.lang.ref.WeakReference;

public class MemberPointsActivity extends BaseActivity {

	/**
	 * Balance labels: these two and mTotalPoint all get the same userScore in the handler. Each
	 * form compares its input against its own label's text rather than against pointsInfoBean.
	 */
	private TextView mTextPoints;
	private TextView mTextPointsRecommended;

	private EditText mEditPoints;
	private EditText mEditPointsRecommended;
	private EditText mEditPointsAccount;
	private Button mBtnOK;
	private Button mBtnOKRecommended;
	private TextView mTotalPoint;
	private EditText mPointTransfer;
	private Button mPointTransferButton;

	private TextView mGoToPointTransferList;

	private TextView mTabMiddleGoToPointTransferList;
	private RelativeLayout mTabLeft;
	private RelativeLayout mTabMiddle;
	private RelativeLayout mTabRight;
	private LinearLayout mContentLeft;
	private LinearLayout mContentMiddle;
	private LinearLayout mContentRight;
	private TextView mTabLeftText;
	private TextView mTabMiddleText;
	private TextView mTabRightText;
	private View mTabLeftLine;
	private View mTabMiddleLine;
	private View mTabRightLine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Created before super.onCreate so mHandler is already set when the base class's creation
		// code runs. The handler holds only a weak reference, so it does not keep a finished
		// activity alive.
		mHandler = new PointsHandler(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		// The layout must be inflated before any of the lookups below, or they would return null.
		setContentView(R.layout.activity_member_points);
		super.findViewById();

		// 积分
		mTextPoints = (TextView) findViewById(R.id.textPoint);
		mTextPointsRecommended = (TextView) findViewById(R.id.textPoint_recommended);

		mEditPoints = (EditText) findViewById(R.id.edit_points);
		mEditPointsRecommended = (EditText) findViewById(R.id.edit_points_recommended);
		mEditPointsAccount = (EditText) findViewById(R.id.edit_points_recommended_account);

		mBtnOK = (Button) findViewById(R.id.btnOK);
		mBtnOKRecommended = (Button) findViewById(R.id.btnOK_recommended);

		mTotalPoint = (TextView) findViewById(R.id.point_tab_right_point);
		mPointTransfer = (EditText) findViewById(R.id.point_tab_right_point_transfer);
		mPointTransferButton = (Button) findViewById(R.id.point_tab_right_point_transfer_button);

		mGoToPointTransferList = (TextView) findViewById(R.id.point_goto_transferlist);

		mTabMiddleGoToPointTransferList = (TextView) findViewById(R.id.tab_middle_point_goto_transferlist);

		mTabLeft = (RelativeLayout) findViewById(R.id.point_left_layout);
		mTabMiddle = (RelativeLayout) findViewById(R.id.point_middle_layout);
		mTabRight = (RelativeLayout) findViewById(R.id.point_right_layout);
		mTabLeftText = (TextView) findViewById(R.id.point_left_text);
		mTabMiddleText = (TextView) findViewById(R.id.point_middle_text);
		mTabRightText = (TextView) findViewById(R.id.point_right_text);

		mTabLeftLine = findViewById(R.id.point_left_line);
		mTabMiddleLine = findViewById(R.id.point_middle_line);
		mTabRightLine = findViewById(R.id.point_right_line);

		mContentLeft = (LinearLayout) findViewById(R.id.point_left_content_layout);
		mContentMiddle = (LinearLayout) findViewById(R.id.point_middle_content_layout);
		mContentRight = (LinearLayout) findViewById(R.id.point_right_content_layout);

		// The activity handles every click itself; onClick dispatches on the view id.
		mPointTransferButton.setOnClickListener(this);
		mGoToPointTransferList.setOnClickListener(this);
		mTabMiddleGoToPointTransferList.setOnClickListener(this);
		mBtnOK.setOnClickListener(this);
		mBtnOKRecommended.setOnClickListener(this);

		mTabLeft.setOnClickListener(this);
		mTabMiddle.setOnClickListener(this);
		mTabRight.setOnClickListener(this);

		// Opens on the middle panel.
		selectTab(2);
	}

	@Override
	protected void processBiz() {

		setCommonTitle("");
	}

	@Override
	protected void onResume() {
		super.onResume();
		App application = (App) getApplication();
		// Runs on every resume, including when coming back from PointTransferListActivity, not
		// only on first creation.
		ApiClient.getInstance().getFirstPageOrders(1, application);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Checks run in order, and the first failure shows a toast and stops: empty input, not a
		// positive int, no balance loaded yet, more than the shown balance. With the label at 50,
		// entering 80 stops at the balance check, while 0 or 2.5 stop at isValidPoints.
		case R.id.btnOK:
			String subCount = mEditPoints.getText().toString();
			if (subCount.length() == 0) {
				Toast.makeText(this, "请输入转出积分", Toast.LENGTH_LONG).show();
				break;
			}
			if (!isValidPoints(subCount)) {
				Toast.makeText(this, "请输入有效积分数", Toast.LENGTH_LONG).show();
				break;
			}
			if (pointsInfoBean == null) {
				ToastUtil.show("");
				break;
			}
			// A positive result from comparing the typed text with the label text means the entry
			// exceeds the shown balance.
			if (AmountCalc.compare(mEditPoints.getText().toString(), mTextPoints.getText().toString()) > 0) {
				Toast.makeText(this, "当前积分余额不够", Toast.LENGTH_LONG).show();
				break;
			}
			// This dialog is closed when message 139 reaches PointsHandler.
			showLoadingDialog();
			String userIdPoint = LoginManager.getInstance().getUserId();
			App app = (App) getApplication();
			// The text is sent as typed, so "007" passes isValidPoints as 7 but goes out as "007".
			ApiClient.getInstance().withdrawAmount(userIdPoint, mEditPoints.getText().toString(), app);
			break;
		case R.id.point_left_layout:
			selectTab(1);
			break;
		case R.id.point_middle_layout:
			selectTab(2);
			break;
		case R.id.point_right_layout:
			selectTab(3);
			break;
		// Runs the same checks as btnOK, plus a required recipient account, and shows no loading
		// dialog before sending.
		case R.id.btnOK_recommended:
			String subCount_recommended = mEditPointsRecommended.getText().toString();
			if (subCount_recommended.length() == 0) {
				Toast.makeText(this, "请输入转出积分", Toast.LENGTH_LONG).show();
				break;
			}
			if (!isValidPoints(subCount_recommended)) {
				Toast.makeText(this, "请输入有效积分数", Toast.LENGTH_LONG).show();
				break;
			}
			if (mEditPointsAccount.getText().toString().length() == 0) {
				Toast.makeText(this, "请输入推荐人", Toast.LENGTH_LONG).show();
				break;
			}
			if (pointsInfoBean == null) {
				ToastUtil.show("");
				break;
			}
			if (AmountCalc.compare(mEditPointsRecommended.getText().toString(),
					mTextPointsRecommended.getText().toString()) > 0) {
				Toast.makeText(this, "当前积分余额不够", Toast.LENGTH_LONG).show();
				break;
			}
			String userIdRe = LoginManager.getInstance().getUserId();
			App appre = (App) getApplication();
			ApiClient.getInstance().transferAmount(userIdRe, mEditPointsRecommended.getText().toString(),
					mEditPointsAccount.getText().toString(), appre);
			break;

		case R.id.point_goto_transferlist:
		// Both links lead to the same transfer list.
		case R.id.tab_middle_point_goto_transferlist:
			this.goToTransferList();

			break;
		case R.id.point_tab_right_point_transfer_button:

			if (mPointTransfer.getText().toString().length() == 0) {
				Toast.makeText(this, "请输入转出积分", Toast.LENGTH_LONG).show();
				break;
			}
			if (!isValidPoints(mPointTransfer.getText().toString())) {
				Toast.makeText(this, "请输入有效积分数", Toast.LENGTH_LONG).show();
				break;
			}
			if (pointsInfoBean == null) {
				ToastUtil.show("");
				break;
			}
			if (AmountCalc.compare(mPointTransfer.getText().toString(), mTotalPoint.getText().toString()) > 0) {
				Toast.makeText(this, "当前积分余额不够", Toast.LENGTH_LONG).show();
				break;
			}
			// Disabled to block repeat taps. Case 985 in PointsHandler turns it back on, whatever
			// the result.
			mPointTransferButton.setClickable(false);
			ApiClient.getInstance().transferIntegral(mPointTransfer.getText().toString(), (App) getApplication());
			break;
		default:
			break;
		}
	}

	/** A whole number of points above 0 that fits an int; "1.5" or a longer number is not. */
	private static boolean isValidPoints(String count) {
		try {
			return Integer.parseInt(count) > 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private MemberPointsInfoBean pointsInfoBean;

	/**
	 * A Handler built with no Looper uses the thread that creates it; here that is onCreate's main
	 * thread, so it can touch views directly. Messages that arrive after the activity has been
	 * collected are dropped.
	 */
	private static class PointsHandler extends Handler {
		private final WeakReference<MemberPointsActivity> activityRef;

		PointsHandler(MemberPointsActivity activity) {
			activityRef = new WeakReference<MemberPointsActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			MemberPointsActivity activity = activityRef.get();

			if (activity != null)
				switch (msg.what) {
				// The code field is read with an empty key. Because of the "" + prefix, a null
				// lookup becomes the text "null", which the second branch catches. Only "1000"
				// clears both recommended fields and opens the list.
				case 138:
					String returnRecommended = "" + JsonParser2.getValue(msg.obj + "", "");
					String recommendedMSG = "" + JsonParser2.getValue(msg.obj + "", "msg");
					if ("1000".equals(returnRecommended)) {
						ToastUtil.show(recommendedMSG);

						activity.mEditPointsRecommended.setText("");
						activity.mEditPointsAccount.setText("");
						// 跳到积分转让列表页面
						activity.goToTransferList();

					} else if ("null".equals(returnRecommended)) {
						ToastUtil.show("");

					} else {
						ToastUtil.show(recommendedMSG);
					}
					break;
				// This is the only place pointsInfoBean is set. The same userScore goes into all
				// three labels that the forms' balance checks read.
				case 110: // 查询余额
					if (activity.isRetOK(msg.obj)) {
						activity.pointsInfoBean = JsonParser2.parseObject(msg.obj + "", MemberPointsInfoBean.class);
						activity.mTextPoints.setText("" + activity.pointsInfoBean.userScore);

						activity.mTotalPoint.setText("" + activity.pointsInfoBean.userScore);

						activity.mTextPointsRecommended.setText("" + activity.pointsInfoBean.userScore);
					} else {
						// An empty reply gets a blank toast; any other failure is shown through
						// showErrorMsg using its "msg" field.
						if (!activity.isEmpty(msg.obj)) {
							activity.showErrorMsg(msg.obj, "msg");
						} else {
							Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
						}
					}
					break;
				// Always closes the loading dialog opened by btnOK first. Only "1000" clears the
				// input and navigates; every other code, listed or not, just shows a toast.
				case 139: {
					String returnTran = "" + JsonParser2.getValue(msg.obj + "", "");
					activity.cancelLoadingDialog();
					if (returnTran.equals("1000")) {
						activity.mEditPoints.setText("");
						ToastUtil.show("");

						// 跳到积分转让列表页面
						activity.goToTransferList();
					} else if (returnTran.equals("1001")) {
						ToastUtil.show("");

					} else if (returnTran.equals("1002")) {
						ToastUtil.show("");

					} else if (returnTran.equals("1101")) {
						ToastUtil.show("");

					} else if (returnTran.equals("1302")) {
						ToastUtil.show("");
					} else if (returnTran.equals("1304")) {
						ToastUtil.show("");

					} else {
						ToastUtil.show("");
					}
				}
					break;
				case 985:
					// Re-enabled before the result is checked, so both success and failure allow
					// another try.
					activity.mPointTransferButton.setClickable(true);

					if (activity.isRetOK(msg.obj)) {
						// 跳到积分转让列表页面
						activity.mPointTransfer.setText("");
						activity.goToTransferList();

					} else {
						// If the lookup gives null, String.valueOf turns it into the text "null",
						// which the next check blanks out.
						String errorMSG = String.valueOf(JsonParser2.getValue("" + msg.obj, "msg"));

						if (activity.isEmpty(errorMSG) || "null".equals(errorMSG)) {
							errorMSG = "";
						}

						Toast.makeText(activity.getContext(), errorMSG, Toast.LENGTH_LONG).show();
					}
					break;
				default:
					break;
				}
		}
	}

	/**
	 * Resets all three panels, labels and underlines, then highlights one: 1 is left, 2 is middle,
	 * 3 is right. Any other value leaves every panel hidden.
	 */
	private void selectTab(int tabIndex) {
		mContentLeft.setVisibility(View.GONE);
		mContentMiddle.setVisibility(View.GONE);
		mContentRight.setVisibility(View.GONE);
		mTabLeftText.setTextColor(ContextCompat.getColor(getContext(), coffee.lib.R.color.black));
		mTabMiddleText.setTextColor(ContextCompat.getColor(getContext(), coffee.lib.R.color.black));
		mTabRightText.setTextColor(ContextCompat.getColor(getContext(), coffee.lib.R.color.black));

		mTabLeftLine.setVisibility(View.INVISIBLE);
		mTabMiddleLine.setVisibility(View.INVISIBLE);
		mTabRightLine.setVisibility(View.INVISIBLE);
		if (tabIndex == 1) {
			mContentLeft.setVisibility(View.VISIBLE);
			mTabLeftText.setTextColor(ContextCompat.getColor(getContext(), R.color.f43e66));
			mTabLeftLine.setVisibility(View.VISIBLE);
		} else if (tabIndex == 2) {
			mContentMiddle.setVisibility(View.VISIBLE);
			mTabMiddleText.setTextColor(ContextCompat.getColor(getContext(), R.color.f43e66));
			mTabMiddleLine.setVisibility(View.VISIBLE);

		} else if (tabIndex == 3) {
			mContentRight.setVisibility(View.VISIBLE);
			mTabRightText.setTextColor(ContextCompat.getColor(getContext(), R.color.f43e66));
			mTabRightLine.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Starts the list on top of this screen; this activity stays on the back stack beneath it.
	 */
	public void goToTransferList() {
		Intent i = new Intent();
		i.setClass(getContext(), PointTransferListActivity.class);
		startActivity(i);
	}

}
