package com.callalio.xueyi.parse;

public class QuesSplitChecker {
}
