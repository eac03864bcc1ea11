/*
 * Lets the user pick a city, either from twenty fixed "hot city" labels, each tied to a hard-coded
 * city code, or from three most-recent history slots. The history is kept in the parallel arrays
 * mArray and mCityCodeArray: onResume loads them from the "mHistoryCity" preferences and onPause
 * writes them back. A city click moves that city to the front of the history with setHistoryCity,
 * returns it in the result Intent and finishes. Tapping the search box opens
 * TicketCitySearchActivity and forwards the history arrays and setOutTo to it.
 */
package com.bellaria.ticket.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import coffee.frame.App;
import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索城市页面
 */
public class TicketCityActivity extends BaseActivity {
	/**
	 * Made non-focusable in findViewById, so a tap arrives in onClick as a plain click instead of
	 * opening the keyboard.
	 */
	EditText mSearchEditText;
	private ImageView mBackButton;
	/**
	 * Twenty hot-city labels; each is paired with a fixed city code inside its onClick case, not
	 * stored with the view.
	 */
	private TextView mTexhot1;
	private TextView mTexhot2;
	private TextView mTexhot3;
	private TextView mTexhot4;
	private TextView mTexhot5;
	private TextView mTexhot6;
	private TextView mTexhot7;
	private TextView mTexhot8;
	private TextView mTexhot9;
	private TextView mTexhot10;
	private TextView mTexhot11;
	private TextView mTexhot12;
	private TextView mTexhot13;
	private TextView mTexhot14;
	private TextView mTexhot15;
	private TextView mTexhot16;
	private TextView mTexhot17;
	private TextView mTexhot18;
	private TextView mTexhot19;
	private TextView mTexhot20;


