/*
 * Draws a month calendar as a fixed 6-by-7 grid of day cells, Monday first, under a title row with
 * previous and next arrows and a weekday row, and lets the user pick a date range by tapping.
 * onMeasure fixes the size, onLayout has the inner CalendarSurface build sizes, paints and paths,
 * and each onDraw recomputes the date[] cell numbers from curDate before painting backgrounds and
 * text. Touch handling reads the same state: a press maps coordinates to a cell using date[] and
 * curStartIndex from the last draw. Each release then either extends the selection from its start
 * or resets it to the tapped day, in turn.
 */
package com.bellaria.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

public class EggCalendar extends View implements View.OnTouchListener {

    private static final String TAG = "anCalendar";

    // 当前日期
    private Date today;
    // 点下时的日期
    private Date downDate;
    // 选择的终始日期
    private Date selectedEndDate, selectedStartDate;
    // 当前显示月份的日期
    private Date curDate;

    // calendar用于计算
    private Calendar calendar;
    // 用于绘制的坐标上的日期
    private int[] date = new int[42];

    /**
     * curStartIndex is the cell of the month's 1st and also the number of leading previous-month
     * cells. curEndIndex is one past the month's last day, so cells [curStartIndex, curEndIndex)
     * belong to curDate's month. Both are recomputed by calculateDate on each draw; downIndex is
     * set on press.
     */
    private int curStartIndex, // 当前月份的开始索引
            curEndIndex, // 当前月份的结束索引
            downIndex; // 点击的索引

    /**
     * Bounds of the 42 visible cells, set by calculateDate and used to skip drawing a selection
     * that lies wholly outside them.
     */
    private Date showFirstDate, // 当前所显示的第一天
            showLastDate; // 当前所显示的最后一天

    /**
     * Holds sizes, colours, paints and paths; its geometry and paints exist only after onLayout
     * has called initGeometry.
     */
    private CalendarSurface surface;

    public EggCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EggCalendar(Context context) {
        super(context);
        init();
    }

    /**
     * All dates start as one instant, so the initial selection is today alone. Later dates come
     * from curDate through Calendar add or set, which keep that instant's time of day, and that is
     * what lets findSelectedIndex match dates by exact equality.
     */
    private void init() {

        today = selectedEndDate = selectedStartDate = curDate = new Date();
        calendar = Calendar.getInstance();
        calendar.setTime(curDate);
        surface = new CalendarSurface();
        surface.density = getResources().getDisplayMetrics().density;
        this.setBackgroundColor(surface.backgroundColor);
        this.setOnTouchListener(this);
    }

