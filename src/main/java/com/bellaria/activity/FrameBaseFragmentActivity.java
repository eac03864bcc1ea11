/*
 * Abstract FragmentActivity base that follows the same lifecycle order as the plain activity base.
 * onCreate stores the context, hides the title bar, and optionally pushes onto ActivityStack. It
 * registers a preset mHandler under the class's simple name, then runs findViewById and processBiz
 * and starts the push agent. onDestroy reverses the stack and handler steps. Resume and pause
 * report page timing to analytics. It adds showErrorMsg, which toasts a message read from a JSON
 * reply.
 */
package com.bellaria.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import coffee.lib.R;

import com.atman.app.ActivityStack;
import com.bellaria.user.LoginManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.util.framework.ToastUtil;
import com.util.json.JsonParser2;

public abstract class FrameBaseFragmentActivity extends FragmentActivity implements Handler.Callback, View.OnClickListener {
	
	/**
	 * Set in onCreate, so it is null until then; getContext returns it.
	 */
	@Deprecated
	protected Activity context;
	
	protected Handler mHandler; 
	
	// 是否交由activity的管理堆栈
	protected boolean activityToMgr = true;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.context = this;
		
		 // Comes before findViewById, where subclasses set their content view, because window
		 // features must be requested first.
		 this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		if (activityToMgr) {
			ActivityStack.push(this);
			ActivityStack.setTop(this);
		}

		// Only a handler assigned before super.onCreate is registered here.
		if(mHandler !=null ){
			MessageDispatcher.registerHandler(this.getClass().getSimpleName(),
					mHandler);
		}

		// processBiz always runs after findViewById, so business logic can rely on the views being
		// bound.
		findViewById();

		processBiz();

		PushAgent mPushAgent = PushAgent.getInstance(context);
		mPushAgent.onAppStart();
		
		
	}

	public Activity getContext() {
		return context;
	}

	/**
	 * 启动时添加 FLAG_ACTIVITY_SINGLE_TOP
	 * */
	@Override
	public void startActivity(Intent intent) {
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		super.startActivity(intent);
	}
	

	/**
	 * With i true and no logged-in user, the target's class name goes to the login screen as
	 * "loginTo" instead.
	 */
	public void startActivity(Intent intent, boolean i) {
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// 需要登录但尚未登录时，先跳转到登录页
		if (i && !LoginManager.getInstance().isLoggedIn(context)) {
			try {
				Class c = Class.forName("com.bellaria.activity.MemberLoginActivity");
				Intent intent1 = new Intent(this, c);
				intent1.putExtra("loginTo", intent.getComponent().getClassName());
				// Goes through the override above, so the login intent gets SINGLE_TOP too.
				startActivity(intent1);
				ToastUtil.showToast("");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			super.startActivity(intent);
		}
	}
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		
		MobclickAgent.onPageStart(this.getClass().getName());
		MobclickAgent.onResume(this);
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		MobclickAgent.onPageEnd(this.getClass().getName());
		MobclickAgent.onPause(this);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (activityToMgr) {
			ActivityStack.remove(this);
		}
		// Unregisters by simple class name, the same key used in onCreate.
		if(mHandler!=null){
			MessageDispatcher.unregisterHandler(this.getClass().getSimpleName());
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returning false leaves the message unhandled by this base.
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 初始化View
	 */
	protected abstract void findViewById();
	
	/**
	 * 所有Activitiy 的业务逻辑 由此开始，函数被调用在 {@link #findViewById()}之后
	 */
	protected abstract void processBiz();
	
	
	protected final static int DIALOG_LOADING = 0;
	
	@Override
	protected final Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_LOADING:
			dialog = new ProgressDialog(this,R.style.progress_dialog);
			((ProgressDialog)dialog).setMessage(getResources().getString(R.string.loading));
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
	}
	
	/**
	 * 显示正在加载的对话框
	 */
	public void showLoadingDialog() {
		// Removes any cached loading dialog first, so each call shows a newly created one.
		removeDialog(DIALOG_LOADING);
		showDialog(DIALOG_LOADING);
	}

	/**
	 * 取消正在加载的对话框
	 */
	public void cancelLoadingDialog() {
		removeDialog(DIALOG_LOADING);
	}
	
	
	/**
	 * jsonObj is turned into a string and looked up by msgKey; a null jsonObj throws before any
	 * lookup.
	 */
	protected void showErrorMsg(Object jsonObj, String msgKey) {
		String errorStr = String.valueOf(JsonParser2.getValue(jsonObj.toString(), msgKey));
		// If the lookup gives null, String.valueOf turns it into "null"; that and an empty value
		// both become "" before the toast.
		if (TextUtils.isEmpty(errorStr) || "null".equals(errorStr)) {
			errorStr = "";
		}
		Toast.makeText(getContext(), errorStr, Toast.LENGTH_LONG).show();
	}

	
}
