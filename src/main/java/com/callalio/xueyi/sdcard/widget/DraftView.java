/*
 * Records finger strokes into one Path that grows across touches and paints it with a fixed
 * round-ended black stroke. Each down event starts a new subpath and each move event extends it.
 * onDraw and getSignatureBitmap draw that same path with the same paint, so the saved bitmap
 * matches the screen. clear empties the path until the next stroke.
 */
package com.callalio.xueyi.sdcard.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draft paper: the finger draws lines on it; it can be cleared, hidden, and its drawing taken
 * as a bitmap to save.
 */
public class DraftView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public DraftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only down and move change the path; up and cancel fall to default, so the stroke just
        // stops. Returning true keeps the gesture's later events coming to this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    public void clear() {
        path.reset();
        invalidate();
    }

    public void hide() {
        setVisibility(GONE);
    }

    /** The drawing on a white page of the view's size. */
    public Bitmap getSignatureBitmap() {
        // Math.max(1, ...) keeps createBitmap from failing before layout, when the width or height
        // is still 0; in that case the bitmap is 1×1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(path, paint);
        return bitmap;
    }
}
