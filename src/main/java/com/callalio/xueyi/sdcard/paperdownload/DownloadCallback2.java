/*
 * Receives a download's outcome along with the list item index it belongs to.
 */
package com.callalio.xueyi.sdcard.paperdownload;

public interface DownloadCallback2 {
	/**
	 * 下载成功或下载失败，以及失败的原因
	 * 
	 * @param success
	 */
	public void onResult(int index, boolean success, String message);
}
