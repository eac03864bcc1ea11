/*
 * Lists frequent contacts kept in the cache, and tapping one returns its name and phone number in
 * the "name" and "phoneNum" extras. The add row opens the system contact picker. onActivityResult
 * reads the picked contact's display name and phone, skips duplicates and entries with neither
 * value, then appends the new contact and saves the cache. getContactPhone looks up the contact's
 * phone rows and prefers a mobile number. onResume reloads the cache, so a contact just added
 * appears when the picker returns.
 */
package com.bellaria.ticket.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.ticket.adapter.TicketPhonePassengerAdapter;
import com.bellaria.ticket.bean.TicketPhoneManInfoBean;
import com.util.cache.CacheUtil;

import java.util.ArrayList;

/**
 * 机票项目
 */
public class TicketPhonePassengerActivity extends BaseActivity {

	private TicketPhonePassengerAdapter mAdapter;

	protected void onCreate(android.os.Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ticket_phone_passenger_add_layout:
			// Request code 1 is the one onActivityResult checks.
			startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 1);
			break;
		default:
			break;

		}
	}

	/**
	 * 刷新常用的联系人
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The adapter and click listener are set only when the cache holds at least one contact.
		items = CacheUtil.get(ArrayList.class, TicketPhoneManInfoBean.class);
		if (items != null && items.size() > 0) {
			mAdapter = new TicketPhonePassengerAdapter(items, this, mPhoneListView);
			mPhoneListView.setAdapter(mAdapter);

			mPhoneListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent i = new Intent();
					// position indexes the items field as it stands at click time.
					TicketPhoneManInfoBean bean = items.get(position);
					// 姓名
					i.putExtra("name", bean.getName());
					// 电话
					i.putExtra("phoneNum", bean.getPhone());
					setResult(RESULT_OK, i);
					finish();
				}
			});
		}
	}

	private LinearLayout mPhoneLayout;
	private ListView mPhoneListView;

	// 常用联系人
	ArrayList<TicketPhoneManInfoBean> items;

	@Override
	protected void findViewById() {
		setContentView(R.layout.ticket_phone_passenger);
		super.findViewById();
		setCommonTitle("常用联系人");
		mPhoneLayout = (LinearLayout) findViewById(R.id.ticket_phone_passenger_add_layout);
		mPhoneListView = (ListView) findViewById(R.id.ticket_phone_passenger_list);
		mPhoneLayout.setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			// 拿到Intent Data后（Data为路径）
			if (data == null) {
				return;
			}
			Uri content_url = data.getData();
			// 查询联系人信息
			Cursor cursor = getContentResolver().query(content_url, null, null, null, null);
			// If the cursor has several rows, the name from the last row is kept. The cursor is
			// then moved back to the first row for the phone lookup.
			String name = "";
			//姓名
			while (cursor.moveToNext()) {
				// 这样取出来的name可能是null
				name = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
			}
			cursor.moveToFirst();
			// 拿到联系人id 通过id 去基本表拿phone
			String phone = getContactPhone(cursor);
			cursor.close();
			TicketPhoneManInfoBean bean = new TicketPhoneManInfoBean();
			bean.setName(name);
			bean.setPhone(phone);

			items = CacheUtil.get(ArrayList.class, TicketPhoneManInfoBean.class);
			if (items == null) {
				items = new ArrayList<TicketPhoneManInfoBean>();
			}
			// 验证重复
			int j = 0;
			for (; j < items.size(); j++) {
				if (items.contains(bean)) {
					break;
				}
				if (TextUtils.equals(items.get(j).getName(), name) && items.get(j).getPhone().equals(phone)) {
					break;
				}
			}
			// 全部没找到
			if (j == items.size()) {
				// 能读到名字或电话
				if (isEmpty(name) && isEmpty(phone)) {

				} else {
					items.add(bean);
					CacheUtil.save(items, TicketPhoneManInfoBean.class);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 查询联系人id然后通过id在电话表查号码，优先取手机号
	 */
	private String getContactPhone(Cursor cursor) {
		// If the has-phone column cannot be read, phoneColumn stays 0 and the method returns an
		// empty string.
		int phoneNum = cursor.getColumnIndex(ContactsContract.PhoneLookup.HAS_PHONE_NUMBER);
		int phoneColumn = 0;
		try {
			phoneColumn = cursor.getInt(phoneNum);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String phoneResult = "";
		if (phoneColumn > 0) {
			String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup._ID));
			// The phone table is filtered by this contact's id.
			Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
			if (phones.moveToFirst()) {
				String mobileNumber = "";
				while (phones.isAfterLast() == false) {
					// In ContactsContract, data1 holds the phone number and data2 holds the phone
					// type.
					int PhoneNumberColumn = phones.getColumnIndex("data1");
					int PhoneTypeColumn = phones.getColumnIndex("data2");
					int phoneType = phones.getInt(PhoneTypeColumn);
					String phoneNumber = phones.getString(PhoneNumberColumn);
					// The last mobile row read wins. Without one, the last non-mobile row is used.
					switch (phoneType) {
					case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
						mobileNumber = phoneNumber;
						break;
					default:
						phoneResult = phoneNumber;
						break;
					}

					phones.moveToNext();
				}
				if (!isEmpty(mobileNumber))
					phoneResult = mobileNumber;
				if (!phones.isClosed()) {
					phones.close();
				}
			}
		}
		// Spaces are removed, so "12 34" becomes "1234".
		return phoneResult.replace(" ","");
	}
}
