/*
 * Draws one slot of a line chart: a point centered horizontally for the record at index, plus
 * half-segments toward its neighbours. Records are fetched from the hosting ExerciseRecordInfoAty
 * on every draw, so nothing is drawn in any other context or when the list is empty. Each segment
 * meets the view edge at the midpoint of two accuracies, so views with consecutive indices placed
 * side by side meet at the same height. Accuracies are treated as 0–100 percentages of 80% of the
 * view height.
 */
package com.callalio.xueyi.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.ColorResources;
import com.callalio.xueyi.DimenResources;
import com.callalio.xueyi.activity.ExerciseRecordInfoAty;
import com.callalio.xueyi.beans.SubjectRecordBean;

import java.util.List;

public class LineChartView extends View {
    private Context context;
    private Paint pointPaint;
    private Paint linePaint;
    private float pointRadius;
    private float bottomOffset;
    /**
     * Static, so all instances share one list; each onDraw overwrites it from the Activity.
     */
    private static List<SubjectRecordBean> records;
    private final String TAG = "LineChartView";
    /**
     * Must be less than the record count, or get(index) throws.
     */
    private int index = 0;
    /**
     * 0.8 of the view height in pixels: an accuracy of 100 sits this far above baseY.
     */
    private float scale = 0;
    /**
     * Bottom edge in pixels. Y grows downward, so higher accuracy gives a smaller y.
     */
    private float baseY;

    public LineChartView(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width comes from a resource and the height matches HistogramView, so the incoming
        // specs are ignored.
        setMeasuredDimension(getResources().getDimensionPixelOffset(
                DimenResources.bottomViewWidth), getResources()
                .getDimensionPixelOffset(
                        DimenResources.histogramViewHeight));
        scale = getResources().getDimensionPixelOffset(
                DimenResources.histogramViewHeight) * 0.8f;
        baseY = getResources().getDimensionPixelOffset(
                DimenResources.histogramViewHeight);
    }

    private void initPaints() {
        pointPaint = new Paint();
        linePaint = new Paint();
        pointPaint.setColor(getResources().getColor(
                ColorResources.lightGreen));
        linePaint.setColor(getResources().getColor(
                ColorResources.lightGreen));

        pointPaint.setStrokeWidth(getResources().getDimensionPixelOffset(
                DimenResources.lineChartViewPointSize));
        linePaint.setStrokeWidth(getResources().getDimensionPixelOffset(
                DimenResources.divHeight));
        bottomOffset = getResources().getDimension(
                DimenResources.bottom)
                + getResources().getDimensionPixelOffset(
                        DimenResources.divHeight);
        pointRadius = getResources().getDimensionPixelOffset(
                DimenResources.lineChartViewPointSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!(context instanceof ExerciseRecordInfoAty)) {
            return;
        }
        records = ((ExerciseRecordInfoAty) context).getSubjectRecords();
        int size = records.size();
        if (size == 0) {
            return;
        }
        float averageAccuracy = Float
                .valueOf(records.get(index).getAverageAccuracy());
        Logger.logWarn(TAG, "averageAccuracy=" + averageAccuracy);
        // The radius is subtracted from every y so a 0% point rests just above the bottom edge.
        // For example, a 200 px view gives scale 160, so 50% accuracy with a 4 px radius puts the
        // point at y = 200 - 80 - 4 = 116.
        canvas.drawCircle(getMeasuredWidth() / 2f,
                baseY - scale * (averageAccuracy) / 100 - pointRadius,
                pointRadius, pointPaint);

        // 连线的两端取相邻两点正确率的中间值
        if (index > 0 && index < size - 1) {
            // A middle record draws both halves. For example, neighbours at 40 and 60 around 50
            // end the left half at the 45% height and the right half at the 55% height.
            float averageAccuracyic = Float.valueOf(records.get(index - 1)
                    .getAverageAccuracy());
            float averageAccuracysy = Float.valueOf(records.get(index + 1)
                    .getAverageAccuracy());

            canvas.drawLine(0, baseY - (averageAccuracyic + averageAccuracy) / 2.0f * scale
                    / 100.0f - pointRadius, getMeasuredWidth() / 2f, baseY - scale * (averageAccuracy) / 100 - pointRadius, linePaint);
            canvas.drawLine(getMeasuredWidth() / 2f, baseY - scale * (averageAccuracy) / 100 - pointRadius,
                    getMeasuredWidth(), baseY - (averageAccuracysy + averageAccuracy) / 2.0f * scale
                    / 100.0f - pointRadius, linePaint);
        } else if (index == 0 && size > 1) {
            // The first record with a successor draws only the right half.
            float averageAccuracysy = Float.valueOf(records.get(index + 1)
                    .getAverageAccuracy());
            canvas.drawLine(getMeasuredWidth() / 2f, baseY - scale * (averageAccuracy) / 100 - pointRadius,
                    getMeasuredWidth(), baseY - (averageAccuracysy + averageAccuracy) / 2.0f * scale
                    / 100.0f - pointRadius, linePaint);
        } else if (size == index + 1 && index > 0) {
            // The last record draws only the left half. A lone record (size 1) draws just its
            // point.
            float averageAccuracyic = Float.valueOf(records.get(index - 1)
                    .getAverageAccuracy());
            canvas.drawLine(0, baseY - (averageAccuracyic + averageAccuracy) / 2.0f * scale
                    / 100.0f - pointRadius, getMeasuredWidth() / 2f, baseY - scale * (averageAccuracy) / 100 - pointRadius, linePaint);
        }
    }
}
