package com.callalio.xueyi.sdcard.askmodule.util;

public class AnswerCacheManager {
}
