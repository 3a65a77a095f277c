/*
 * Draws a fixed-size vertical scale: a line along the right edge, a tick at its foot, and three
 * labels for zero, half and the maximum. The maximum comes from one of two static fields of
 * ExerciseRecordAty, selected by the calibrationType attribute. The two-argument constructor reads
 * that field once, and onDraw reads it again on every draw, so the labels show whatever the field
 * holds at draw time. setCount turns a maximum into the three label values, and onDraw places them
 * using the width of one "0" glyph as its unit. onMeasure has to run before onDraw, since it fills
 * in the width, height and label spacing that drawing uses.
 */
package com.callalio.xueyi.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.callalio.xueyi.DimenResources;
import com.callalio.xueyi.Styleables;
import com.callalio.xueyi.activity.ExerciseRecordAty;

import java.util.ArrayList;
import java.util.List;

/**
 * 练习记录次数刻度条
 */
public class CalibrationBarView extends View {
    private float barWidth;
    private float histogramHeight;
    private int count;// 刻度最大值
    Paint barPaint = new Paint();
    Paint textPaint = new Paint();
    /**
     * Always holds three entries after setCount or the two-argument constructor: 0, the truncated
     * half, and the maximum, read by index in onDraw.
     */
    List<Integer> scaleValues = new ArrayList<>();
    /**
     * Set to 80% of the view height, this is the vertical distance from the zero label up to the
     * maximum label.
     */
    private float scaleStep = 0;
    /**
     * A value of 0 selects maxRecordCount, and any other value selects displayLimit.
     */
    private int calibrationType = 0;


    /**
     * Leaves calibrationType at 0 and scaleValues empty; onDraw fills in both count and the labels
     * before it uses them.
     */
    public CalibrationBarView(Context context) {
        super(context);
    }


