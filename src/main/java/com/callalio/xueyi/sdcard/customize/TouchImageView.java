/*
 * Feeds every touch to a scale detector that keeps one matrix, scaling it around the fingers'
 * focus point by each step's factor. The first pinch switches the view to matrix scaling, so until
 * then the image keeps its original scale type.
 */
package com.callalio.xueyi.sdcard.customize;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image that two fingers zoom.
 */
public class TouchImageView extends ImageView {
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setScaleType(ScaleType.MATRIX);
                // Factors multiply across steps, so 1.1 then 1.2 leaves the image 1.32 times
                // larger; no lower or upper limit applies.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Claiming the down event and all multi-finger events keeps the gesture coming here even
        // when the superclass would decline it.
        return super.onTouchEvent(event) || event.getActionMasked() == MotionEvent.ACTION_DOWN
                || event.getPointerCount() > 1;
    }
}
