/*
 * Coupon screen with an activation tab and a list tab. processBiz loads the coupon list with
 * method "105", and the OK button sends the entered code with method "106". Both requests use the
 * shared handler, which tells replies apart by the string resource id passed to RequestTask.
 */
package com.bellaria.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import coffee.frame.App;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseTabActivity;
import com.bellaria.adapter.MemberCouponAdapter;
import com.bellaria.bean.MemberCouponListBean;
import com.bellaria.user.LoginManager;
import com.bellaria.net.RequestManager;
import com.bellaria.net.RequestTask;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 会员中心--优惠券
 * 
 */
public class MemberCouponActivity extends BaseTabActivity {
	private ListView listView;
	private EditText editText;
	private Button btnOK;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		// The handler must exist before super.onCreate, because processBiz sends a request that
		// uses it.
		mHandler = new MemberCouponHandler(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_member_coupon);
		super.findViewById();
		super.initTab("优惠券激活", "我的优惠券");

		listView = (ListView) findViewById(R.id.listHistory);
		editText = (EditText) findViewById(R.id.edit_code);
		btnOK = (Button) findViewById(R.id.btnOK);

		btnOK.setOnClickListener(this);
	}

	@Override
	protected void processBiz() {
		setCommonTitle("优惠券");
		getCouponInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnOK:// 确定激活
			// Only an empty field is rejected; whitespace counts as a code.
			if (editText.getText().toString().length() == 0) {
				Toast.makeText(this, "请输入激活码", Toast.LENGTH_LONG).show();
				break;
			} else {
				HashMap<String, String> params = new HashMap<String, String>();
				String userName = LoginManager.getInstance().getLoginInfo(this).get(0);
				params.put("username", userName);
				params.put("activateNum", editText.getText().toString());
				params.put("method", "106");
				RequestTask task = new RequestTask(this, R.string.member_coupon_active, params, mHandler);
				task.parseResult = true;
				App app = (App) getApplication();
				// With no break here, control falls into default, so super.onClick(v) also runs
				// after the request is sent.
				RequestManager.getInstance().execute(task, true, app);
			}
		default:
			super.onClick(v);
			break;
		}
	}

	private void getCouponInfo() {
		// 一、获取参数
		HashMap<String, String> params = new HashMap<String, String>();
		String userName = LoginManager.getInstance().getLoginInfo(this).get(0);
		params.put("username", userName);
		params.put("method", "105");
		// 二、执行HTTP REQUEST
		RequestTask task = new RequestTask(this, R.string.member_coupon_info, params, mHandler);
		task.parseResult = true;
		App app = (App) getApplication();
		RequestManager.getInstance().execute(task, true, app);
	}

	/**
	 * Holds the activity weakly and ignores replies once it has been collected.
	 */
	private static class MemberCouponHandler extends Handler {

		private WeakReference<MemberCouponActivity> activityRef;

		MemberCouponHandler(MemberCouponActivity context) {
			activityRef = new WeakReference<MemberCouponActivity>(context);
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			MemberCouponActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}

			// The coupon list reply fills the list; an accepted activation reloads the list, a refused
			// one shows the server's msg.
			switch (msg.what) {
			// 优惠券激活
			case R.string.member_coupon_active: {
				if (activity.isRetOK(msg.obj)) {
					activity.getCouponInfo();
				} else {
					activity.showErrorMsg(msg.obj, "msg");
				}
				break;
			}
			// 优惠券列表
			case R.string.member_coupon_info: {
				// The reply object is cast straight to MemberCouponListBean; any other type would
				// throw ClassCastException.
				activity.requestFinish((MemberCouponListBean) msg.obj);
				break;
			}
			default:
				break;
			}
		}
	}

	/**
	 * A new adapter is set on every call, so the list reloaded after an activation replaces the
	 * old one entirely.
	 */
	private void requestFinish(MemberCouponListBean coupon) {
		listView.setAdapter(new MemberCouponAdapter(this, coupon.coupons));
	}
}