    public CalibrationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        int displayStandard;
        TypedArray a = context.obtainStyledAttributes(attrs,
                Styleables.CalibrationBarView);
        barPaint = new Paint();
        textPaint = new Paint();
        // A missing attribute defaults to 0, which makes maxRecordCount the source of the maximum.
        displayStandard = a.getInteger(Styleables.CalibrationBarView_calibrationType, 0);
        if (displayStandard == 0) {
            count = ExerciseRecordAty.maxRecordCount;
        } else {
            count = ExerciseRecordAty.displayLimit;
        }
        calibrationType = displayStandard;
        // The cast truncates, so a maximum of 25 gives a middle label of 12, and 7 gives 3.
        int middleCount = (int) ((float) count / 2.0f);
        scaleValues.clear();
        scaleValues.add(0);
        scaleValues.add(middleCount);
        scaleValues.add(count);
        a.recycle();
    }

    /**
     * Rebuilds the labels from the given maximum and requests a redraw, so a value of 40 yields 0,
     * 20 and 40.
     */
    public void setCount(int coun) {
        this.count = coun;
        scaleValues.clear();
        scaleValues.add(0);
        scaleValues.add((int) ((float) coun / 2.0f));
        scaleValues.add(coun);
        invalidate();
    }

    public CalibrationBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Size comes only from dimension resources: after the super call the incoming measure
        // specs are replaced, so layout parameters cannot resize the view.
        int measureWidth = getResources().getDimensionPixelOffset(DimenResources.calibrationBarViewWidth);
        setMeasuredDimension(measureWidth, getResources().getDimensionPixelOffset(DimenResources.histogramViewHeight));
        barWidth = getResources().getDimensionPixelOffset(DimenResources.calibrationBarViewWidth);
        histogramHeight = getResources().getDimension(DimenResources.histogramViewHeight);
        scaleStep = getResources().getDimensionPixelOffset(DimenResources.histogramViewHeight) * 0.8f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // Re-reads the static maximum on each draw, so labels track the selected field without
        // setCount being called from outside.
        if (calibrationType == 0) {
            count = ExerciseRecordAty.maxRecordCount;
        } else {
            count = ExerciseRecordAty.displayLimit;
        }
        setCount(count);
        //设置画笔的颜色为黑色
        barPaint.setColor(Color.BLACK);
        barPaint.setStrokeWidth(getResources().getDimensionPixelOffset(DimenResources.divHeight));
        // The width of one "0" glyph, used as the unit for shifting labels left of the bar and up
        // from the bottom.
        float setLenth = textPaint.measureText("0");
        //设置文本的字体大小
        textPaint.setTextSize(getResources().getDimensionPixelSize(DimenResources.textSize));
        // Branches on the digit count of the maximum; a single-digit maximum matches neither
        // branch, so no labels are drawn.
        String value = "" + scaleValues.get(2);
        if (value.length() == 2) {
            // Each x is barWidth minus some digit widths minus four line widths; zero sits three
            // digit widths above the base, the middle label scaleStep/2 higher, and the maximum
            // scaleStep higher.
            canvas.drawText("0", (barWidth - 1 * setLenth - getResources().getDimensionPixelOffset(DimenResources.divHeight) * 4), getResources().getDimensionPixelOffset(DimenResources.histogramViewHeight)-3 * setLenth, textPaint);
            // For a maximum of 10 the middle label is 5, a single digit, so it is set back by one
            // digit width instead of two.
            if (scaleValues.get(1).toString().length() == 2) {
                canvas.drawText("" + scaleValues.get(1), (barWidth - 2 * setLenth - getResources().getDimensionPixelOffset(DimenResources.divHeight) * 4), getResources().getDimensionPixelOffset(DimenResources.histogramViewHeight)-scaleStep / 2 - 2 * setLenth, textPaint);
            } else {
                canvas.drawText("" + scaleValues.get(1), (barWidth - 1 * setLenth - getResources().getDimensionPixelOffset(DimenResources.divHeight) * 4), getResources().getDimensionPixelOffset(DimenResources.histogramViewHeight)-scaleStep / 2 - 2 * setLenth, textPaint);
            }
            canvas.drawText("" + scaleValues.get(2), (barWidth - 2 * setLenth - getResources().getDimensionPixelOffset(DimenResources.divHeight) * 4), getResources().getDimensionPixelOffset(DimenResources.histogramViewHeight)-scaleStep - setLenth, textPaint);

        } else if (value.length() >= 3) {
            // Three digits or more: each label is set back by as many digit widths as it has.
            canvas.drawText("0", (barWidth - (value.length() - 1) * setLenth - getResources().getDimensionPixelOffset(DimenResources.divHeight) * 4), getResources().getDimensionPixelOffset(DimenResources.histogramViewHeight)-3 * setLenth, textPaint);
            // For a maximum of 150 the middle label 75 has two digits, so the else branch sets it
            // back by two widths rather than three.
            if (scaleValues.get(1).toString().length() == value.length()) {
                canvas.drawText("" + scaleValues.get(1), (barWidth - value.length() * setLenth - getResources().getDimensionPixelOffset(DimenResources.divHeight) * 4), getResources().getDimensionPixelOffset(DimenResources.histogramViewHeight)-scaleStep / 2 - 2 * setLenth, textPaint);
            } else {
                canvas.drawText("" + scaleValues.get(1), (barWidth - (value.length() - 1) * setLenth - getResources().getDimensionPixelOffset(DimenResources.divHeight) * 4), getResources().getDimensionPixelOffset(DimenResources.histogramViewHeight)-scaleStep / 2 - 2 * setLenth, textPaint);
            }
            canvas.drawText("" + scaleValues.get(2), (barWidth - value.length() * setLenth - getResources().getDimensionPixelOffset(DimenResources.divHeight) * 4), getResources().getDimensionPixelOffset(DimenResources.histogramViewHeight)-scaleStep - setLenth, textPaint);

        }

        // The vertical line is one divHeight wide and flush with the right edge at barWidth.
        float left = barWidth - getResources().getDimensionPixelOffset(DimenResources.divHeight);
        float top = histogramHeight - getResources().getDimensionPixelOffset(DimenResources.bottom) + getResources().getDimensionPixelOffset(DimenResources.branchValue);
        float right = barWidth;
        float bottom = 0;
        // The variable named top holds the lower edge and is passed as drawRect's bottom, so the
        // line runs from y 0 down to histogramHeight minus bottom plus branchValue.
        canvas.drawRect(left, bottom, right, top, barPaint);
        // The horizontal tick at the foot is 1.4 times branchValue long and divHeight thick, and
        // its lower edge sits bottom pixels above the view's base.
        canvas.drawRect(barWidth - getResources().getDimensionPixelOffset(DimenResources.branchValue) * 1.4f, (float) (getResources().getDimensionPixelOffset(DimenResources.histogramViewHeight) - getResources().getDimensionPixelOffset(DimenResources.bottom) - getResources().getDimensionPixelOffset(DimenResources.divHeight)), barWidth, getResources().getDimensionPixelOffset(DimenResources.histogramViewHeight) - getResources().getDimensionPixelOffset(DimenResources.bottom), barPaint);
    }
}
