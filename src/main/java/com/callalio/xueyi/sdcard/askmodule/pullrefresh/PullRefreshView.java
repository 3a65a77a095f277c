package com.callalio.xueyi.sdcard.askmodule.pullrefresh;

public class PullRefreshView {
}
