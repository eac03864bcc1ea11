/*
 * Shows the user's saved addresses and returns the chosen one to the caller. The list is reloaded
 * with method "126" on every onResume, so coming back from the add or edit screen refreshes it.
 * Tapping a row picks that address and leaves. A long press asks for confirmation and then sends a
 * delete with method "121". finish writes the current address into result code 100, so leaving by
 * any route returns it.
 */
package com.bellaria.address.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;

import coffee.frame.App;
import coffee.frame.Config;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.adapter.AddressAdapter;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.AddressListBean.AddressBean;
import com.bellaria.user.UserPrefs;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.ParamEncoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddressMangerActivity extends BaseActivity {
	ListView listView;
	AddressAdapter mAdapter; // 这是地址列表的适配器;
	/**
	 * Click positions index into this list directly, so it has to match the adapter's rows.
	 */
	List<AddressBean> items = new ArrayList<AddressBean>();
	/**
	 * Starts as the caller's extra, which may be null, and is replaced when a row is tapped.
	 */
	public AddressBean address; // 地址;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		address = (AddressBean) getIntent().getSerializableExtra("address");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The loading dialog is shown here rather than in addressList, which does not show one
		// itself.
		showLoadingDialog();
		addressList();
	}

	@Override
	protected void findViewById() {

		setContentView(R.layout.address_manager);
		super.findViewById();
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The selection takes effect through the result written in finish.
				address = items.get(position);
				onBackPressed();
			}
		});

		listView.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView,
					View view, final int position, long id) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						AddressMangerActivity.this);
				builder.setMessage("确定要删除此地址？");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// The delete runs only after confirmation; the negative button
								// just dismisses the dialog.
								delete(items.get(position));
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
				// Returning true consumes the long press, so the row's click handler does not also
				// pick the address.
				return true;
			}
		});
	}

	@Override
	public void finish() {
		// Result code 100 and the "address" extra are set on every finish, including a plain back
		// press, and the address may be null.
		Intent data = new Intent();
		data.putExtra("address", address);
		setResult(100, data);
		super.finish();
	}

	@Override
	protected void processBiz() {
		setTitle(mBackTitle, new TitleButton(0, "地址管理", null), new TitleButton(
				0, "添加", this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right_text:
			// No extra is passed, so the edit screen opens in add mode.
			startActivity(new Intent(this, AddressEditActivity.class));// 跳转到编辑;
			break;
		}
	}

	/**
	 * Opens the edit screen with this address under "address". Started without a result, as the
	 * add button does; onResume reloads the list on return.
	 */
	public void toEditMemberAddress(AddressBean item) {
		Intent intent = new Intent(this, AddressEditActivity.class);
		intent.putExtra("address", item);
		startActivity(intent);
	}

	/**
	 * 删除地址;
	 */
	final void delete(AddressBean item) {
		// 发送请求;
		showLoadingDialog();

		App mApp = (App) getContext().getApplication();
		Map<String, String> map = ApiClient.getInstance().deleteAddress(
				UserPrefs.getUserInfo(mApp).getUserName(), item, mApp);
		ApiFactory
				.createApi(
						Config.getInstance(
								(App) getContext().getApplication())
								.getDOMAIN())
				.getPhoneMethod("121", ParamEncoder.encode(map))
				.enqueue(new AddressDeleteCallback(this));
	}

	/*
	 * 获取地址的列表;
	 */
	final void addressList() {
		// Called from onResume after the dialog is shown; the list and adapter are left to the
		// callback built with this activity.
		App mApp = (App) getContext().getApplication();
		Map<String, String> map = ApiClient.getInstance().getUserMessages(
				UserPrefs.getUserInfo(mApp).getUserName(), mApp);
		ApiFactory
				.createApi(
						Config.getInstance(
								(App) getContext().getApplication())
								.getDOMAIN())
				.getPhoneMethod("126", ParamEncoder.encode(map))
				.enqueue(new AddressListCallback(this));
	}

}
