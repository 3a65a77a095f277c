package com.callalio.xueyi.sdcard.video;

public class VideoFileHelper {
}
