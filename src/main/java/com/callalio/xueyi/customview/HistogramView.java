/*
 * Draws one vertical bar with its count printed above it, sized from fixed dimension resources.
 * The bar height is the count divided by a shared maximum from ExerciseRecordAty, chosen by type,
 * times 80% of the view height. The label is centered by estimating its width from the width of
 * one "0" glyph. setColor repaints at once, while setCount and setType wait for the next draw.
 */
package com.callalio.xueyi.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.callalio.xueyi.ColorResources;
import com.callalio.xueyi.DimenResources;
import com.callalio.xueyi.activity.ExerciseRecordAty;

public class HistogramView extends View {
    Paint barPaint;
    Paint textPaint;
    private float maxBarHeight = 0;// 能够显示的最大高度（为总高度的恒定比例值）
    private int count = 0;// 柱子显示的数值
    /**
     * 0 scales against ExerciseRecordAty.maxRecordCount; any other value scales against
     * ExerciseRecordAty.displayLimit.
     */
    private int type;
    private int color;

    public void setType(int type) {
        this.type = type;
    }

    public HistogramView(Context context) {
        super(context);
        this.type = 0;
        this.color = getResources().getColor(ColorResources.lightGreen);
        barPaint = new Paint();
        textPaint = new Paint();
    }

    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.type = 0;
        this.color = getResources().getColor(ColorResources.lightGreen);
        barPaint = new Paint();
        textPaint = new Paint();
    }

    public HistogramView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.type = 0;
        this.color = getResources().getColor(ColorResources.lightGreen);
        barPaint = new Paint();
        textPaint = new Paint();
    }

    public int getType() {
        return type;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public int getCount() {
        return count;
    }

    /**
     * Does not invalidate, so the new value shows only after something triggers a redraw.
     */
    public void setCount(int count) {
        this.count = count;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the incoming specs and always takes the fixed size. Because maxBarHeight is 0.8
        // of the height, a full bar leaves the top fifth for the label.
        setMeasuredDimension(getResources().getDimensionPixelOffset(
                DimenResources.histogramViewWidth), getResources()
                .getDimensionPixelOffset(
                        DimenResources.histogramViewHeight));
        maxBarHeight = getResources().getDimensionPixelOffset(
                DimenResources.histogramViewHeight) * 0.8f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        barPaint.setColor(this.color);
        // The text size is reset from the resource on every draw.
        textPaint.setTextSize(getResources().getDimension(
                DimenResources.textSize));
        float counterWidth = textPaint.measureText("0");
        int realHeight = 0;
        if (type == 0) {
            // Adding 0.0f forces float division. For example, count 3, a maximum of 10 and a 200
            // px view give 3 / 10 * 160 = 48 px. A count above the maximum draws taller than
            // maxBarHeight.
            realHeight = (int) ((0.0f + count)
                    / ExerciseRecordAty.maxRecordCount * maxBarHeight);// 柱子的实际高度
        } else {
            realHeight = (int) ((0.0f + count)
                    / ExerciseRecordAty.displayLimit * maxBarHeight);// 柱子的实际高度
        }
        String temp = "" + count;
        // The bar spans the full width and rises realHeight pixels from the bottom edge.
        canvas.drawRect(
                0,
                getResources().getDimensionPixelOffset(
                        DimenResources.histogramViewHeight)
                        - realHeight,
                getResources().getDimensionPixelOffset(
                        DimenResources.histogramViewWidth),
                getResources().getDimensionPixelOffset(
                        DimenResources.histogramViewHeight),
                barPaint);// 绘制柱子
        // 在柱子上方居中绘制数值
        if (temp.length() == 1) {
            // Shifts left by half the estimated width, with each digit taken as one "0" wide: half
            // a glyph for one digit, one for two, one and a half for three. The baseline sits 2 px
            // above the bar top. For example, a 40 px view with 10 px glyphs puts "25" at x = 10.
            canvas.drawText(
                    "" + count,
                    getResources().getDimensionPixelOffset(
                            DimenResources.histogramViewWidth)
                            / 2f - counterWidth / 2,
                    getResources().getDimensionPixelOffset(
                            DimenResources.histogramViewHeight)
                            - realHeight - 2, textPaint);
        } else if (temp.length() == 2) {
            canvas.drawText(
                    "" + count,
                    getResources().getDimensionPixelOffset(
                            DimenResources.histogramViewWidth)
                            / 2f - counterWidth,
                    getResources().getDimensionPixelOffset(
                            DimenResources.histogramViewHeight)
                            - realHeight - 2, textPaint);
        } else if (temp.length() == 3) {
            // A string longer than three characters, such as 1000 or -100, matches no branch, so
            // its bar is drawn without a label.
            canvas.drawText(
                    "" + count,
                    getResources().getDimensionPixelOffset(
                            DimenResources.histogramViewWidth)
                            / 2f - (3 * counterWidth / 2),
                    getResources().getDimensionPixelOffset(
                            DimenResources.histogramViewHeight)
                            - realHeight - 2, textPaint);
        }
    }
}
