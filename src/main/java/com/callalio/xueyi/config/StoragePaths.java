/*
 * Builds fixed directory paths under the external storage root for videos and question images;
 * each is computed once at class init.
 */
package com.callalio.xueyi.config;

import android.os.Environment;

/**
 * 自定义的存储路径
 */
public final class StoragePaths {

    /**
     * Concatenating with an empty string converts the File returned by the platform into its path
     * text.
     */
    public static final String externalStorageDir = Environment.getExternalStorageDirectory() + "";

    /**
     * Each directory ends with a slash, so callers can append a file name directly.
     */
    public static final String videoDir = externalStorageDir + "/xueyi/video/";

    public static final String quesImageDir = externalStorageDir + "/xueyi/ques_image/";
    /**
     * The numbered subfolders 001 to 007 all sit inside quesImageDir.
     */
    public static final String quesImageDir001 = externalStorageDir + "/xueyi/ques_image/001/";
    public static final String quesImageDir002 = externalStorageDir + "/xueyi/ques_image/002/";
    public static final String quesImageDir003 = externalStorageDir + "/xueyi/ques_image/003/";
    public static final String quesImageDir004 = externalStorageDir + "/xueyi/ques_image/004/";
    public static final String quesImageDir005 = externalStorageDir + "/xueyi/ques_image/005/";
    public static final String quesImageDir006 = externalStorageDir + "/xueyi/ques_image/006/";
    public static final String quesImageDir007 = externalStorageDir + "/xueyi/ques_image/007/";

}
