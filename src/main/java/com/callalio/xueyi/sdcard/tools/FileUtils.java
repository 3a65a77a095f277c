/*
 * File-system helpers for recursive delete, byte copy, an external storage check and zip
 * extraction with the Apache Ant zip classes. unzipFile builds each entry's path under the
 * extraction root and checks with isInsideDir that its canonical form stays inside. It then
 * creates parent folders and streams the entry bytes through a 1 KB buffer. Errors are printed and
 * end the operation early; none reach the caller.
 */
package com.callalio.xueyi.sdcard.tools;

import android.os.Environment;

import com.callalio.kg.toollibrary.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipException;

public class FileUtils {

  /**
   * 删除文件夹及其下面所有的文件夹
   */
  public static void deleteDirectory(String fileName) {
    // Works depth-first: each subfolder is emptied by recursion before it is deleted. The final
    // delete removes the emptied folder, or the path itself when it names a plain file. A missing
    // path changes nothing.
    File mFile = new File(fileName);
    if (mFile.exists() && mFile.isDirectory()) {
      File[] files = mFile.listFiles();
      if (files != null && files.length > 0) {
        for (File myFile : files) {//遍历目录下文件
          if (myFile.isDirectory()) {
            deleteDirectory(myFile.getAbsolutePath());
          } else if (myFile.isFile() && myFile.exists()) {
            Logger.logPrint("删除文件-->" + myFile.getName() + "--->" + myFile.delete());
          }
        }
      }
    }
    mFile.delete();
  }

  /**
   * 复制文件
   */
  public static void copyFile(File sourceFile, File targetFile, Boolean cover) {
    // Nothing happens unless the source is a readable regular file.
    if (sourceFile.exists() && sourceFile.isFile() && sourceFile.canRead()) {
      //不存在创建文件夹
      if (!targetFile.getParentFile().exists()) {
        targetFile.getParentFile().mkdirs();
      }

      //存在删除文件
      if (targetFile.exists() && cover) {
        targetFile.delete();
      } else if (targetFile.exists()) {
        return;
      }
      FileInputStream in = null;//输入流
      FileOutputStream out = null;//输出流

      try {
        in = new FileInputStream(sourceFile);
        out = new FileOutputStream(targetFile);
        byte[] buffer = new byte[1024];//缓存数据
        int len = 0;
        // read returns -1 at end of file, which ends the loop; each chunk of up to 1024 bytes is
        // written as it is read.
        while ((len = in.read(buffer)) > 0) {
          out.write(buffer, 0, len);
        }
        in.close();
        out.close();
      } catch (Exception e) {
        // After a failure both streams are closed, but a partly written target stays on disk.
        if (in != null) {
          try {
            in.close();
          } catch (IOException e1) {
            e1.printStackTrace();
          }
        }
        if (out != null) {
          try {
            out.close();
          } catch (IOException e1) {
            e1.printStackTrace();
          }
        }
      }
    }
  }

  /**
   * 检测sdcard是否可用
   */
  public static boolean isSdcardMounted() {
    Logger.logDebug("是否有sdcard", Environment.getExternalStorageState());
    // Only MEDIA_MOUNTED counts, so a read-only mount reports a different state and gives false.
    return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
  }

  /**
   * 解压
   * @param zipFile 源文件
   * @param outDir 解压文件夹
   */
  public static void unzipFile(File zipFile, String outDir) {
    //创建输出文件夹
    File mOutDir = new File(outDir);
    if (!mOutDir.exists()) {
      mOutDir.mkdirs();
    }
    org.apache.tools.zip.ZipFile mZipFile = null;
    InputStream in = null;
    OutputStream out = null;
    try {
      mZipFile = new org.apache.tools.zip.ZipFile(zipFile);
      Enumeration<?> zList = mZipFile.getEntries();
      org.apache.tools.zip.ZipEntry entry;
      String szName; //解压出来的文件名，可能带文件夹形式
      File file;
      while (zList.hasMoreElements()) {
        entry = (org.apache.tools.zip.ZipEntry) zList.nextElement();

        szName = entry.getName();
        // The digit 1 is appended to outDir, so entries land beside it: outDir "/a/out" and entry
        // "img/p.png" give "/a/out1/img/p.png". Asterisks in entry names become slashes.
        szName = (outDir + 1 + "/" + szName).replaceAll("\\*", "/");
        // Entries whose canonical path leaves that root, such as "../x", are skipped. An
        // IOException from this check ends the whole extraction.
        if (!isInsideDir(new File(outDir + 1), new File(szName))) {
          continue;
        }
        in = mZipFile.getInputStream(entry);
        // Everything before the last slash is created as folders. A directory entry like "img/"
        // therefore creates "img" itself, and the isDirectory test below then skips it.
        file = new File(szName.substring(0, szName.lastIndexOf('/')));
        if (!file.exists()) {
          file.mkdirs();
        }
        if (!new File(szName).isDirectory()) {
          out = new FileOutputStream(szName);
          byte buffer[] = new byte[1024];
          int realLength;
          while ((realLength = in.read(buffer)) > 0) {
            out.write(buffer, 0, realLength);
          }
          in.close();
          out.close();
        }
      }
    } catch (ZipException e) {
      e.printStackTrace();
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (mZipFile != null) {
        try {
          mZipFile.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Canonical paths resolve ".." and symbolic links. The separator suffix stops "/a/out1x" from
   * matching the base "/a/out1".
   */
  private static boolean isInsideDir(File baseDir, File target) throws IOException {
    String basePath = baseDir.getCanonicalPath();
    String targetPath = target.getCanonicalPath();
    return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
  }

  /**
   * 复制文件
   */
  public static void copyFile(String sourcePath, String targetPath) {
    // Wraps the File overload with cover set to true, so an existing target is replaced.
    File sourcefile = new File(sourcePath);
    File cachefile = new File(targetPath);
    copyFile(sourcefile, cachefile, true);
  }
}
