/*
 * Tells whether a file exists at a path, and gives false when the check itself throws.
 */
package com.callalio.xueyi.parse;

import java.io.File;

public class ImageChecker {

	public static boolean exists(String path) {


		File f = new File(path);
		boolean exists = false;
		try {
			exists = f.exists();
		} catch (Exception e) {

		}

		return exists;
	}


}
