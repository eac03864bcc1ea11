/*
 * Asks the user to confirm binding the member named in the Intent as their temporary referee, and
 * sends that binding when save is tapped. The name is read before the base onCreate, shown in the
 * prompt, and sent with the logged-in user's name; BindRefereeCallback gets the reply.
 */
package com.bellaria.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import coffee.frame.App;
import coffee.frame.Config;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.user.UserPrefs;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.ParamEncoder;

import java.util.Map;

/**
 * ClassName: BindTemporaryRefereeActivity Description: 绑定临时推荐人
 * 
 * 
 */
public class BindTemporaryRefereeActivity extends BaseActivity {
	private String temporaryReferee;
	private TextView mTemproraryRefereeText;
	TextView mBindTemproraryReferee;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (getIntent() != null){
			// May stay null if the extra is missing, in which case string concatenation puts
			// "null" into the prompt.
			temporaryReferee = getIntent().getStringExtra("temporaryReferee");
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_bind_temporary_referee);

		super.findViewById();
		mTemproraryRefereeText = (TextView) findViewById(R.id.activity_bind_temporary_referee_text);
		mBindTemproraryReferee = (TextView) findViewById(R.id.activity_bind_temporary_referee_save);
		mTemproraryRefereeText.setText("是否将会员：" + temporaryReferee + "绑定为您的临时推荐人");
		mBindTemproraryReferee.setOnClickListener(this);
	}

	@Override
	protected void processBiz() {
		super.processBiz();
		setCommonTitle("绑定临时推荐人");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_bind_temporary_referee_save:
			requestBindTemporaryRefere();
			// The save button stops taking clicks once the request is queued, so further taps
			// don't send it again.
			mBindTemproraryReferee.setClickable(false);
			break;

		}
	}

	/**
	 * 绑定临时推荐人
	 */
	private void requestBindTemporaryRefere() {
		App app = (App) getApplication();
		// The user name comes from the stored user info, and the request goes out asynchronously
		// as method "1020".
		UserInfoBean userPrefs = UserPrefs.getUserInfo(getContext());
		Map<String, String> parameters = ApiClient.getInstance().bindInvitationCode(
				userPrefs.getUserName(), temporaryReferee, app);
		ApiFactory.createApi(
				Config.getInstance((App) getApplication()).getDOMAIN()).getPhoneMethod("1020",
				ParamEncoder.encode(parameters))
				.enqueue(new BindRefereeCallback(this));
	}

}
