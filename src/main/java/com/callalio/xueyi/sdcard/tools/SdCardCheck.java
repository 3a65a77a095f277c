/*
 * Checks storage readiness from a caller flag, the sd card's mount state and the configured
 * storage volumes.
 */
package com.callalio.xueyi.sdcard.tools;

import com.callalio.kg.toollibrary.log.SdCardChecker;
import com.callalio.kg.toollibrary.log.StorageLocations;
import com.callalio.xueyi.sdcard.constant.Paths;

import java.io.File;

public class SdCardCheck {

	// Returns false only when val is true; otherwise every branch yields true.
	public static boolean isStorageReady(boolean val) {
		if (val) {
			return false;
		}
		File file = StorageLocations.getAll().get("sdCard");

		if (SdCardChecker.isSdCardMounted()) {
			return true;
		}
		// When the card is not mounted and a location is found, Paths.storageVolumes must hold at
		// least one entry or get(0) throws.
		if (file != null
				&& file.getPath().equals(
						Paths.storageVolumes.size() > 1 ? Paths.storageVolumes
								.get(1) : Paths.storageVolumes.get(0)))
			return true;

		return true;

	}

}
