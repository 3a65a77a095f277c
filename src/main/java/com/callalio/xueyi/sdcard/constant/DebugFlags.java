/*
 * Holds one global, mutable debug switch, off by default.
 */
package com.callalio.xueyi.sdcard.constant;

public final class DebugFlags {
    public static boolean enabled = false;
}
