package com.callalio.xueyi.sdcard.activity;

public class FreePresentSubmitListener {
}
