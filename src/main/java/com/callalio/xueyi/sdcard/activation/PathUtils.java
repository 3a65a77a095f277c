package com.callalio.xueyi.sdcard.activation;

public class PathUtils {
}