    /**
     * Defaults to 200 by 215 dp scaled by density, and only an EXACTLY spec overrides a side, so
     * wrap_content or an AT_MOST limit still gets the default. Passing EXACTLY specs to super
     * makes the measured size surface.width by surface.height, which initGeometry later divides
     * up.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        surface.width = (int) (200 * surface.density);
        surface.height = (int) (215 * surface.density);

        int width_mode = MeasureSpec.getMode(widthMeasureSpec);
        if (width_mode == MeasureSpec.EXACTLY) {
            surface.width = MeasureSpec.getSize(widthMeasureSpec);
        }
        int height_mode = MeasureSpec.getMode(heightMeasureSpec);

        if (height_mode == MeasureSpec.EXACTLY) {
            surface.height = MeasureSpec.getSize(heightMeasureSpec);
        }
        int widthSpec = MeasureSpec.makeMeasureSpec(surface.width,
                MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(surface.height,
                MeasureSpec.EXACTLY);
        this.setMeasuredDimension(widthSpec, heightSpec);
        super.onMeasure(widthSpec, heightSpec);
    }

    /**
     * Geometry and paints are rebuilt only when the bounds change, which is also how they get
     * created before the first onDraw.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        if (changed) {
            surface.initGeometry();
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // draw grid
        canvas.drawPath(surface.gridPath, surface.borderPaint);

        // draw title
        String yearAndmonth = getYearAndmonth();
        // Title is centred horizontally with its baseline three quarters down the title row.
        float textWidth = surface.titlePaint.measureText(yearAndmonth);
        canvas.drawText(yearAndmonth, (surface.width - textWidth) / 2,
                surface.titleHeight * 3 / 4, surface.titlePaint);
        // 上月箭头
        canvas.drawPath(surface.leftArrowPath, surface.arrowPaint);
        // 下月箭头
        canvas.drawPath(surface.rightArrowPath, surface.arrowPaint);

        // draw week
        float weekbaseline = surface.titleHeight + surface.weekRowHeight * 3
                / 4;

        // Each weekday label is centred in its column of width cellWidth.
        for (int i = 0; i < surface.weekNames.length; i++) {
            textWidth = surface.weekPaint.measureText(surface.weekNames[i]);
            canvas.drawText(surface.weekNames[i], i * surface.cellWidth
                    + (surface.cellWidth - textWidth) / 2, weekbaseline,
                    surface.weekPaint);
        }
        // Must run before the selection background and the today check, which read the date[],
        // curStartIndex, curEndIndex and shown first and last dates it sets.
        calculateDate();

        // 绘制点下和选取后背景
        drawDownOrSelectedBg(canvas);
        // Today is highlighted only when curDate and today share a year and month, compared as
        // year followed by zero-based month in one string.
        calendar.setTime(curDate);
        String monthFmt = calendar.get(Calendar.YEAR) + ""
                + calendar.get(Calendar.MONTH);
        calendar.setTime(today);
        int _y = -1;

        if (monthFmt.equals(calendar.get(Calendar.YEAR) + ""
                + calendar.get(Calendar.MONTH))) {
            // Today's cell is the day number plus the leading cells minus one, e.g. the 15th with
            // curStartIndex 2 lands in cell 16.
            _y = calendar.get(Calendar.DATE) + curStartIndex - 1;
        }

        // Cells outside [curStartIndex, curEndIndex) are greyed; the today colour is set
        // afterwards, so it wins.
        for (int i = 0; i < 42; i++) {
            int color = surface.textColor;
            // 上月和下月的字体颜色
            if (isLastMonth(i)) {

                color = surface.otherMonthTextColor;
            } else if (isNextMonth(i)) {

                color = surface.otherMonthTextColor;
            }

            // 今天
            if (_y != -1 && i == _y) {
                color = surface.todayColor;
            }
            // 各种日期的文字
            drawCellText(canvas, i, date[i] + "", color);

        }
        super.onDraw(canvas);
    }

    /**
     * Fills date[] with the day number of each of the 42 cells and sets curStartIndex,
     * curEndIndex, showFirstDate and showLastDate from curDate, leaving the shared calendar on
     * showLastDate.
     */
    private void calculateDate() {
        calendar.setTime(curDate);
        calendar.set(Calendar.DATE, 1);
        // 本月第一天是星期几
        int index = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs Sunday=1 to Saturday=7; mapping Sunday to 8 makes index minus MONDAY
        // the Monday-first column 0..6, e.g. a month starting on Wednesday (4) gets curStartIndex
        // 2.
        if (index == Calendar.SUNDAY) {
            index = 8;
        }
        curStartIndex = index - Calendar.MONDAY;
        // 当前月的第一天，Calendar.Monday = 2
        date[index - Calendar.MONDAY] = 1;
        if (curStartIndex > 0) {
            // The lenient Calendar resolves day 0 to the previous month's last day, which leaves
            // the calendar in that month for the showFirstDate set below.
            calendar.set(Calendar.DAY_OF_MONTH, 0); // 上月最后一天
            int maxDate = calendar.get(Calendar.DATE);// 上月最后一天的日期

            // Counts backwards into the leading cells, e.g. curStartIndex 2 after a 30-day month
            // gives cells 0 and 1 the numbers 29 and 30.
            for (int i = curStartIndex - 1; i >= 0; i--) {
                date[i] = maxDate--;
            }
            // Moves to the first shown cell; when curStartIndex is 0 this block is skipped and the
            // calendar stays on the 1st of curDate's month.
            calendar.set(Calendar.DAY_OF_MONTH, date[0]);
        }
        // 当前所显示的第一天
        showFirstDate = calendar.getTime();
        calendar.setTime(curDate);
        // Adding a month and then taking day 0 gives the last day of curDate's month, e.g. 31 for
        // January even from the 31st, since add first clamps to February's last day.
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, 0); // 本月最后一天
        int maxDate = calendar.get(Calendar.DATE);
        // 填充本月其余日期
        for (int i = 1; i < maxDate; i++) {
            date[index - Calendar.MONDAY + i] = i + 1;
        }

