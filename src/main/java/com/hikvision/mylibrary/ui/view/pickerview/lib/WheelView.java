/*
 * A number wheel drawn by hand: onDraw paints the item at currentItem in the middle band with its
 * neighbours above and below, and onTouchEvent adds finger movement to offset, stepping
 * currentItem whenever the offset passes half a row. setTextSize fixes the row height used by both
 * measuring and drawing, and the cyclic flag decides through itemAt whether positions wrap or stop
 * at the ends. The listener hears only the final position, once the finger lifts.
 */
package com.hikvision.mylibrary.ui.view.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.hikvision.mylibrary.ui.view.pickerview.adapter.NumericWheelAdapter;
import com.hikvision.mylibrary.ui.view.pickerview.listener.OnItemSelectedListener;

/**
 * 最简单的滚轮: 画出当前项及上下各两项, 手指拖动时逐项滚动, 松手后回调所选位置
 */
public class WheelView extends View {
    /**
     * Rows the measured height is sized for; onDraw paints one extra row beyond each edge so rows
     * sliding in during a drag are already drawn.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintLine = new Paint();
    private NumericWheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private int currentItem;
    private boolean cyclic;
    private float itemHeight;
    private float offset;//拖动中不满一项的位移
    private float lastY;
    /**
     * Position at ACTION_DOWN, compared on lift to decide whether to call the listener.
     */
    private int downItem;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintOuter.setColor(0xFF999999);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintCenter.setColor(0xFF333333);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintLine.setColor(Color.LTGRAY);
        setTextSize(18);
    }

    public void setAdapter(NumericWheelAdapter adapter) {
        //保留当前位置, 由调用方按新的项数修正
        this.adapter = adapter;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        // Clearing any part-way drag offset puts the new item exactly in the middle band.
        offset = 0;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /**
     * @param size 文字大小, sp
     */
    public void setTextSize(float size) {
        // Example: 18 sp with scaledDensity 2 gives 36 px text, a 72 px row and a preferred height
        // of 360 px.
        float px = size * getResources().getDisplayMetrics().scaledDensity;
        paintOuter.setTextSize(px);
        paintCenter.setTextSize(px);
        itemHeight = px * 2;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec));
    }

    //index 在范围内(循环时取模)则返回该项, 否则 -1
    private int itemAt(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) return -1;
        // The double modulo keeps negatives in range: index -1 with 12 items gives ((-1 % 12) +
        // 12) % 12 = 11.
        if (cyclic) return ((index % count) + count) % count;
        return index >= 0 && index < count ? index : -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paintLine);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paintLine);
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = itemAt(currentItem + i);
            if (index < 0) continue;
            Paint paint = i == 0 ? paintCenter : paintOuter;
            // Subtracting half of ascent plus descent centres the text on the row line instead of
            // standing it on it.
            float y = centerY + i * itemHeight + offset - (paint.ascent() + paint.descent()) / 2;
            // %02d pads single digits, so 5 shows as 05, while years print in full.
            canvas.drawText(String.format("%02d", adapter.getItem(index)), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                downItem = currentItem;
                // Keeps a scrolling parent from taking over the vertical drag.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                //手指上移超过一项高度的一半即换到下一项, 下移换到上一项; 不循环时到头为止
                while (Math.abs(offset) > itemHeight / 2) {
                    // A negative offset means the finger moved up; taking the next item and adding
                    // a row height brings the offset back near zero, so with 40 px rows an offset
                    // of -25 becomes the next item at offset 15.
                    int step = offset < 0 ? 1 : -1;
                    int next = itemAt(currentItem + step);
                    // At an end of a non-cyclic wheel the drag is clamped by clearing the offset.
                    if (next < 0) {
                        offset = 0;
                        break;
                    }
                    currentItem = next;
                    offset += step * itemHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                // Fires at most once per gesture and only if the item changed, so a plain tap or a
                // drag back to the start reports nothing.
                if (currentItem != downItem && onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(currentItem);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
