package com.callalio.xueyi.sdcard.askmodule.manager;

public class AnswerCacheManager {
}
