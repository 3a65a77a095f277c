package com.callalio.xueyi.sdcard.common;

public class AppState {
}
