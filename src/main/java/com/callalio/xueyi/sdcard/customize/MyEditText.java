package com.callalio.xueyi.sdcard.customize;

public class MyEditText {
}
