package com.callalio.xueyi.sdcard.topicanswer;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileDownloader {

	/**
	 * Returns 1 if the file already exists, -1 if the stream cannot be opened or saving returns
	 * null, and 0 otherwise. The path
	 * is built by plain concatenation, so downDir must end with a separator.
	 */
	public static int download(String url, String downDir, String fileName) {
		FileStore fs = new FileStore();

		if (FileStore.exists2(downDir + fileName)) {
			return 1;
		}

		InputStream is = FileDownloader.openStream(url);
		if (is == null) {
			return -1;
		}
		if (fs.saveStream(downDir, fileName, is) == null) {
			return -1;
		}
		return 0;
	}

	/**
	 * 打开输入流
	 */
	public static InputStream openStream(String address) {
		// Null is returned on a malformed URL or an I/O error. The caller owns the returned
		// stream.
		InputStream stream = null;
		try {
			URL url = new URL(address);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			stream = connection.getInputStream();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return stream;
	}

}
