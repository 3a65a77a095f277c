/*
 * Receives the outcome of the PaperFlash download started by VersionResponseListener and records
 * it through that listener's owner and preferences. A finished file becomes the current local
 * file, with a new version code and check time. An error removes the local file and rewinds
 * lastTime to the base timestamp, so the next check tries again.
 */
package com.callalio.xueyi.sdcard.tools;

import cn.aigestudio.downloader.interfaces.SimpleDListener;

import java.io.File;

class VersionDownloadListener extends SimpleDListener {
    final VersionResponseListener parent;
    final int version;

    VersionDownloadListener(VersionResponseListener versionResponseListener, int vercode) {
        parent = versionResponseListener;
        version = vercode;
    }

    @Override
    public void onFinish(File file) {
        super.onFinish(file);
        parent.owner.localFile = file;
        // The two values are written by separate apply calls. vercode is saved only after a
        // completed download, so a failed download keeps the old code.
        parent.preferences.edit().putLong("lastTime", System.currentTimeMillis()).apply();
        parent.preferences.edit().putString("vercode", String.valueOf(version)).apply();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        super.onError(errorCode, errorMsg);
        if (parent.owner.localFile.exists()) {
            parent.owner.localFile.delete();
        }
        parent.preferences.edit().putLong("lastTime", parent.timestamp).apply();
    }
}
