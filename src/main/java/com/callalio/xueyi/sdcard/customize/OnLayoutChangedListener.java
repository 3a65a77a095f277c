package com.callalio.xueyi.sdcard.customize;

public interface OnLayoutChangedListener {
}
