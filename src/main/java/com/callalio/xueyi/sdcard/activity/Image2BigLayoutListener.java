package com.callalio.xueyi.sdcard.activity;

public class Image2BigLayoutListener {
}
