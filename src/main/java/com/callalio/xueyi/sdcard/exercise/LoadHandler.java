package com.callalio.xueyi.sdcard.exercise;

public class LoadHandler {
}
