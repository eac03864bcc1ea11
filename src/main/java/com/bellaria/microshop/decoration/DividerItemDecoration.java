/*
 * Leaves a gap of a set number of pixels below each RecyclerView item except the adapter's last
 * one, and fills that gap with a rectangle in one solid colour. getItemOffsets reserves the space,
 * and onDraw paints it under the children using the same height and last-item rule, so the two
 * stay aligned.
 */
package com.bellaria.microshop.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private int dividerHeight = 1;
    private Paint paint;

    public DividerItemDecoration(Context context, int orientation, int color) {
        // The value passed as orientation becomes the gap height in pixels, replacing the default
        // of 1.
        this.dividerHeight = orientation;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int bottom = 0;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The item whose layout position equals getItemCount() - 1 gets a zero inset. Every other item gets
        // dividerHeight pixels of space below it.
        if (layoutParams.getViewLayoutPosition() != parent.getAdapter().getItemCount() - 1) {
            bottom = dividerHeight;
        }
        outRect.set(0, 0, 0, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawVertical(c, parent);
    }


    private void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        // 跳过适配器最后一项
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The rectangle starts at the child's bottom plus its bottom margin and spans the
            // padded width. For example, a bottom of 200, a margin of 0 and a height of 2 give a
            // rectangle from 200 to 202.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerHeight;
            if (paint != null && params.getViewLayoutPosition() != parent.getAdapter().getItemCount() - 1) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }
}
