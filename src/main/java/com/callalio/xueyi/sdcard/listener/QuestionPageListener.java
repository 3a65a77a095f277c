package com.callalio.xueyi.sdcard.listener;

public class QuestionPageListener {
}
