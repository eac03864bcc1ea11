/*
 * Lets a member register their real name and ID number. If either extra is present, the screen
 * only shows them. Otherwise the submit button checks the input, builds params through
 * ApiClient.verifyRealName, encodes them and sends method 1022 to Config's DOMAIN through
 * Retrofit. On success it closes; on failure it shows the server's msg or a network error.
 */
package com.bellaria.antuonym.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.user.LoginManager;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.ParamEncoder;
import com.bellaria.util.ResponseParser;
import com.util.common.Patterns;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 实名登记: a member already registered sees the name and ID number (extras "realname",
 * "identitynum"); one not yet registered types them in and sends them (method 1022, ID card).
 */
public class BindAntuonymRegistrationActivity extends BaseActivity {

	/** 证件类型: 身份证 */
	private static final int TYPE_ID_CARD = 1;

	private String realName;
	private String identityNum;

	private EditText mRealName;
	private EditText mIdentityNum;
	private Button mSubmit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read first, before super.onCreate, so they are set whenever the views are set up.
		realName = getIntent().getStringExtra("realname");
		identityNum = getIntent().getStringExtra("identitynum");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.bind_antuonym_registration);
		super.findViewById();
		setCommonTitle("实名登记");
		mRealName = (EditText) findViewById(R.id.antuonym_registration_realname);
		mIdentityNum = (EditText) findViewById(R.id.antuonym_registration_identitynum);
		mSubmit = (Button) findViewById(R.id.antuonym_registration_submit);
		// Either extra being non-null counts as registered, so a partly filled record is also
		// shown read-only.
		if (realName != null || identityNum != null) {
			// 已登记
			mRealName.setText(realName);
			mIdentityNum.setText(identityNum);
			mRealName.setEnabled(false);
			mIdentityNum.setEnabled(false);
			mSubmit.setVisibility(View.GONE);
		} else {
			// BaseActivity acts as the click listener; the button is wired only when there is
			// something to submit.
			mSubmit.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.antuonym_registration_submit) {
			return;
		}
		String name = mRealName.getText().toString().trim();
		// Both inputs are trimmed, so surrounding spaces neither pass the empty check nor fail the
		// pattern.
		String number = mIdentityNum.getText().toString().trim();
		if (name.length() == 0) {
			Toast.makeText(getContext(), "请输入真实姓名", Toast.LENGTH_SHORT).show();
			return;
		}
		// String.matches needs the whole number to fit the pattern, not just part of it.
		if (!number.matches(Patterns.ID_CARD_PATTERN)) {
			Toast.makeText(getContext(), "请输入正确的身份证号码", Toast.LENGTH_SHORT).show();
			return;
		}
		// Stops a second submit while one is pending; both callbacks make it clickable again.
		mSubmit.setClickable(false);
		showLoadingBar();
		App app = (App) getApplication();
		Map<String, String> params = ApiClient.getInstance().verifyRealName(LoginManager.getInstance().getUserName(),
				name, number, TYPE_ID_CARD, app);
		ApiFactory.createApi(Config.getInstance(app).getDOMAIN()).getPhoneMethod("1022", ParamEncoder.encode(params))
				.enqueue(new Callback<ResponseBody>() {
					@Override
					public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
						cancelLoadingBar();
						mSubmit.setClickable(true);
						// Retrofit gives no body for a non-success HTTP status, so that case is
						// reported as a network error.
						if (response.body() == null) {
							Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
							return;
						}
						String result = ResponseParser.getBodyString(response);
						if (isRetOK(result)) {
							Toast.makeText(getContext(), "实名登记成功", Toast.LENGTH_SHORT).show();
							// Closes the screen only when the server confirms the registration.
							finish();
						} else {
							showErrorMsg(result, "msg");
						}
					}

					@Override
					public void onFailure(Call<ResponseBody> call, Throwable t) {
						cancelLoadingBar();
						mSubmit.setClickable(true);
						// Reached when the request could not be completed, e.g. no connection.
						Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
					}
				});
	}
}
