/*
 * Shows the before-and-after summary of one finished account merge. onCreate takes the merge id
 * from the intent and sends request 980 for it, handing the reply to a callback that is given this
 * activity. findViewById binds every field and shows a title whose share button has no action yet.
 * initData fills the original-account and merged-account columns from a MergeHistoryDetail, and
 * setActivityTitle rebuilds the title so that share opens ShareSendActivity with that merge's
 * message and link; both are left for same-package code to call.
 */
package com.bellaria.merge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coffee.frame.App;
import coffee.frame.Config;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.merge.bean.MergeHistoryDetail;
import com.bellaria.share.activity.ShareSendActivity;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.ParamEncoder;

import java.util.Map;

public class MergerAccountDetailActivity extends BaseActivity {

	/* UI信息 */
	private TextView mMergerTime;
	// 原始账户
	private TextView mOrginalAccount;
	private TextView mOrginalEmoney;
	private TextView mOrginalPoint;
	private TextView mOrginalGlod;
	private TextView mOrginalMembership;
	private TextView mOrginalPlus;
	private TextView mOrginalCBWD;
	private TextView mOrginalAIT;
	/**
	 * These rows wrap the two optional original-account values; initData hides a row when its
	 * value is blank rather than show it empty.
	 */
	private RelativeLayout mOrginalAITLayout;
	private RelativeLayout mOrginalCBWDLayout;
	// 合并后的账户
	private TextView mNewAccount;
	private TextView mNewEmoney;
	private TextView mNewPoint;
	private TextView mNewGlod;
	private TextView mNewMembership;
	private TextView mNewPlus;
	private TextView mNewCBWD;
	private TextView mNewAIT;
	/**
	 * These are the same optional rows for the merged account, switched by the target user's
	 * values.
	 */
	private RelativeLayout mNewAITLayout;
	private RelativeLayout mNewCBWDLayout;
	private TextView mTargetUserPartnerQualification;
	private TextView mMergerUserPartnerQualification;

	/**
	 * Holds the merge record id from the "mergeId" extra, which is null if the extra is absent; it
	 * is passed straight to ApiClient.mergeAccount.
	 */
	private String mId;

	/* 获取Extras */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read first so it is already set when requestMergerDetail builds the request parameters
		// below.
		mId = getIntent().getStringExtra("mergeId");
		super.onCreate(savedInstanceState);

