/*
 * Flight search form with a departure city, a destination city and a date. Each field opens a
 * picker for result under request codes 100, 101 and 102, and onActivityResult writes back the
 * display name and code or the date. The swap button exchanges the names and codes. Search checks
 * the names differ and a date is set, then starts TicketResultActivity with the names, date and
 * codes. A city can also be preset through the launching intent.
 */
package com.bellaria.ticket.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.ticket.bean.TicketSearchBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 机票查询界面
 * 
 */
public class TicketSearchActivity extends BaseActivity {
	
	private TextView mDepatureText, mDestinationText ;//出发地 目的地 
	private TextView mDepatureDatetext;// 出发日期
	private Button mSearchButton;//查询按钮
	private ImageView mImageButton;//转换按钮
	private RelativeLayout mDepartureLayout,mDestinationLayout,mDepartureDateLayout;
	/**
	 * depature and destination hold the codes sent to the result screen, kept in step with the
	 * shown names. city starts empty so the preset check in findViewById is false when no city was
	 * passed.
	 */
	private String depature = "PAY" , destination = "SHA" ,city="",cityCode=null;
	private Date selectedDate;
	
	LinearLayout mTicketInformationLayout;//机票信息展示的layout
	LinearLayout mTicketSearchBottom;
	TextView mInformation ;
	private String setOutTo;
	
	ImageView mImgFirst,mImgSecond,mImgThird,mImgForth;
	TextView mTexFirst,mTexSecond,mTexThird,mTexForth;
	
	TicketSearchBean mSearchBean ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent seleCity = getIntent();
		// setOutTo "1" presets the departure and "2" the destination, the same values this screen
		// sends to TicketCityActivity.
		if(seleCity.hasExtra("setOutTo")){
			setOutTo = seleCity.getStringExtra("setOutTo");
			city = seleCity.getStringExtra("selectedCity");
			cityCode = seleCity.getStringExtra("cityCode");
		}
		
		mHandler = new TicketSearchHandler(this, this);
		
