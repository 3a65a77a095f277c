package com.callalio.xueyi.common;

/**
 * State shared between screens: a title that the next screen shows in place of its own, or null.
 */
public class SharedState {
    public static String titleOverride;
}
