package com.callalio.xueyi.sdcard.customize;

public class ResizeLayout {
}
