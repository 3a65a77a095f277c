package com.callalio.xueyi.activity;

public class TopAskClickListener {
}
