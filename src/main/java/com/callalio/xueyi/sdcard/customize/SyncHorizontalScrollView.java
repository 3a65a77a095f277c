package com.callalio.xueyi.sdcard.customize;

public class SyncHorizontalScrollView {
}
