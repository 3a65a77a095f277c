package com.callalio.xueyi.sdcard.askmodule.pullrefresh;

public interface PullRefreshCallback {
}
