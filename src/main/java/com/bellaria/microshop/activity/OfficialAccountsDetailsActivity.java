/*
 * findViewById sets the layout and binds three views, then processBiz sends the account's code
 * from the intent to method 966 and fills those views from the answer. Only one request is made
 * and it is not retried. A null body or a failed call shows a network toast, and an answer that is
 * not OK shows the server's message instead.
 */
package com.bellaria.microshop.activity;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.ParamEncoder;
import com.bellaria.util.ResponseParser;
import com.util.image.ImageLoader;
import com.util.json.JsonParser2;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 公众账号详情: the official account that sent an article (extra "userCode"; the reader's own
 * code comes as "myUserCode"), from method 966: its head image, name and introduction.
 */
public class OfficialAccountsDetailsActivity extends BaseActivity {
	private ImageView mHeadImg;
	private TextView mName;
	private TextView mDescribe;

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_official_accounts_details);
		super.findViewById();
		setCommonTitle("公众账号详情");
		mHeadImg = (ImageView) findViewById(R.id.activity_official_accounts_details_headImg);
		mName = (TextView) findViewById(R.id.activity_official_accounts_details_name);
		mDescribe = (TextView) findViewById(R.id.activity_official_accounts_details_describe);
	}

	@Override
	protected void processBiz() {
		App app = (App) getApplication();
		showLoadingBar();
		// The userCode extra is passed on as it is; if the extra is absent, getStringExtra returns
		// null and that null goes to getUserDetails.
		ApiFactory.createApi(Config.getInstance(app).getDOMAIN())
				.getPhoneMethod("966", ParamEncoder.encode(
						ApiClient.getInstance().getUserDetails(getIntent().getStringExtra("userCode"), app)))
				.enqueue(new Callback<ResponseBody>() {
					@Override
					public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
						// The loading bar is cancelled before any branch, so it never stays on,
						// whatever the answer.
						cancelLoadingBar();
						if (response.body() == null) {
							Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
							return;
						}
						String body = ResponseParser.parse(response);
						if (isRetOK(body)) {
							// Prefixing "" turns whatever getValue returns into text, so a null
							// value becomes the text "null" instead of throwing.
							ImageLoader.display(getContext(), "" + JsonParser2.getValue(body, "headImgUrl"), mHeadImg, R.drawable.logo);
							mName.setText("" + JsonParser2.getValue(body, "wxName"));
							mDescribe.setText("" + JsonParser2.getValue(body, "describe"));
						} else {
							showErrorMsg(body, "msg");
						}
					}

					@Override
					public void onFailure(Call<ResponseBody> call, Throwable t) {
						cancelLoadingBar();
						Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
					}
				});
	}
}
