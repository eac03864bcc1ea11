/*
 * Draws a horizontal progress track with six fixed level markers, their labels and counts, and a
 * teardrop indicator above the current progress. obtainAttributes and then initPaint run once in
 * the constructor, so XML sizes and colors are fixed into the paints from then on. onMeasure
 * derives progress_width and line_endX, which onDraw and each drawing helper read. Callers pass
 * counts through setMemberLelvel and the level to highlight through reSetCircule; both store the
 * data in fields and call invalidate so onDraw repaints from it.
 */
package com.bellaria.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.veldebex.activity.R;

public class MyProgressIndicatorBar extends ProgressBar
{
	private static final int DEFAULT_INDICATOR_HEIGHT = 40;
	private static final int DEFAULT_INDICATOR_COLOR = 0xFF009DD9;

	private static final int DEFAULT_BACK_LINE_HEIGHT = 20;
	private static final int DEFAULT_BACK_LINE_COLOR = 0xFFFF8080;

	private static final int DEFAULT_FORE_LINE_HEIGHT = 20;
	private static final int DEFAULT_FORE_LINE_COLOR = 0xFF95CAFF;

	private static final int DEFAULT_VALUES = 20;

	/**
	 * Field initializers run after the ProgressBar constructor returns, so getResources is
	 * available to dp2px; obtainAttributes may then overwrite these pixel values.
	 */
	private int indicator_height = dp2px(DEFAULT_INDICATOR_HEIGHT);
	private int indicator_color = DEFAULT_INDICATOR_COLOR;
    
	private int back_height = dp2px(DEFAULT_BACK_LINE_HEIGHT);
	private int back_color = DEFAULT_BACK_LINE_COLOR;

	private int fore_height = dp2px(DEFAULT_FORE_LINE_HEIGHT);
	private int fore_color = DEFAULT_FORE_LINE_COLOR;

	private int progress_width;
	/**
	 * Follows indicator_height and serves as both the triangle's base width and the inset of the
	 * track from each end.
	 */
	private int triangle_width = indicator_height;
	
	private Paint indicator_paint;
	private Paint back_paint;
	private Paint fore_paint;
	/**
	 * Shared white paint for the level circles, the labels and the counts; its text size is set
	 * again on every draw.
	 */
	private Paint member_info;
	
	//会员等级数据
	private int REGSTER_CARD_VALUE = 0;
	private int SILVER_CARD_VALUE = 0;
	private int GOLD_CARD_VALUE = 0;
	private int PT_CARD_VALUE = 0;
	private int DIAMOND_CARD_VALUE = 0;
	private int CROWN_CARD_VALUE = 0;
	
	/**
	 * Level from 1 to 6 whose marker is enlarged; it is only used while mIsEnd is true.
	 */
	private int position;
	private boolean mIsEnd;
	private int line_endX;

