package com.callalio.xueyi.sdcard.askmodule.widget;

public class PullRefreshListLayout {
}
