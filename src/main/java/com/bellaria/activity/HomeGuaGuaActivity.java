/*
 * Runs a scratch-card page. processBiz hides the card, greets the user by id and requests feature
 * data; the page-info and result methods are called later with HomeGuaGuaPageBean data.
 * initPageInfo lists points, prizes and rules. A button tap sizes the ShaveView to the info panel
 * and requests a draw. setSubmitResult then resets and shows the card with the prize underneath. A
 * touch listener keeps the surrounding ScrollView from scrolling while the card is being
 * scratched.
 */
package com.bellaria.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import coffee.frame.App;
import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.activity.bean.HomeGuaGuaPageBean;
import com.bellaria.user.LoginManager;
import com.bellaria.api.ApiClient;
import com.bellaria.view.ShaveView;

@SuppressLint("HandlerLeak")
public class HomeGuaGuaActivity extends BaseActivity implements View.OnClickListener {

	private TextView mName;
	private TextView mPoints;
	private TextView mTips1;
	private TextView mTips2;
	private Button mSubmit;
	private TextView mGuaResult;
	private View mGuaInfo;
	private TextView mGuaAd;
 	
	ShaveView mShave;
	ScrollView mScrollview;

	String userPrize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mHandler = new GuaGuaHandler(this);
		super.onCreate(savedInstanceState);	
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(ev.getX() > 200){
		}
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	protected void findViewById() {
		setContentView(R.layout.home_new_guagua);
		super.findViewById();
		// The left title button closes the page and the right one opens the award records screen.
		setTitle(new TitleButton(R.drawable.title_back,new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						HomeGuaGuaActivity.this.finish();
					}
				}),
				new TitleButton("刮刮乐" ), 
				new TitleButton("中奖记录" ,new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(HomeGuaGuaActivity.this.getContext(), HomeGuaguaAwardActivity.class));
					}
				}));

		mName = (TextView) findViewById(R.id.guagua_username);
		mPoints = (TextView) findViewById(R.id.guagua_user_points);
		mTips1 = (TextView) findViewById(R.id.guagua_tips1);
		mTips2 = (TextView) findViewById(R.id.guagua_tips2);
		mSubmit = (Button) findViewById(R.id.gua_button);
		mGuaResult = (TextView) findViewById(R.id.gua_result);
		mGuaAd = (TextView) findViewById(R.id.gua_ad_text);
		mScrollview = (ScrollView) findViewById(R.id.home_guagua_scrollview);
		
		mSubmit.setOnClickListener(this);
		mGuaInfo = (View) mSubmit.getParent();
		mShave = (ShaveView) findViewById(R.id.gua_shave);
		mShave.setShaveOpenCallback(new ShaveOpenListener(HomeGuaGuaActivity.this));
		
		
		// While a gesture is in progress on the card, the parent ScrollView is told not to
		// intercept it, so scratching does not scroll the page; ACTION_UP gives scrolling back.
		// Returning false lets ShaveView handle the event itself.
		mShave.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					mScrollview.requestDisallowInterceptTouchEvent(false);
					break;
				default:
					mScrollview.requestDisallowInterceptTouchEvent(true);
					break;
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gua_button:
			// When the card is not taller than the info panel, the card is given the panel's width
			// and height before the draw.
			if (mShave.getHeight() <= mGuaInfo.getHeight()) {
				mShave.initWidth = mGuaInfo.getWidth();
				mShave.initHeght = mGuaInfo.getHeight();
			}
			showLoadingDialog();
			ApiClient.getInstance().getRewardRecords((App) getApplication());
			break;

		default:
			break;
		}
	}

	@Override
	protected void processBiz() {
		String userId = LoginManager.getInstance().getUserId();
		// The card stays hidden until setSubmitResult has a prize to show.
		mShave.setVisibility(View.GONE); 
		mName.setText("Hi," + userId);
 		ApiClient.getInstance().getFeatureFlags((App) getApplication());
	}

	final void initPageInfo(HomeGuaGuaPageBean data) {
		if(data != null) {
			mPoints.setText("剩余积分：" + data.getUserPoint());
			if(data.getPrizeList() != null && data.getPrizeList().size() > 0) {
				String temp = "";
				for(int i = 0; i < data.getPrizeList().size(); i ++)
					temp = temp + (i + 1 ) + "."  + data.getPrizeList().get(i).getName() + "\n";
				mTips1.setText(temp);
			}
			
			if(isNotEmpty(data.getRule())) {
				mTips2.setText(data.getRule());
			}
		}
	}
	
	final void setSubmitResult(HomeGuaGuaPageBean data) {
		// A failure in the reset is only logged; the card is still shown below with isShaveOpen
		// possibly left as it was.
		try {
			mShave.init();
			mShave.isShaveOpen = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		mShave.setVisibility(View.VISIBLE);
		mGuaAd.setVisibility(View.INVISIBLE);
		// The prize text becomes the card's hidden background and is also written to the result
		// line and kept in userPrize.
		mShave.setBackgroundText(data.getUserPrize());
		mGuaResult.setText("恭喜您!" + "获得:" + data.getUserPrize());
		userPrize = data.getUserPrize();
		mSubmit.setText("再来一次");
	}
	
}
