/*
 * Reports whether a paper's file exists, using a name built the same way as the
 * TFXT_1_<bank>_<paper>_xml.xy file PaperDownloader writes.
 */
package com.callalio.xueyi.sdcard.paperdownload;

import com.callalio.xueyi.sdcard.tools.StorageUtil;

import java.io.File;

public class LocalPaperChecker {

	public static boolean isDownloaded(int bankId, int paperId) {
		String path = StorageUtil.getStoragePath("/" + "xueyi_tf_online"
				+ "/download/TFXT_1_" + bankId + "_" + paperId
				+ "_xml.xy");
		File file = new File(path);
		return file.exists();
	}

}
