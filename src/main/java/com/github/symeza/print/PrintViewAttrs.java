/*
 * Holds the attribute array that PrintViewFactory reads through obtainStyledAttributes, plus
 * indices into the resulting TypedArray.
 */
package com.github.symeza.print;

public final class PrintViewAttrs {

    public static final int[] PrintView = {
            2130772193,
            2130772194,
            2130772195,
            2130772196,
            2130772197
    };
    /**
     * Each index must equal its attribute's position in PrintView, so reordering the array breaks
     * these constants.
     */
    public static final int PrintView_iconText  = 0;
    public static final int PrintView_iconCode  = 1;
    public static final int PrintView_iconColor = 2;
    public static final int PrintView_iconSize  = 3;
    public static final int PrintView_iconFont  = 4;
}
