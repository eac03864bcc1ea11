/*
 * Shows a paged list of followed items in an XListView. Each time the activity resumes it reloads
 * page 1: parameters from getCoupons are encoded and sent as phone method "138" to the configured
 * domain, and FollowListCallback takes the reply. requestFollowAdd sends vote parameters for one
 * item as method "137", with CancelFollowCallback. Item clicks do nothing, and long-presses open a
 * dialog.
 */
package com.bellaria.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import coffee.frame.App;
import coffee.frame.Config;
import coffee.frame.pull2refresh.XListView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.adapter.FollowListAdapter;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.FollowListBean;
import com.bellaria.bean.GoodsBean;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.ParamEncoder;
import com.util.framework.ToastUtil;

import java.util.Map;

public class FollowListActivity extends BaseActivity {
	XListView mListView;
	FollowListAdapter mAdapter;
	FollowListBean followBean;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.follow_list);
		
		super.findViewById();
		mListView=(XListView)findViewById(R.id.follow_list);
		
		setCommonTitle("");
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
		

	
		// The long-click listener goes on the inner list returned by getListView, not on the
		// XListView wrapper.
		mListView.getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() { 

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				ToastUtil.showDialog(getContext(), "", null, new ToastUtil.DialogButton[]{});
				
				// Returning true consumes the long press, so no item click follows it.
				return true;
			}
		});
	}
	
	final void requestFollowAdd(GoodsBean followBean, boolean isUp) {
		App app = (App) this.getApplication();
		// The article id is turned into a string by concatenating it with "", and isUp picks the
		// vote direction.
		Map<String,String> map = ApiClient.getInstance().setArticleVote(""+followBean.getArticleId(), isUp ,app);

		ApiFactory
		.createApi(Config.getInstance(app).getDOMAIN())
		.getPhoneMethod("137", ParamEncoder.encode(map))
		.enqueue(new CancelFollowCallback(this,followBean));
		
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	protected void onResume() {
		// Runs before super.onResume, so returning to this screen always restarts from page 1.
		followList(1);
		super.onResume();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	
	
	public void followList(int pageNum) {
		showLoadingBar();

		App app = (App) this.getApplication();
		Map<String,String> map = ApiClient.getInstance().getCoupons(pageNum ,app);
		 
		ApiFactory
		.createApi(Config.getInstance(app).getDOMAIN())
		.getPhoneMethod("138", ParamEncoder.encode(map))
		.enqueue(new FollowListCallback(this));
	}

	
	
}
