/*
 * Static helpers that read an image from disk or from a URL into a Bitmap, and write a Bitmap out
 * as PNG. downloadBitmap decodes the HTTP response stream directly. When both the folder and file
 * names are non-empty, it also passes the result to saveBitmap so the download is cached on disk.
 * Failures are printed and reported as a null return or a silent early exit, never thrown.
 */
package com.callalio.xueyi.sdcard.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.callalio.kg.toollibrary.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 图片获取工具类
 */
public class BitmapUtils2 {
  /**
   * 根据地址加载图片 Bitmap
   */
  public static Bitmap loadBitmap(String bitmapPath) {
    File imgFile = new File(bitmapPath);
    // A missing file returns null without being opened, and an existing file that is not a
    // decodable image also yields null from decodeStream.
    if (imgFile.exists()) {
      Bitmap myBitmap = null;
      try (FileInputStream in = new FileInputStream(bitmapPath)) {
        myBitmap = BitmapFactory.decodeStream(in);
      } catch (IOException e) {
        e.printStackTrace();
      }
      return myBitmap;
    }
    return null;
  }

  /**
   * 下载图片，并返回Bitmap 同时保存图片 到flodername文件夹下，名字为fileName
   */
  public static Bitmap downloadBitmap(String url, String flodername, String fileName) {
    URL mUrl;//地址
    try {
      Logger.logDebug(">>>保存图片", url + ">>>");
      mUrl = new URL(url);
    } catch (MalformedURLException e) {
      e.printStackTrace();
      return null;
    }
    Bitmap bmp;
    try {
      HttpURLConnection con = (HttpURLConnection) mUrl.openConnection();
      // A timeout of zero means no connect timeout, so connect() waits without any limit.
      con.setConnectTimeout(0);
      con.setDoInput(true);
      con.connect();
      InputStream in = con.getInputStream();
      bmp = BitmapFactory.decodeStream(in);
      in.close();
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    }
    //缓存图到本地
    Logger.logDebug(">>>保存图片", flodername + fileName);
    // The result is saved only when both names are non-null and non-empty; otherwise the bitmap is
    // just returned.
    if (flodername != null
        && fileName != null
        && flodername.length() > 0
        && !flodername.equals("")
        && fileName.length() > 0
        && !fileName.equals("")) {
      saveBitmap(flodername, fileName, bmp);
    }
    return bmp;
  }

  public static void saveBitmap(String flodername, String fileName, Bitmap mBitmap) {
    Logger.logDebug(">>>保存图片", "......");
    // Folder and name are joined with no separator, so the folder must end with one, as in
    // "/sdcard/pics/" + "a.png".
    File mFile = new File(flodername + fileName);
    if (!mFile.getParentFile().exists()) {
      mFile.getParentFile().mkdirs();
    }
    FileOutputStream fileOutputStream = null;
    try {
      fileOutputStream = new FileOutputStream(mFile);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
      return;
    }
    try {
      // PNG is lossless, so the quality value 100 has no effect. Any exception here, including one
      // from a null bitmap, is printed, and the stream is still flushed and closed.
      mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      Logger.logDebug(">>>保存图片", "22222");
      fileOutputStream.flush();
    } catch (IOException e) {
      e.printStackTrace();
    }
    try {
      fileOutputStream.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
