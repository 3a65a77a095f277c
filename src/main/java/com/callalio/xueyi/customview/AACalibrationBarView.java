/*
 * Draws a fixed percentage scale: a vertical axis line at the right edge, a short horizontal stub
 * at the baseline, and the labels 0, 20, 40, 60, 80 and 100. The constructors load the paints and
 * sizes from dimension resources. onMeasure forces a fixed size and derives scaleHeight, the pixel
 * span from 0 to 100. onDraw then places each label at its fraction of scaleHeight above the
 * baseline. The labels are right-aligned using the width of a "0" glyph as the character unit.
 */
package com.callalio.xueyi.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.callalio.xueyi.DimenResources;

/**
 * 柱状图的百分比标尺
 */
public class AACalibrationBarView extends View {
    float lineWidth;//坐标轴线宽
    float barWidth;//控件宽
    float branchLength;//刻度线长度
    float bottomMargin;//底部剩余值
    Paint strokePaint;
    Paint textPaint;

    /**
     * Must run in every constructor before measuring or drawing, or onDraw would use null paints
     * and zero sizes. The rectangles are drawn with the paint's default fill style, so line
     * thickness comes from the rectangle coordinates built from lineWidth.
     */
    private void initPaints() {
        strokePaint = new Paint();
        textPaint = new Paint();
        strokePaint.setStrokeWidth(getResources().getDimensionPixelOffset(DimenResources.divHeight));
        textPaint.setTextSize(getResources().getDimensionPixelSize(DimenResources.textSize));
        lineWidth = getResources().getDimension(DimenResources.divHeight);
        branchLength = getResources().getDimensionPixelOffset(DimenResources.branchValue);
        bottomMargin = getResources().getDimensionPixelOffset(DimenResources.bottom);
    }

    /**
     * Stays zero until onMeasure runs; until then, every label would sit at the baseline.
     */
    private float scaleHeight = 0;


    public AACalibrationBarView(Context context) {
        super(context);
        initPaints();
    }



    public AACalibrationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure specs are ignored, so the size is always taken from resources, whatever
        // constraints the parent gives. For example, a height of 200 with branchLength 10 gives
        // scaleHeight = 200 * 0.8 - 10 = 150.
        barWidth = getResources().getDimensionPixelOffset(DimenResources.calibrationBarViewWidth);
        setMeasuredDimension((int)barWidth, getResources().getDimensionPixelOffset(DimenResources.histogramViewHeight));
        scaleHeight = getResources().getDimensionPixelOffset(DimenResources.histogramViewHeight) * 0.8f - branchLength;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // One "0" glyph width is the unit for both offsets. Labels are shifted left 2 units for
        // one digit, 3 for two and 4 for "100", and each is raised one unit above its tick.
        float setLenth = textPaint.measureText("0");
        //左竖线
        float _left = barWidth - lineWidth;
        float _right = barWidth;
        float _top = 0;
        // The axis runs from the top down to branchLength past the baseline, which sits
        // bottomMargin above the view's bottom.
        float _bottom = getMeasuredHeight() - bottomMargin + branchLength;
        canvas.drawRect(_left, _top, _right, _bottom, strokePaint);

        //下面横线
        float left = barWidth - lineWidth - bottomMargin;
        // The horizontal stub reaches bottomMargin pixels left of the axis, is lineWidth thick,
        // and its lower edge lies on the baseline.
        float top = getMeasuredHeight() - bottomMargin - lineWidth;
        float right = barWidth;
        float bottom = getMeasuredHeight() - bottomMargin;
        canvas.drawRect(left, top, right, bottom, strokePaint);

        //"0" 刻度
        float l = barWidth - lineWidth - setLenth * 2;
        float t = getMeasuredHeight() - bottomMargin - lineWidth - setLenth;
        canvas.drawText("0", l, t, textPaint);

        // "20" 刻度，高度为scaleHeight * 0.2f
        float l20 = barWidth - lineWidth - setLenth * 3;
        // Worked example: height 200, bottomMargin 20, lineWidth 2, scaleHeight 150 and glyph
        // width 8 give t20 = 200 - 20 - 2 - 30 - 8 = 140.
        float t20 = getMeasuredHeight() - bottomMargin - lineWidth - scaleHeight * 0.2f - setLenth;
        canvas.drawText("20", l20, t20, textPaint);

        //"40" 刻度，高度为scaleHeight * 0.4f
        float l40 = barWidth - lineWidth - setLenth * 3;
        float t40 = getMeasuredHeight() - bottomMargin - lineWidth - scaleHeight * 0.4f - setLenth;
        canvas.drawText("40", l40, t40, textPaint);

        //"60" 刻度，高度为scaleHeight * 0.6f
        float l60 = barWidth - lineWidth - setLenth * 3;
        float t60 = getMeasuredHeight() - bottomMargin - lineWidth - scaleHeight * 0.6f - setLenth;
        canvas.drawText("60", l60, t60, textPaint);

        //"80" 刻度，高度为scaleHeight * 0.8f
        float l80 = barWidth - lineWidth - setLenth * 3;
        float t80 = getMeasuredHeight() - bottomMargin - lineWidth - scaleHeight * 0.8f - setLenth;
        canvas.drawText("80", l80, t80, textPaint);

        //"100" 刻度，高度为scaleHeight
        float l100 = barWidth - lineWidth - setLenth * 4;
        // The "100" label sits a full scaleHeight above the baseline, the highest point of the
        // scale.
        float t100 = getMeasuredHeight() - bottomMargin - lineWidth - scaleHeight - setLenth;
        canvas.drawText("100", l100, t100, textPaint);
    }
}
