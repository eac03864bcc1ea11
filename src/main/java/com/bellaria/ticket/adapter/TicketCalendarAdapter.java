/*
 * Builds a scrolling three-month ticket calendar. The constructor flattens the months into list
 * rows, and getView draws each row as a title, a weekday header or a week of seven day cells. For
 * each month, starting with the current one, the constructor adds a title bean, a weekday bean,
 * and then one bean per seven-entry slice of getMonthData's output. getMonthData uses getDate to
 * find the month's first day. getView picks its mode from whichever of title or week item is set,
 * and tapping a day cell highlights it, stores it in the host activity's selectedView, and returns
 * the chosen Date as the activity result before finishing.
 */
package com.bellaria.ticket.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.ticket.activity.TicketCalendarAcitvity;
import com.bellaria.ticket.bean.TicketCalendarBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TicketCalendarAdapter extends BaseAdapterExt<TicketCalendarBean> {

	private Calendar calendar;
	private Date selectedDate;
	/**
	 * Sunday-first weekday labels; index 0 matches Calendar.DAY_OF_WEEK minus 1, so the header row
	 * lines up with the leading blanks from getMonthData.
	 */
	private final String[] weekDays = { "日", "一", "二", "三", "四", "五", "六" };
	TicketCalendarAcitvity activity;

	private Date today;
	private int white, black;
	/**
	 * Controls whether the incoming selectedDate is highlighted in getView; only the value 0 draws
	 * it red with the departure label.
	 */
	private int from;
	public TicketCalendarAdapter(List<TicketCalendarBean> list, Activity con, Date selectedDate, int from) {
		super(list, con);
		// The cast ties this adapter to TicketCalendarAcitvity, whose selectedView field and
		// result the click handler uses; any other host throws ClassCastException.
		activity = (TicketCalendarAcitvity) con;
		this.selectedDate = selectedDate;
		this.from = from;
		calendar = Calendar.getInstance();
		List<TicketCalendarBean> datas = new ArrayList<TicketCalendarBean>();
		SimpleDateFormat sf=new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

		// Formatting today and parsing it back drops the time of day, so today is midnight and
		// compares equal to the midnight Dates parsed for each cell.
		String strTime = sf.format(new Date());
		try {
			today = sf.parse(strTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// 今日起后三个月的数据
		int month = calendar.get(Calendar.MONTH);
		// Three passes cover the current month and the next two. Setting MONTH to 12 relies on
		// Calendar's default lenient mode to roll into January of the next year, so the YEAR read
		// afterwards is already advanced; e.g. for December (month 11) the passes set 11, 12 and
		// 13 % 12 = 1, giving December, January and February.
		for (int i = 0; i < 3; i++) {
			TicketCalendarBean bean1 = new TicketCalendarBean();
			if ((month + i) >= 13) {
				calendar.set(Calendar.MONTH, (month + i) % 12);
			} else {
				calendar.set(Calendar.MONTH, (month + i));
			}

			// The title uses a 1-based month number in which a remainder of 0 means 12; e.g. month
			// 11 with i 0 gives 12 % 12 = 0, shown as 12.
			bean1.setTitleItem(calendar.get(Calendar.YEAR) + "年" + ((month + 1 + i) % 12 == 0 ? "12" : (month + 1 + i) % 12) + "月");
			String year = calendar.get(Calendar.YEAR) + "";
			String month1 = CoverDate(((month + 1 + i) % 12 == 0 ? 12 : (month + 1 + i) % 12) + "");
			datas.add(bean1);

			// item2
			TicketCalendarBean bean2 = new TicketCalendarBean();
			// Any non-null weekItem makes getView draw the weekday header row; the value itself is
			// not read.
			bean2.setWeekItem("1");
			datas.add(bean2);
			String[] dateArray = getMonthData(calendar.get(Calendar.YEAR), (month + i) % 12);

			// Slices the padded month into rows of seven; e.g. 33 entries give rows starting at 0,
			// 7, 14, 21 and 28, and the last row stops after five cells, leaving its remaining
			// slots null so getView hides them.
			for (int j = 0; j < dateArray.length; j = j + 7) {

				// item1
				TicketCalendarBean bean3 = new TicketCalendarBean();

				for (int k = 0; k < 7; k++) {
					if (j + k >= dateArray.length) {
						break;
					}
					// Leading blank slots still get an Item, with a null date; CoverDate turns
					// that null into 01, so their Day becomes the first of the month while their
					// text stays empty.
					bean3.getItems()[k] = bean3.new Item();
					bean3.getItems()[k].setDate(dateArray[j + k]);
					String day = CoverDate(dateArray[j + k]);

					Date date = null;
					try {
						// Builds a zero-padded yyyy-MM-dd string so the parsed Date is midnight of
						// that day and can be compared with today and selectedDate.
						date = sf.parse(year+"-"+month1+"-"+day);
					} catch (ParseException e) {
						e.printStackTrace();
					}

					bean3.getItems()[k].setDay(date);
				}
				datas.add(bean3);
			}
		}


		setItems(datas, false);
		white = activity.getResources().getColor(R.color.white);
		black = activity.getResources().getColor(R.color.black);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final TicketCalendarBean item = getItem(position);
		CalendarViewHolder viewHolder = null;

		// A new row inflates the seven-cell layout once and caches its cells in a holder; recycled
		// rows reuse the holder from the tag, so every branch below must reset the visibility,
		// colors and listeners it changes.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.ticket_calendar_item, null);

			viewHolder = new CalendarViewHolder();

			viewHolder.calendarLayout = (ViewGroup) convertView.findViewById(R.id.ticket_calendar_layout);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.ticket_calendar_title);
			// Each child of the calendar layout is a cell group whose child 0 is the day text and
			// child 1 the mark text; the holder arrays hold seven, so the layout must have at most
			// seven children.
			int count = viewHolder.calendarLayout.getChildCount();
			for (int i = 0; i < count; i++) {


				ViewGroup viewGroup = (ViewGroup) viewHolder.calendarLayout.getChildAt(i);

				viewHolder.dayCells[i] = viewHolder.calendarLayout.getChildAt(i);
				viewHolder.dayTextViews[i] = (TextView) viewGroup.getChildAt(0);
				viewHolder.dayMarkViews[i] = (TextView) viewGroup.getChildAt(1);

			}

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CalendarViewHolder) convertView.getTag();
		}

		if (item.getTitleItem() != null) {		// 标题模式: 显示标题
			for (TextView tv : viewHolder.dayTextViews) {
				tv.setVisibility(View.GONE);
			}
			viewHolder.titleView.setVisibility(View.VISIBLE);

			viewHolder.titleView.setText(item.getTitleItem());
			if (viewHolder.dayCells != null) {
				for (int i = 0; i < viewHolder.dayCells.length; i++) {
					viewHolder.dayCells[i].setClickable(false);
					viewHolder.dayCells[i].setBackgroundColor(white);
					viewHolder.dayMarkViews[i].setVisibility(View.GONE);
				}
			}

		} else if (item.getWeekItem() != null) {	// 星期模式: 设置星期文本
			viewHolder.titleView.setVisibility(View.GONE);

			for (int i = 0; i < viewHolder.dayTextViews.length; i++) {
				viewHolder.dayCells[i].setBackgroundColor(white);
				viewHolder.dayTextViews[i].setTextColor(black);
				viewHolder.dayMarkViews[i].setTextColor(black);

				viewHolder.dayCells[i].setOnClickListener(null);
				viewHolder.dayTextViews[i].setText(weekDays[i]);
				viewHolder.dayTextViews[i].setVisibility(View.VISIBLE);

				((View) viewHolder.dayTextViews[i].getParent()).setVisibility(View.VISIBLE);
				viewHolder.dayMarkViews[i].setVisibility(View.GONE);
			}

		}else {	// 日模式: 设置日期文本和布局可见性

			viewHolder.titleView.setVisibility(View.GONE);

			for (TextView tv : viewHolder.dayMarkViews) {
				tv.setVisibility(View.INVISIBLE);
			}

			// Every cell is first reset to white and black and given a click listener; the checks
			// below then override that for the selected day or remove the listener for past days.
			for (int i = 0; i < viewHolder.dayTextViews.length; i++) {
				viewHolder.dayCells[i].setBackgroundColor(white);
				viewHolder.dayTextViews[i].setTextColor(black);
				viewHolder.dayMarkViews[i].setTextColor(black);

				final TicketCalendarBean ticketCalendarBean = getItem(position);

				viewHolder.dayCells[i].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						Date selectedDay = null;

						ViewGroup group = (ViewGroup)v;
						TextView day = (TextView) group.getChildAt(0);
						TextView priceView = (TextView) group.getChildAt(1);
						// The cell's displayed text is its day number, which is matched against
						// the row's Item dates to recover the Date to return.
						String selectDayStr = (String) day.getText();

						if (ticketCalendarBean.getTitleItem() == null &&
								ticketCalendarBean.getWeekItem() == null) {

							if (selectDayStr != null && !"".equals(selectDayStr)) {

								for (int i=0; i<7; i++) {

									if (ticketCalendarBean.getItems()[i] != null) {

										String date = ticketCalendarBean.getItems()[i].getDate();
										if (selectDayStr.equals(date)) {

											selectedDay = ticketCalendarBean.getItems()[i].getDay();
											continue;
										}
									}
								}

								// Highlighting happens only for the seven known cell ids; whatever
								// the id, the activity still returns selectedDay, which stays null
								// if no Item matched, and then closes.
								if (v.getId() == R.id.ticket_calendar_0
										|| v.getId() == R.id.ticket_calendar_1
										|| v.getId() == R.id.ticket_calendar_2
										|| v.getId() == R.id.ticket_calendar_3
										|| v.getId() == R.id.ticket_calendar_4
										|| v.getId() == R.id.ticket_calendar_5
										|| v.getId() == R.id.ticket_calendar_6) {

									int redColor = activity.getResources().getColor(R.color.red);
									int whiteColor = activity.getResources().getColor(R.color.white);

									// 上次选中的区域恢复默认状态
									if (activity.selectedView != null) {
										activity.selectedView.setBackgroundColor(activity.getResources().getColor(R.color.white));
										ViewGroup lastGroup = (ViewGroup) activity.selectedView;
										TextView lastDay = (TextView) lastGroup.getChildAt(0);
										TextView lastPriceView = (TextView) lastGroup.getChildAt(1);
										lastDay.setTextColor(activity.getResources().getColor(R.color.black));
										lastPriceView.setVisibility(View.INVISIBLE);
									}

									// 当前选中这块区域置为选中状态
									v.setBackgroundColor(redColor);
									day.setTextColor(whiteColor);

									priceView.setVisibility(View.VISIBLE);
									priceView.setText("出发");
									priceView.setTextColor(whiteColor);

									activity.selectedView = v;
								}
							}
						}

						// Date is Serializable, so it travels as an extra under selectedDate to
						// the caller's onActivityResult.
						Intent intent = new Intent();
						intent.putExtra("selectedDate", selectedDay);

						activity.setResult(Activity.RESULT_OK, intent);

						activity.finish();


					}
				});


				viewHolder.dayTextViews[i].setVisibility(View.VISIBLE);
				// Trailing slots past the month's last day have no Item and are made invisible,
				// keeping their space in the row.
				if (item.getItems()[i] == null) {
					((View) viewHolder.dayTextViews[i].getParent()).setVisibility(View.INVISIBLE);
				} else {

					((View) viewHolder.dayTextViews[i].getParent()).setVisibility(View.VISIBLE);
					viewHolder.dayTextViews[i].setText(item.getItems()[i].getDate());

					// A cell with a null date is a leading blank and is never treated as the
					// selected day, even though its Day holds the first of the month.
					if (selectedDate != null && item.getItems()[i].getDate() != null && item.getItems()[i].getDay().compareTo(selectedDate) == 0) {

						if(from == 0){
							View v = ((View) viewHolder.dayTextViews[i].getParent());
							int redColor = context.getResources().getColor(R.color.red);
							int whiteColor = context.getResources().getColor(R.color.white);
							v.setBackgroundColor(redColor);
							ViewGroup viewGroup = ((ViewGroup) viewHolder.dayTextViews[i].getParent());
							TextView day = (TextView) viewGroup.getChildAt(0);
							TextView priceView = (TextView) viewGroup.getChildAt(1);
							day.setTextColor(whiteColor);

							priceView.setVisibility(View.VISIBLE);
							priceView.setText("出发");
							priceView.setTextColor(whiteColor);
						}

					}else if (item.getItems()[i].getDay() != null && item.getItems()[i].getDay().compareTo(today) < 0){
						// 今天之前的日期不可选
						viewHolder.dayCells[i].setOnClickListener(null);
						View v = ((View) viewHolder.dayTextViews[i].getParent());
						int grayColor = context.getResources().getColor(R.color.hotle_calendar_gray);
						v.setBackgroundColor(context.getResources().getColor(R.color.white));
						ViewGroup viewGroup = ((ViewGroup) viewHolder.dayTextViews[i].getParent());
						TextView day = (TextView) viewGroup.getChildAt(0);
						TextView priceView = (TextView) viewGroup.getChildAt(1);
						day.setTextColor(grayColor);

						priceView.setVisibility(View.VISIBLE);
						priceView.setText("");
						priceView.setTextColor(grayColor);
					}
				}
			}
		}

		return convertView;
	}

	/**
	 * 得到今天是星期几
	 */

	public String getWeekOfDate() {
		Calendar cal = Calendar.getInstance();
		Date date = new Date();
		int w;
		cal.setTime(date);
		// 获得一周的第几天，Calendar 把周日当第一天，周一当第二天
		w = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0) {
			w = 0;
		}
		// e.g. a Monday gives DAY_OF_WEEK 2, so index 1 and the label 一.
		return weekDays[w];
	}

	/**
	 * 得到指定月份一号是星期几
	 */
	private String getWeekOfDateMonthFirst(int i) {
		// Uses the current year and day of month; only MONTH is changed before DAY_OF_MONTH is set
		// to 1.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.MONTH, i);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0) {
			w = 0;
		}
		return weekDays[w];
	}

	/**
	 * 获取指定月的数据
	 */

	private String[] getMonthData(int year, int month) {
		String[] daysStr = null;
		Calendar aCalendar = Calendar.getInstance(Locale.CHINA);
		aCalendar.setTime(getDate(year, month));
		// The array holds one null per weekday before the 1st, followed by the day numbers as
		// strings; e.g. a 30-day month starting on Wednesday gives index2 = 3, length 33, and
		// entries 3 to 32 holding 1 to 30.
		int maxDayOfMonth = aCalendar.getActualMaximum(Calendar.DATE);
		// 这个月的第一天是星期几
		int index2 = aCalendar.get(Calendar.DAY_OF_WEEK) - 1;
		System.out.println(index2);
		// 将空的日期填充到数组
		daysStr = new String[maxDayOfMonth + index2];
		for (int i = 0; i < index2; i++) {
			daysStr[i] = null;
		}
		// 数组后面的值，表示当前日期
		for (int i = 0; i < maxDayOfMonth; i++) {
			daysStr[index2 + i] = "" + (i + 1);
		}
		for (String string : daysStr) {
			System.out.print(string + " ");
		}

		return daysStr;
	}

	/**
	 * 当数据月份，日期只有1位数时，在该位数前补零；为空时返回"01"
	 * */
	private String CoverDate(String date){
		if (null == date) {
			date = "01";
		}else {
			if (date.length() == 1) {
				date = "0"+date;
			}
		}

		return date;
	}

	/**
	 * Returns midnight on the first of a month given as 0-based, adding 1 for the yyyy-MM-dd
	 * pattern; e.g. month 2 becomes -03-01. A parse failure is only printed, and null is returned.
	 */
	public Date getDate(int year, int month){
		SimpleDateFormat sf=new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

		Date date = null;

		if (month < 10) {
			String str = year + "-" + "0"+(month+1) + "-" + "01";
			try {
				date = sf.parse(str);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}else{
			String str = year + "-" + (month+1) + "-" + "01";
			try {
				date = sf.parse(str);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		return date;
	}

	/**
	 * Caches one row's title view and the seven cells with their day and mark texts, indexed by
	 * column from Sunday.
	 */
	class CalendarViewHolder {
		ViewGroup calendarLayout;
		TextView titleView;
		TextView[] dayTextViews = new TextView[7];
		TextView[] dayMarkViews = new TextView[7];
		View[] dayCells = new View[7];

	}
	
}
