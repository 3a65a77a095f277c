/*
 * Creates, checks and writes files directly under `Paths.storageRoot`. The folder path is held in
 * a static field. The constructor sets it, and `exists2` fills it in itself if it is still null,
 * so the static check works before any instance is built. `saveStream` builds on `createFile` and
 * copies a stream into the new file, deleting the partial file if copying fails.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import com.callalio.xueyi.sdcard.constant.Paths;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件操作
 */
class FileStore {
    /**
     * Static and shared by every instance; each constructor call sets it again.
     */
    private static String folderPath;  //文件夹路径

    public FileStore() {
        folderPath = Paths.storageRoot + "/";
    }

    /**
     * 创建文件
     */
    public File createFile(String fileName) {

        File file = new File(folderPath + fileName);
        try {
            // If the file already exists, the boolean result is ignored and the existing file is
            // returned. An `IOException` is only printed, and the `File` is still returned.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 判断文件是否存在
     */
    public static boolean exists2(String fileName) {
        if (folderPath == null) {
            folderPath = Paths.storageRoot + "/";
        }
        File file = new File(folderPath + fileName);
        return file.exists();
    }

    /**
     * 保存文件
     */
    public File saveStream(String fileName, final String fileType, InputStream is) {
        // The type is appended exactly as given, so `"a"` and `".png"` give `"a.png"`.
        File file = createFile(fileName + fileType);
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            byte[] bytes = new byte[1024];
            int len;
            // Copies in 1024-byte chunks until `read` returns -1; the input stream `is` is not
            // closed here and stays the caller's to close.
            while ((len = is.read(bytes)) != -1) {
                outputStream.write(bytes, 0, len);
            }
            outputStream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // On any write failure the partly written file is removed and null is returned, so a
            // non-null result means the copy finished.
            file.delete();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return null;
        } finally {
            // Closing is done in `finally`, so the output stream is released on both the success
            // and the failure paths.
            if (outputStream != null)
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return file;
    }

}
