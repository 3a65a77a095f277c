/*
 * Exposes the single fade-out animation id from R under the same name.
 */
package com.callalio.xueyi;

import com.callalio.xueyi.sdcard.online.R;

/**
 * Animation resource ids, taken from R.
 */
public final class AnimRes {
    public static final int coverlayout_fade_out = R.anim.coverlayout_fade_out;
}
