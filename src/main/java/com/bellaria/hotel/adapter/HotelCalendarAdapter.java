/*
 * Builds a three-month check-in/check-out date picker as a flat list of rows: for each month a
 * title row, a weekday header row, then week rows of seven day cells, each holding its day text
 * and its midnight timestamp in GMT+08:00. getView draws each row kind from the same recycled
 * layout. It grays past days, highlights the chosen start and end with their labels, and colors
 * the days between them red. Taps first set startDate, then an endDate after it; once checkDate
 * accepts the pair, the hosting activity returns both timestamps and finishes. The defaulte preset
 * is drawn only while the user has picked nothing.
 */
package com.bellaria.hotel.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;
import coffee.lib.R;

import com.bellaria.hotel.bean.HotelCalendarBean;
import com.util.framework.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class HotelCalendarAdapter extends BaseAdapterExt<HotelCalendarBean> {
	/**
	 * Headers starting at Sunday, indexed by DAY_OF_WEEK minus one.
	 */
	private final String[] weekDays;
	/**
	 * Preset check-in at [0] and check-out at [1], filled by setDefualteDate; zero means unset.
	 */
	private final long[] defaulte;
	private Calendar calendar;
	/**
	 * The user's check-in and check-out as midnight millis; zero means not yet chosen.
	 */
	long startDate;
	long endDate;
	/**
	 * Midnight today in GMT+08:00; earlier days are grayed and cannot be picked as a start.
	 */
	long today;
	private int red;
	private int white;
	private int black;
	private int gray;

	public HotelCalendarAdapter(List<HotelCalendarBean> list, Activity activity) {
		super(list, activity);
		weekDays = new String[] { "日", "一", "二", "三", "四", "五", "六" };
		defaulte=new long[]{0,0};
		// 取当前时间：
		calendar = Calendar.getInstance();
		// Fixing the zone and truncating to midnight lets each cell's fullDate compare exactly
		// against today, startDate and endDate.
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		today = calendar.getTimeInMillis();
		List<HotelCalendarBean> datas = new ArrayList<HotelCalendarBean>();
		int currMonth = calendar.get(Calendar.MONTH);
		// 显示3个月
		for (int i = 0; i < 3; i++) {
			HotelCalendarBean bean = new HotelCalendarBean();
			// Month values up to 12 are passed unchanged, and the lenient Calendar rolls 12 into
			// January of the next year. From December (11), i=1 sets 12 (January of next year) and
			// i=2 sets 13 % 12 = 1, which is February of that new year.
			if (currMonth + i < 13) {
				calendar.set(Calendar.MONTH, currMonth + i);
			} else {
				calendar.set(Calendar.MONTH, (currMonth + i) % 12);
			}
			// (currMonth + 1 + i) % 12 gives the 1-based month, with 0 mapped to 12. For example,
			// currMonth 10 with i=1 gives 12, so the title ends in "12月".
			bean.setTitleItem(calendar.get(Calendar.YEAR) + "年"
					+ (((currMonth + 1 + i) % 12) == 0 ? 12 : ((currMonth + 1 + i) % 12) ) + "月");
			datas.add(bean);
			HotelCalendarBean bean2 = new HotelCalendarBean();
			// Any non-null weekItem marks the weekday header row; getView only checks for null.
			bean2.setWeekItem("1");
			datas.add(bean2);
			int month=(currMonth + 1 + i) % 12;
			if(((currMonth + 1 + i) % 12)==0){
				month=12;
			}
			String[] days = getMonthData(calendar.get(Calendar.YEAR),
					(currMonth + i) % 12);
			// The month's slots are cut into rows of seven. Slots past the end of the array get no
			// Item here, and getView hides those cells.
			for (int j = 0; j < days.length; j += 7) {
				HotelCalendarBean monthBean = new HotelCalendarBean();
				for (int k = 0; k < 7; k++) {
					if (j + k < days.length) {
						monthBean.getItems()[k] = monthBean.new Item();
						monthBean.getItems()[k].setDate(days[j + k]);
						if (days[j + k] != null) {
							// Setting DAY_OF_MONTH on the shared calendar stamps each cell with
							// midnight of its own date.
							calendar.set(Calendar.DAY_OF_MONTH,
									Integer.parseInt(days[j + k]));
							monthBean.getItems()[k].setFullDate(calendar
									.getTimeInMillis());
						}
					}

				}
				datas.add(monthBean);
			}
			// Resetting to day 1 before the next month is set keeps a high day number such as 31
			// from rolling into the following month.
			calendar.set(Calendar.DAY_OF_MONTH, 1);
		}
		setItems(datas, false);
		red = activity.getResources().getColor(R.color.red);
		white = activity.getResources().getColor(R.color.white);
		black = activity.getResources().getColor(R.color.black);
		gray = activity.getResources().getColor(com.veldebex.activity.R.color.hotle_calendar_gray);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CalendarHolder holder;
		// Each of the layout's children holds the date TextView at index 0, stored in weekViews,
		// and the label at index 1, stored in dayViews.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					com.veldebex.activity.R.layout.hotel_calendar_item, null);
			holder = new CalendarHolder();
			holder.layout = (ViewGroup) convertView
					.findViewById(com.veldebex.activity.R.id.hotel_calendar_layout);
			holder.titleView = (TextView) convertView
					.findViewById(com.veldebex.activity.R.id.hotel_calendar_title);
			int count = holder.layout.getChildCount();
			for (int i = 0; i < count; i++) {
				ViewGroup child = (ViewGroup) holder.layout.getChildAt(i);
				holder.weekViews[i] = (TextView) child.getChildAt(0);
				holder.dayViews[i] = (TextView) child.getChildAt(1);
			}
			convertView.setTag(holder);
		} else {
			holder = (CalendarHolder) convertView.getTag();
		}
		final HotelCalendarBean item = getItem(position);
		// Title, weekday and day rows share one recycled layout, so each branch resets every view
		// another row kind may have changed.
		if (item.getTitleItem() != null) {
			holder.layout.setBackgroundResource(R.color.white);
			holder.layout.setVisibility(View.GONE);
			for (TextView view : holder.weekViews) {
				view.setVisibility(View.GONE);
			}
			holder.titleView.setVisibility(View.VISIBLE);
			holder.titleView.setText(item.getTitleItem());
		} else if (item.getWeekItem() != null) {
			holder.layout
					.setBackgroundResource(com.veldebex.activity.R.drawable.common_underline_bg);
			holder.layout.setVisibility(View.VISIBLE);
			holder.titleView.setVisibility(View.GONE);
			for (int i = 0; i < holder.weekViews.length; i++) {
				holder.weekViews[i].setText(weekDays[i]);
				holder.weekViews[i].setVisibility(View.VISIBLE);
				// This clears any red selection left by a recycled day row, and nulling the click
				// listener makes header cells untappable.
				revertView(holder.weekViews[i], false);
				((View) holder.weekViews[i].getParent())
						.setVisibility(View.VISIBLE);
				((View) holder.weekViews[i].getParent())
						.setOnClickListener(null);
				holder.dayViews[i].setVisibility(View.GONE);
			}
		} else {
			holder.layout.setVisibility(View.VISIBLE);
			holder.layout.setBackgroundResource(R.color.white);
			holder.titleView.setVisibility(View.GONE);
			// Labels stay hidden unless setDesc shows them for a start or end date.
			for (TextView text : holder.dayViews) {
				text.setVisibility(View.GONE);
			}
			for (int i = 0; i < holder.weekViews.length; i++) {
				holder.weekViews[i].setVisibility(View.VISIBLE);
				revertView(holder.weekViews[i], false);
				// A null item is a slot past the month's last day; it stays laid out but
				// invisible, which keeps the seven-column grid aligned.
				if (item.getItems()[i] == null) {
					revertView(holder.weekViews[i], false);
					((View) holder.weekViews[i].getParent())
							.setVisibility(View.INVISIBLE);
					continue;
				}
				final long fullDate = item.getItems()[i].getFullDate();

				final TextView dateView = holder.weekViews[i];
				// Later calls override earlier colors, so a day before today ends up gray on white
				// even if it matched a selected or preset date.
				setTextViewSelected(dateView, holder.dayViews[i], fullDate);
				setSelecteInterval(dateView, fullDate);
				grayText(dateView, fullDate);
				((View) holder.weekViews[i].getParent())
						.setVisibility(View.VISIBLE);
				((View) holder.weekViews[i].getParent())
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								// 1. 确定开始时间
								if (0L == startDate) {
									if (fullDate >= today) {
										startDate = fullDate;
										endDate = 0L;
										revertView(dateView, true);
										notifyDataSetChanged();
									}
								} else {
									// 2. 确定离店时间
									if (0L == endDate && fullDate > startDate) {
										endDate = fullDate;
										revertView(dateView, true);
										// On success the list is redrawn, and startDate and
										// endDate go back to the caller as "start" and "end" with
										// RESULT_OK before the activity finishes. Otherwise
										// checkDate has already cleared endDate, so another end
										// day can be tapped.
										if (checkDate()) {
											notifyDataSetChanged();
											Intent intent = new Intent();
											intent.putExtra("start", startDate);
											intent.putExtra("end", endDate);
											context.setResult(
													Activity.RESULT_OK, intent);
											context.finish();
										}
									}
								}
							}
						});
				// 设置日期的显示文字
				holder.weekViews[i].setText(item.getItems()[i].getDate());
			}
		}
		return convertView;
	}

	/**
	 * 获取今天对应的星期，如一
	 */
	public String getWeekOfDate() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one indexes weekDays directly.
		int weekIndex = cal.get(Calendar.DAY_OF_WEEK) - 1 < 0 ? 0 : cal
				.get(Calendar.DAY_OF_WEEK) - 1;
		return weekDays[weekIndex];
	}

	private String getWeekOfDateMonthFirst(int mounth) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.MONTH, mounth);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		int weekIndex = cal.get(Calendar.DAY_OF_WEEK) - 1 < 0 ? 0 : cal
				.get(Calendar.DAY_OF_WEEK) - 1;
		return weekDays[weekIndex];
	}

	/**
	 * Returns one entry per grid slot for a zero-based month: startIndex leading nulls for the
	 * weekdays before the 1st, then "1" up to the last day. For example, a 30-day month starting
	 * on a Wednesday (DAY_OF_WEEK 4) gives 3 nulls and a length of 33.
	 */
	private String[] getMonthData(int year, int month) {
		Calendar cal = Calendar.getInstance(Locale.CHINA);
		cal.setTime(getDate(year, month));
		// getActualMaximum gives the real length of this month, so leap-year February yields 29.
		int days = cal.getActualMaximum(Calendar.DATE);
		int startIndex = cal.get(Calendar.DAY_OF_WEEK) - 1;
		System.out.println(startIndex);
		String[] results = new String[days + startIndex];
		for (int i = 0; i < startIndex; i++) {
			results[i] = null;
		}
		for (int i = 0; i < days; i++) {
			results[i + startIndex] = (i + 1) + "";
		}
		return results;
	}

	/**
	 * 设置日期选中的状态
	 */

	final void revertView(TextView textView, boolean flag) {

		// true gives the selected look, white text on the red background; false restores black
		// 20sp text on white, which also undoes setDesc's 16sp size.
		if (flag) {
			textView.setTextColor(white);
			((View) textView.getParent())
					.setBackgroundResource(com.veldebex.activity.R.drawable.hotel_calendar_red);
		} else {
			textView.setTextColor(black);
			textView.setTextSize(20F);
			((View) textView.getParent())
					.setBackgroundResource(com.veldebex.activity.R.drawable.hotel_calendar_white);
		}
	}

	/**
	 * 验证开始时间和结束时间
	 */
	public boolean checkDate() {
		// Returns true only when the end is after the start and no more than 30 whole 24-hour days
		// later: a 30-night stay passes, while 31 nights show the phone-booking dialog and clear
		// endDate.
		if (0L != endDate && 0L != startDate && endDate != startDate) {
			long subDays=0;
			subDays=(endDate - startDate) / (24 * 60 * 60 * 1000);
			if(subDays>30){//离店-入住时间大于30天
				ToastUtil.showDialog(context, "提示",
						"如果您需要在酒店入住30天以上，请致电示例旅行客服：400-000-0000进行预定，我们将竭诚为您服务。",new ToastUtil.DialogButton[]{new ToastUtil.DialogButton("确定", new CalendarDismissListener(this))});
				//将结束日期恢复到初始状态
				endDate=0;
			}else{
				if (endDate <= startDate) {
					endDate = 0;
				} else {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 设置时间段呈现的状态 入住和退房时间之间的
	 */
	private void setSelecteInterval(TextView textView, long current) {
		// Only days strictly between the two dates get red text. The preset range is used only
		// while neither date has been picked.
		if (0L != startDate && 0L != endDate && startDate < current
				&& current < endDate) {
			// 当前时间在 入住时间与离店时间之间
			textView.setTextColor(red);
		}else if(0L==endDate && 0L==startDate && (0L!=defaulte[0] && 0L!=defaulte[1])&& defaulte[0]<current && current<defaulte[1]){
			//当前时间在 入住时间与离店时间之间
			textView.setTextColor(red);
		}
	}

	/**
	 * 将今天之前的时间设置为灰色
	 */
	private void grayText(TextView textView, long current) {
		// A zero timestamp is skipped, so cells without one are never grayed.
		if (0 != current && today > current) {
			// 今天之前的时间设置为灰色
			textView.setTextColor(gray);
			((View) textView.getParent())
					.setBackgroundResource(com.veldebex.activity.R.drawable.hotel_calendar_white);
		}
	}

	/**
	 * 设置日期选中
	 */
	private void setTextViewSelected(TextView day, TextView dateView,
			long current) {
		// Here day is the date-number view and dateView is its label. A picked start or end is
		// highlighted first, and a preset date is highlighted only while no start has been picked.
		if (0L != startDate && current == startDate) {
			// 入住时间设置为选中
			revertView(day, true);
			setDesc(dateView, day, current);

		} else if (0L != endDate && current == endDate) {
			// 离店时间设置为选中
			revertView(day, true);
			setDesc(dateView, day, current);
		}else if(((0L!=defaulte[0] && defaulte[0]==current)||(0L!=defaulte[1] && defaulte[1]==current)) && 0L==startDate){
			revertView(day, true);
			setDesc(dateView, day, current);
		}
	}

	/**
	 * 设置入住时间、离店时间的对应时间
	 */
	private void setDesc(TextView dateView, TextView day, long current) {
		// The start gets the 入住 label and the end gets 退房, and the day number shrinks to 16sp.
		if (startDate == current || endDate == current) {
			dateView.setVisibility(View.VISIBLE);
			dateView.setTextColor(white);
			dateView.setText(startDate == current ? "入住" : "退房");
			day.setTextSize(16F);
		}else if(0L==endDate && 0L==startDate && (defaulte[0]==current || defaulte[1]==current)){
			dateView.setVisibility(View.VISIBLE);
			dateView.setTextColor(white);
			if(defaulte[0]==current){
				dateView.setText("入住");
			}else if(defaulte[1]==current){
				dateView.setText("退房");
			}
			day.setTextSize(16F);
		}
	}

	/**
	 * Views of one recycled row: the seven-cell layout, each cell's date and label TextViews, and
	 * the month title.
	 */
	class CalendarHolder {
		ViewGroup layout;
		TextView[] weekViews = new TextView[7];
		TextView[] dayViews = new TextView[7];
		TextView titleView;
	}

	/**
	 * 设置默认的入住和离店时间
	 */
	public void setDefualteDate(long start, long end) {
		// A zero argument leaves that preset unchanged, so this method cannot clear a preset.
		if(start!=0){
			defaulte[0]=start;
		}
		if(end!=0){
			defaulte[1]=end;
		}
	}

	/**
	 * Parses the first day of a zero-based month in yyyy-MM-dd form; month 2 gives "<year>-03-01".
	 * If parsing throws ParseException, the trace is printed and null is returned.
	 */
	public Date getDate(int year, int month) {

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",
				Locale.CHINA);
		String input = "";

		if (month < 10) {
			input = year + "-" + "0" + (month + 1) + "-" + "01";
		} else {
			input = year + "-" + (month + 1) + "-" + "01";
		}
		Date date = null;

		try {
			date = formatter.parse(input);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
}
