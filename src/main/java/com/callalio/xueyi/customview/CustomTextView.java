/*
 * A TextView whose background colour and text size follow app-wide settings. While attached, it
 * registers itself in CustomViewRegistry.textViews so other code can restyle every live instance.
 * The excluded flag keeps the stored colour but stops it from being applied as the background.
 * Measuring, setting text and setting gravity are wrapped to absorb index exceptions; on a measure
 * failure, image spans are stripped from the text and the measure is retried once.
 */
package com.callalio.xueyi.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.IntegerResources;
import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.parse.HtmlTextSpan;

/**
 * 自定义的TextView 以便添加字体和背景的改变功能
 */
public class CustomTextView extends TextView {

    /**
     * When true, setBgColor and attach still record bgColor but never apply it.
     */
    private boolean excluded = false;

    /**
     * An ARGB hex string passed to Color.parseColor, which throws IllegalArgumentException on text
     * it cannot parse.
     */
    private String bgColor = "#ffffffff";

    /**
     * The colour is logged and stored even when excluded; it is applied only if the view is not
     * excluded.
     */
    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
        Logger.logWarn("CustomTextView", "bgColor=" + bgColor);
        if (!excluded) {
            this.setBackgroundColor(Color.parseColor(bgColor));
        }
    }

    public void setContentSize(String size) {
        // Size names other than normal, big and small leave the size unchanged, while a null name
        // throws NullPointerException in a string switch. For example, "big" sets the ctvBigTS
        // integer resource as sp.
        switch (size) {
            case "normal":
                setTextSize(TypedValue.COMPLEX_UNIT_SP, this.getResources().getInteger(IntegerResources.ctvNormalTS));
                break;
            case "big":
                setTextSize(TypedValue.COMPLEX_UNIT_SP, this.getResources().getInteger(IntegerResources.ctvBigTS));
                break;
            case "small":
                setTextSize(TypedValue.COMPLEX_UNIT_SP, this.getResources().getInteger(IntegerResources.ctvSmallTS));
                break;
        }
    }

    public void setExclude(boolean excluded) {
        this.excluded = excluded;
        if (!this.excluded) {
            this.setBackgroundColor(Color.parseColor(bgColor));
        }
    }

    public CustomTextView(Context context) {
        super(context);
        this.context = context;
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    Context context ;

    @Override
    protected void onAttachedToWindow() {

        // Night mode replaces bgColor on each attach, and nothing here restores white afterwards;
        // only setBgColor changes it back.
        if (ExamModule.getDisplayMode().equals("night"))
            bgColor = "#FF888888";
        setContentSize(ExamModule.getTextSize());
        // Registered on attach and removed on detach, so the registry holds only views currently
        // in a window.
        CustomViewRegistry.textViews.add(this);
        if (!excluded) {
            this.setBackgroundColor(Color.parseColor(bgColor));
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        CustomViewRegistry.textViews.remove(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (ArrayIndexOutOfBoundsException ex) {
            // The first retry strips image spans using the saved context. If that measure fails
            // again with the same exception, it is swallowed.
            setText(HtmlTextSpan.stripImageSpans(context, getText()));
            try {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } catch (ArrayIndexOutOfBoundsException ex2) {
                //屏蔽有问题的TextView
            }
        } catch (IndexOutOfBoundsException ex) {
            // This catch must follow the ArrayIndexOutOfBoundsException one, because that is a
            // subclass; reversing them would not compile. Here the retry absorbs only
            // ArrayIndexOutOfBoundsException, so any other index error from it propagates.
            setText(HtmlTextSpan.stripImageSpans(context, getText()));
            try {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } catch (ArrayIndexOutOfBoundsException ex2) {
                //屏蔽有问题的TextView
            }
        }
    }

    @Override
    public void setGravity(int gravity) {
        try {
            // Makes a single retry; if the second call also throws, the exception propagates to
            // the caller.
            super.setGravity(gravity);
        } catch (ArrayIndexOutOfBoundsException ex) {
            // 出错时再设置一次
            super.setGravity(gravity);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        try {
            // An ArrayIndexOutOfBoundsException is swallowed, so the view keeps whatever text it
            // could set.
            super.setText(text, type);
        } catch (ArrayIndexOutOfBoundsException ex) {
            //屏蔽有问题的TextView
        }

    }
}
