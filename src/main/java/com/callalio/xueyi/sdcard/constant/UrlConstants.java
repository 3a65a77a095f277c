package com.callalio.xueyi.sdcard.constant;

/**
 * 使用的Url地址相关常量
 */
public final class UrlConstants {

    /**
     * 忘记密码Url
     */
    public static final String backPasswordUrl = "http://" + Config.host + "/GetBackPassword.aspx?type=1";

}