		super.onCreate(savedInstanceState);
		
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.ticket_search_activity);
		super.findViewById();
		
		setCommonTitle("机票搜索");
		
		mDepatureText = (TextView)findViewById(R.id.ticket_departure_select);
		mDepatureText.getPaint().setFakeBoldText(true);
		mDestinationText = (TextView)findViewById(R.id.ticket_destination_select);
		mDestinationText.getPaint().setFakeBoldText(true);
		// The names of the default codes PAY and SHA.
		mDepatureText.setText("北京");
		mDestinationText.setText("上海");
		mDepatureDatetext = (TextView)findViewById(R.id.ticket_departuredate_select);
		mDepatureDatetext.getPaint().setFakeBoldText(true);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		
		// Formats today and parses it back, so selectedDate is today at midnight local time. If
		// parsing fails, selectedDate stays null and search shows the date toast.
		String tDate = dateFormat.format(new Date());
		
		try {
			selectedDate = dateFormat.parse(tDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		mDepatureDatetext.setText(tDate);
		mImageButton = (ImageView)findViewById(R.id.ticket_change);
		mImageButton.setOnClickListener(this);
		mSearchButton = (Button)findViewById(R.id.searchbutton);
		mSearchButton.setOnClickListener(this);
		mDepartureLayout =(RelativeLayout)findViewById(R.id.ticket_departure);
		mDepartureLayout.setOnClickListener(this);
		mDestinationLayout =(RelativeLayout)findViewById(R.id.ticket_destination);
		mDestinationLayout.setOnClickListener(this);
		mDepartureDateLayout =(RelativeLayout)findViewById(R.id.ticket_departuredate);
		mDepartureDateLayout.setOnClickListener(this);
		
		mTicketSearchBottom = (LinearLayout)findViewById(R.id.ticket_search_bottom);
		mTicketInformationLayout = (LinearLayout)findViewById(R.id.ticket_search_information_layout);
		mInformation = (TextView)findViewById(R.id.ticket_information);
		mImgFirst = (ImageView)findViewById(R.id.ticket_img_first);
		mImgSecond = (ImageView)findViewById(R.id.ticket_img_second);
		mImgThird = (ImageView)findViewById(R.id.ticket_img_third);
		mImgForth = (ImageView)findViewById(R.id.ticket_img_forth);
		mTexFirst = (TextView)findViewById(R.id.ticket_edit_first);
		mTexSecond = (TextView)findViewById(R.id.ticket_edit_second);
		mTexThird = (TextView)findViewById(R.id.ticket_edit_third);
		mTexForth = (TextView)findViewById(R.id.ticket_edit_forth);
		
		// Runs after the default names are set, so a passed city overrides one of them together
		// with its code.
		if(!city.equals("") && cityCode != null ){
			if("1".equals(setOutTo)){
				mDepatureText.setText(city);
				depature = cityCode ;
			}else if("2".equals(setOutTo)){
				mDestinationText.setText(city);
				destination = cityCode ;
			}
		}

	}

	@Override
	protected void processBiz() {
		ApiClient.getInstance().getFlightOrders((App) getApplication());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		String setOutCity = "";
		String cityCode = null;
		// data is null when the picker returns nothing. Names and codes are only written when the
		// result is RESULT_OK.
		if(data!=null){
			setOutCity = data.getStringExtra("selectedCity");
			cityCode = data.getStringExtra("cityCode");
		}
		
		if (requestCode == 100 &&resultCode == RESULT_OK) {
			mDepatureText.setText(setOutCity);
			depature = cityCode;
			
		} else if (requestCode == 101 &&resultCode == RESULT_OK) {
			mDestinationText.setText(setOutCity);
			destination = cityCode;
		
		} else if(requestCode == 102 && resultCode == RESULT_OK){
			// A missing date keeps the previous selection and label.
			Date pickedDate = (Date) data.getSerializableExtra("selectedDate"); 
			if(pickedDate != null){
				selectedDate = pickedDate;
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
				String date = dateFormat.format(selectedDate);
				mDepatureDatetext.setText(date);
			}
		
		}
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			
		// The shown names are swapped together with the depature and destination codes.
		case R.id.ticket_change:
			CharSequence setOutCity = mDepatureText.getText();
			mDepatureText.setText(mDestinationText.getText());
			mDestinationText.setText(setOutCity);
			String setOutCode = depature;
			depature = destination;
			destination = setOutCode;
			break;
			
		case R.id.ticket_departure:
			Intent intent = new Intent(this , TicketCityActivity.class);
			// The current name is passed so the picker knows it, and setOutTo tells it which side
			// is being chosen. Request code 100 routes its answer to the departure branch.
			intent.putExtra("cityName", mDepatureText.getText());
			intent.putExtra("setOutTo", "1");
			startActivityForResult(intent, 100);
			
			break;
			
		case R.id.ticket_destination:
			intent = new Intent(this, TicketCityActivity.class);
			intent.putExtra("cityName", mDestinationText.getText());
			intent.putExtra("setOutTo", "2");
			startActivityForResult(intent, 101);
			
			break;
			
		case R.id.ticket_departuredate:
			intent = new Intent(this, TicketCalendarAcitvity.class);
			// The date is passed only when one is set.
			if(selectedDate!=null)
				intent.putExtra("selectedDate", selectedDate);
			startActivityForResult(intent, 102);
			break;
			
		case R.id.searchbutton:
			// Compares the shown names, not the codes. Equal names bring up an alert instead of
			// searching.
			if(mDepatureText.getText().toString()!=null 
					&& mDestinationText.getText().toString()!=null 
					&& mDepatureText.getText().toString().equals(mDestinationText.getText().toString())){
				 new AlertDialog.Builder(getContext())
				.setTitle("出发城市与到达城市不能相同!")
				.setNegativeButton("取消",new CancelDialogListener(this))
				.setPositiveButton("确认",new ConfirmDialogListener(this)).create().show();
				
			}else if(mDepatureText.getText().toString()!=null && mDestinationText.getText().toString()!=null ){
				if(selectedDate!=null){
					Intent searchIntent = new Intent(this , TicketResultActivity.class);
					searchIntent.putExtra("mdeparture", mDepatureText.getText().toString());
					searchIntent.putExtra("mdestination", mDestinationText.getText().toString());
					searchIntent.putExtra("depatureDate", selectedDate);
					searchIntent.putExtra("departureCode", depature);
					searchIntent.putExtra("destination", destination);
					// Request code 103 has no branch in onActivityResult, so a result from that
					// screen changes nothing here.
					startActivityForResult(searchIntent, 103);
					
				}else
					Toast.makeText(this, "请选择出发日期",Toast.LENGTH_SHORT).show();
			}else
				Toast.makeText(this, "出发或达到城市不能为空",Toast.LENGTH_SHORT).show();
			break;
			
		}
	
	}
	
}
