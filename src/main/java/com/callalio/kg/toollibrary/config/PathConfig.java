/*
 * Builds the app's fixed storage paths once, when the class is first loaded. It scans storage
 * volumes, takes the first entry of StorageScanner.getWritableVolumes as rootPath and appends
 * fixed subfolders under xueyi_tf_online. Loading this class therefore runs two full scans, and
 * each scan launches the mount command.
 */
package com.callalio.kg.toollibrary.config;

import com.callalio.kg.toollibrary.log.StorageScanner;
import com.callalio.kg.toollibrary.log.StorageVolume;

import java.util.List;

public final class PathConfig {

    public static List<StorageVolume> storageVolumes = StorageScanner.findStorageVolumes();
    /**
     * The list is never empty, so get(0) is in range: findStorageVolumes adds a fallback entry
     * when nothing else is found.
     */
    public static String rootPath = StorageScanner.getWritableVolumes().get(0).path;
    /**
     * These finals are computed from rootPath during class initialization, so assigning rootPath
     * later leaves them unchanged.
     */
    public static final String apkDir = rootPath + "/xueyi_tf_online/apk/";
    public static final String videoDir = rootPath + "/xueyi_tf_online/video_file/";
    public static final String downloadDir = rootPath + "/xueyi_tf_online/download/";
    public static final String logDir = rootPath + "/xueyi_tf_online/Log/";
    public static final String quesImageDir = rootPath + "/xueyi_tf_online/ques_image/";
    public static final String quesImage001Dir = rootPath + "/xueyi_tf_online/ques_image/001/";
    public static final String quesImage002Dir = rootPath + "/xueyi_tf_online/ques_image/002/";
    public static final String quesImage003Dir = rootPath + "/xueyi_tf_online/ques_image/003/";
    public static final String quesImage004Dir = rootPath + "/xueyi_tf_online/ques_image/004/";
    public static final String quesImage005Dir = rootPath + "/xueyi_tf_online/ques_image/005/";
    public static final String quesImage006Dir = rootPath + "/xueyi_tf_online/ques_image/006/";
    public static final String quesImage007Dir = rootPath + "/xueyi_tf_online/ques_image/007/";
    public static final String paperListFile = rootPath + "/xueyi_tf_online/download/PaperList01.xy";
    public static final String videoPath6Dir = rootPath + "/xueyi_tf_online/video_path/6/";
    public static final String videoPathDir = rootPath + "/xueyi_tf_online/video_path/";

}