	/**
	 * Kept from findViewById only to read the "cityName" extra into currentCityName.
	 */
	private Intent mIntent;
	private ImageView mSearchClear;
	private LinearLayout mList;
	private TextView mHistoryCityFirst;
	private TextView mHistoryCitySecond;
	private TextView mHistoryCItyThird;
	private String currentCityName;
	/**
	 * Read in onCreate and passed on unchanged to the search screen as the "setOutTo" extra.
	 */
	private String setOutTo;
	/**
	 * Parallel lists read in the history_keywords case: the clicked view's Integer tag indexes
	 * both, giving the city name and its code.
	 */
	private ArrayList<String> items;
	private ArrayList<String> cityCodeItems;
	/**
	 * Raw values read from preferences in onResume; an empty string means that slot was never
	 * stored.
	 */
	private String historyCity1;
	private String historyCity2;
	private String historyCity3;
	private String historyCityCode1;
	private String historyCityCode2;
	private String historyCityCode3;
	/**
	 * Most-recent-first history of city names, slot 0 newest; mCityCodeArray holds the matching
	 * code at the same index and must be reordered in step with it.
	 */
	private String[] mArray=new String[3];
	private String[] mCityCodeArray=new String[3];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extra is read before super.onCreate, so it is already set if the base class's
		// onCreate runs code that uses it.
		Intent intent = getIntent();
		if (intent != null) {
			setOutTo = intent.getStringExtra("setOutTo");
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {

		// The layout is inflated first, because every lookup below, including the one in
		// super.findViewById, needs it in place.
		setContentView(R.layout.ticket_city_activity);
		super.findViewById();
		mList = (LinearLayout) findViewById(R.id.ticket_search_list);

		mHistoryCityFirst = (TextView) findViewById(R.id.ticket_city_history_first);
		mHistoryCitySecond=(TextView) findViewById(R.id.ticket_city_history_second);
		mHistoryCItyThird=(TextView) findViewById(R.id.ticket_city_history_third);
		mHistoryCityFirst.setOnClickListener(this);
		mHistoryCitySecond.setOnClickListener(this);
		mHistoryCItyThird.setOnClickListener(this);
		mSearchEditText = (EditText) findViewById(R.id.search_edit);
		mSearchEditText.setHint("输入城市名称");
		//设置不获取焦点，直接跳搜索页面
		mSearchEditText.setFocusable(false);
		mSearchEditText.clearFocus();
		mSearchEditText.setOnClickListener(this);
		mBackButton = (ImageView) findViewById(R.id.title_left_image);
		mBackButton.setOnClickListener(this);

		mTexhot1 = (TextView) findViewById(R.id.ticket_city_hot1);
		mTexhot2 = (TextView) findViewById(R.id.ticket_city_hot2);
		mTexhot3 = (TextView) findViewById(R.id.ticket_city_hot3);
		mTexhot4 = (TextView) findViewById(R.id.ticket_city_hot4);
		mTexhot5 = (TextView) findViewById(R.id.ticket_city_hot5);
		mTexhot6 = (TextView) findViewById(R.id.ticket_city_hot6);
		mTexhot7 = (TextView) findViewById(R.id.ticket_city_hot7);
		mTexhot8 = (TextView) findViewById(R.id.ticket_city_hot8);
		mTexhot9 = (TextView) findViewById(R.id.ticket_city_hot9);
		mTexhot10 = (TextView) findViewById(R.id.ticket_city_hot10);
		mTexhot11 = (TextView) findViewById(R.id.ticket_city_hot11);
		mTexhot12 = (TextView) findViewById(R.id.ticket_city_hot12);
		mTexhot13 = (TextView) findViewById(R.id.ticket_city_hot13);
		mTexhot14 = (TextView) findViewById(R.id.ticket_city_hot14);
		mTexhot15 = (TextView) findViewById(R.id.ticket_city_hot15);
		mTexhot16 = (TextView) findViewById(R.id.ticket_city_hot16);
		mTexhot17 = (TextView) findViewById(R.id.ticket_city_hot17);
		mTexhot18 = (TextView) findViewById(R.id.ticket_city_hot18);
		mTexhot19 = (TextView) findViewById(R.id.ticket_city_hot19);
		mTexhot20 = (TextView) findViewById(R.id.ticket_city_hot20);

		mTexhot1.setOnClickListener(this);
		mTexhot2.setOnClickListener(this);
		mTexhot3.setOnClickListener(this);
		mTexhot4.setOnClickListener(this);
		mTexhot5.setOnClickListener(this);
		mTexhot6.setOnClickListener(this);
		mTexhot7.setOnClickListener(this);
		mTexhot8.setOnClickListener(this);
		mTexhot9.setOnClickListener(this);
		mTexhot10.setOnClickListener(this);
		mTexhot11.setOnClickListener(this);
		mTexhot12.setOnClickListener(this);
		mTexhot13.setOnClickListener(this);
		mTexhot14.setOnClickListener(this);
		mTexhot15.setOnClickListener(this);
		mTexhot16.setOnClickListener(this);
		mTexhot17.setOnClickListener(this);
		mTexhot18.setOnClickListener(this);
		mTexhot19.setOnClickListener(this);
		mTexhot20.setOnClickListener(this);

		mSearchClear = (ImageView) findViewById(R.id.search_clear);
		mSearchClear.setOnClickListener(this);
		this.findViewById(R.id.search_btn).setOnClickListener(this);
		// With no launching Intent, currentCityName falls back to an empty string rather than
		// staying null.
		mIntent = getIntent();
		if (mIntent != null) {
			currentCityName = mIntent.getStringExtra("cityName");
		} else {
			currentCityName = "";
		}
	}

	@Override
	protected void processBiz() {
		// Starts a flight-ticket search request through the shared ApiClient; nothing in this
		// class reads the response.
		ApiClient.getInstance().searchFlightTickets("0", "", (App) getApplication());
	}



	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every return to the screen, so the history slots always show the last saved
		// state, including updates saved by onPause.
		SharedPreferences settings = getSharedPreferences("mHistoryCity", Context.MODE_PRIVATE);
		historyCity1 = settings.getString("historyCity1", "");
		historyCity2= settings.getString("historyCity2", "");
		historyCity3=settings.getString("historyCity3","");
		historyCityCode1=settings.getString("historyCityCode1","");
		historyCityCode2=settings.getString("historyCityCode2","");
		historyCityCode3=settings.getString("historyCityCode3","");


	// Only when all three stored names are empty do the defaults apply: three fixed names and
	// codes go into the arrays, and the history labels are not set here. If any slot is stored,
	// all three are copied, even if some are empty.
	if (historyCity1.isEmpty() && historyCity2.isEmpty() && historyCity3.isEmpty()) {
			mArray[0]="北京";
			mArray[1]="上海";
			mArray[2]="广州";
			mCityCodeArray[0]="PAY";
			mCityCodeArray[1]="SHA";
			mCityCodeArray[2]="CAN";
		} else {
			mHistoryCityFirst.setText(historyCity1);
			mHistoryCitySecond.setText(historyCity2);
			mHistoryCItyThird.setText(historyCity3);
			mArray[0]=historyCity1;
            mArray[1]=historyCity2;
            mArray[2]=historyCity3;
            mCityCodeArray[0]=historyCityCode1;
            mCityCodeArray[1]=historyCityCode2;
            mCityCodeArray[2]=historyCityCode3;
		}
	}