        // 本月最后一天的索引
        curEndIndex = index - Calendar.MONDAY + maxDate;
        // curEndIndex is exclusive: with curStartIndex 2 and 31 days it is 33, so cells 33..41
        // receive the next month's 1 to 9.
        for (int i = index - Calendar.MONDAY + maxDate; i < 42; i++) {
            date[i] = i - (index - Calendar.MONDAY + maxDate) + 1;
        }
        // The calendar is on the month's last day here, and one more day moves it into the next
        // month so date[41] names a next-month day. curStartIndex is at most 6 and a month at most
        // 31 days, so curEndIndex is at most 37 and this step always runs.
        if (curEndIndex < 42) {
            calendar.add(Calendar.DATE, 1);
        }
        calendar.set(Calendar.DAY_OF_MONTH, date[41]);
        showLastDate = calendar.getTime();
    }

    /**
     * Row and column are 1-based; rows start below the title and weekday rows, and text is centred
     * in the cell with its baseline three quarters down.
     */
    private void drawCellText(Canvas canvas, int index, String dayText, int color) {
        int indexX = getXByIndex(index);
        int indexY = getYByIndex(index);
        surface.dayPaint.setColor(color);
        float textWidth = surface.dayPaint.measureText(dayText);
        float baseLine = surface.titleHeight + surface.weekRowHeight
                + (indexY - 1) * surface.cellHeight + surface.cellHeight * 3 / 4;
        canvas.drawText(dayText, (indexX - 1) * surface.cellWidth
                + (surface.cellWidth - textWidth) / 2, baseLine,
                surface.dayPaint);
    }

    /**
     * The fill starts strokeWidth past the cell's left and top lines and ends at the next column
     * and row line, so the grid drawn earlier stays visible on two sides.
     */
    private void drawCellBg(Canvas canvas, int index, int color) {
        int indexX = getXByIndex(index);
        int indexY = getYByIndex(index);
        surface.cellBgPaint.setColor(color);
        float left = (indexX - 1) * surface.cellWidth + surface.strokeWidth;
        float top = surface.titleHeight + surface.weekRowHeight
                + (indexY - 1) * surface.cellHeight + surface.strokeWidth;
        float right = left + surface.cellWidth - surface.strokeWidth;
        float bottom = top + surface.cellHeight - surface.strokeWidth;
        canvas.drawRect(left, top, right, bottom, surface.cellBgPaint);
    }

    /**
     * Paints the pressed cell, then the selected range. The range is searched in visible order:
     * the leading previous-month cells, then the current month, then the trailing next-month
     * cells. Each segment sets the calendar to its own month so that date[] numbers turn into full
     * dates.
     */
    private void drawDownOrSelectedBg(Canvas canvas) {
        if (downDate != null) {
            drawCellBg(canvas, downIndex, surface.downColor);
        }
        // Nothing is shaded when the whole range lies before the first shown cell or after the
        // last one.
        if (selectedEndDate.before(showFirstDate)
                || selectedStartDate.after(showLastDate)) {
            return;
        }

        int range[] = {-1, -1};
        // 向前推一个月找
        calendar.setTime(curDate);
        calendar.add(Calendar.MONTH, -1);
        findSelectedIndex(0, curStartIndex, calendar, range);
        // 找不到再看这个月
        if (range[1] == -1) {
            calendar.setTime(curDate);
            findSelectedIndex(curStartIndex, curEndIndex, calendar, range);
        }
        // 向后一个月找
        if (range[1] == -1) {
            calendar.setTime(curDate);
            calendar.add(Calendar.MONTH, 1);
            findSelectedIndex(curEndIndex, 42, calendar, range);
        }
        // A start before the window clamps to cell 0 and an end after it to cell 41, e.g. a range
        // from two months back to this month's 10th shades cell 0 through the 10th's cell.
        if (range[0] == -1) {
            range[0] = 0;
        }
        if (range[1] == -1) {
            range[1] = 41;
        }
        for (int i = range[0]; i <= range[1]; i++) {
            drawCellBg(canvas, i, surface.selectedColor);
        }
    }

    /**
     * Scans cells [startIndex, end), turning each date[] number into a date in c's month, and
     * records the index equal to the selection start in range[0] and the one equal to the end in
     * range[1]. Because the start is never after the end, the scan can stop at the end date.
     */
    private void findSelectedIndex(int startIndex, int end, Calendar c,
                                   int[] range) {
        for (int i = startIndex; i < end; i++) {
            c.set(Calendar.DATE, date[i]);
            Date d = c.getTime();
            if (d.compareTo(selectedStartDate) == 0) {
                range[0] = i;
            }
            if (d.compareTo(selectedEndDate) == 0) {
                range[1] = i;
                break; // end date is behind that of start date
            }
        }
    }

    public Date getSelectedStartDate() {
        return selectedStartDate;
    }

    public Date getSelectedEndDate() {
        return selectedEndDate;
    }

    /**
     * Cells before curStartIndex show previous-month days.
     */
    private boolean isLastMonth(int index) {
        return index < curStartIndex;
    }

    /**
     * curEndIndex is exclusive, so it is itself the first next-month cell.
     */
    private boolean isNextMonth(int index) {
        return index >= curEndIndex;
    }

    /**
     * Index 9, for example, gives column 3 here and row 2 in getYByIndex.
     */
    private int getXByIndex(int index) {
        return index % 7 + 1;
    }

    private int getYByIndex(int index) {
        return index / 7 + 1;
    }

    private String getYearAndmonth() {

        calendar.setTime(curDate);
        int y = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1 for display.
        int m = calendar.get(Calendar.MONTH) + 1;

        return y + "年" + m + "月";
    }

    /**
     * 点击后根据坐标设置日期
     *
     * @param x x坐标
     * @param y y坐标
     */
    private void setSelectedDateByCoor(float x, float y) {
        // 点击的是标题栏
        if (y < surface.titleHeight) {
            // 左箭头
            if (x < surface.arrowWidth) {
                // The arrow zones are arrowWidth wide, wider than the drawn triangles. Moving a
                // month clamps the day, e.g. March 31 becomes February's last day.
                calendar.setTime(curDate);
                calendar.add(Calendar.MONTH, -1);
                curDate = calendar.getTime();
            }
            // 右箭头
            else if (x > (surface.width - surface.arrowWidth)) {
                calendar.setTime(curDate);
                calendar.add(Calendar.MONTH, 1);
                curDate = calendar.getTime();
            }
        }
        // A press on the weekday row matches neither branch and only triggers a redraw.
        if (y > surface.titleHeight + surface.weekRowHeight) {
            // Inverts getXByIndex and getYByIndex: x at 2.5 cell widths and y at 1.2 cell heights
            // below the weekday row give column 3, row 2, downIndex 9.
            int indexX = (int) (Math.floor(x / surface.cellWidth) + 1);

            int indexY = (int) (Math.floor(((y - (surface.titleHeight + surface.weekRowHeight)) / new Float(
                    surface.cellHeight)) + 1));

            downIndex = (indexX + (indexY - 1) * 7 - 1);
            calendar.setTime(curDate);
            // The cell's month follows from its position against the month range of the last draw,
            // and date[] supplies the day.
            if (isLastMonth(downIndex)) {
                calendar.add(Calendar.MONTH, -1);
            } else if (isNextMonth(downIndex)) {
                calendar.add(Calendar.MONTH, 1);
            }
            calendar.set(Calendar.DAY_OF_MONTH, date[downIndex]);
            downDate = calendar.getTime();
        }
        invalidate();
    }

    /**
     * False while the next release extends the selection from selectedStartDate, true while the
     * next release resets it to a single day.
     */
    private boolean completed;

    /**
     * Returning true consumes every event, so the ACTION_UP after a press reaches this listener. A
     * release after a press outside the grid finds no downDate and changes nothing.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setSelectedDateByCoor(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                if (downDate == null) {
                    break;
                }
                if (!completed) {
                    // Keeps the start no later than the end, since start and end are equal at this
                    // point: with both on the 10th, tapping the 5th gives the 5th to the 10th, and
                    // tapping the 20th gives the 10th to the 20th.
                    if (downDate.before(selectedStartDate)) {
                        selectedEndDate = selectedStartDate;
                        selectedStartDate = downDate;
                    } else {
                        selectedEndDate = downDate;
                    }
                    completed = true;
                } else {
                    // The release after a completed range starts over with the tapped day alone.
                    selectedEndDate = selectedStartDate = downDate;
                    completed = false;
                }
                // Clearing downDate drops the pressed highlight on the next draw.
                downDate = null;
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * width, height and density are filled in by the outer view before initGeometry runs.
     */
    private class CalendarSurface {
        public int backgroundColor = 0xFFFFFFFF;
        private int textColor = 0xFF000000;
        private int weekTextColor = 0xFF666666;
        private int arrowColor = 0xFF666666;
        private int otherMonthTextColor = Color.GRAY;
        public int todayColor = 0xFFFF0000;
        public int downColor = 0xFFCCFFFF;
        public int selectedColor = 0xFF99CCFF;

        /**
         * Monday-first labels match the column order produced by calculateDate.
         */
        public String[] weekNames = {"一", "二", "三", "四", "五", "六", "日",};
        public int width, height;
        // height=titleHeight+weekRowHeight+cellHeight*6;
        public float titleHeight, // 标题栏高
                arrowWidth, // 箭头宽
                weekRowHeight, // 星期行高
                cellWidth, // 单元格宽
                cellHeight, // 单元格高
                density,strokeWidth;
        public Paint borderPaint, // 边框画笔
                titlePaint, // 标题栏文字画笔
                weekPaint, // 星期栏文字画笔
                dayPaint, // 单元格文字画笔
                arrowPaint, // 上,下月箭头画笔
                cellBgPaint;
        public Path gridPath, leftArrowPath, rightArrowPath;

        /**
         * Splits the height into seven nominal rows: the title and weekday rows together take 1.3
         * rows, split 0.6 and 0.4, and six day rows share the rest. For example, a height of 430
         * gives a nominal row of about 61.4, a title of 47.9, a weekday row of 31.9 and cells of
         * 58.4.
         */
        public void initGeometry() {
            float rowHeight = height / 7.0f;
            titleHeight = (float) ((rowHeight + rowHeight * 0.3f) * 0.6);
            arrowWidth = titleHeight * 1.5f;
            weekRowHeight = (float) ((rowHeight + rowHeight * 0.3f) * 0.4);
            cellHeight = (height - titleHeight - weekRowHeight) / 6;
            cellWidth = width / 7.0f;
            borderPaint = new Paint();
            borderPaint.setColor(otherMonthTextColor);
            borderPaint.setStyle(Paint.Style.STROKE);
            // Half a pixel per density unit, but never under 1 pixel.
            strokeWidth = (float) (0.5 * density);
            strokeWidth=strokeWidth<1?1:strokeWidth;
            borderPaint.setStrokeWidth(strokeWidth);
            titlePaint = new Paint();
            titlePaint.setColor(textColor);
            titlePaint.setAntiAlias(true);
            float tempTextsize = cellHeight * 0.40f;
            titlePaint.setTextSize(tempTextsize);
            titlePaint.setTypeface(Typeface.DEFAULT_BOLD);

            weekPaint = new Paint();
            weekPaint.setColor(weekTextColor);
            weekPaint.setAntiAlias(true);
            tempTextsize = weekRowHeight * 0.6f;
            weekPaint.setTextSize(tempTextsize);
            weekPaint.setTypeface(Typeface.DEFAULT_BOLD);

            dayPaint = new Paint();
            dayPaint.setColor(textColor);
            dayPaint.setAntiAlias(true);
            tempTextsize = cellHeight * 0.5f;
            dayPaint.setTextSize(tempTextsize);

            // Outer border, lines under the title and weekday rows, then five inner row lines and,
            // with the step after the loop, six column lines from the title bottom down.
            gridPath = new Path();
            gridPath.addRect(0, 0, width, height, Path.Direction.CW);

            gridPath.moveTo(0, titleHeight);
            gridPath.rLineTo(width, 0);
            gridPath.moveTo(0, titleHeight + weekRowHeight);
            gridPath.rLineTo(width, 0);
            for (int i = 1; i < 6; i++) {
                gridPath.moveTo(0, titleHeight + weekRowHeight + i
                        * cellHeight);
                gridPath.rLineTo(width, 0);
                gridPath.moveTo(i * cellWidth, titleHeight);
                gridPath.rLineTo(0, height - titleHeight);
            }
            gridPath.moveTo(6 * cellWidth, titleHeight);
            gridPath.rLineTo(0, height - titleHeight);

            leftArrowPath = new Path();
            // Each arrow is a filled triangle with a height of 60% of the title, its tip at the
            // centre of its touch zone, pointing outward.
            int tempArrowLine = (int) (titleHeight * 0.6f);
            leftArrowPath.moveTo(arrowWidth / 2, titleHeight / 2);
            leftArrowPath.rLineTo(tempArrowLine / 2, -tempArrowLine / 2);
            leftArrowPath.rLineTo(0, tempArrowLine);
            leftArrowPath.close();
            rightArrowPath = new Path();
            rightArrowPath.moveTo(width - arrowWidth / 2, titleHeight / 2);
            rightArrowPath.rLineTo(-tempArrowLine / 2, -tempArrowLine / 2);
            rightArrowPath.rLineTo(0, tempArrowLine);
            rightArrowPath.close();

            arrowPaint = new Paint();
            arrowPaint.setAntiAlias(true);
            arrowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            arrowPaint.setColor(arrowColor);

            cellBgPaint = new Paint();
            cellBgPaint.setAntiAlias(true);
            cellBgPaint.setStyle(Paint.Style.FILL);
            cellBgPaint.setColor(selectedColor);
        }
    }

}
