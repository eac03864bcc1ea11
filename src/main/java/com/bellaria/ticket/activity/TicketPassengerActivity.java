/*
 * Lets the user choose passengers for a booking, starting from the selection passed in the
 * "passengers" extra and returning the final list as the activity result. onCreate copies the
 * incoming selection into selectMans, and onResume asks ApiClient for the passenger list each time
 * the screen appears. initPassenger binds items to a new adapter. setCount and deletePassenger
 * take a position in items and add or remove the matching entry in selectMans, keeping the count
 * label in step. The confirm button checks the adult-to-child ratio before caching and returning
 * the selection.
 */
package com.bellaria.ticket.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.ticket.adapter.TicketPassengerAdapter;
import com.bellaria.ticket.bean.TicketPassengerBean;
import com.bellaria.view.TouchableListView;
import com.util.cache.CacheUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 机票项目
 */
public class TicketPassengerActivity extends BaseActivity implements AdapterView.OnItemLongClickListener, CompoundButton.OnCheckedChangeListener{

	private TouchableListView mList;
	private TextView mCheckedPassenger;

	public ArrayList<TicketPassengerBean> selectMans = new ArrayList<TicketPassengerBean>();//传过来乘机人

	List<TicketPassengerBean> items ;
	private TicketPassengerAdapter mAdapter;
	public String canBuyChild,canBuyCount;
	
	protected void onCreate(android.os.Bundle savedInstanceState) {
		// Clearing first means the list holds only what this intent passed in.
		selectMans.clear();
		ArrayList<TicketPassengerBean> passengers = (ArrayList<TicketPassengerBean>) this.getIntent().getSerializableExtra("passengers");
		canBuyChild = this.getIntent().getStringExtra("canBuyChild");
		canBuyCount = this.getIntent().getStringExtra("canBuyCount");
		if (passengers != null) {
			selectMans.addAll(passengers);
		}
		// The handler is assigned before super.onCreate, so it already exists when the base
		// class's creation steps run.
		mHandler = new TicketPassengerHandler(this, this);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		// This is requested on every resume, so the list is refreshed after returning from the add
		// screen started in onClick.
		ApiClient.getInstance().getPassengerList((App) getApplication());
		super.onResume();
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.ticket_passenger);
		super.findViewById();
		setCommonTitle("常用乘机人");
		mList = (TouchableListView) findViewById(R.id.ticket_passenger_list);
		mCheckedPassenger = (TextView) findViewById(R.id.ticket_passenger_count);
		mTicketPassengerAddLayout = (LinearLayout) findViewById(R.id.ticket_passenger_add_layout);
		mTicketPassengerAddLayout.setOnClickListener(this);
		findViewById(R.id.ticket_passenger_botton).setOnClickListener(this);
		mCheckedPassenger.setText(""+(selectMans.size()));
	}
	
	private LinearLayout mTicketPassengerAddLayout; 

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ticket_passenger_add_layout:
			startActivity(new Intent(this,TicketPassengerAddAndChangeActivity.class));
			break;
		case R.id.ticket_passenger_botton:
			// a counts ptype 1 (adult) and b counts ptype 2 (child), the values the add screen
			// sets from its type spinner.
			int a = 0,b = 0;
			for (int i = 0; i < selectMans.size(); i++) {
				
				if(selectMans.get(i).getPtype()==1)
					a ++;
				if(selectMans.get(i).getPtype()==2)
					b ++;
			}
			// Each adult may bring at most two children. For example, 1 adult and 3 children gives
			// 2 < 3 and is refused, while 0 adults and 1 child takes the children-only message. An
			// empty selection gives 0 < 0, which is false, so it passes.
			if(a*2<b){
				if(a==0)
					Toast.makeText(this, "乘机人不能只有儿童", 0).show();
				else
					Toast.makeText(this, "一位成人只能携带两名儿童", 0).show();
				break;
			}
			Intent intent = new Intent();
			intent.putExtra("passengers", selectMans);
			// The selection is cached before the result is returned.
			CacheUtil.save(selectMans, TicketPassengerBean.class);
			this.setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return false;
	}

	final void initPassenger() {
		mAdapter = new TicketPassengerAdapter(items, this, mList);
		mList.setAdapter(mAdapter);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}

	/**
	 * flag:0 false ,1 true ,pos:选的人的下标
	 * */
	public void setCount(int flag, int pos) {
		// Removal works on a copy in the same order, so index i in selectMans is also valid in
		// nTempList. Only the first entry with the same pid is removed. Adding does not check
		// whether that pid is already selected.
		if (flag == 0) {
			ArrayList<TicketPassengerBean> nTempList = new ArrayList<TicketPassengerBean>();
			nTempList.addAll(selectMans);
			for (int i = 0; i < selectMans.size(); i++) {
				if (selectMans.get(i).getPid() == items.get(pos).getPid()) {
					nTempList.remove(i);
					break;
				}
			}
			selectMans = nTempList;
		} else {
			selectMans.add(items.get(pos));
		}
		mCheckedPassenger.setText(""+(selectMans.size()));
	}

	/*
	 * 删除常用乘机人
	 * */
	public void deletePassenger(int pos) {
		// Unlike setCount, this also writes the reduced selection to the cache.
		ArrayList<TicketPassengerBean> nTempList = new ArrayList<TicketPassengerBean>();
		nTempList.addAll(selectMans);
		for (int i = 0; i < selectMans.size(); i++) {
			if (selectMans.get(i).getPid() == items.get(pos).getPid()) {
				nTempList.remove(i);
				break;
			}
		}
		selectMans = nTempList;
		CacheUtil.save(selectMans, TicketPassengerBean.class);
		mCheckedPassenger.setText(""+(selectMans.size()));
	}
	
}
