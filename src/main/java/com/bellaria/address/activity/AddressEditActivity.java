/*
 * Adds a new shipping address, or edits the one passed in the "address" extra, whose presence
 * decides the mode. On creation the area tree is requested with method "119". Tapping the area
 * field hands that tree to the province → city → area picker chain, which returns names and ids
 * under result code 111. The right title button validates the form, then sends either an update
 * (method "122", carrying the original id) or an add (method "120"). Responses go to callback
 * classes built with this activity.
 */
package com.bellaria.address.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.AddressListBean.AddressBean;
import com.bellaria.bean.AreaListBean;
import com.bellaria.user.UserPrefs;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.ParamEncoder;
import com.util.common.Patterns;
import com.util.framework.CharTypeFilter;

import java.util.Map;

public class AddressEditActivity extends BaseActivity {
	private EditText editName, editAddress, editPost, editPhone;
	/**
	 * Default-address toggle, mirrored by the switch image and sent as 1 or 0.
	 */
	private boolean defaultAddress;
	private ImageView btnSetDefault;
	private TextView editAddressArea;
	private AddressBean addressBean;
	/**
	 * Province, area and city ids start from the edited address and are replaced by a picker
	 * result. In add mode they stay at the int default 0 until an area is picked.
	 */
	private int strProId;
	private int strAreaId;
	private int strCityId;
	/**
	 * Area tree handed to the province picker. Nothing in this class assigns it, and while it is
	 * null, tapping the area field does nothing.
	 */
	AreaListBean listBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, so the field is already set for anything the base onCreate
		// runs.
		addressBean = (AddressBean) getIntent().getSerializableExtra("address");
		super.onCreate(savedInstanceState);
		requestAddressArea();
	}

	@Override
	protected void findViewById() {
		// The layout is set before the base lookup runs, so every findViewById here resolves
		// against it.
		setContentView(R.layout.activity_address_edit);
		super.findViewById();
		editName = (EditText) findViewById(R.id.edit_name);
		editAddress = (EditText) findViewById(R.id.edit_detail);
		editPost = (EditText) findViewById(R.id.edit_post);
		editPhone = (EditText) findViewById(R.id.edit_phone);
		editAddressArea = (TextView) findViewById(R.id.edit_address_area);
		btnSetDefault = (ImageView) findViewById(R.id.btnSetDefault);
		editName.setFilters(new InputFilter[] { new CharTypeFilter() });
		btnSetDefault.setOnClickListener(this);
		editAddressArea.setOnClickListener(this);
	}

	@Override
	protected void processBiz() {
		if (addressBean != null) {
			editName.setText(addressBean.acceptName);
			editAddress.setText(addressBean.address);
			editPost.setText(addressBean.post);
			editPhone.setText(addressBean.mobilePhone);
			strProId = addressBean.province_id;
			strAreaId = addressBean.area_id;
			strCityId = addressBean.city_id;
			// Only 0 means not default; any other stored value shows the switch as on.
			if (addressBean.getIsTradeAddress() == 0) {
				defaultAddress = false;
				btnSetDefault.setImageResource(R.drawable.btn_flight_switch_off);
			} else {
				defaultAddress = true;
				btnSetDefault
						.setImageResource(R.drawable.btn_flight_switch_on);
			}

			// Uses the same two-space joining as onActivityResult, so the area text looks the same
			// whether it was loaded or picked.
			editAddressArea.setText(addressBean.getProvince() + "  "
					+ addressBean.getCity() + "  " + addressBean.getArea());
			setTitle(mBackTitle, new TitleButton(0, "编辑地址", null),
					new TitleButton(0, "保存", this));
		} else
			setTitle(mBackTitle, new TitleButton(0, "添加地址", null),
					new TitleButton(0, "添加", this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit_address_area:
			// 选择地址
			if (listBean != null) {
				Intent intent = new Intent();
				intent.putExtra("listBean", listBean);
				intent.setClass(this, SelectAddressProvinceActivity.class);
				// Request code 101 is never checked; onActivityResult tests only the result code.
				startActivityForResult(intent, 101);
			}
			break;
		case R.id.btnSetDefault:
			// Each tap flips the flag and swaps the switch image to match; nothing is sent until
			// save.
			if (defaultAddress) {
				defaultAddress = false;
				btnSetDefault.setImageResource(R.drawable.btn_flight_switch_off);
			} else {
				defaultAddress = true;
				btnSetDefault
						.setImageResource(R.drawable.btn_flight_switch_on);
			}
			break;
		case R.id.title_right_text:
			// Mode follows whether an address was passed in, not any state of the form.
			if (checkUserData()) {
				if (addressBean != null)
				{
					edit(defaultAddress);
				} else
					add(defaultAddress);
			}
			break;
		}
	}

	/**
	 * Builds a new bean from the form, the current ids and the original address id. Fields that
	 * are not set here are not copied from addressBean.
	 */
	private void edit(boolean setDefault) {
		AddressBean item = new AddressBean();
		item.setAcceptName(editName.getText().toString());
		item.setMobilePhone(editPhone.getText().toString());
		item.setPost(editPost.getText().toString());
		item.setAddress(editAddress.getText().toString());
		item.setIsTradeAddress(setDefault ? 1 : 0);
		item.setProvince_id(strProId);
		item.setCity_id(strCityId);
		item.setArea_id(strAreaId);
		item.setId(addressBean.id);
		showLoadingDialog();

		// Parameters are built by ApiClient for the logged-in user name and then passed through
		// ParamEncoder before the call.
		App mApp = (App) getContext().getApplication();
		Map<String, String> map = ApiClient.getInstance().updateAddress(
				UserPrefs.getUserInfo(mApp).getUserName(), item, mApp);
		ApiFactory.createApi(
				Config.getInstance((App) getContext().getApplication())
						.getDOMAIN())
				.getPhoneMethod("122", ParamEncoder.encode(map))
				.enqueue(new AddressUpdateCallback(this));
	}

	/**
	 * Same form mapping as edit, but without an id, and sent as method "120".
	 */
	private void add(boolean setDefault) {
		AddressBean item = new AddressBean();
		item.setAcceptName(editName.getText().toString());
		item.setMobilePhone(editPhone.getText().toString());
		item.setPost(editPost.getText().toString());
		item.setAddress(editAddress.getText().toString());
		item.setIsTradeAddress(setDefault ? 1 : 0);
		item.setProvince_id(strProId);
		item.setCity_id(strCityId);
		item.setArea_id(strAreaId);

		showLoadingDialog();
		App mApp = (App) getContext().getApplication();
		Map<String, String> map = ApiClient.getInstance().addAddress(
				UserPrefs.getUserInfo(mApp).getUserName(), item, mApp);
		ApiFactory.createApi(
				Config.getInstance((App) getContext().getApplication())
						.getDOMAIN())
				.getPhoneMethod("120", ParamEncoder.encode(map))
				.enqueue(new AddressAddCallback(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 111 with data changes anything; backing out leaves the ids and text as
		// they were. A missing id extra becomes 0.
		if (111 == resultCode && data != null) {
			String strProvinceName = data.getStringExtra("provinceName");
			String strCityName = data.getStringExtra("cityName");
			String strAreaName = data.getStringExtra("areaName");
			strProId = data.getIntExtra("strProId", 0);
			strCityId = data.getIntExtra("strCityId", 0);
			strAreaId = data.getIntExtra("strAreaId", 0);
			editAddressArea.setText(strProvinceName + "  " + strCityName
					+ "  " + strAreaName);
		}
	}

	/**
	 * Checks run in order and only the first failure is toasted. The postcode must be exactly 6
	 * characters; the phone must be exactly 11 and match Patterns.PHONE. In add mode the area
	 * text stays empty until a picker result arrives.
	 */
	private boolean checkUserData() {
		if (editName.getText().toString().length() == 0) {
			Toast.makeText(this, "请输入收货人姓名", Toast.LENGTH_LONG).show();
			return false;
		}
		else if (editAddressArea.getText().toString().length() == 0) {
			Toast.makeText(this, "请选择地址", Toast.LENGTH_LONG).show();
			return false;
		} else if (editAddress.getText().toString().length() == 0) {
			Toast.makeText(this, "请输入详情地址", Toast.LENGTH_LONG).show();
			return false;
		} else if (editPost.getText().toString().length() != 6) {
			Toast.makeText(this, "请输入邮政编码(6位)", Toast.LENGTH_LONG).show();
			return false;
		} else if (editPhone.getText().toString().length() != 11) {
			Toast.makeText(this, "请输入联系电话(11位)", Toast.LENGTH_LONG).show();
			return false;
		} else if (!editPhone.getText().toString().matches(Patterns.PHONE)) {
			Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	/**
	 * Runs on every onCreate in both modes, showing the loading dialog before the "119" call.
	 */
	private void requestAddressArea() {
		showLoadingDialog();
		App mApp = (App) getContext().getApplication();
		Map<String, String> map = ApiClient.getInstance()
				.getBaseConfig(mApp);

		ApiFactory.createApi(
				Config.getInstance((App) getContext().getApplication())
						.getDOMAIN())
				.getPhoneMethod("119", ParamEncoder.encode(map))
				.enqueue(new AreaListCallback(this));
	}
}
