/*
 * Reads which item to edit and its current value from the intent, then shows a text field or, for
 * gender, a radio group prefilled from that value. For the recommender item only, processBiz takes
 * the binding state from the passed object or asks the server, and recCodeData turns it into a
 * tip, a prefilled code or a locked field. A tap on save turns the input into one string and hands
 * it, with the item number, to ApiClient.updateUserField.
 */
package com.bellaria.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.activity.bean.BuyOpenShopGoodBindingInfo;
import com.bellaria.api.ApiClient;
import com.bellaria.user.LoginManager;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.ParamEncoder;

import java.util.Map;

/**
 * 修改个人档案: one item of the member's file, by extra "personalFile": 1 login name, 2 recommender,
 * 3 real name, 4 gender ("value" holds the current one). Saving sends method 925; success closes
 * the screen. For the recommender, the binding state (extra "buyOpenShopGoodBindingInfo", else
 * method 1024) decides: one already bound cannot be changed; a temporary recommender is offered.
 */
public class MemberPeopleInformationSaveActivity extends BaseActivity {

	/**
	 * Indexed directly by personalFile, so slot 0 is a blank placeholder and items 1 to 4 get
	 * their titles.
	 */
	private static final String[] TITLES = { "", "修改登录名", "设置推荐人", "修改真实姓名", "修改性别" };

	/**
	 * Null when the extra was not passed; processBiz then asks the server instead of rendering at
	 * once.
	 */
	BuyOpenShopGoodBindingInfo buyOpenShopGoodBindingInfo;

	private int personalFile;

	private String value;

	private EditText mValue;

	private RadioGroup mGender;

	private TextView mTip;

	private Button mSave;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The handler and the three extras are set before super.onCreate, so they are in place for
		// whatever the base setup calls.
		mHandler = new PeopleInfoSaveHandler(this, null);
		personalFile = getIntent().getIntExtra("personalFile", 0);
		value = getIntent().getStringExtra("value");
		buyOpenShopGoodBindingInfo = (BuyOpenShopGoodBindingInfo) getIntent().getSerializableExtra(
				"buyOpenShopGoodBindingInfo");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.member_people_information_save);
		super.findViewById();
		// Out-of-range items get an empty title: personalFile 0 (missing extra) or 5 both fall
		// outside 1..4.
		setCommonTitle(personalFile > 0 && personalFile < TITLES.length ? TITLES[personalFile] : "");
		mValue = (EditText) findViewById(R.id.people_information_save_value);
		mGender = (RadioGroup) findViewById(R.id.people_information_save_gender);
		mTip = (TextView) findViewById(R.id.people_information_save_tip);
		mSave = (Button) findViewById(R.id.people_information_save_submit);
		mSave.setOnClickListener(this);
		if (personalFile == 4) {
			mValue.setVisibility(View.GONE);
			mGender.setVisibility(View.VISIBLE);
			// Value "1" checks female, "2" secret, and anything else, null included, checks male;
			// onClick maps back the same way.
			if ("1".equals(value)) {
				mGender.check(R.id.people_information_save_female);
			} else if ("2".equals(value)) {
				mGender.check(R.id.people_information_save_secret);
			} else {
				mGender.check(R.id.people_information_save_male);
			}
		} else {
			mValue.setText(value);
		}
	}

	@Override
	protected void processBiz() {
		// Only the recommender item depends on the binding state; other items need nothing after
		// the view is built.
		if (personalFile != 2) {
			return;
		}
		if (buyOpenShopGoodBindingInfo != null) {
			recCodeData();
		} else {
			App app = (App) getApplication();
			Map<String, String> params = ApiClient.getInstance().getUserCardInfo(LoginManager.getInstance().getUserName(), app);
			ApiFactory.createApi(Config.getInstance(app).getDOMAIN())
					.getPhoneMethod("1024", ParamEncoder.encode(params)).enqueue(new BindingInfoCallback(this));
		}
	}

	/**
	 * Shows the recommender state: "REC" has one bound already (nothing to set); "TEMP_REC"
	 * offers the temporary recommender's code; otherwise a code is typed in.
	 */
	void recCodeData() {
		if ("REC".equals(buyOpenShopGoodBindingInfo.getRecState())) {
			mTip.setText("您已绑定推荐人");
			mValue.setEnabled(false);
			mSave.setVisibility(View.GONE);
		} else if ("TEMP_REC".equals(buyOpenShopGoodBindingInfo.getRecState())
				&& buyOpenShopGoodBindingInfo.getTempRecInfo() != null) {
			String name = buyOpenShopGoodBindingInfo.getTempRecInfo().getNickName();
			if (isEmpty(name)) {
				name = buyOpenShopGoodBindingInfo.getTempRecInfo().getLoginId();
			}
			mTip.setText("临时推荐人：" + name);
			// The code is only prefilled: the field stays editable and save stays visible, unlike
			// the "REC" case.
			mValue.setText(buyOpenShopGoodBindingInfo.getTempRecInfo().getRecCode());
		} else {
			mTip.setText("请输入推荐人的邀请码");
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.people_information_save_submit) {
			return;
		}
		String typeValue;
		if (personalFile == 4) {
			// With no button checked the id is -1, which maps to "0" like male.
			int checked = mGender.getCheckedRadioButtonId();
			typeValue = checked == R.id.people_information_save_female ? "1"
					: checked == R.id.people_information_save_secret ? "2" : "0";
		} else {
			typeValue = mValue.getText().toString().trim();
			// Text is trimmed first, so input of only spaces is rejected here without a request.
			if (typeValue.length() == 0) {
				Toast.makeText(getContext(), "请输入内容", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		ApiClient.getInstance().updateUserField(personalFile, typeValue, (App) getApplication());
	}
}