		// Sent once per creation; the account values stay unfilled until a detail is handed to
		// initData.
		requestMergerDetail();
	}

	/* 初始化UI */
	@Override
	protected void findViewById() {
		// The layout is set first because every findViewById lookup below searches this content
		// view.
		setContentView(R.layout.activity_merger_detail);
		super.findViewById();
		//标题
		setCommonTitle("账户合并");

		// 标题
		setTitle(new TitleButton(R.drawable.title_back,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}), // 左边
				new TitleButton("账户合并"), // 标题
				new TitleButton(R.drawable.icon_share, null) // 右边

		);

		// The title above has a share button with no listener; only setActivityTitle wires it,
		// once a MergeHistoryDetail is at hand.
		mMergerTime = (TextView) findViewById(R.id.activity_merger_detail_time);

		// 原始账户
		mOrginalAccount = (TextView) findViewById(R.id.activity_merger_detail_originalAccount);
		mOrginalEmoney = (TextView) findViewById(R.id.activity_merger_detail_originalEmoney);
		mOrginalPoint = (TextView) findViewById(R.id.activity_merger_detail_originalPoint);
		mOrginalGlod = (TextView) findViewById(R.id.activity_merger_detail_originalGold);
		mOrginalMembership = (TextView) findViewById(R.id.activity_merger_detail_originalMembership);
		mOrginalPlus = (TextView) findViewById(R.id.activity_merger_detail_originalPlus);
		mOrginalAIT = (TextView) findViewById(R.id.activity_merger_detail_originalPlusAIT);
		mOrginalCBWD = (TextView) findViewById(R.id.activity_merger_detail_originalPlusCBWD);
		mOrginalAITLayout = (RelativeLayout) findViewById(R.id.activity_merger_detail_originalPlusAIT_layout);
		mOrginalCBWDLayout = (RelativeLayout) findViewById(R.id.activity_merger_detail_originalPlusCBWD_layout);
		// 合并后的账户
		mNewAccount = (TextView) findViewById(R.id.activity_merger_detail_newAccount);
		mNewEmoney = (TextView) findViewById(R.id.activity_merger_detail_newEmoney);
		mNewPoint = (TextView) findViewById(R.id.activity_merger_detail_newPoint);
		mNewGlod = (TextView) findViewById(R.id.activity_merger_detail_newGold);
		mNewMembership = (TextView) findViewById(R.id.activity_merger_detail_newMembership);
		mNewPlus = (TextView) findViewById(R.id.activity_merger_detail_newPlus);
		mNewAIT = (TextView) findViewById(R.id.activity_merger_detail_newPlusAIT);
		mNewCBWD = (TextView) findViewById(R.id.activity_merger_detail_newPlusCBWD);
		mNewAITLayout = (RelativeLayout) findViewById(R.id.activity_merger_detail_newPlusAIT_layout);
		mNewCBWDLayout = (RelativeLayout) findViewById(R.id.activity_merger_detail_newPlusCBWD_layout);
		//被合并用户
		mMergerUserPartnerQualification = (TextView) findViewById(R.id.activity_merger_detail_mergeuserpartnerqualification);
		//目标用户
		mTargetUserPartnerQualification = (TextView) findViewById(R.id.activity_merger_detail_targetuserpartnerqualification);
	}

	/* 设置UI参数 */
	final void initData(final MergeHistoryDetail detail) {
		// Plain fields are copied straight from the detail; the AIT and CBWD rows follow one rule:
		// a null or empty value hides the whole row with GONE, so it takes no space, and any other
		// text shows the row with that text. For example, "" from getMergeUserCanWithdrawMoney
		// hides mOrginalCBWDLayout, while "12.00" shows it.
		mMergerTime.setText("合并时间：" + detail.getMergeTime());
		// 原始账户
		mOrginalAccount.setText(detail.getMergeUserName());
		mOrginalEmoney.setText(detail.getMergeUserEmoney());
		mOrginalPoint.setText(detail.getMergeUserPoint());
		mOrginalGlod.setText(detail.getMergeUserGold());
		mOrginalMembership.setText(detail.getMergeUserFame());
		mOrginalPlus.setText(detail.getMergeUserShopId());
		if (detail.getMergeUserShopTransactionMoney() == null || "".equals(detail.getMergeUserShopTransactionMoney())) {
			mOrginalAITLayout.setVisibility(View.GONE);
		} else {
			mOrginalAITLayout.setVisibility(View.VISIBLE);
			mOrginalAIT.setText(detail.getMergeUserShopTransactionMoney());
		}
		if (detail.getMergeUserCanWithdrawMoney() == null || "".equals(detail.getMergeUserCanWithdrawMoney())) {
			mOrginalCBWDLayout.setVisibility(View.GONE);
		} else {
			mOrginalCBWDLayout.setVisibility(View.VISIBLE);
			mOrginalCBWD.setText(detail.getMergeUserCanWithdrawMoney());
		}

		//被合并用户商合资格
		mMergerUserPartnerQualification.setText(detail.getMergeUserPartnerQualification());
		// 合并后的账户
		mNewAccount.setText(detail.getTargetUserName());
		mNewEmoney.setText(detail.getTargetUserEmoney());
		mNewPoint.setText(detail.getTargetUserPoint());
		mNewGlod.setText(detail.getTargetUserGold());
		mNewMembership.setText(detail.getTargetUserFame());
		mNewPlus.setText(detail.getTargetUserShopId());
		// Target-side rows use the same null-or-empty rule, decided separately from the original
		// side.
		if (detail.getTargetUserShopTransactionMoney() == null || "".equals(detail.getTargetUserShopTransactionMoney())) {
			mNewAITLayout.setVisibility(View.GONE);
		} else {
			mNewAITLayout.setVisibility(View.VISIBLE);
			mNewAIT.setText(detail.getTargetUserShopTransactionMoney());
		}
		if (detail.getTargetUserCanWithdrawMoney() == null || "".equals(detail.getTargetUserCanWithdrawMoney())) {
			mNewCBWDLayout.setVisibility(View.GONE);
		} else {
			mNewCBWDLayout.setVisibility(View.VISIBLE);
			mNewCBWD.setText(detail.getTargetUserCanWithdrawMoney());
		}
		//目标用户商合资格
		mTargetUserPartnerQualification.setText(detail.getTargetUserPartnerQualification());

	}

	/**
	 * 创建titlebar标题
	 */
	final void setActivityTitle(final MergeHistoryDetail detail){
		// Rebuilds all three title buttons, not just the share one; the back button behaves as it
		// does in findViewById.
		setTitle(new TitleButton(R.drawable.title_back,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}), // 左边
				new TitleButton("账户合并"), // 标题
				new TitleButton(R.drawable.icon_share,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The listener keeps the detail it was built with, so the share
								// text and link come from that detail, not from any later one.
								Intent intent = new Intent();
								intent.putExtra("title",
										detail.getMergeUserName() + "已与"
												+ detail.getTargetUserName()
												+ "合并成功");

								App mApp = (App) getContext()
										.getApplication();
								// The link is the server URL cut just before its first "/app",
								// plus the merge's share path; a server URL "H/app/x" with share
								// path "/s/1" gives "H/s/1". If the server URL lacks "/app",
								// indexOf returns -1 and substring throws
								// StringIndexOutOfBoundsException.
								intent.putExtra(
										"shareUrl",
										Config.getInstance(mApp)
												.getServerUrl()
												.substring(
														0,
														Config.getInstance(
																mApp)
																.getServerUrl()
																.indexOf("/app"))
												+ detail.getMergeShareUrl());
								intent.putExtra("type", "7");
								intent.setClass(getContext(),
										ShareSendActivity.class);
								startActivity(intent);
							}
						}) //右边
		);
	}

	/**
	 * 请求合并账户详情
	 */
	private void requestMergerDetail() {
		// Builds parameters from mId and the application, encodes them with ParamEncoder and calls
		// method "980" on the API for the configured domain; the reply arrives asynchronously in
		// MergerAccountDetailCallback, which is given this activity.
		App mApp = (App) getContext().getApplication();
		Map<String, String> params = ApiClient.getInstance().mergeAccount(mId,mApp);
		ApiFactory.createApi(Config.getInstance((App) getApplication())
				.getDOMAIN()).getPhoneMethod("980", ParamEncoder.encode(params))
				.enqueue(new MergerAccountDetailCallback(this));
	}
}
