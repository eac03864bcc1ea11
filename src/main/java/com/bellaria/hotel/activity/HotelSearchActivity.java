/*
 * Collects a hotel search (destination city, check-in and check-out dates, and a keyword) and
 * hands it to HotelCityActivity. The city row opens HotelSearchCityActivity under request code
 * 100, and the date row opens HotelCalendarActivity under 101. onActivityResult writes the
 * returned values into the fields and labels. Dates default to today and tomorrow. The search
 * reads the date labels, dayCount and cityId, and substitutes a fixed city code when none was
 * picked.
 */
package com.bellaria.hotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.util.date.TimeFormatUtil;

public class HotelSearchActivity extends BaseActivity
{

    private TextView mToCity;

    private TextView mHotelInTime;

    private TextView mHotelOutTime;

    private EditText mSearchKeyword;

    private String toCity;

    /**
     * Null until a city is chosen; the search button then falls back to "0101".
     */
    private String cityId;

    private String inTime;

    private String outTime;

    /**
     * One night, matching the default dates of today and tomorrow.
     */
    private int dayCount = 1;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
    }

    @Override
    protected void findViewById() {
        setContentView(R.layout.hotel_search);
        super.findViewById();
        setCommonTitle("酒店搜索");

        mToCity = (TextView)findViewById(R.id.hotel_order_city);
        mToCity.setOnClickListener(this);

        findViewById(R.id.hotel_inandout_time).setOnClickListener(this);

        mHotelInTime = (TextView)findViewById(R.id.hotel_order_in_time);
        mHotelOutTime = (TextView)findViewById(R.id.hotel_order_out_time);
        mSearchKeyword = (EditText)findViewById(R.id.hotel_order_keyword);

        // 24*60*60*1000 is 86,400,000 ms, which fits in int before it is added to the long time.
        mHotelInTime.setText(TimeFormatUtil.formatDate(System.currentTimeMillis()));
        mHotelOutTime.setText(TimeFormatUtil.formatDate(System.currentTimeMillis() + 24 * 60 * 60 * 1000));
        findViewById(R.id.hotel_search_btn).setOnClickListener(this);

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are ignored unless the code is RESULT_OK and data is non-null, so a cancelled
        // picker keeps the previous values.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100 && data != null) {
                toCity = data.getStringExtra("toCity");
                cityId = data.getStringExtra("cityId");
                mToCity.setText(toCity);

            }
            if (requestCode == 101 && data != null) {
                long startDate = data.getLongExtra("start", 0);
                long endDate = data.getLongExtra("end", 0);
                // A missing extra reads as 0, and then the dates and dayCount all stay unchanged.
                if (0 == startDate || endDate == 0) {
                    return;
                }
                inTime = TimeFormatUtil.formatDate(startDate);
                outTime = TimeFormatUtil.formatDate(endDate);
                // Whole nights come from integer division: dates 172,800,000 ms apart give 2,
                // while 36 hours apart (129,600,000 ms) truncates to 1.
                int days = (int)((endDate - startDate) / (24 * 60 * 60 * 1000));
                dayCount = days;
                mHotelInTime.setText(inTime);
                mHotelOutTime.setText(outTime);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Here the base handler runs before the local switch, the reverse of the other screens.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.hotel_order_city:
                Intent toCityIntent = new Intent(this, HotelSearchCityActivity.class);
                toCityIntent.putExtra("toCity", mToCity.getText().toString());
                startActivityForResult(toCityIntent, 100);
                break;
            case R.id.hotel_inandout_time:
                Intent intent = new Intent(this, HotelCalendarActivity.class);
                String in = mHotelInTime.getText().toString();
                String out = mHotelOutTime.getText().toString();
                // The calendar starts from the dates currently shown, parsed back from their
                // labels, so the label text must stay in a format parseDate accepts.
                intent.putExtra("start", TimeFormatUtil.parseDate(in).getTime());
                intent.putExtra("end", TimeFormatUtil.parseDate(out).getTime());
                startActivityForResult(intent, 101);
                break;

            case R.id.hotel_search_btn:
                Intent hotelCityIntent = new Intent(this, HotelCityActivity.class);
                // toCity is put as the CharSequence from getText, not a String, unlike the other
                // text extras.
                hotelCityIntent.putExtra("toCity", mToCity.getText());
                if (cityId == null || cityId.equals("")) {
                    cityId = "0101";
                }
                hotelCityIntent.putExtra("cityId", cityId);
                hotelCityIntent.putExtra("dayCount", dayCount);
                hotelCityIntent.putExtra("arrivalDate", mHotelInTime.getText().toString());
                hotelCityIntent.putExtra("departureDate", mHotelOutTime.getText().toString());
                // The keyword is trimmed, so input made only of whitespace is sent as an empty
                // string.
                hotelCityIntent.putExtra("keyword", mSearchKeyword.getText().toString().trim());
                startActivity(hotelCityIntent);
                break;
        }
    }

}
