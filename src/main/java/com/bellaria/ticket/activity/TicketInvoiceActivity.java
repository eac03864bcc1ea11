/*
 * Collects a delivery address for the ticket invoice and returns it as an activity result.
 * AreaLoadTask loads the area tree into listBean after super.onCreate. processBiz resets the three
 * cascade indexes to -1, and the choice listeners set them, so the city picker needs a province
 * and the area picker needs a city. Submit runs checkUserData and, if it passes, returns username,
 * mobile, a joined address and a comma-separated form.
 */
package com.bellaria.ticket.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.bean.AreaListBean;
import com.util.common.Patterns;

import java.util.ArrayList;

/**
 * 机票配送地址页面
 */

public class TicketInvoiceActivity extends BaseActivity {

	private EditText mTicketInvoiceUsername;// 收货人姓名
	private EditText mTicketInvoiceMobile;// 联系电话
	private EditText mTicketInvoiceAddress;// 详细地址
	TextView mEditProvince, mEditCity, mEditArea;
	AreaListBean listBean;

	/**
	 * These index listBean.provinces, then that province's cities, then that city's areas. A value
	 * of -1 means nothing is chosen.
	 */
	int proIndex, cityIndex, areaIndex;
	int strProId,strCityId,strAreaId;
	AlertDialog alertDialog;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mHandler = new InvoiceHandler(this, this);
		super.onCreate(savedInstanceState);
		// Loading runs asynchronously, and the province picker ignores clicks until listBean is
		// set.
		new AreaLoadTask(this).execute();
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.ticket_invoice);
		super.findViewById();

		mEditProvince = (TextView) findViewById(R.id.ticket_invoice_province);
		mEditCity = (TextView) findViewById(R.id.ticket_invoice_city);
		mEditArea = (TextView) findViewById(R.id.ticket_invoice_area);

		mTicketInvoiceUsername = (EditText) findViewById(R.id.ticket_invoice_username);
		mTicketInvoiceMobile = (EditText) findViewById(R.id.ticket_invoice_mobile);
		mTicketInvoiceAddress = (EditText) findViewById(R.id.ticket_invoice_address);

		findViewById(R.id.ticket_invoice_submit).setOnClickListener(this);
		findViewById(R.id.ticket_invoice_province_tablerow).setOnClickListener(
				this);
		findViewById(R.id.ticket_invoice_city_tablerow).setOnClickListener(
				this);
		findViewById(R.id.ticket_invoice_area_tablerow).setOnClickListener(
				this);

		setCommonTitle("新增配送地址");
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		Intent intent;
		switch (id) {
		case R.id.ticket_invoice_province_tablerow:
			// 显示省份选择框
			showProvinceDialog();
			break;
		case R.id.ticket_invoice_city_tablerow:
			// 显示城市选择框
			showCityDialog();
			break;
		case R.id.ticket_invoice_area_tablerow:
			// 显示地区选择框
			showAreaDialog();
			break;
		case R.id.ticket_invoice_submit:
			// 校验通过后回传配送信息
			if (checkUserData()) {
				intent = new Intent();
				intent.putExtra("username", mTicketInvoiceUsername.getText()
						.toString().trim());
				intent.putExtra("mobile", mTicketInvoiceMobile.getText()
						.toString().trim());

				// The pieces are joined without separators, so A, B, C and D give "ABCD", while
				// addreeStr below gives "A,B,C,D". In that form the area text is the only part not
				// trimmed.
				String address = mEditProvince.getText().toString().trim()
						+ mEditCity.getText().toString().trim()
						+ mEditArea.getText().toString().trim()
						+ mTicketInvoiceAddress.getText().toString().trim();
				String addreeStr1=mEditProvince.getText().toString().trim();
				String addreeStr2=mEditCity.getText().toString().trim();
				String addreeStr3="";
				if(null!=mEditArea.getText()){
					addreeStr3=mEditArea.getText().toString();
				}
				String addreeStr4=mTicketInvoiceAddress.getText().toString().trim();
				 
				intent.putExtra("address", address);
				intent.putExtra("addreeStr", addreeStr1+","+addreeStr2+","+addreeStr3+","+addreeStr4);

				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void processBiz() {
		// -1 marks every level as unchosen. The dialogs pass it as the checked item, so nothing is
		// preselected.
		proIndex = -1;
		cityIndex = -1;
		areaIndex = -1;
	}

	/**
	 * 显示省份选择框
	 */
	private void showProvinceDialog() {
		// Returns silently while the area data is still loading.
		if (listBean == null) {
			return;
		}
		String itemStr[] = new String[listBean.provinces.size()];
		for (int i = 0; i < listBean.provinces.size(); i++) {
			itemStr[i] = listBean.provinces.get(i).provinceName;
		}

		alertDialog = new AlertDialog.Builder(this)
				.setTitle("请选择省份")
				.setSingleChoiceItems(itemStr, proIndex,
						new ProvinceChoiceListener(this)).create();
		alertDialog.show();
	}

	/**
	 * 显示城市选择框
	 */
	private void showCityDialog() {
		// Only the province index is checked before listBean.provinces is read.
		if (proIndex < 0) {
			Toast.makeText(this, "请先选择省份", Toast.LENGTH_LONG).show();
		} else {
			ArrayList<AreaListBean.CityBean> cityBeans = listBean.provinces.get(proIndex).cities;
			String itemStr[] = new String[cityBeans.size()];
			for (int i = 0; i < cityBeans.size(); i++) {
				itemStr[i] = cityBeans.get(i).cityName;
			}

			alertDialog = new AlertDialog.Builder(this)
					.setTitle("请选择城市")
					.setSingleChoiceItems(itemStr, cityIndex,
							new CityChoiceListener(this, cityBeans)).create();
			alertDialog.show();
		}
	}

	/**
	 * 显示地区选择框
	 */
	private void showAreaDialog() {
		if (proIndex < 0) {
			Toast.makeText(this, "请先选择省份", Toast.LENGTH_LONG).show();
		} else if (cityIndex < 0) {
			Toast.makeText(this, "请先选择城市", Toast.LENGTH_LONG).show();
		} else {
			ArrayList<AreaListBean.AreaBean> areaBeans = listBean.provinces.get(proIndex).cities
					.get(cityIndex).areas;
			String itemStr[] = new String[areaBeans.size()];
			for (int i = 0; i < areaBeans.size(); i++) {
				itemStr[i] = areaBeans.get(i).areaName;
			}
			// When the city has no areas, no dialog opens and areaIndex becomes 1 so
			// checkUserData's area check passes. The area text is left as it was.
			if (areaBeans.size() == 0) {
				//没有地区时给地区默认赋值，以防地区选空
				areaIndex=1;

			} else {
				alertDialog = new AlertDialog.Builder(this)
						.setTitle("请选择地区")
						.setSingleChoiceItems(itemStr, areaIndex,
								new AreaChoiceListener(this, areaBeans))
						.create();
				alertDialog.show();
			}

		}
	}

	/**
	 * 校验用户输入
	 */
	private boolean checkUserData() {
		// Checks run in order, and the first failure shows a toast and returns false. For example,
		// a 10-digit mobile fails the length check, while an 11-digit one must still match
		// Patterns.PHONE.
		boolean shouldUpdate = false;

		if (mTicketInvoiceUsername.getText().toString().length() == 0) {
			Toast.makeText(this, "请输入收货人姓名", Toast.LENGTH_LONG).show();
		} else if (mTicketInvoiceMobile.getText().toString().length() != 11) {
			Toast.makeText(this, "请输入联系电话(11位)", Toast.LENGTH_LONG).show();
		} else if (!mTicketInvoiceMobile.getText().toString()
				.matches(Patterns.PHONE)) {
			Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_LONG).show();
		} else if (areaIndex < 0) {
			Toast.makeText(this, "请选择区域", Toast.LENGTH_LONG).show();
		} else if (mTicketInvoiceAddress.getText().toString().length() == 0) {
			Toast.makeText(this, "请输入详情地址", Toast.LENGTH_LONG).show();
		} else {
			shouldUpdate = true;
		}
		return shouldUpdate;
	}

}
