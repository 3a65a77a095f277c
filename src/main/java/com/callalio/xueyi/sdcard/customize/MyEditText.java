/*
 * An EditText with no behaviour of its own, giving the search box its own class name in layouts.
 */
package com.callalio.xueyi.sdcard.customize;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The search box of the school list.
 */
public class MyEditText extends EditText {
    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
