/*
 * A single static field shared across the process; it is null until first assigned.
 */
package com.callalio.xueyi.sdcard.common;

/**
 * App-wide state: the subject id of the question bank that knowledge practice was opened for.
 */
public class AppState {
    public static String userId;
}
