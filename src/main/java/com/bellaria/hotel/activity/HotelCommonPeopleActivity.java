/*
 * Lets the user build a list of guest names, mark each one as selected or not, and return the
 * selected names once their count equals the room count passed in. Each row is a two-element
 * String array of name and state ("selected" or "unSelected"). The adapter, the row toggle and the
 * done button all share these rows. Names are added from the text field in onClick, which creates
 * the adapter on the first add and then resizes the list to fit. processBiz asks ApiClient to
 * query the logged-in user by mobile, but only when the network is up and the login check passes.
 */
package com.bellaria.hotel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import coffee.frame.App;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.hotel.adapter.HotelCommonPeopleAdapter;
import com.bellaria.hotel.bean.EditInputFilter;
import com.bellaria.user.UserPrefs;
import com.util.LoginChecker;
import com.util.framework.ToastUtil;
import com.util.net.NetReceiver;

import java.util.ArrayList;

public class HotelCommonPeopleActivity extends BaseActivity{
	private EditText mInPeopleName;
	ListView mPeopleList;
	/**
	 * Each entry is {name, state}; the adapter wraps this same list, so edits here appear after
	 * notifyDataSetChanged.
	 */
	ArrayList<String[]> items = new ArrayList<String[]>();
	HotelCommonPeopleAdapter mAdapter;
	
	/**
	 * Exact number of selected guests the done button requires; 0 when the extra is absent.
	 */
	int roomCount;
	ArrayList<String> inPeoples;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if(intent != null){
			roomCount = intent.getIntExtra("roomCount", 0);
			inPeoples = intent.getStringArrayListExtra("inPeoples");
		}
		mHandler = new HotelCommonPeopleHandler(this, this);
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Sizes the ListView to show every row at once: the first row is measured unconstrained, its
	 * height is multiplied by the row count, and one divider is added between each pair. Example:
	 * 60 px rows, 3 rows and a 2 px divider give 60*3 + 2*2 = 184. Needs mAdapter to be set, which
	 * only happens on the first add.
	 */
	public void setListViewHeight() {
		if(mAdapter.getCount() >= 1){
			View listItem = mAdapter.getView(0, null, mPeopleList);  
			listItem.measure(0, 0);  
			int height = listItem.getMeasuredHeight() * mAdapter.getCount()+(mPeopleList.getDividerHeight()*(mPeopleList.getCount()-1)); 
			ViewGroup.LayoutParams vgd = mPeopleList.getLayoutParams();  
			vgd.height = height;  
			mPeopleList.setLayoutParams(vgd);
		}
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.hotel_common_people);
		super.findViewById();
		setCommonTitle("常用入住人");
		setTitleRight(new TitleButton("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	ArrayList<String> roomPeoples = new ArrayList<String>();
    			// Only rows in the "selected" state are returned, in list order.
    			for(int i = 0; i < items.size(); i++){
    				if("selected".equals(items.get(i)[1])){
    					roomPeoples.add(items.get(i)[0]);
    				}
    			}
    			// Too many or too few selected names shows a toast with the numbers and keeps the
    			// screen open; with 2 rooms and 3 selected, the first branch fires. Only an exact
    			// match returns the names under "peoples" with RESULT_OK.
    			if(roomPeoples.size() > roomCount){
    				ToastUtil.show("您预定"+roomCount+"个房间，选"+roomCount+"个入住人即可");
    			}else if(roomPeoples.size() < roomCount){
    				ToastUtil.show("您预定"+roomCount+"个房间，还差"+(roomCount - roomPeoples.size())+"个入住人");
    			}else{
    				Intent intent = new Intent();
    				intent.putExtra("peoples", roomPeoples);
    				setResult(Activity.RESULT_OK, intent);
    				finish(); 
    			}
            }
        }));
		
		mInPeopleName = (EditText) findViewById(R.id.hotel_common_input);
		  //将过滤器添加到EditText上监听
        mInPeopleName.setFilters(new InputFilter[] { new EditInputFilter() });
		findViewById(R.id.hotel_common_add_image).setOnClickListener(this);
		
		mPeopleList=(ListView)findViewById(R.id.listview);
		mPeopleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                    final int position, long id) { 
				// Flips a row between the two states; any other state value is left alone.
				if ("unSelected".equals(items.get(position)[1])) {
					items.get(position)[1] = "selected";
				} else if ("selected".equals(items.get(position)[1])) {
					items.get(position)[1] = "unSelected";
				}
				mAdapter.notifyDataSetChanged();
			}
		});
	}
	
	
	@Override
	protected void processBiz() {
		if (!NetReceiver.isNetworkAvailable()) {
			ToastUtil.show("当前网络不可用！");
		}else{
			// A failed login check stops here and sends no query.
			if (!LoginChecker.check(getContext(), UserPrefs.getUserInfo(getContext()))) {
				return;
			} else {
				String mobile = UserPrefs.getUserInfo(getContext()).getUserName();
				App app = (App) getApplication();
				ApiClient.getInstance().queryUser(mobile,app);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hotel_common_add_image:
			String name = mInPeopleName.getText().toString();
			// Each failed check returns early, which also skips super.onClick at the end.
			if(isEmpty(name)){
				ToastUtil.show("入住人姓名不能为空");
				return;
			}else if(name.length() < 2){
				ToastUtil.show("请输入正确的姓名");
				return;
			}else{
				// The duplicate check is an exact, case-sensitive match on the name.
				for(int i = 0; i < items.size(); i++){
					if(items.get(i)[0].equals(name)){
						ToastUtil.show("该入住人已存在");
						return;
					}
				}
				// New guests start out selected.
				String[] item = { name, "selected" };
				items.add(item);
				if (mAdapter == null) {
					mAdapter = new HotelCommonPeopleAdapter(items, getContext());
					mPeopleList.setAdapter(mAdapter);
				} else {
					mAdapter.notifyDataSetChanged();
				}
				setListViewHeight();
				mInPeopleName.setText(null);
			}
			
			break;

		default:
			break;
		}
		super.onClick(v);
	}
	
}
