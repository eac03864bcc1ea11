/*
 * Builds a scrollable low-price calendar, one list row per item, and hands a tapped future date
 * back to TicketLowpriceCalendarActivity. The constructor works out how many months the price list
 * covers and lays them out from the current month on. Each month becomes a title row, a weekday
 * header row and rows of seven day cells, and day cells are matched to prices in list order.
 * getView picks the layout from which field of the row bean is set. The click handler keeps the
 * highlighted cell in the activity's selectedView, so only one cell stays red across recycled
 * rows.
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
import com.bellaria.ticket.activity.TicketLowpriceCalendarActivity;
import com.bellaria.ticket.bean.TicketCalendarBean;
import com.bellaria.ticket.bean.TicketLowPriceCalendarBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Each TicketCalendarBean is one list row, and the adapter's item list is fully built in the
 * constructor.
 */
public class TicketLowpriceCalendarAdapter extends BaseAdapterExt<TicketCalendarBean> {
	/**
	 * Indexed by Calendar.DAY_OF_WEEK - 1, so Sunday is slot 0 and each week row runs Sunday to
	 * Saturday.
	 */
	private final String[] weekDays = { "日", "一", "二", "三", "四", "五", "六" }; // 头信息
	private Calendar calendar;
	/**
	 * Number of months to lay out, counted inclusively from the month of the first price to the
	 * month of the last.
	 */
	private int MonthNum;
	private Date selectedDate; // 出发日期
	/**
	 * The context passed in must be this activity, or the cast in the constructor throws
	 * ClassCastException; selectedView on it holds the highlighted cell.
	 */
	TicketLowpriceCalendarActivity activity;
	private Date today; // 获取到手机的本天日期
	private List<TicketLowPriceCalendarBean> prices;
	/**
	 * Only 0 makes getView paint selectedDate red when the row is drawn.
	 */
	private int from;
	/**
	 * Colours are read once here and reused on every rebind to reset recycled cells.
	 */
	private int white;
	private int black;