	public MyProgressIndicatorBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		obtainAttributes(attrs);
		// Attributes must be read first, because initPaint copies the resulting colors and heights
		// into the paints.
		initPaint();
	}

	public MyProgressIndicatorBar(Context context) {
		this(context, null);
	}

	public MyProgressIndicatorBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Initialize the paint
	 */
	private void initPaint()
	{
		indicator_paint = new Paint();
		indicator_paint.setAntiAlias(true);
		indicator_paint.setStyle(Paint.Style.FILL);
		indicator_paint.setColor(indicator_color);

		back_paint = new Paint();
		back_paint.setStyle(Paint.Style.FILL);
		back_paint.setColor(back_color);
		back_paint.setStrokeWidth(back_height);
		
		fore_paint = new Paint();
		fore_paint.setStyle(Paint.Style.FILL);
		fore_paint.setColor(fore_color);
		fore_paint.setStrokeWidth(fore_height);
		
		member_info = new Paint();
		member_info.setColor(Color.WHITE);
		member_info.setFakeBoldText(true);
	}

	/**
	 * Initialize the attributes in XML file
	 * 
	 * @param attrs
	 */
	private void obtainAttributes(AttributeSet attrs)
	{
		TypedArray ta = getContext().obtainStyledAttributes(attrs,
				R.styleable.MyProgressIndicatorBar);

		// Dimensions come back in pixels and default to the dp-converted field values;
		// triangle_width is recomputed because its initializer ran with the default height.
		indicator_height = (int) ta.getDimension(
				5,
				indicator_height);
		triangle_width = indicator_height;
		
		indicator_color = ta.getColor(
				4,
				DEFAULT_INDICATOR_COLOR);

		back_height = (int) ta.getDimension(
				1,
				back_height);
		back_color = ta.getColor(
				0,
				DEFAULT_BACK_LINE_COLOR);

		fore_height = (int) ta.getDimension(
				3,
				fore_height);
		fore_color = ta.getColor(
				2,
				DEFAULT_FORE_LINE_COLOR);

		ta.recycle();
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec,int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = measureHeight(heightMeasureSpec);
		// Measured height is six times the computed height, which leaves room below the centered
		// track for labels and counts. For example, at density 2 with no padding and UNSPECIFIED
		// mode, 80 + 40 = 120, so the view is 720 px tall.
		setMeasuredDimension(width, height * 6);
		progress_width=getMeasuredWidth() - getPaddingRight()- getPaddingLeft();
		// The track stops triangle_width short of the right edge: with a 1000 px width, no padding
		// and a triangle of 80, line_endX is 920.
		line_endX=progress_width - triangle_width;
	}

	/**
	 * 根据xml的设定获取高度
	 * 
	 * @param heightMeasureSpec
	 * @return
	 */
	private int measureHeight(int heightMeasureSpec)
	{
		int result = 0;
		int heightVal = MeasureSpec.getMode(heightMeasureSpec);
		int size = MeasureSpec.getSize(heightMeasureSpec);

		if (heightVal == MeasureSpec.EXACTLY)
		{
			result = size;
		} else
		{
			// Wrap-content height is the indicator plus the thicker line plus vertical padding,
			// capped by the parent's size under AT_MOST.
			result = indicator_height + Math.max(back_height, fore_height)
					+ getPaddingTop() + getPaddingBottom();
			if (heightVal == MeasureSpec.AT_MOST)
			{
				result = Math.min(result, size);
			}
		}
		return result;
	}

	@Override
	protected synchronized void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		canvas.save();
		
		// After this translate, every y is relative to the vertical center and every x to the left
		// padding.
		canvas.translate(getPaddingLeft(), getHeight() / 2);
		
		// draw progress unreached bar
		canvas.drawLine(triangle_width, 0, line_endX, 0, back_paint);
		
		//绘制进度覆盖条
		float progress=(int)(getProgress() * 1.0f/getMax() * (line_endX - triangle_width));
		// The fore line covers the progress fraction of the track length, truncated to an int;
		// with a track from 80 to 920 and progress 50 of 100, progress is 420 and the line ends at
		// 500.
		canvas.drawLine(triangle_width, 0, progress + triangle_width, 0, fore_paint);
		
		// The indicator and markers are drawn after both lines so that they sit on top.
		setTriangle(canvas, progress);
		
		//设置会员等级信息
		setMemberLevelInfo(canvas);
		
		// The highlight comes last so it covers the white marker at the same spot.
		setCircule(position, canvas);

		canvas.restore();
	}
	
	/**
	 * 设置会员等级信息
	 * @param canvas
	 */
	private void setMemberLevelInfo(Canvas canvas)
	{
		
		int temp_triangleWidth=triangle_width/2;
		// This is the track length between the first and last markers, which sit at 0, 5/36,
		// 11/36, 1/2, 13/18 and 1 of it. Integer math multiplies first, so an 840 px track gives
		// 0, 116, 256, 420, 606 and 840.
		int temp_endX=line_endX - triangle_width;
		canvas.drawCircle(triangle_width, 0, temp_triangleWidth, member_info);
		canvas.drawCircle(triangle_width + temp_endX*5/36,
				0, temp_triangleWidth, member_info);
		canvas.drawCircle(triangle_width + temp_endX*11/36,
				0, temp_triangleWidth, member_info);
		canvas.drawCircle(triangle_width + temp_endX/2,
				0, temp_triangleWidth, member_info);
		canvas.drawCircle(triangle_width + temp_endX*13/18,
				0, temp_triangleWidth, member_info);
		canvas.drawCircle(triangle_width + temp_endX,
				0, temp_triangleWidth, member_info);
		// 分辨率大于720设置字体大小为25
		if (getResources().getDisplayMetrics().widthPixels>720) {
			// The size is in pixels and held on the shared paint, so it also applies to the counts
			// drawn below.
			member_info.setTextSize(25);
		}else{
			member_info.setTextSize(20);
		}
		// Label baselines sit 5/3 triangle widths below the track center; the counts further down
		// use 4 widths.
		int temp_textX=triangle_width*5/3;
		canvas.drawText("注册会员",triangle_width , temp_textX,member_info);
		canvas.drawText("银卡会员",triangle_width + temp_endX*5/36,temp_textX,member_info);
		canvas.drawText("金卡会员",triangle_width + temp_endX*11/36,temp_textX,member_info);
		canvas.drawText("白金卡会员",triangle_width + temp_endX/2,temp_textX,member_info);
		// The last two labels are shifted left of their markers, by half a triangle width and by
		// 5.5 widths.
		canvas.drawText("钻石会员",triangle_width + temp_endX*13/18  - triangle_width/2,temp_textX,member_info);
		canvas.drawText("皇冠大使",triangle_width + temp_endX - triangle_width * 11/2,temp_textX , member_info);
		
		//设置会员现有数据量
		temp_textX=triangle_width*4;
		// Counts print as decimal strings under the matching labels, using the same x offsets.
		canvas.drawText(REGSTER_CARD_VALUE + "",triangle_width,temp_textX,member_info);
		canvas.drawText(SILVER_CARD_VALUE + "",triangle_width + temp_endX*5/36,temp_textX,member_info);
		canvas.drawText(GOLD_CARD_VALUE + "",triangle_width + temp_endX*11/36,temp_textX,member_info);
		canvas.drawText(PT_CARD_VALUE + "",triangle_width + temp_endX/2,temp_textX,member_info);
		canvas.drawText(DIAMOND_CARD_VALUE + "",triangle_width + temp_endX*13/18  - triangle_width/2,temp_textX,member_info);
		canvas.drawText(CROWN_CARD_VALUE + "",triangle_width + temp_endX -  triangle_width * 11/2,temp_textX,member_info);
	}
	
	private void setTriangle(Canvas canvas,float progress)
	{
		float xRight = triangle_width / 2;
		float sinBc=(float) (triangle_width * Math.sin(Math.toRadians(45)));
		// tan 45° is 1, so the triangle's height is half its base width.
		float triangleHeight = (float) Math.tan(Math.toRadians(45)) * triangle_width / 2;
		Path path = new Path();

		// The apex touches the top edge of the back line at the progress end, and the base lies
		// triangleHeight above it. With a triangle of 80 and a back line of 40, the apex is at y
		// -20 and the base at y -60, from x-40 to x+40.
		path.moveTo(triangle_width + progress, -back_height / 2);
		path.lineTo(xRight + progress + triangle_width, -triangleHeight - back_height
				/ 2);
		path.lineTo(-xRight + progress + triangle_width, -triangleHeight - back_height
				/ 2);
		path.close();
		canvas.drawPath(path, indicator_paint);
		// A circle of radius triangle_width/2, centered on the base midpoint, forms the round head
		// of the indicator.
		canvas.drawCircle(triangle_width + progress, -triangleHeight - back_height/ 2, xRight, indicator_paint);
	}

	private int dp2px(int dpVal)
	{
		// Conversion uses the current display density; for example, 40 dp at density 2 gives 80
		// px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dpVal, getResources().getDisplayMetrics());
	}
	
	private void setCircule(int position,Canvas canvas)
	{
		// The highlight is drawn only after reSetCircule sets mIsEnd, and the flag is cleared
		// here, so later redraws from other causes skip it.
		if(mIsEnd){
			// These locals shadow the fields: the radius is 5 px larger than a marker's, and
			// line_endX becomes the track length, matching temp_endX in setMemberLevelInfo.
			int triangle_width=this.triangle_width/2+5;
			int line_endX=this.line_endX-this.triangle_width;
		switch (position) {
		case 1:
			canvas.drawCircle(this.triangle_width, 0, triangle_width, member_info);
			break;
		case 2:
			canvas.drawCircle(this.triangle_width + (line_endX)*5/36,
					0, triangle_width, member_info);
			break;
		case 3:
			canvas.drawCircle(this.triangle_width + line_endX*11/36,
					0, triangle_width, member_info);
			break;
		case 4:
			canvas.drawCircle(this.triangle_width + line_endX/2,
					0, triangle_width, member_info);
			break;
		case 5:
			canvas.drawCircle(this.triangle_width + line_endX*13/18,
					0, triangle_width, member_info);
			break;
		case 6:
			canvas.drawCircle(this.triangle_width + line_endX,
					0, triangle_width, member_info);
			break;
		// Positions outside 1 to 6 draw nothing.
		default:
			break;
		}
		mIsEnd=false;
		}
	}
	
	/**
	 * 设置高亮圆点的位置 position位置 
	 * @param position 会员等级
	 * 1：注册会员
	 * 2：银卡会员
	 * 3：金卡会员
	 * 4：白金会员
	 * 5：钻石会员
	 * 6：皇冠大使
	 */
	public void reSetCircule(int position)
	{
		this.position = position;
		mIsEnd=true;
		invalidate();
	}
	
	/**
	 * 设置会员数据
	 * @param REGSTER_CARD_VALUE
	 * @param SILVER_CARD_VALUE
	 * @param GOLD_CARD_VALUE
	 * @param PT_CARD_VALUE
	 * @param DIAMOND_CARD_VALUE
	 * @param CROWN_CARD_VALUE
	 */
	public void setMemberLelvel(int REGSTER_CARD_VALUE,
			 int SILVER_CARD_VALUE,
			 int GOLD_CARD_VALUE,
			 int PT_CARD_VALUE,
			 int DIAMOND_CARD_VALUE,
			 int CROWN_CARD_VALUE){
		this.REGSTER_CARD_VALUE=REGSTER_CARD_VALUE;
		this.SILVER_CARD_VALUE=SILVER_CARD_VALUE;
		this.GOLD_CARD_VALUE=GOLD_CARD_VALUE;
		this.PT_CARD_VALUE=PT_CARD_VALUE;
		this.DIAMOND_CARD_VALUE=DIAMOND_CARD_VALUE;
		this.CROWN_CARD_VALUE=CROWN_CARD_VALUE;
		invalidate();
	}

}
