package com.callalio.xueyi.sdcard.video;

public class VideoDownloader {
}
