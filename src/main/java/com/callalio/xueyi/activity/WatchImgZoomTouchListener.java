/*
 * Pans and pinch-zooms an ImageView by editing a Matrix from touch events. One finger down enters
 * DRAG; a second finger more than 10 pixels away enters ZOOM; lifting any finger returns to NONE.
 * Each gesture starts from savedMatrix, a snapshot taken when the gesture began, and the result is
 * written back to the view's image matrix after every event.
 */
package com.callalio.xueyi.activity;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class WatchImgZoomTouchListener implements View.OnTouchListener {
    final Matrix matrix;
    final Matrix savedMatrix;
    final WatchImgAty activity;
    final int NONE = 0;
    final int DRAG = 1;
    final int ZOOM = 2;
    final PointF startPoint;
    final PointF midPoint;
    int mode; // 程序当前所处的模式


    float oldDist; // 两个手指的开始距离
    public ImageView imageView;

    public WatchImgZoomTouchListener(WatchImgAty activity, ImageView imageView) {

        this.activity = activity;
        matrix = new Matrix();
        savedMatrix = new Matrix();
        mode = NONE;
        startPoint = new PointF();
        midPoint = new PointF();
        // Starts at 1 so the field is never zero. It is only divided by in ZOOM mode, which is
        // entered only when it exceeds 10.
        oldDist = 1f;
        this.imageView = imageView;
    }

    public boolean onTouch(View v, MotionEvent event) {

        // setImageMatrix has an effect only while the scale type is MATRIX.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        // Each event goes to the activity's gestureDetector before the matrix logic, so taps are
        // still seen during a drag.
        activity.gestureDetector.onTouchEvent(event);
        ImageView imageView = (ImageView) v;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:// 手指压下屏幕
                mode = DRAG;
                // Copies the image's current matrix, so a drag continues from how the image is
                // shown now rather than from identity.
                matrix.set(imageView.getImageMatrix());
                savedMatrix.set(matrix);
                startPoint.set(event.getX(), event.getY()); // 记录ImageView当前的移动位置
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    // The offset is measured from the down point and applied to the snapshot, so
                    // successive moves do not pile up.
                    matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                } else if (mode == ZOOM) {
                    float newDist = computeSpacing(event);
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        // For example, fingers 50 px apart when ZOOM began and 100 px now give a
                        // scale of 2 around the midpoint.
                        float tScale = (newDist / oldDist);
                        matrix.postScale(tScale, tScale, midPoint.x, midPoint.y);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            // After either finger lifts, mode stays NONE until the next ACTION_DOWN, so the
            // remaining finger does not pan.
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = computeSpacing(event);
                // Fingers 10 px or closer leave the mode unchanged, which avoids huge scale ratios
                // from a tiny starting distance.
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    computeMidPoint(midPoint, event);
                    mode = ZOOM;
                }
                break;
        }
        imageView.setImageMatrix(matrix);
        return true; // indicate event was handled
    }

    // 计算两个触摸点之间的距离
    private float computeSpacing(MotionEvent event) {
        // Needs at least two pointers. For example, points (0,0) and (30,40) give 50.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    // 计算两个触摸点的中点
    private void computeMidPoint(PointF point, MotionEvent event) {
        // Writes the average of pointers 0 and 1 into the given point, so no new PointF is
        // allocated per event.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }
}
