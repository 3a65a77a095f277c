/*
 * Runs XueYiAssetsDbHelper.copyDatabaseFromAssets on its own thread and stores the result in the
 * helper's static initialized flag, which is set to false when the copy throws IOException.
 */
package com.callalio.xueyi.sdcard.database;

import java.io.IOException;

/**
 * 拷贝数据库
 */
final class CopyDatabaseThread extends Thread {

    @Override
    public void run() {
        super.run();
        try {
            XueYiAssetsDbHelper.initialized = XueYiAssetsDbHelper.copyDatabaseFromAssets();
        } catch (IOException e) {
            XueYiAssetsDbHelper.initialized = false;
            e.printStackTrace();
        }
    }
}
