package com.callalio.xueyi.sdcard.askmodule.controller;

public class QuestionReloadReceiver {
}
