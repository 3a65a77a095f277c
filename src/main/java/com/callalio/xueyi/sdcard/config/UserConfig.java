package com.callalio.xueyi.sdcard.config;

public class UserConfig {
}
