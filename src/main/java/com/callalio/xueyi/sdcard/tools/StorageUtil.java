/*
 * Finds the storage roots the app can use and resolves relative paths against them. getStorageList
 * collects candidates in this order: the primary external storage, then writable mounts parsed
 * from the output of the mount command, then a second candidate when only one was found, then the
 * app's external files directory if none was found. isPathWritable checks each candidate by
 * creating and deleting a directory. getMergedStorageList reorders that list, and getStoragePath
 * searches Paths.storageVolumes, which it expects to be non-empty.
 */
package com.callalio.xueyi.sdcard.tools;

import android.os.Environment;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.kg.toollibrary.log.StorageLocations;
import com.callalio.xueyi.sdcard.constant.Paths;
import com.callalio.xueyi.sdcard.constant.XyApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class StorageUtil {

     /*
      * 获得储存路径列表
      * */
    public static List<StoragePath> getStorageList() {
        List<StoragePath> storageList = new ArrayList<>();

        String state = Environment.getExternalStorageState();
        File externalStorage = Environment.getExternalStorageDirectory();

        // Primary storage is added only after a write probe succeeds. Its stored flag comes from a
        // second probe of the absolute path.
        if (state.equals(Environment.MEDIA_MOUNTED) && externalStorage.exists()
                && externalStorage.isDirectory()
                && isPathWritable(externalStorage.getPath())) {
            StoragePath storagePath =
                    new StoragePath(externalStorage
                            .getAbsolutePath(), isPathWritable(externalStorage.getAbsolutePath()));
            storageList.add(storagePath);
        }

        try {
            Runtime runtime = Runtime.getRuntime();//获取当前运行环境，来执行一些系统命令。
            Process proc = runtime.exec("mount");//这个命令会以文本形式输出系统当前的挂载信息。
            InputStream is = proc.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            String line;
            BufferedReader br = new BufferedReader(isr);
            while ((line = br.readLine()) != null) {

                // 只保留fat、fuse、storage类的挂载，排除系统、安全及数据分区
                if ((line.contains("fat") || line.contains("fuse") || line
                        .contains("storage"))
                        && !line.contains("secure") && !line.contains("asec")
                        && !line.contains("firmware") && !line.contains("shell")
                        && !line.contains("obb") && !line.contains("legacy")
                        && !line.contains("data")) {
                    // A line such as "/dev/fuse /storage/sdcard1 fuse rw" passes the filter above,
                    // and its second space-separated token, "/storage/sdcard1", is taken as the
                    // mount point.
                    String[] parts = line.split(" ");
                    if (1 < parts.length) {
                        String path = parts[1];
                        if (path.contains("/")
                                && !path.contains("data")
                                && !path.contains("Data")) {
                            File file = new File(path);
                            if (file.exists() && file.isDirectory() && file.canWrite()) {
                                // Skips the primary storage path that may already have been added
                                // above, so it is not listed twice.
                                if (!path.equals(externalStorage.getAbsolutePath())) {
                                    StoragePath storagePath =
                                            new StoragePath(path, isPathWritable(path));
                                    storageList.add(storagePath);
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // With exactly one root, a second one is added unless it equals the first. It is the path
        // that StorageLocations records under "externalSdCard", or else the primary external
        // storage directory. If the single entry came from the mount output, this is how primary
        // storage can still be added after failing its first check.
        if (storageList.size() == 1) {
            String secondPath = "";
            if (StorageLocations.getAll().get("externalSdCard") == null) {
                secondPath += Environment.getExternalStorageDirectory();//第二储存路径
            } else {
                secondPath += StorageLocations.getAll().get("externalSdCard").getPath();
            }
            if (!storageList.get(0).path.equals(secondPath)) {
                StoragePath storagePath = new StoragePath(secondPath, isPathWritable(secondPath));
                storageList.add(storagePath);
            }
        }

        // Used when nothing qualified: the app-specific external files directory is added and
        // marked writable without a probe.
        if (storageList.size() == 0) {
            Logger.logWarn("tester", XyApplication.getAppContext().getExternalFilesDir(null) + "");
            storageList.add(new StoragePath(XyApplication.getAppContext().getExternalFilesDir(null) + "", true));
        }

        return storageList;
    }


    /*尝试创建目录，以检测是否可写*/
    private static boolean isPathWritable(String testPath) {
        // Probes with a fixed child directory name. Any leftover directory is removed and
        // recreated, the result of mkdirs becomes the answer, and the directory is deleted again
        // either way.
        testPath = testPath + "/xueyitifenxitong000000000";
        File file = new File(testPath);
        boolean result;
        if (!file.exists()) {
            result = file.mkdirs();
        } else {
            file.delete();
            result = file.mkdirs();
        }
        file.delete();
        Logger.logDebug("ssssssss", "ssssss>>>>>" + result + ">>>" + file.getPath() +
                "" + file.canRead() + file.canWrite() + file.canExecute());
        return result;
    }

    public static List<StoragePath> getMergedStorageList() {
        List<StoragePath> allList = new ArrayList<>();
        List<StoragePath> storageList = getStorageList();

        // Writable roots come first, in their original order. A lone non-writable root is still
        // offered, as a copy with writable set to true.
        for (StoragePath storagePath : storageList) {
            if (storagePath.writable) {
                allList.add(storagePath);
            } else if (storageList.size() == 1) {
                allList.add(new StoragePath(storagePath.path, true));
            }
        }
        // The remaining entries are appended in order. contains compares by reference, because
        // StoragePath does not override equals.
        for (StoragePath storagePath : storageList) {
            if (!allList.contains(storagePath)) {
                allList.add(storagePath);
            }
        }

        return allList;
    }

    public static String getStoragePath(String path)
    {
        // Returns the first volume, in list order, where the relative path already exists. path is
        // appended directly, so it should start with a separator.
        for (StoragePath storagePath : Paths.storageVolumes) {
            if (new File(storagePath.path + path).exists()) {
                return storagePath.path + path;
            }
        }
        // When the path exists nowhere, the second volume is preferred: roots [A, B] give B +
        // path, and [A] alone gives A + path.
        if (Paths.storageVolumes.size() > 1) {
            return Paths.storageVolumes.get(1).path + path;
        }
        return Paths.storageVolumes.get(0).path + path;
    }
}
