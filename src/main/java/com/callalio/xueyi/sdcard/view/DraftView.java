package com.callalio.xueyi.sdcard.view;

public class DraftView {
}
