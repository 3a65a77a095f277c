package com.callalio.xueyi.sdcard.askmodule.answer;

public class AnswerViewHolder {
}
