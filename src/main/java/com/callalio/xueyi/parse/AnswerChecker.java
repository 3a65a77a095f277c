package com.callalio.xueyi.parse;

public class AnswerChecker {
}