	@Override
	public void onClick(View v) {
		// A single result Intent shared by every case; only the city branches fill it and pass it
		// to setResult.
		Intent it=new Intent();
		switch (v.getId()) {
			case R.id.title_left_image:
				this.finish();
				break;
			case R.id.search_edit:
				Intent intent = new Intent(TicketCityActivity.this, TicketCitySearchActivity.class);
				intent.putExtra("setOutTo", setOutTo);
				intent.putExtra("historyCityarr",mArray);
				intent.putExtra("historyCityCodearr",mCityCodeArray);//传递历史城市code
				startActivity(intent);
				break;

			// Empty history labels are ignored, so an empty slot does nothing. A filled slot is
			// promoted in the history, its name is returned as "selectedCity" and the screen
			// closes; no "cityCode" extra is added in these three cases.
			case R.id.ticket_city_history_first:
				if (!(mHistoryCityFirst.getText().toString()==null)&&mHistoryCityFirst.getText().length()>0){
					setHistoryCity(mHistoryCityFirst.getText().toString(),mCityCodeArray[0]);
				    it.putExtra("selectedCity",mHistoryCityFirst.getText().toString());
					setResult(RESULT_OK,it);
					this.finish();
				}

				break;
			case R.id.ticket_city_history_second:
 				if (!(mHistoryCitySecond.getText().toString()==null)&&mHistoryCitySecond.getText().toString().length()>0 ) {
					setHistoryCity(mHistoryCitySecond.getText().toString(),mCityCodeArray[1]);
					 it.putExtra("selectedCity", mHistoryCitySecond.getText().toString());
					 setResult(RESULT_OK,it);
					 this.finish();
				}
				break;
			case R.id.ticket_city_history_third:
				if (!(mHistoryCItyThird.getText().toString()==null)&&mHistoryCItyThird.getText().length()>0){
					setHistoryCity(mHistoryCItyThird.getText().toString(),mCityCodeArray[2]);
					it.putExtra("selectedCity",mHistoryCItyThird.getText().toString());
					setResult(RESULT_OK,it);
					this.finish();
				}

				break;
			// Each hot-city case runs the same steps with its own fixed code: promote the city in
			// history, return "selectedCity" and "cityCode" with RESULT_OK, then finish. The label
			// text becomes the stored name, so changing a label in the layout changes what enters
			// the history.
			case R.id.ticket_city_hot1:
				if (!(mTexhot1.getText().toString()==null)&&mTexhot1.getText().toString().length()>0){
					setHistoryCity(mTexhot1.getText().toString(),"PAY");
					it.putExtra("selectedCity",mTexhot1.getText().toString());
					it.putExtra("cityCode","PAY");
					setResult(RESULT_OK, it);
					this.finish();
				}

				break;
			case R.id.ticket_city_hot2:
				if (!(mTexhot2.getText().toString()==null)&&mTexhot2.getText().toString().length()>0){
					setHistoryCity(mTexhot2.getText().toString(),"SHA");
					it.putExtra("selectedCity",mTexhot2.getText().toString());
					it.putExtra("cityCode","SHA");
					setResult(RESULT_OK, it);
					this.finish();
				}
				break;
			case R.id.ticket_city_hot3:

				if (!(mTexhot3.getText().toString()==null)&&mTexhot3.getText().toString().length()>0){
					setHistoryCity(mTexhot3.getText().toString(), "CAN");
					it.putExtra("selectedCity",mTexhot3.getText().toString());
					it.putExtra("cityCode","CAN");
					setResult(RESULT_OK, it);
					this.finish();
				}
				break;
			case R.id.ticket_city_hot4:
				if (!(mTexhot4.getText().toString()==null)&&mTexhot4.getText().toString().length()>0) {
					setHistoryCity(mTexhot4.getText().toString(), "SZX");
					it.putExtra("selectedCity", mTexhot4.getText().toString());
					it.putExtra("cityCode", "SZX");
					setResult(RESULT_OK, it);
					this.finish();
				}
				break;
			case R.id.ticket_city_hot5:
				if (!(mTexhot5.getText().toString()==null)&&mTexhot5.getText().toString().length()>0){
					setHistoryCity(mTexhot5.getText().toString(),"CTU");
					it.putExtra("selectedCity",mTexhot5.getText().toString());
					it.putExtra("cityCode","CTU");
					setResult(RESULT_OK, it);
					this.finish();
				}

				break;
			case R.id.ticket_city_hot6:
				if (!(mTexhot6.getText().toString()==null)&&mTexhot6.getText().toString().length()>0){
					setHistoryCity(mTexhot6.getText().toString(),"HGH");
					it.putExtra("selectedCity",mTexhot6.getText().toString());
					it.putExtra("cityCode","HGH");
					setResult(RESULT_OK, it);
					this.finish();
				}
				break;
			case R.id.ticket_city_hot7:
				if (!(mTexhot7.getText().toString()==null)&&mTexhot7.getText().toString().length()>0) {
					setHistoryCity(mTexhot7.getText().toString(), "WUH");
					it.putExtra("selectedCity", mTexhot7.getText().toString());
					it.putExtra("cityCode", "WUH");
					setResult(RESULT_OK, it);
					this.finish();
				}
				break;
			case R.id.ticket_city_hot8:
				if (!(mTexhot8.getText().toString()==null)&&mTexhot8.getText().toString().length()>0) {
					setHistoryCity(mTexhot8.getText().toString(), "SIA");
					it.putExtra("selectedCity", mTexhot8.getText().toString());
					it.putExtra("cityCode", "SIA");
					setResult(RESULT_OK, it);
					this.finish();
				}
				break;
			case R.id.ticket_city_hot9:
				if (!(mTexhot9.getText().toString()==null)&&mTexhot9.getText().toString().length()>0){
					setHistoryCity(mTexhot9.getText().toString(),"CKG");
					it.putExtra("selectedCity",mTexhot9.getText().toString());
					it.putExtra("cityCode","CKG");
					setResult(RESULT_OK, it);
					this.finish();
				}

				break;
			case R.id.ticket_city_hot10:
				if (!(mTexhot10.getText().toString()==null)&&mTexhot10.getText().toString().length()>0){
					setHistoryCity(mTexhot10.getText().toString(),"TAO");
					it.putExtra("selectedCity",mTexhot10.getText().toString());
					it.putExtra("cityCode","TAO");
					setResult(RESULT_OK, it);
					this.finish();
				}

				break;
			case R.id.ticket_city_hot11:
				if (!(mTexhot11.getText().toString()==null)&&mTexhot11.getText().toString().length()>0){
					setHistoryCity(mTexhot11.getText().toString(), "HHA");
					it.putExtra("selectedCity",mTexhot11.getText().toString());
					it.putExtra("cityCode","HHA");
					setResult(RESULT_OK, it);
					this.finish();
				}

				break;
			case R.id.ticket_city_hot12:
				if (!(mTexhot12.getText().toString()==null)&&mTexhot12.getText().toString().length()>0){
					setHistoryCity(mTexhot12.getText().toString(), "NKG");
					it.putExtra("selectedCity",mTexhot12.getText().toString());
					it.putExtra("cityCode","NKG");
					setResult(RESULT_OK, it);
					this.finish();
				}

				break;
			case R.id.ticket_city_hot13:
				if (!(mTexhot13.getText().toString()==null)&&mTexhot13.getText().toString().length()>0){
					setHistoryCity(mTexhot13.getText().toString(),"XMN");
					it.putExtra("selectedCity",mTexhot13.getText().toString());
					it.putExtra("cityCode","XMN");
					setResult(RESULT_OK, it);
					this.finish();
				}

				break;
			case R.id.ticket_city_hot14:
				if (!(mTexhot14.getText().toString()==null)&&mTexhot14.getText().toString().length()>0){
					setHistoryCity(mTexhot14.getText().toString(),"KMG");
					it.putExtra("selectedCity",mTexhot14.getText().toString());
					it.putExtra("cityCode","KMG");
					setResult(RESULT_OK,it);
					this.finish();
				}

				break;
			case R.id.ticket_city_hot15:
				if (!(mTexhot15.getText().toString()==null)&&mTexhot15.getText().toString().length()>0) {
					setHistoryCity(mTexhot15.getText().toString(),"DLC");
					it.putExtra("selectedCity",mTexhot15.getText().toString());
					it.putExtra("cityCode","DLC");
					setResult(RESULT_OK,it);
					this.finish();
				}
				break;
			case R.id.ticket_city_hot16:
				if (!(mTexhot16.getText().toString()==null)&&mTexhot16.getText().toString().length()>0){
					setHistoryCity(mTexhot16.getText().toString(),"TSN");
					it.putExtra("selectedCity",mTexhot16.getText().toString());
					it.putExtra("cityCode","TSN");
					setResult(RESULT_OK,it);
					this.finish();
				}

				break;
			case R.id.ticket_city_hot17:
				if (!(mTexhot17.getText().toString()==null)&&mTexhot17.getText().toString().length()>0) {
					setHistoryCity(mTexhot17.getText().toString(),"CGO");
					it.putExtra("selectedCity",mTexhot17.getText().toString());
					it.putExtra("cityCode","CGO");
					setResult(RESULT_OK,it);
					this.finish();
				}
				break;
			case R.id.ticket_city_hot18:
				if (!(mTexhot18.getText().toString()==null)&&mTexhot18.getText().toString().length()>0) {
					setHistoryCity(mTexhot18.getText().toString(),"SYX");
					it.putExtra("selectedCity",mTexhot18.getText().toString());
					it.putExtra("cityCode","SYX");
					setResult(RESULT_OK,it);
					this.finish();
				}
				break;
			case R.id.ticket_city_hot19:
				if (!(mTexhot19.getText().toString()==null)&&mTexhot19.getText().toString().length()>0) {
					setHistoryCity(mTexhot19.getText().toString(),"TNA");
					it.putExtra("selectedCity",mTexhot19.getText().toString());
					it.putExtra("cityCode","TNA");
					setResult(RESULT_OK,it);
					this.finish();
				}

				break;
			case R.id.ticket_city_hot20:
				if (!(mTexhot20.getText().toString()==null)&&mTexhot20.getText().toString().length()>0){
					setHistoryCity(mTexhot20.getText().toString(),"FOC");
					it.putExtra("selectedCity",mTexhot20.getText().toString());
					it.putExtra("cityCode","FOC");
					setResult(RESULT_OK,it);
					this.finish();
				}

				break;


		// The view tag must be an Integer within the bounds of both items and cityCodeItems; a
		// missing tag fails on unboxing, and a bad index throws.
		case R.id.history_keywords:
			int index = (Integer) v.getTag();
			setHistoryCity(items.get(index), cityCodeItems.get(index));
			it.putExtra("selectedCity", items.get(index));
			it.putExtra("cityCode", cityCodeItems.get(index));
			setResult(RESULT_OK, it);
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// setHistoryCity runs before finish(), so this save sees the reordered history. commit()
		// writes synchronously, so the stored history is already updated when onResume next reads
		// it.
		SharedPreferences settings = getSharedPreferences("mHistoryCity", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=settings.edit();
		editor.putString("historyCity1", mArray[0]);
		editor.putString("historyCity2", mArray[1]);
		editor.putString("historyCity3", mArray[2]);
		editor.putString("historyCityCode1",mCityCodeArray[0]);
		editor.putString("historyCityCode2",mCityCodeArray[1]);
		editor.putString("historyCityCode3",mCityCodeArray[2]);
		editor.commit();
	}

	/**
	 * Keeps a three-slot most-recent-first list. Matching is by name only, and cityCode is used
	 * only when the city is new. With history [A,B,C]: picking A leaves it unchanged, B gives
	 * [B,A,C], C gives [C,A,B], and a new D gives [D,A,B] with C dropped. Each slot from index 0
	 * up to the match must be non-null, or equals throws.
	 */
	private void setHistoryCity(String city, String cityCode) {
		if (!mArray[0].equals(city)) {
			// Already second: swapping slots 0 and 1 puts it first and the old first one second.
			if (mArray[1].equals(city)) {
				String temp = mArray[0];
				mArray[0]=mArray[1];
				mArray[1]=temp;
				String tempcode=mCityCodeArray[0];
				mCityCodeArray[0]=mCityCodeArray[1];
				mCityCodeArray[1]=tempcode;
			} else if (mArray[2].equals(city)) {

				String temp= mArray[1];
				mArray[1]=mArray[0];
				mArray[0]=mArray[2];
				mArray[2]=temp;
				String tmpcode=mCityCodeArray[1];
				mCityCodeArray[1]=mCityCodeArray[0];
				mCityCodeArray[0]=mCityCodeArray[2];
				mCityCodeArray[2]=tmpcode;
			} else {
				mArray[2]=mArray[1];
				mArray[1]=mArray[0];
				mArray[0]=city;
				mCityCodeArray[2]=mCityCodeArray[1];
				mCityCodeArray[1]=mCityCodeArray[0];
				mCityCodeArray[0]=cityCode;
			}
		}
	}




	/**
	 * Returns true if at least one character of str falls in U+4E00 to U+9FA5, because find()
	 * looks for any match, not a whole-string match. For example, "a北" gives true and "abc" gives
	 * false. The pattern is compiled again on each call.
	 */
	private boolean isChineseChar(String str) {
		Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
		Matcher m = p.matcher(str);
		return m.find();
	}

}
