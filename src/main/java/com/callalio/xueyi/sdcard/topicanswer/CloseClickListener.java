package com.callalio.xueyi.sdcard.topicanswer;

public class CloseClickListener {
}
