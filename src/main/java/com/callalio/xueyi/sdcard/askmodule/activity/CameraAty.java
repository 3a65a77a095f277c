package com.callalio.xueyi.sdcard.askmodule.activity;

public class CameraAty {
}
