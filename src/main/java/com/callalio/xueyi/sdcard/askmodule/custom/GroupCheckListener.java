package com.callalio.xueyi.sdcard.askmodule.custom;

public interface GroupCheckListener {
}
