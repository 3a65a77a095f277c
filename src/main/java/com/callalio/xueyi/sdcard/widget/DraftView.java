package com.callalio.xueyi.sdcard.widget;

public class DraftView {
}
