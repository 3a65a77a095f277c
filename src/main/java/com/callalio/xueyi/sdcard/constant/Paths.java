/*
 * Computes, when the class is first loaded, the directories and files the app uses, all under one
 * root on the first merged storage volume. Every path is built by concatenating onto storageRoot,
 * so the final fields keep the value storageRoot had at initialisation, and assigning storageRoot
 * later does not move them. Directory paths end with "/" so a file name can be appended directly.
 */
package com.callalio.xueyi.sdcard.constant;

import com.callalio.xueyi.sdcard.tools.StorageUtil;
import com.callalio.xueyi.sdcard.tools.StoragePath;

import java.util.List;

/**
 * 常用路径
 */
public final class Paths {
    /** 存储卡集合. */
    public static List<StoragePath> storageVolumes = StorageUtil.getStorageList();
    /**
     * If the merged list is empty, get(0) throws IndexOutOfBoundsException and loading Paths
     * fails.
     */
    public static String storageRoot = StorageUtil.getMergedStorageList().get(0).path;

    /**
     * Static fields initialise in declaration order, so storageRoot must stay above these lines,
     * or they would be built from null.
     */
    public final static String apkDir = storageRoot + "/xueyi_tf_online/apk/";
    public final static String videoDir = storageRoot + "/xueyi_tf_online/video_file/";
    public static final String downloadDir = storageRoot + "/xueyi_tf_online/download/";
    public final static String logDir = storageRoot + "/xueyi_tf_online/Log/";
    public final static String quesImageDir = storageRoot + "/xueyi_tf_online/ques_image/";
    public final static String quesImage001Dir = storageRoot + "/xueyi_tf_online/ques_image/001/";
    public final static String quesImage002Dir = storageRoot + "/xueyi_tf_online/ques_image/002/";
    public final static String quesImage003Dir = storageRoot + "/xueyi_tf_online/ques_image/003/";
    public final static String quesImage004Dir = storageRoot + "/xueyi_tf_online/ques_image/004/";
    public final static String quesImage005Dir = storageRoot + "/xueyi_tf_online/ques_image/005/";
    public final static String quesImage006Dir = storageRoot + "/xueyi_tf_online/ques_image/006/";
    public final static String quesImage007Dir = storageRoot + "/xueyi_tf_online/ques_image/007/";
    public static final String paperListFile = storageRoot + "/xueyi_tf_online/download/PaperList01.xy";
    public final static String videoPath6Dir = storageRoot + "/xueyi_tf_online/video_path/6/";
    public final static String videoPathDir = storageRoot + "/xueyi_tf_online/video_path/";
}
