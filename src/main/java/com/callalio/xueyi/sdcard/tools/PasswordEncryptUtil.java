package com.callalio.xueyi.sdcard.tools;

public class PasswordEncryptUtil {
}