	public TicketLowpriceCalendarAdapter(List<TicketCalendarBean> datas, Activity context, Date date, int from,
			List<TicketLowPriceCalendarBean> prices) {
		super(datas, context);
		this.activity = (TicketLowpriceCalendarActivity) context;
		this.selectedDate = date;
		this.from = from;
		this.prices = prices;
		calendar = Calendar.getInstance();// 获取系统的日期
		List<TicketCalendarBean> items = new ArrayList<TicketCalendarBean>();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		// Reads the month as characters 5-6 of the date, as in "yyyy-MM-dd". An empty price list
		// throws IndexOutOfBoundsException here.
		int start = Integer.parseInt(prices.get(0).getDate().substring(5, 7));
		int end = Integer.parseInt(prices.get(prices.size() - 1).getDate().substring(5, 7));
		// The count is inclusive, e.g. March to May gives 3. A range that ends in an earlier
		// month wraps past December, e.g. November to January gives 3.
		if (end < start) {
			MonthNum = end + 12 - start + 1;// 获取一共加载多少个月的日历
		} else {
			MonthNum = end - start + 1;// 获取一共加载多少个月的日历
		}

		try {
			// Formatting and parsing back drops the time of day, so today is midnight and compares
			// by day with cell dates built from the same pattern.
			this.today = df.parse(df.format(new Date()));
		} catch (ParseException e) {
			e.printStackTrace();
		} // 获取到手机的本天日期

		// The calendar is shared across loop passes. Setting MONTH to 12 rolls it into January of
		// the next year, and later passes set months within that new year.
		int month = calendar.get(Calendar.MONTH);
		int index = -1;
		for (int i = 0; i < MonthNum; i++) {
			TicketCalendarBean item = new TicketCalendarBean();
			if (month + i >= 13) {
				calendar.set(Calendar.MONTH, ((month + i) % 12));
			} else {
				calendar.set(Calendar.MONTH, (month + i));
			}
			// The label uses a 1-based month with 12 for a zero remainder, e.g. month index 10
			// (November) with i = 2 gives 13 % 12 = 1, so "1月".
			item.setTitleItem(calendar.get(Calendar.YEAR) + "年" + ((month + 1 + i) % 12 == 0 ? 12 : (month + 1 + i) % 12)
					+ "月");
			String year = String.valueOf(calendar.get(Calendar.YEAR));
			String months = CoverDate(String.valueOf((month + 1 + i) % 12 == 0 ? 12 : (month + 1 + i) % 12));
			items.add(item);
			item = new TicketCalendarBean();
			// Any non-null weekItem marks a weekday header row for getView.
			item.setWeekItem("1");
			items.add(item);
			// Returns leading nulls for the blank cells before the 1st, then "1".."lastDay"; the
			// loop below slices it into rows of seven.
			String[] data = getMonthData(calendar.get(Calendar.YEAR), (month + i) % 12);
			for (int day = 0; day < data.length; day += 7) {
				TicketCalendarBean item1 = new TicketCalendarBean();
				for (int n = 0; n < 7; n++) {
					// Slots past the end of the month stay null, and getView hides them.
					if (day + n >= data.length) {
						continue;
					}
					item1.getItems()[n] = item1.new Item();
					item1.getItems()[n].setDate(data[day + n]);
					// Blank leading cells pass null, which CoverDate turns into "01", so they
					// still get the 1st of the month as their day.
					String d = CoverDate(data[day + n]);
					Date date2 = null;
					try {
						date2 = df.parse(year + "-" + months + "-" + d);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					item1.getItems()[n].setDay(date2);
					// index counts real days from the 1st of the first month onward, across
					// months, so the n-th day shown takes prices.get(n).
					if (data[day + n] != null) {
						index++;
					}
					// Before the first real day index is still -1, so those leading blank cells
					// get an empty price.
					if (index >= 0) {
						item1.getItems()[n].setPrice(prices.get(index).getPrice());
					} else {
						item1.getItems()[n].setPrice("");
					}
				}
				items.add(item1);
			}
		}

		// The false flag is passed to the base adapter along with the finished item list.
		setItems(items, false);
		white = activity.getResources().getColor(R.color.white);
		black = activity.getResources().getColor(R.color.black);
	}

	@Override
	public View getView(int i, View view, ViewGroup parent) { // 获取不同样式的item布局
		final TicketCalendarBean item = getItem(i);
		CalendarCellHolder holder = null;
		if (view == null) {
			// A null parent means the layout's own root parameters are not applied to the row.
			view = LayoutInflater.from(context).inflate(R.layout.ticket_calendar_item, null); // item布局
			holder = new CalendarCellHolder();
			holder.calendarLayout = (ViewGroup) view.findViewById(R.id.ticket_calendar_layout); // 存取线性布局
			holder.titleView = (TextView) view.findViewById(R.id.ticket_calendar_title); // 存取标题

			// Each child is one day cell holding the day text at position 0 and the price text at
			// position 1, and the holder arrays have seven slots.
			int count = holder.calendarLayout.getChildCount();
			for (int j = 0; j < count; j++) {
				ViewGroup child = (ViewGroup) holder.calendarLayout.getChildAt(j);
				holder.cellViews[j] = child;
				holder.dayViews[j] = (TextView) child.getChildAt(0);// 存取每项item数据布局中的第一个文本控件
				holder.priceViews[j] = (TextView) child.getChildAt(1); // 存取每项item数据布局中的第二个文本控件
				// 初始化星期 每天的
				// 价格
				holder.dayViews[j].setText("");
				holder.priceViews[j].setText("");
			}
			view.setTag(holder);
		} else {
			holder = (CalendarCellHolder) view.getTag(); // 如果子项不为空 重绘
		}

		// Title row: the seven-cell strip is hidden and its cells are made non-clickable.
		if (item.getTitleItem() != null) { // 标题项
			holder.calendarLayout.setVisibility(View.GONE);
			for (TextView daycv : holder.dayViews) {
				daycv.setVisibility(View.GONE);
			}
			holder.titleView.setVisibility(View.VISIBLE);
			holder.titleView.setText(item.getTitleItem());
			if (holder.cellViews != null) {
				for (int j = 0; j < holder.cellViews.length; j++) {
					holder.cellViews[j].setClickable(false);
				}
			}
		} else if (item.getWeekItem() != null) { // 星期项
			// Header row: cells are reset from any earlier use, show the weekday names and drop
			// their listeners so a tap does nothing.
			holder.titleView.setVisibility(View.GONE);
			holder.calendarLayout.setVisibility(View.VISIBLE);

			for (int j = 0; j < holder.dayViews.length; j++) {
				holder.cellViews[j].setBackgroundColor(white);
				holder.dayViews[j].setTextColor(black);
				holder.priceViews[j].setTextColor(black);
				holder.dayViews[j].setText("");
				holder.priceViews[j].setText("");
				holder.dayViews[j].setText(weekDays[j]);
				holder.cellViews[j].setOnClickListener(null);
				holder.dayViews[j].setVisibility(View.VISIBLE);
				((View) holder.dayViews[j].getParent()).setVisibility(View.VISIBLE);
				holder.priceViews[j].setVisibility(View.GONE);
			}

		} else {
			// Day row: every cell is reset to white and black first, because a recycled view may
			// still carry highlight or gray colours.
			holder.calendarLayout.setVisibility(View.VISIBLE);
			holder.titleView.setVisibility(View.GONE);
			for (TextView v : holder.priceViews) {
				v.setVisibility(View.INVISIBLE);
			}
			for (int k = 0; k < holder.dayViews.length; k++) {
				holder.cellViews[k].setBackgroundColor(white);
				holder.dayViews[k].setTextColor(black);
				holder.priceViews[k].setTextColor(black);
				holder.dayViews[k].setText("");
				holder.priceViews[k].setText("");
				holder.priceViews[k].setTextSize((float) 10);
				// A fresh listener on each bind captures the current row item, so a recycled view
				// never acts on the row it showed before.
				holder.cellViews[k].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Date date = null;
						TicketCalendarBean lowCalItem = item;
						ViewGroup cellview = (ViewGroup) v;
						TextView dayView = (TextView) cellview.getChildAt(0);
						String day = (String) dayView.getText();
						// Matches the tapped cell's text against the row's seven day strings to
						// find which day was tapped.
						if (lowCalItem.getTitleItem() == null && lowCalItem.getWeekItem() == null) { // 不是标题项
							// 不是星期项
							if (day != null && !"".equals(day)) {
								SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
								for (int i = 0; i < 7; i++) {
									if (lowCalItem.getItems()[i] != null) {
										if (day.equals(lowCalItem.getItems()[i].getDate())) {
											String s = df.format(new Date());
											Date d = null;
											try {
												d = df.parse(s);
											} catch (ParseException e1) {
												e1.printStackTrace();
											}
											// A day before today ends the tap without selecting
											// anything.
											if (lowCalItem.getItems()[i].getDay().compareTo(d) < 0) {
												return;
											}

											date = lowCalItem.getItems()[i].getDay();
										}
									}
								}

								// Only the seven known cell ids are highlighted; any other view
								// skips straight to the result step.
								if (v.getId() == R.id.ticket_calendar_0 || v.getId() == R.id.ticket_calendar_1
										|| v.getId() == R.id.ticket_calendar_2 || v.getId() == R.id.ticket_calendar_3
										|| v.getId() == R.id.ticket_calendar_4 || v.getId() == R.id.ticket_calendar_5
										|| v.getId() == R.id.ticket_calendar_6) {

									int selectedColor = activity.getResources().getColor(R.color.red);
									int textColor = activity.getResources().getColor(R.color.white); // 里面的字体颜色设定为白色
									// The earlier pick is reset to white and black with its price
									// hidden before the new cell turns red.
									if (activity.selectedView != null) {
										activity.selectedView.setBackgroundColor(activity.getResources().getColor(
												R.color.white)); // 点击事件背景为白色
										ViewGroup otherview = (ViewGroup) activity.selectedView;
										((TextView) otherview.getChildAt(0)).setTextColor(activity.getResources()
												.getColor(R.color.black));
										((TextView) otherview.getChildAt(1)).setVisibility(View.INVISIBLE);
									}
									v.setBackgroundColor(selectedColor);
									dayView.setTextColor(textColor);
									TextView priceView = (TextView) cellview.getChildAt(1);

									priceView.setVisibility(View.VISIBLE);
									priceView.setTextColor(textColor);
									activity.selectedView = v;
								}
							}
						}
						// No matching day, or a blank cell, leaves date null, and the activity
						// stays open.
						if (date == null) {
							return;
						}
						Intent data = new Intent();

						// The chosen Date goes back to the caller under "selectedDate", then the
						// activity closes.
						data.putExtra("selectedDate", date);
						activity.setResult(Activity.RESULT_OK, data);
						activity.finish();
					}
				});
				// 当前月的日期都设置为黑色
				holder.dayViews[k].setVisibility(View.VISIBLE);
				// Null slots are the trailing cells past the month's end; INVISIBLE keeps the
				// row's seven-column spacing.
				if (item.getItems()[k] == null) {
					((View) holder.dayViews[k].getParent()).setVisibility(View.INVISIBLE);
				} else {
					((View) holder.dayViews[k].getParent()).setVisibility(View.VISIBLE);
					holder.dayViews[k].setText(item.getItems()[k].getDate());
					// The selected departure day is only painted when from is 0, showing its price
					// or "查看" when no price is set.
					if (selectedDate != null && (item.getItems()[k].getDate() != null)
							&& item.getItems()[k].getDay().compareTo(selectedDate) == 0) {
						if (from == 0) {
							View cellView = (View) holder.dayViews[k].getParent();
							int selectedColor = context.getResources().getColor(R.color.red);
							int textColor = context.getResources().getColor(R.color.white); // 里面的字体颜色设定为白色
							cellView.setBackgroundColor(selectedColor);
							ViewGroup viewGroup = (ViewGroup) holder.dayViews[k].getParent();
							TextView daycv = (TextView) viewGroup.getChildAt(0);
							daycv.setTextColor(textColor);
							TextView priceView = (TextView) viewGroup.getChildAt(1);
							priceView.setVisibility(View.VISIBLE);
							if ("".equals(item.getItems()[k].getPrice()) || item.getItems()[k].getPrice() == null) {
								priceView.setText("查看");
							} else {
								priceView.setText("¥" + item.getItems()[k].getPrice());
							}
							priceView.setTextColor(textColor);
						}
					} else if (item.getItems()[k].getDay() != null && item.getItems()[k].getDay().compareTo(today) < 0) { // 小于本天日期
																															// 的
																															// 显示为灰色
						holder.cellViews[k].setOnClickListener(null);
						// Past days lose their listener above and are drawn gray with no price.
						View cellView = (View) holder.dayViews[k].getParent();
						int grayColor = context.getResources().getColor(R.color.hotle_calendar_gray);
						cellView.setBackgroundColor(context.getResources().getColor(R.color.white));
						ViewGroup viewGroup = (ViewGroup) holder.dayViews[k].getParent();
						TextView daycv = (TextView) viewGroup.getChildAt(0);
						daycv.setTextColor(grayColor);
						TextView priceView = (TextView) viewGroup.getChildAt(1);
						priceView.setVisibility(View.VISIBLE);
						priceView.setText("");
						priceView.setTextColor(grayColor);
					} else {
						// Future days with a day number show their price, or "查看" when the price
						// is empty or null.
						if (item.getItems()[k].getDate() != null) { // 默认显示
							ViewGroup viewGroup = (ViewGroup) holder.dayViews[k].getParent();
							TextView priceView = (TextView) viewGroup.getChildAt(1);
							priceView.setVisibility(View.VISIBLE);
							if ("".equals(item.getItems()[k].getPrice()) || item.getItems()[k].getPrice() == null) {
								priceView.setText("查看");
							} else {
								priceView.setText("¥" + item.getItems()[k].getPrice());
							}
						}
					}
				}
			}
		}
		return view;
	}

	/**
	 * Weekday character for the current date, using the same Sunday-first table.
	 */
	public String getWeekOfDate() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		int w = cal.get(Calendar.DAY_OF_WEEK) - 1; // 当天是星期几(0-6，0 代表星期日)
		if (w < 0)
			w = 0;
		return weekDays[w];
	}

	/**
	 * Weekday character of the 1st of the given 0-based month in the current year.
	 */
	private String getWeekOfDateMonthFirst(int month) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0)
			w = 0;
		return weekDays[w];
	}

	/**
	 * month is 0-based. The array length is the month's day count plus the number of blank cells
	 * before the 1st.
	 */
	private String[] getMonthData(int year, int month) {
		Calendar cal = Calendar.getInstance(Locale.CHINA);
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		// Forces the calendar to recompute its fields before the day count and weekday are read.
		cal.getTime();
		int lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		// The 1st's weekday position in weekDays, in the given year, is the number of leading
		// blanks, e.g. "二" gives 2.
		int index = cal.get(Calendar.DAY_OF_WEEK) - 1; // 返回当前字符在数组中的位置下标
		System.out.println(index);
		// E.g. a 30-day month starting on Tuesday gives 2 nulls + 30 = 32 entries, which makes
		// five week rows.
		String[] data = new String[lastDay + index];
		for (int i = 0; i < index; i++) {
			data[i] = null;
		}
		for (int j = 0; j < lastDay; j++) {
			data[index + j] = String.valueOf(j + 1);
		}

		System.out.println(" --------- ");
		for (String s : data) {
			System.out.print(s + " ");
		}
		return data;
	}

	/**
	 * Pads one-digit values to two digits for the "yyyy-MM-dd" pattern, e.g. "7" becomes "07".
	 */
	private String CoverDate(String day) {
		if (day == null) {
			day = "01";
		} else if (day.length() == 1) {
			day = "0" + day;
		}
		return day;
	}

	/**
	 * Takes a 0-based month and returns midnight on the 1st of that month, or null if parsing
	 * fails.
	 */
	public Date getDate(int year, int month) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		String date = "";
		if (month < 10) {
			date = year + "-0" + (month + 1) + "-01";
		} else {
			date = year + "-" + (month + 1) + "-01";
		}
		Date day = null;
		try {
			day = df.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return day;
	}

	/**
	 * Views of one recycled row are looked up once in getView and kept here through the view's
	 * tag.
	 */
	class CalendarCellHolder {
		ViewGroup calendarLayout;
		TextView titleView;
		TextView[] dayViews = new TextView[7];
		TextView[] priceViews = new TextView[7];
		View[] cellViews = new View[7];
	}

}
