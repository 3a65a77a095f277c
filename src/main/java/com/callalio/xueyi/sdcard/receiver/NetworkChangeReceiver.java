package com.callalio.xueyi.sdcard.receiver;

public class NetworkChangeReceiver {
}
