package com.callalio.xueyi.sdcard.adapter;

public class TouchListenerStub {
}
