/*
 * Loads the member's card on every resume with a direct Retrofit call. ApiClient builds the
 * parameters for the logged-in user's name, ParamEncoder encodes them, and the request goes to
 * method 1024 on the configured domain. A good answer fills the four rows and keeps the values it
 * read. A tapped row can then hand its current value to MemberPeopleInformationSaveActivity.
 * Coming back from that screen triggers another load, so the rows show the server's latest values.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.user.LoginManager;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.JsonUtils;
import com.bellaria.util.ParamEncoder;
import com.bellaria.util.ResponseParser;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 个人档案: login name, recommender, real name and gender of the member (method 1024); each row
 * opens MemberPeopleInformationSaveActivity for that item ("personalFile" 1 to 4).
 */
public class MemberPeopleInformationActivity extends BaseActivity {

	/**
	 * Indexed by the gender number from the server: 0, 1 and 2 pick these texts, and anything else
	 * shows a placeholder.
	 */
	private static final String[] GENDER = { "男", "女", "保密" };

	private TextView mLoginName;
	private TextView mParentName;
	private TextView mRealName;
	private TextView mGender;

	/**
	 * These are set by show from the last good answer and passed on as "value" extras. They stay
	 * null until an answer arrives, so a tap before then passes null.
	 */
	private String loginName;
	private String realName;
	private String gender;

	@Override
	protected void findViewById() {
		setContentView(R.layout.member_people_information);
		super.findViewById();
		setCommonTitle("个人档案");
		mLoginName = (TextView) findViewById(R.id.people_information_login_name);
		mParentName = (TextView) findViewById(R.id.people_information_parent_name);
		mRealName = (TextView) findViewById(R.id.people_information_real_name);
		mGender = (TextView) findViewById(R.id.people_information_gender);
		findViewById(R.id.people_information_login_name_layout).setOnClickListener(this);
		findViewById(R.id.people_information_parent_name_layout).setOnClickListener(this);
		findViewById(R.id.people_information_real_name_layout).setOnClickListener(this);
		findViewById(R.id.people_information_gender_layout).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		showLoadingBar();
		App app = (App) getApplication();
		// The parameter map from ApiClient is encoded and sent below as method 1024, with the
		// answer handled in the anonymous callback.
		Map<String, String> params = ApiClient.getInstance().getUserCardInfo(LoginManager.getInstance().getUserName(), app);
		ApiFactory.createApi(Config.getInstance(app).getDOMAIN()).getPhoneMethod("1024", ParamEncoder.encode(params))
				.enqueue(new Callback<ResponseBody>() {
					@Override
					public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
						// The loading bar is closed first, so it goes away whatever the outcome.
						cancelLoadingBar();
						if (response.body() == null) {
							Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
							return;
						}
						String result = ResponseParser.getBodyString(response);
						if (isRetOK(result)) {
							show(result);
						} else {
							showErrorMsg(result, "msg");
						}
					}

					@Override
					public void onFailure(Call<ResponseBody> call, Throwable t) {
						cancelLoadingBar();
						Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
					}
				});
	}

	private void show(String result) {
		loginName = JsonUtils.getJsonField(result, "loginName");
		realName = JsonUtils.getJsonField(result, "realName");
		gender = JsonUtils.getJsonField(result, "gender");
		String parentName = JsonUtils.getJsonField(result, "parentName");
		mLoginName.setText(loginName);
		// The login name is shown as given, while an empty recommender or real name shows a
		// placeholder instead.
		mParentName.setText(isEmpty(parentName) ? "未设置" : parentName);
		mRealName.setText(isEmpty(realName) ? "未设置" : realName);
		// The index stays -1 when gender is missing or not a number, since parseInt throws
		// NumberFormatException on both. For example, "1" shows 女, and "3" or "abc" shows 未设置.
		int index = -1;
		try {
			index = Integer.parseInt(gender);
		} catch (NumberFormatException e) {
		}
		mGender.setText(index >= 0 && index < GENDER.length ? GENDER[index] : "未设置");
	}

	@Override
	public void onClick(View v) {
		// The intent is built before the switch, and a view outside the four rows returns without
		// starting it.
		Intent intent = new Intent(this, MemberPeopleInformationSaveActivity.class);
		switch (v.getId()) {
		case R.id.people_information_login_name_layout:
			intent.putExtra("personalFile", 1);
			intent.putExtra("value", loginName);
			break;
		case R.id.people_information_parent_name_layout:
			// The recommender row sends only its item number, with no value, unlike the other
			// three rows.
			intent.putExtra("personalFile", 2);
			break;
		case R.id.people_information_real_name_layout:
			intent.putExtra("personalFile", 3);
			intent.putExtra("value", realName);
			break;
		case R.id.people_information_gender_layout:
			intent.putExtra("personalFile", 4);
			// Gender is passed as the raw string from the server, not as the text shown in the
			// row.
			intent.putExtra("value", gender);
			break;
		default:
			return;
		}
		startActivity(intent);
	}
}
