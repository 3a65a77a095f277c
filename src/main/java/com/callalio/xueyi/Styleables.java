/*
 * Holds CalibrationBarView's attribute array and the index of calibrationType within it; that
 * index only has meaning against this array.
 */
package com.callalio.xueyi;

import com.callalio.xueyi.sdcard.online.R;

/**
 * Styleable attribute arrays and indexes, taken from R.
 */
public final class Styleables {
    public static final int[] CalibrationBarView = R.styleable.CalibrationBarView;
    public static final int CalibrationBarView_calibrationType = R.styleable.CalibrationBarView_calibrationType;
}
