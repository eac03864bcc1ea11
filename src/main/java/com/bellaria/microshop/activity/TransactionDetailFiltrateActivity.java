/*
 * Lets the user pick record types and a month to filter the withdrawable records. processBiz
 * builds one check box per type name from the extras, fills the year and month spinners and
 * restores the earlier choice. Reset clears the choice, and Confirm builds the result from the
 * boxes and spinners and closes the screen. The listed years are kept in mYears so spinner
 * positions can be mapped back to years.
 */
package com.bellaria.microshop.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 筛选 of the withdrawable records: record types (extra "recodeTypeName", the names separated by
 * commas) and a month. The earlier choice comes back in under "map", "year" and "month".
 * <p>
 * Confirm returns result 101 with "recodeTypeNameResult" (the chosen names joined by commas,
 * "" for all), "yearsMonthsResult" ("yyyy-MM", "" for any month), "map" (a HashMap: under
 * {@link #KEY_TYPES} each type name with 1 when chosen, 0 when not), "year" and "month" (0 when
 * not chosen).
 */
public class TransactionDetailFiltrateActivity extends BaseActivity {
	/**
	 * Used both as the name of the type-names extra and as the key of the type map inside "map".
	 */
	static final String KEY_TYPES = "recodeTypeName";
	/** How many years back the year list goes. */
	private static final int YEARS = 3;

	private LinearLayout mTypeLayout;
	private Spinner mYearSpinner;
	private Spinner mMonthSpinner;
	/**
	 * Kept in the order of the names in the extra, which is also the order of the joined result.
	 */
	private final List<CheckBox> mTypeBoxes = new ArrayList<CheckBox>();
	/**
	 * Holds the years behind year spinner positions 1 and up; position 0 is 不限, so position p
	 * means mYears.get(p - 1).
	 */
	private final List<Integer> mYears = new ArrayList<Integer>();

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_transaction_filtrate);
		super.findViewById();
		setCommonTitle("筛选");
		mTypeLayout = (LinearLayout) findViewById(R.id.activity_transaction_filtrate_types);
		mYearSpinner = (Spinner) findViewById(R.id.activity_transaction_filtrate_year);
		mMonthSpinner = (Spinner) findViewById(R.id.activity_transaction_filtrate_month);
		findViewById(R.id.activity_transaction_filtrate_reset).setOnClickListener(this);
		findViewById(R.id.activity_transaction_filtrate_confirm).setOnClickListener(this);
	}

	@Override
	protected void processBiz() {
		Intent intent = getIntent();
		TreeMap<String, Integer> chosen = null;
		if (intent.hasExtra("map")) {
			Map<String, TreeMap<String, Integer>> map = (Map<String, TreeMap<String, Integer>>) intent.getSerializableExtra("map");
			// This map holds 1 for each type that was checked last time.
			chosen = map.get(KEY_TYPES);
		}
		String names = intent.getStringExtra("recodeTypeName");
		if (!isEmpty(names)) {
			// Names are trimmed and the trimmed text becomes the box's text, so the keys written
			// by confirm match those looked up here: " A" is stored and found as "A".
			for (String name : names.split(",")) {
				CheckBox box = new CheckBox(this);
				box.setText(name.trim());
				box.setChecked(chosen != null && Integer.valueOf(1).equals(chosen.get(name.trim())));
				mTypeLayout.addView(box);
				mTypeBoxes.add(box);
			}
		}

		List<String> yearTexts = new ArrayList<String>();
		yearTexts.add("不限");
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		// With this year Y the list runs Y, Y-1, Y-2, newest first.
		for (int i = 0; i < YEARS; i++) {
			mYears.add(thisYear - i);
			yearTexts.add((thisYear - i) + "年");
		}
		mYearSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, yearTexts));
		List<String> monthTexts = new ArrayList<String>();
		monthTexts.add("不限");
		// A month's position equals its number: position 3 is 3月.
		for (int i = 1; i <= 12; i++) {
			monthTexts.add(i + "月");
		}
		mMonthSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, monthTexts));
		int year = intent.getIntExtra("year", 0);
		int month = intent.getIntExtra("month", 0);
		// Restores only a full choice whose year is still listed; a year now more than three years
		// back leaves both spinners at 不限.
		if (year != 0 && month != 0 && mYears.contains(year)) {
			// The +1 skips the 不限 entry.
			mYearSpinner.setSelection(mYears.indexOf(year) + 1);
			mMonthSpinner.setSelection(month);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_transaction_filtrate_reset:
			for (CheckBox box : mTypeBoxes) {
				box.setChecked(false);
			}
			// Reset leaves the screen open; nothing is returned until Confirm.
			mYearSpinner.setSelection(0);
			mMonthSpinner.setSelection(0);
			break;
		case R.id.activity_transaction_filtrate_confirm:
			confirm();
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	private void confirm() {
		TreeMap<String, Integer> types = new TreeMap<String, Integer>();
		StringBuilder names = new StringBuilder();
		for (CheckBox box : mTypeBoxes) {
			String name = box.getText().toString();
			// Every type goes into the map, unchecked ones with 0, so the next visit can restore
			// each box.
			types.put(name, box.isChecked() ? 1 : 0);
			// Checked names are joined in box order: of A, B and C, checking A and C gives "A,C".
			if (box.isChecked()) {
				if (names.length() > 0) {
					names.append(",");
				}
				names.append(name);
			}
		}
		HashMap<String, TreeMap<String, Integer>> map = new HashMap<String, TreeMap<String, Integer>>();
		map.put(KEY_TYPES, types);

		// A month counts only with a year, and the other way round.
		int year = 0;
		int month = 0;
		String yearsMonths = "";
		// If either spinner is at 不限, both are dropped, leaving year and month at 0 and the month
		// text "".
		if (mYearSpinner.getSelectedItemPosition() > 0 && mMonthSpinner.getSelectedItemPosition() > 0) {
			year = mYears.get(mYearSpinner.getSelectedItemPosition() - 1);
			month = mMonthSpinner.getSelectedItemPosition();
			// Months below 10 get a leading zero: month 3 of year Y gives "Y-03", month 11 gives
			// "Y-11".
			yearsMonths = year + "-" + (month < 10 ? "0" + month : "" + month);
		}

		Intent data = new Intent();
		data.putExtra("recodeTypeNameResult", names.toString());
		data.putExtra("yearsMonthsResult", yearsMonths);
		data.putExtra("map", map);
		data.putExtra("year", year);
		data.putExtra("month", month);
		// The caller receives result code 101 along with these extras.
		setResult(101, data);
		finish();
	}
}
