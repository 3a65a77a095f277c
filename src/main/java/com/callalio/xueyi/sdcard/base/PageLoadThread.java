package com.callalio.xueyi.sdcard.base;

public class PageLoadThread {
}
