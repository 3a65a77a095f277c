package com.callalio.xueyi.sdcard.askmodule;

public class AskModuleFileUtil {
}
