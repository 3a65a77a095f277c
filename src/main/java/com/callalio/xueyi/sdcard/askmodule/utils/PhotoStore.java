package com.callalio.xueyi.sdcard.askmodule.utils;

public class PhotoStore {
}
