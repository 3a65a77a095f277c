/*
 * Rejects taps that come within 1000 ms of the last accepted one, using one static timestamp
 * shared by every caller.
 */
package com.callalio.xueyi.sdcard.tools;

/**
 * 防止连续点击,间隔时间为1000毫秒
 */
public class ClickThrottle {
  private static long lastClickTime;

  /**
   * 返回 true 表示点击时间间隔太短
   */
  public static boolean isFastClick() {
    long currentTime = System.currentTimeMillis();
    if (currentTime - lastClickTime < 1000) {
      return true;
    }
    lastClickTime = currentTime;
    return false;
  }
}
