package com.callalio.xueyi.sdcard.askmodule.listener;

public class ImageLoadListener {
}
