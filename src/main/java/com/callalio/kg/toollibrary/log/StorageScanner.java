/*
 * Finds storage roots the app can write to. findStorageVolumes gathers candidates from primary
 * external storage and from mount command output. It uses StorageLocations when only one candidate
 * was found, and the app's external files folder when none were. getWritableVolumes reruns that
 * scan and reorders the list so entries flagged true come first, which PathConfig relies on when
 * it takes the first element.
 */
package com.callalio.kg.toollibrary.log;

import android.os.Environment;

import com.callalio.xueyi.sdcard.constant.XyApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 扫描外置sdcard与内置sdcard
 */
public class StorageScanner {

    public static List<StorageVolume> findStorageVolumes() {

        List<StorageVolume> storVols = new ArrayList<StorageVolume>();

        String state = Environment.getExternalStorageState();
        File file = Environment.getExternalStorageDirectory();
        String path = file.getAbsolutePath();
        // The primary storage is kept only if it is mounted, is an existing directory and passes
        // the probe; path keeps its location so the mount scan can skip it.
        if (state.equals(Environment.MEDIA_MOUNTED) && file.exists() && file.isDirectory() && isWritableDir(file.getPath())) {
            storVols.add(new StorageVolume(file.getAbsolutePath(), isWritableDir(file.getAbsolutePath())));
        }

        /* Scan for mount points in the output of the mount command. */
        try {
            Process cat = Runtime.getRuntime().exec("mount");
            InputStream in = cat.getInputStream();
            InputStreamReader isr = new InputStreamReader(in);
            BufferedReader br = new BufferedReader(isr);

            for (String line = br.readLine (); line != null; line = br.readLine()) {
                if (((line.contains("fat") == true) || (line.contains("fuse") == true) || line.contains("storage") == true)) {

                    if ((line.contains("secure") == false) && (line.contains("asec") == false) && (line.contains("firmware") == false) && (line.contains("shell") == false) && (line.contains("obb") == false) && (line.contains("legacy") == false) && (line.contains("data") == false)) {
                        // The second space-separated token is taken as the mount point, e.g.
                        // "/dev/fuse /storage/sdcard1 fuse rw" gives "/storage/sdcard1".
                        String[] parts = line.split(" ");
                        int length = parts.length;


                        if ((1 < length) && (parts[1].contains("/")) && (!parts[1].contains("data")) && (!parts[1].contains("Data"))) {
                            file = new File(parts[1]);
                            // Compares against path, the primary location saved before file was
                            // reassigned, so the primary root is not listed twice.
                            if (file.exists() && file.isDirectory() && file.canWrite() && (!parts[1].equals(path))) {
                                storVols.add(new StorageVolume(parts[1], isWritableDir(parts[1])));
                            }

                        }

                    }
                }
            }
        } catch (IOException iox) {
            iox.printStackTrace();
        }

        // 只找到一个存储时，补充外置sdcard的路径
        if (storVols.size() == 1) {
            String externalSdCardPath = "";
            // Without an externalSdCard entry the primary directory is used instead, which the
            // check below skips when it is already the single entry.
            if (StorageLocations.getAll().get("externalSdCard") == null) {
                externalSdCardPath = Environment.getExternalStorageDirectory() + "";

            } else {
                externalSdCardPath = StorageLocations.getAll().get("externalSdCard").getPath();
            }
            if (!storVols.get(0).path.equals(externalSdCardPath)) {
                storVols.add(new StorageVolume(externalSdCardPath, isWritableDir(externalSdCardPath)));
            }
        }

        //如果最后扫不到一个卡，那我们就拿应用主文件夹
        if (storVols.size() == 0) {
            Logger.logWarn("storage", String.valueOf(XyApplication.getAppContext().getExternalFilesDir(null)));
            storVols.add(new StorageVolume(String.valueOf(XyApplication.getAppContext().getExternalFilesDir(null)), true));
        }

        return storVols;
    }

    /**
     * 判断路径的写权限
     */
    private static boolean isWritableDir(String path) {
        // Probes by creating a fixed-name child folder, removing an existing one first, then
        // deleting it again; the result is whether mkdirs succeeded.
        String ssss = path + "/xueyitifenxitong000000000";
        File fileTemp = new File(ssss);
        boolean isDirExist = true;
        if (!fileTemp.exists()) {
            //尝试是否可以创建
            isDirExist = fileTemp.mkdirs();
        } else {
            //尝试删除
            fileTemp.delete();
            //继续尝试是否可以创建
            isDirExist = fileTemp.mkdirs();
        }
        fileTemp.delete();
        Logger.logDebug("ssssssss", "ssssss>>>>>" + isDirExist + ">>>" + fileTemp.getPath() + fileTemp.canRead() + fileTemp.canWrite() + fileTemp.canExecute());
        return isDirExist;
    }

    public static List<StorageVolume> getWritableVolumes() {
        List<StorageVolume> result = new ArrayList<StorageVolume>();
        List<StorageVolume> ls = findStorageVolumes();
        for (StorageVolume storageVolume : ls) {
            // Entries flagged true keep their scan order at the front. A single unflagged entry
            // gets a flagged copy placed first with the original after it, e.g. [A(false)] becomes
            // [A(true), A(false)].
            if (storageVolume.isFallback) {
                result.add(storageVolume);
            } else {
                //如果只有一个设备，就直接赋予权限
                if (ls.size() == 1) {
                    result.add(new StorageVolume(storageVolume.path, true));
                }
            }

        }
        for (StorageVolume sv : ls) {
            // contains compares references because StorageVolume does not override equals, so this
            // appends exactly the entries not added above.
            if (!result.contains(sv)) {
                result.add(sv);
            }
        }
        return result;
    }

}
