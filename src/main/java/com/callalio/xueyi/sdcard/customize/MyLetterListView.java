/*
 * Splits its height into 26 equal cells, draws one letter in each, and maps a touch's y to a cell
 * the same way. chosen remembers the last reported cell, so sliding within one letter reports it
 * only once. It resets when the finger lifts or the gesture is cancelled, so the same letter can
 * be reported again on the next touch.
 */
package com.callalio.xueyi.sdcard.customize;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A column of the letters A to Z beside a list; touching or sliding over it tells the listener
 * the letter under the finger.
 */
public class MyLetterListView extends View {
    static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LetterChangeListener listener;
    private int chosen = -1;

    public MyLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(LetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getHeight() / (float) LETTERS.length;
        // Text is 80% of the smaller of the cell height and the view width, so each letter fits
        // its cell. For example, a height of 520 gives cells of 20 and text of 16 on a wide view.
        paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline sits a fifth of a cell above the cell's bottom edge.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 1) - cell * 0.2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Computed the same way the cells are drawn: y 130 of 520 gives 6.5, index 6, G. The cast
        // truncates toward zero, so y -10 still gives A; touches farther above give negative
        // indexes and touches below give 26 or more, and the range check drops both.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
            return true;
        }
        if (index != chosen && index >= 0 && index < LETTERS.length) {
            chosen = index;
            if (listener != null) {
                listener.onLetterChanged(LETTERS[index]);
            }
        }
        // Always true, so the view keeps receiving the rest of the gesture.
        return true;
    }
}
