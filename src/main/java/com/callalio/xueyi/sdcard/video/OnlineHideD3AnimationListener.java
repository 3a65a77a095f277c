package com.callalio.xueyi.sdcard.video;

public class OnlineHideD3AnimationListener {
}
