package com.bellaria.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bellaria.activity.MemberLoginActivity;
import com.bellaria.user.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment基类: the hosting activity as context, the checks of the server's JSON answers ("ret"
 * 1000 is success) and screens that need a login.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	public Handler mHandler;

	/**
	 * 宿主 activity
	 */
	public Activity getThisContext() {
		return getActivity();
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Null, or text that is blank once trimmed.
	 */
	public boolean isEmpty(Object obj) {
		return obj == null || obj.toString().trim().length() == 0;
	}

	/**
	 * 接口是否返回成功: the answer is a JSON object whose "ret" reads "1000".
	 */
	public boolean isRetOK(Object json) {
		if (!isEmpty(json)) {
			try {
				JSONObject result = new JSONObject("" + json);
				return result.has("ret") && "1000".equals(result.getString("ret"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Opens the screen; one that needs a login opens the login screen instead while nobody is
	 * logged in (it comes back to the screen under "loginTo").
	 */
	public void startActivity(Intent intent, boolean needLogin) {
		if (needLogin && !LoginManager.getInstance().isLogin(getThisContext())) {
			Intent login = new Intent(getThisContext(), MemberLoginActivity.class);
			login.putExtra("loginTo", intent.getComponent().getClassName());
			startActivity(login);
		} else {
			startActivity(intent);
		}
	}
}
