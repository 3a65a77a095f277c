package com.callalio.xueyi.sdcard.customize;

public class FixedSpeedScroller {
}
