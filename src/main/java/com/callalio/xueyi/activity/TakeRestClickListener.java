package com.callalio.xueyi.activity;

public class TakeRestClickListener {
}
