package com.callalio.xueyi.sdcard.askmodule.photo;

public class PhotoStore {
}
