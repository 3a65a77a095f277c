/*
 * Callback taking a success flag and an untyped result once a load ends.
 */
package com.callalio.xueyi.sdcard.activity;

// 学校/区域加载回调接口
interface SchoolLoadCallback {
    void onResult(boolean success, Object result);
}
