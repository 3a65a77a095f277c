/*
 * Builds signed query strings for a backend API and runs GET, form POST and multipart upload
 * requests over HttpURLConnection. Every request method first rebuilds the shared commonParams and
 * extraParams maps through initXmlParams or initJsonParams. It then merges the caller's parameters
 * on top, so caller keys replace defaults, and writes every pair into the query string. Last, it
 * appends an "accept" pair that signParams computes over that same map. The network methods return
 * the response stream on HTTP 200 and null otherwise. Because the maps are instance fields rebuilt
 * per call, concurrent calls on one instance share and overwrite them.
 */
package com.callalio.kg.toollibrary.http;

import android.content.Context;
import android.os.Environment;

import com.callalio.xueyi.ResourceIds;
import com.callalio.xueyi.sdcard.tools.AppInfo;
import com.callalio.kg.toollibrary.util.DeviceUtils;
import com.callalio.kg.toollibrary.log.Crypto;
import com.callalio.kg.toollibrary.log.Logger;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.conn.ConnectTimeoutException;
import org.w3c.dom.Element;

/**
 * 拼接公共参数并签名，通过HttpURLConnection 执行http请求
 */
public class ApiClient {
	/**
	 * Pairs written into the URL and fed to signParams. Each init call replaces this map with a
	 * new one, so a request carries only the defaults plus that call's parameters.
	 */
	private HashMap<String, String> commonParams;// 公共参数
	/**
	 * Only postForm fills this map. Its pairs go into the request body and never reach signParams,
	 * so body fields are not covered by the signature.
	 */
	private HashMap<String, String> extraParams;
	/**
	 * Source of the package name, version name, channel resource string and network type used in
	 * the default parameters.
	 */
	private Context context;
	/**
	 * Starts at -1. Only fetchStream and downloadFile set it: 1 for a malformed URL, 2 for a
	 * socket timeout, 3 for a connect timeout and 4 for any other IOException. No shown code
	 * resets it, so a value may come from an earlier failed call.
	 */
	public int errorCode = -1;

	/**
	 * Only stores the context. Both parameter maps stay null until a request method runs one of
	 * the init methods.
	 */
	public ApiClient(Context context) {

		this.context = context;
	}

	/**
	 * 请求参数初始化（xml格式）
	 */
	private void initXmlParams() {
		// Fresh maps on every call keep keys from an earlier request out of this one. "t" is read
		// again each time, so two otherwise identical requests get different signatures.
		commonParams = new HashMap<String, String>();
		extraParams = new HashMap<String, String>();
		commonParams.put("ver", "1.1");
		commonParams.put("appkey", AppInfo.getPackageName(context));
		commonParams.put("appver", AppInfo.getVersionName(context));
		commonParams.put("t", DeviceUtils.getSystemTime());
		commonParams.put("format", "xml");
		commonParams.put("source", context.getResources().getString(ResourceIds.channelID));
		// Joins OS version, device model and network type with underscores. URLEncoder turns a
		// space into "+", and the replaceAll rewrites it as "%20". So a model "Pixel 5" ends up as
		// "Pixel%205" in the URL and in the signed string.
		String ttid = "android_" + DeviceUtils.getOsVersion() + "_" + DeviceUtils.getDeviceModel() + "_" + DeviceUtils.getNetworkType(context);
		try {
			commonParams.put("ttid", URLEncoder.encode(ttid.trim(), "UTF-8").replaceAll("\\+", "%20"));

		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this branch is not expected
			// to run. If it did, ttid would be sent and signed as an empty value.
			commonParams.put("ttid", "");
			e.printStackTrace();
		}
		// Though empty, etag is still a map entry, so the signed string contains the bare key
		// "etag".
		commonParams.put("etag", "");
	}

	/**
	 * 请求参数初始化（json格式）
	 */
	private void initJsonParams() {
		// Same defaults as the XML variant except format. Insertion order has no effect, because
		// HashMap iteration decides URL order and signParams sorts before signing.
		commonParams = new HashMap<String, String>();
		extraParams = new HashMap<String, String>();
		commonParams.put("t", DeviceUtils.getSystemTime());
		commonParams.put("format", "json");
		commonParams.put("appkey", AppInfo.getPackageName(context));
		commonParams.put("source", context.getResources().getString(ResourceIds.channelID));
		commonParams.put("appver", AppInfo.getVersionName(context));
		commonParams.put("ver", "1.1");
		String ttid = "android_" + DeviceUtils.getOsVersion() + "_" + DeviceUtils.getDeviceModel() + "_" + DeviceUtils.getNetworkType(context);
		try {
			commonParams.put("ttid", URLEncoder.encode(ttid.trim(), "UTF-8").replaceAll("\\+", "%20"));

		} catch (UnsupportedEncodingException e) {
			commonParams.put("ttid", "");
			e.printStackTrace();
		}
		commonParams.put("etag", "");
	}

	/**
	 * 请求接口地址初始化（返回json格式的地址）
	 */
	public String buildJsonUrl(String domain, Map<String, String> params) {

		// Only builds the string and opens no connection. Unlike fetchStream, params must be
		// non-null here. A caller key such as "format" or "t" overwrites the default, and the
		// overwritten value is what gets signed.
		initJsonParams();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			commonParams.put(entry.getKey(), entry.getValue());
		}
		// Values are concatenated as given; only ttid was encoded by the init method. A value
		// containing "&", "=" or a space therefore reaches the URL unchanged.
		String urlString = domain + "?";
		for (Map.Entry<String, String> entry : commonParams.entrySet()) {
			// Each pair leaves a trailing "&", which the accept pair then follows. For example,
			// params {id=7} give domain?…&id=7&…&accept=<signature>, with pair order set by the
			// HashMap.
			urlString += entry.getKey() + "=" + entry.getValue() + "&";
		}
		// The signature covers exactly the pairs just written into the URL. The accept pair itself
		// is not in the map, so it is not signed.
		urlString += "accept=" + signParams(commonParams);
		Logger.logDebug("url_Json", urlString);
		return urlString;
	}

	/**
	 * get获取文档 返回一个输入流
	 */
	public InputStream fetchStream(String domain, Map<String, String> params) {
		// Stays null. It is what the method returns after any of the catch blocks runs.
		InputStream is = null;
		initXmlParams();
		// A null map is allowed here, and downloadFile relies on that to send only the default
		// pairs.
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				commonParams.put(entry.getKey(), entry.getValue());
			}

		}
		String urlString = domain + "?";
		for (Map.Entry<String, String> entry : commonParams.entrySet()) {
			urlString += entry.getKey() + "=" + entry.getValue() + "&";
		}
		urlString += "accept=" + signParams(commonParams);
		Logger.logDebug("url", "url---->" + urlString);
		URL url;
		try {
			url = new URL(urlString);

			// getResponseCode below is what actually connects and sends the request, using the
			// default GET method.
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(30 * 1000);
			conn.setReadTimeout(30 * 1000);
			// Only status 200 counts as success. Any other status returns null without touching
			// errorCode. On success the caller owns the returned stream, and the connection is not
			// disconnected here.
			if (conn.getResponseCode() == 200) {
				return conn.getInputStream();

			} else {
				return null;
			}
		} catch (MalformedURLException e) {
			// Both timeout catches must stay above the IOException catch. Both types are
			// IOException subclasses, and Java rejects a catch that can never be reached.
			errorCode = 1;
			Logger.logPrint("url错误");
			e.printStackTrace();
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			errorCode = 3;
			Logger.logPrint("http连接超时");
		} catch (SocketTimeoutException e) {
			errorCode = 2;
			e.printStackTrace();
			Logger.logPrint("连接超时");
		} catch (IOException e) {
			errorCode = 4;
			e.printStackTrace();
			Logger.logPrint("http连接错误");
		} catch (Exception e) {
			// Anything else, such as a ClassCastException when the URL scheme does not yield an
			// HttpURLConnection, leaves errorCode unchanged.
			e.printStackTrace();
			Logger.logPrint("url错误");
		}

		return is;
	}

	/**
	 * 下载文件
	 */
	public boolean downloadFile(String domain, String path) {
		// Two-step download. First a GET on domain with only the default pairs, expecting an XML
		// reply; then a GET on the link that reply names.
		InputStream is = fetchStream(domain, null);
		Element root;
		String link;
		try {
			// If fetchStream returned null, parse throws IllegalArgumentException. That lands in
			// the generic catch and the method returns false with errorCode untouched.
			root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is).getDocumentElement();
			// getAttribute returns "" when the attribute is absent, so a root without a "response"
			// attribute is treated as success. Only the exact value "error" skips to returning
			// false.
			if (!root.getAttribute("response").equals("error")) {
				link = root.getChildNodes().item(0).getFirstChild().getNodeValue();
				Logger.logDebug("lianjie", "dddd:" + link);
				URL url;
				is = null;
				url = new URL(link);
				// A second connection to the extracted link, with the same 30-second connect and
				// read timeouts.
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(30 * 1000);
				conn.setReadTimeout(30 * 1000);
				if (conn.getResponseCode() == 200) {
					is = conn.getInputStream();
				}

				OutputStream out;
				int len = 0;
				byte[] buffer = new byte[1024];
				// 文件若存在先删除
				File f = new File(path);
				// Deleting an existing file lets the append-mode stream below start from zero
				// bytes. Otherwise mkdirs creates the whole path as directories and the last one
				// is removed again, leaving the parent directories in place for the new file.
				if (f.exists()) {

					f.delete();
				} else {
					f.mkdirs();
					f.delete();
				}

				// The storage state is only logged; the write below proceeds whatever the state
				// is.
				String state = Environment.getExternalStorageState();
				if (state.equals(Environment.MEDIA_MOUNTED)) {
					Logger.logDebug("youquanxian", "dddd:" + state);
				}
				out = new FileOutputStream(f, true);
				// Copies in 1024-byte chunks until read returns -1.
				while ((len = is.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				if (out != null) {
					out.flush();
					out.close();
				}
				// True is returned only after the whole body has been copied and the file stream
				// closed.
				return true;
			}
		} catch (MalformedURLException e) {
			errorCode = 1;
			Logger.logPrint("url错误");
			e.printStackTrace();
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			errorCode = 3;
			Logger.logPrint("http连接超时");
		} catch (SocketTimeoutException e) {
			errorCode = 2;
			e.printStackTrace();
			Logger.logPrint("连接超时");
		} catch (IOException e) {
			errorCode = 4;
			e.printStackTrace();
			Logger.logPrint("http连接错误");
		} catch (Exception e) {
			e.printStackTrace();
			Logger.logPrint("url错误");
		}
		return false;
	}

	/**
	 * 提交表单
	 * 
	 * 返回输入流
	 */
	public InputStream postForm(String domain, Map<String, String> params, Map<String, String> paramsPost) {

		// params go into the signed URL and paramsPost into the unsigned body; both maps must be
		// non-null. The result follows the same rule as fetchStream: the stream on 200, otherwise
		// null.
		InputStream is = null;
		initXmlParams();
		String urlString = domain + "?";
		for (Map.Entry<String, String> entry : paramsPost.entrySet()) {
			extraParams.put(entry.getKey(), entry.getValue());
		}
		// The body uses the same key=value& form as the URL, without encoding. For example, {a=1,
		// b=2} becomes "a=1&b=2&" in HashMap order.
		String uS = "";
		for (Map.Entry<String, String> entry : extraParams.entrySet()) {

			uS += entry.getKey() + "=" + entry.getValue() + "&";
		}

		for (Map.Entry<String, String> entry : params.entrySet()) {

			commonParams.put(entry.getKey(), entry.getValue());
		}
		for (Map.Entry<String, String> entry : commonParams.entrySet()) {
			urlString += entry.getKey() + "=" + entry.getValue() + "&";
		}
		urlString += "accept=" + signParams(commonParams);
		Logger.logPrint("urlString---->" + urlString + ";uS->>>>>>>>>>>>>>" + uS);
		OutputStream outStream;
		URL url;
		try {
			url = new URL(urlString);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			Logger.logPrint("url错误");
			return null;
		}
		HttpURLConnection conn;
		try {
			conn = (HttpURLConnection) url.openConnection();
		} catch (IOException e) {
			e.printStackTrace();
			Logger.logPrint("http连接错误");
			return null;
		}
		// Only a connect timeout is set; reads use the connection's default.
		conn.setConnectTimeout(30 * 1000);
		// setDoOutput(true) has to come before getOutputStream, and the method has to be set to
		// POST before the connection is made.
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		try {
			conn.setRequestMethod("POST");
		} catch (ProtocolException e) {
			e.printStackTrace();
			Logger.logPrint("http连接方式错误");
			return null;
		}
		conn.setRequestProperty("Connection", "Keep-Alive");
		conn.setRequestProperty("Charset", "UTF-8");
		// The length comes from the same uS.getBytes() call used for the write below. Both use the
		// platform default charset, so the header matches the bytes sent.
		conn.setRequestProperty("Content-Length", String.valueOf(uS.getBytes().length));
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");// 表单字段方式设置
		try {
			outStream = conn.getOutputStream();// 获得流
		} catch (IOException e) {
			e.printStackTrace();
			Logger.logPrint("读取OutputStream流错误");
			return null;
		}

		// 写入流

		try {
			outStream.write(uS.getBytes());

		} catch (IOException e) {
			e.printStackTrace();
			Logger.logPrint("写入OutputStream流错误");
			return null;
		}
		try {
			// getResponseCode completes the request and reads the status. As elsewhere, only 200
			// yields a stream.
			if (conn.getResponseCode() == 200) {
				return conn.getInputStream();
			} else {
				return null;
			}
		} catch (IOException e) {
			e.printStackTrace();
			Logger.logPrint("读取流错误");
		}
		return is;
	}

	/**
	 * 提交带图片和文本的表单
	 */
	public InputStream postFileAndText(String domain, Map<String, String> params, String file, String content) {

		// Sends a multipart body with an optional text part "answer" and an optional file part
		// "file", after the same signed query string.
		InputStream is = null;
		Logger.logDebug("url", "url---->内容确认   " + content);
		initXmlParams();
		String urlString = domain + "?";
		for (Map.Entry<String, String> entry : params.entrySet()) {
			commonParams.put(entry.getKey(), entry.getValue());
		}
		for (Map.Entry<String, String> entry : commonParams.entrySet()) {
			urlString += entry.getKey() + "=" + entry.getValue() + "&";
		}
		urlString += "accept=" + signParams(commonParams);
		URL url;
		try {
			url = new URL(urlString);
			Logger.logDebug("url", "url---->图片" + urlString);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();

			conn.setRequestMethod("POST");
			conn.setConnectTimeout(30 * 1000);
			conn.setReadTimeout(10 * 1000);
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("Connection", "Keep-Alive");
			// The boundary is a fixed string. Each part starts with "--" plus the boundary, and
			// the body ends with "--" plus the boundary plus "--", written after the parts.
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary" + "=" + "==================================");

			DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
			// writeBytes keeps only the low byte of each char. URL-encoding the text first turns
			// it into plain ASCII, so "你好" goes out as "%E4%BD%A0%E5%A5%BD", and the receiver sees
			// the encoded form.
			if (content != null) {

				ds.writeBytes("--" + "==================================" + "\r\n");
				ds.writeBytes("Content-Disposition: form-data; " + "name=\"" + "answer" + "\"" + "\r\n");

				Logger.logDebug("url", "url---->内容确认   " + content);
				ds.writeBytes("\r\n");
				ds.writeBytes(URLEncoder.encode(content, "UTF-8") + "\r\n");
			}
			if (file != null && file.trim().length() > 0) {
				File f = new File(file);

				ds.writeBytes("--" + "==================================" + "\r\n");
				// f.getName() is written with writeBytes, so each char of the file name is sent as
				// a single byte.
				ds.writeBytes("Content-Disposition: form-data; " + "name=\"" + "file" + "\";" + " filename=" + "\"" + f.getName() + "\"" + "\r\n");
				// charset is an instance field declared further down. Field initialisers run at
				// construction, so it already holds "UTF-8" here.
				ds.writeBytes("Content-Type: " + "application/octet-stream; charset=" + charset + "\r\n");

				ds.writeBytes("\r\n");

				// The buffer is sized from available(), which is reread after each pass. A read of
				// length 0 returns 0, so once available() reports 0 the loop ends.
				FileInputStream fStream = new FileInputStream(f);
				int bufferSize = fStream.available();
				byte[] buffer = new byte[bufferSize];

				int length = -1;
				while ((length = fStream.read(buffer, 0, bufferSize)) > 0) {
					ds.write(buffer, 0, bufferSize);
					bufferSize = fStream.available();
				}

				ds.writeBytes("\r\n");

				fStream.close();
			}

			ds.writeBytes("--==================================--\r\n");
			ds.flush();
			ds.close();
			// Logged for every response. Only 200 returns the stream.
			int code = conn.getResponseCode();
			Logger.logDebug("http", "code" + code);
			if (code == 200) {
				return conn.getInputStream();
			} else {
				return null;
			}

		} catch (ProtocolException e) {

			// Every failure in this method only prints the trace and returns null; errorCode is
			// never set.
			e.printStackTrace();
		} catch (MalformedURLException e) {

			e.printStackTrace();
		} catch (SocketTimeoutException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		} catch (Exception e) {

			e.printStackTrace();
		}

		return is;
	}

	/**
	 * Used only in the file part header of postFileAndText.
	 */
	String charset = "UTF-8";// 设置编码

	/**
	 * 提交问题及对应的多张图片
	 */

	public InputStream postQuestionWithImages(String domain, Map<String, String> params, String file, String file2, String title, String message) {
		// Multipart upload with text parts "title" and "question" plus up to two image parts.
		// Connect timeout is 30 seconds, read timeout 10 seconds.
		InputStream is = null;
		initXmlParams();
		String urlString = domain + "?";
		for (Map.Entry<String, String> entry : params.entrySet()) {
			commonParams.put(entry.getKey(), entry.getValue());
		}
		for (Map.Entry<String, String> entry : commonParams.entrySet()) {
			urlString += entry.getKey() + "=" + entry.getValue() + "&";
		}
		urlString += "accept=" + signParams(commonParams);
		Logger.logPrint("urlString---->" + urlString);

		URL url;
		try {
			url = new URL(urlString);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			Logger.logPrint("url错误");
			return null;
		}
		HttpURLConnection conn;
		try {
			conn = (HttpURLConnection) url.openConnection();
		} catch (IOException e) {
			e.printStackTrace();
			Logger.logPrint("http连接错误");
			return null;
		}
		try {
			conn.setRequestMethod("POST");
		} catch (ProtocolException e) {
			e.printStackTrace();
			Logger.logPrint("http连接方式错误");
			return null;
		}
		conn.setConnectTimeout(30 * 1000);
		conn.setReadTimeout(10 * 1000);
		conn.setDoOutput(true);
		conn.setDoInput(true);
		conn.setUseCaches(false);

		conn.setRequestProperty("Connection", "Keep-Alive");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary" + "=" + "==================================");
		DataOutputStream ds;
		try {
			ds = new DataOutputStream(conn.getOutputStream());
		} catch (IOException e) {
			e.printStackTrace();
			Logger.logPrint("读取OutputStream流错误");
			return null;
		}
		try {
			// Both text parts depend on message alone: a null message omits title as well. When
			// message is non-null, title is URL-encoded as is.
			if (message != null) {

				ds.writeBytes("--" + "==================================" + "\r\n");
				ds.writeBytes("Content-Disposition: form-data; " + "name=\"" + "title" + "\"" + "\r\n");
				ds.writeBytes("\r\n");
				ds.writeBytes(URLEncoder.encode(title, "UTF-8") + "\r\n");
				ds.writeBytes("--" + "==================================" + "\r\n");
				ds.writeBytes("Content-Disposition: form-data; " + "name=\"" + "question" + "\"" + "\r\n");
				ds.writeBytes("\r\n");
				ds.writeBytes(URLEncoder.encode(message, "UTF-8") + "\r\n");

			}

			// Each image is skipped when its path is null or blank. Both images use the part name
			// "imgpath", so the server receives two parts with the same name.
			if (file != null && file.trim().length() > 0) {
				Logger.logPrint(file);
				File f = new File(file);

				ds.writeBytes("--" + "==================================" + "\r\n");
				ds.writeBytes("Content-Disposition: form-data; " + "name=\"" + "imgpath" + "\";" + " filename=" + "\"" + f.getName() + "\"" + "\r\n");
				// Both images are labelled image/jpeg whatever their actual format.
				ds.writeBytes("Content-Type: " + "image/jpeg" + "\r\n");
				ds.writeBytes("\r\n");
				Logger.logDebug("接口调试", "jpg:" + f.getName());
				FileInputStream fStream = new FileInputStream(f);
				int bufferSize = fStream.available();

				byte[] buffer = new byte[bufferSize];
				int length = -1;
				while ((length = fStream.read(buffer, 0, bufferSize)) > 0) {
					ds.write(buffer, 0, bufferSize);
					bufferSize = fStream.available();
				}
				ds.writeBytes("\r\n");
				fStream.close();
			}
			if (file2 != null && file2.trim().length() > 0) {
				Logger.logPrint(file2);
				File f = new File(file2);

				ds.writeBytes("--" + "==================================" + "\r\n");
				ds.writeBytes("Content-Disposition: form-data; " + "name=\"" + "imgpath" + "\";" + " filename=" + "\"" + f.getName() + "\"" + "\r\n");

				ds.writeBytes("Content-Type: " + "image/jpeg" + "\r\n");

				ds.writeBytes("\r\n");
				Logger.logDebug("接口调试", f.getName());

				FileInputStream fStream = new FileInputStream(f);
				int bufferSize = fStream.available();
				byte[] buffer = new byte[bufferSize];

				int length = -1;
				while ((length = fStream.read(buffer, 0, bufferSize)) > 0) {
					ds.write(buffer, 0, bufferSize);
					bufferSize = fStream.available();
				}
				ds.writeBytes("\r\n");

				fStream.close();
			}

			// The closing boundary is written even when no part was written, giving a body with
			// only the terminator.
			ds.writeBytes("--==================================--\r\n");
			ds.flush();
			ds.close();
		} catch (IOException e) {
			e.printStackTrace();
			Logger.logPrint("写入OutputStream流错误");
			return null;
		}
		try {
			// Unlike postMultipartContent, the result is stored in is, so every path ends at the
			// single return below.
			if (conn.getResponseCode() == 200) {
				is = conn.getInputStream();
			} else {
				is = null;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			Logger.logPrint("url错误01");
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			Logger.logPrint("http连接超时01");
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			Logger.logPrint("连接超时01");
		} catch (IOException e) {
			e.printStackTrace();
			Logger.logPrint("读取流错误01");
		} catch (Exception e) {
			e.printStackTrace();
			Logger.logPrint("其他错误01");
		}
		return is;
	}

	/**
	 * 提交内容及对应的图片
	 */

	public InputStream postMultipartContent(String domain, Map<String, String> params, String file, String message) {
		// Multipart upload with an optional text part "content" and an optional image part
		// "imgpath". Every failure returns null silently: no log line and no errorCode.
		InputStream is = null;
		Logger.logDebug("url", "url---->内容确认   " + message);
		initXmlParams();
		String urlString = domain + "?";
		for (Map.Entry<String, String> entry : params.entrySet()) {
			commonParams.put(entry.getKey(), entry.getValue());
		}
		for (Map.Entry<String, String> entry : commonParams.entrySet()) {
			urlString += entry.getKey() + "=" + entry.getValue() + "&";
		}
		urlString += "accept=" + signParams(commonParams);
		URL url;
		try {
			url = new URL(urlString);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}
		HttpURLConnection conn;
		try {
			Logger.logDebug("url", "url---->图片" + urlString);
			conn = (HttpURLConnection) url.openConnection();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		try {
			conn.setRequestMethod("POST");
		} catch (ProtocolException e) {
			e.printStackTrace();
			return null;
		}
		conn.setConnectTimeout(30 * 1000);
		conn.setReadTimeout(10 * 1000);
		conn.setDoOutput(true);
		conn.setDoInput(true);
		conn.setUseCaches(false);
		conn.setRequestProperty("Connection", "Keep-Alive");
		// Same fixed boundary as the other multipart methods; the terminator written after the
		// parts must use the same string.
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary" + "=" + "==================================");
		DataOutputStream ds;
		try {
			ds = new DataOutputStream(conn.getOutputStream());

			if (message != null) {

				ds.writeBytes("--" + "==================================" + "\r\n");
				ds.writeBytes("Content-Disposition: form-data; " + "name=\"" + "content" + "\"" + "\r\n");

				Logger.logDebug("url", "url---->内容确认   " + message);
				ds.writeBytes("\r\n");
				// Encoded for the same reason as in postFileAndText: writeBytes would drop the
				// high byte of non-ASCII chars.
				ds.writeBytes(URLEncoder.encode(message, "UTF-8") + "\r\n");
			}
			if (file != null && file.trim().length() > 0) {
				File f = new File(file);

				ds.writeBytes("--" + "==================================" + "\r\n");
				ds.writeBytes("Content-Disposition: form-data; " + "name=\"" + "imgpath" + "\";" + " filename=" + "\"" + f.getName() + "\"" + "\r\n");

				ds.writeBytes("Content-Type: " + "image/jpeg" + "\r\n");

				ds.writeBytes("\r\n");

				FileInputStream fStream = new FileInputStream(f);
				int bufferSize = fStream.available();
				byte[] buffer = new byte[bufferSize];

				int length = -1;
				// Same available()-sized copy loop as the other upload methods.
				while ((length = fStream.read(buffer, 0, bufferSize)) > 0) {
					ds.write(buffer, 0, bufferSize);
					bufferSize = fStream.available();
				}
				ds.writeBytes("\r\n");

				fStream.close();
			}

			ds.writeBytes("--==================================--\r\n");
			ds.flush();
			ds.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		try {
			// The response code is logged before the 200 check, as in postFileAndText.
			int code = conn.getResponseCode();
			Logger.logDebug("http", "code" + code);
			if (code == 200) {
				return conn.getInputStream();
			} else {
				return null;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return is;
	}

	/**
	 * 提交问题及对应的多张图片
	 */

	public InputStream postQuestionWithImagesLogged(String domain, Map<String, String> params, String file, String file2, String title, String message) {
		// Sends the same request as postQuestionWithImages: same parts, timeouts and result rule.
		// The only difference is that every log line goes through logDebug under the tag "url"
		// instead of logPrint.
		InputStream is = null;
		initXmlParams();
		String urlString = domain + "?";
		for (Map.Entry<String, String> entry : params.entrySet()) {
			commonParams.put(entry.getKey(), entry.getValue());
		}
		for (Map.Entry<String, String> entry : commonParams.entrySet()) {
			urlString += entry.getKey() + "=" + entry.getValue() + "&";
		}
		urlString += "accept=" + signParams(commonParams);
		Logger.logDebug("url", "url---->" + urlString);
		URL url;
		try {
			url = new URL(urlString);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			Logger.logDebug("url", "url---->url错误");
			return null;
		}
		HttpURLConnection conn;
		try {
			conn = (HttpURLConnection) url.openConnection();
		} catch (IOException e) {
			e.printStackTrace();
			Logger.logDebug("url", "url---->http连接错误");
			return null;
		}
		try {
			conn.setRequestMethod("POST");
		} catch (ProtocolException e) {
			e.printStackTrace();
			Logger.logDebug("url", "url---->http连接方式错误");
			return null;
		}
		conn.setConnectTimeout(30 * 1000);
		conn.setReadTimeout(10 * 1000);
		conn.setDoOutput(true);
		conn.setDoInput(true);
		conn.setUseCaches(false);
		conn.setRequestProperty("Connection", "Keep-Alive");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary" + "=" + "==================================");
		DataOutputStream ds;
		try {
			ds = new DataOutputStream(conn.getOutputStream());
		} catch (IOException e) {
			e.printStackTrace();
			Logger.logDebug("url", "url---->读取OutputStream流错误");
			return null;
		}
		try {
			// As in postQuestionWithImages, title is written only when message is non-null.
			if (message != null) {

				ds.writeBytes("--" + "==================================" + "\r\n");
				ds.writeBytes("Content-Disposition: form-data; " + "name=\"" + "title" + "\"" + "\r\n");
				ds.writeBytes("\r\n");
				ds.writeBytes(URLEncoder.encode(title, "UTF-8") + "\r\n");
				ds.writeBytes("--" + "==================================" + "\r\n");
				ds.writeBytes("Content-Disposition: form-data; " + "name=\"" + "question" + "\"" + "\r\n");
				ds.writeBytes("\r\n");

				ds.writeBytes(URLEncoder.encode(message, "UTF-8") + "\r\n");

			}

			if (file != null && file.trim().length() > 0) {
				Logger.logDebug("url", "url---->" + file);
				File f = new File(file);

				ds.writeBytes("--" + "==================================" + "\r\n");
				ds.writeBytes("Content-Disposition: form-data; " + "name=\"" + "imgpath" + "\";" + " filename=" + "\"" + f.getName() + "\"" + "\r\n");

				ds.writeBytes("Content-Type: " + "image/jpeg" + "\r\n");

				ds.writeBytes("\r\n");
				Logger.logDebug("url", "接口调试：jpg:" + f.getName());
				FileInputStream fStream = new FileInputStream(f);
				int bufferSize = fStream.available();

				byte[] buffer = new byte[bufferSize];
				int length = -1;
				while ((length = fStream.read(buffer, 0, bufferSize)) > 0) {
					ds.write(buffer, 0, bufferSize);
					bufferSize = fStream.available();
				}
				ds.writeBytes("\r\n");
				fStream.close();
			}
			if (file2 != null && file2.trim().length() > 0) {
				Logger.logDebug("url", file2);
				File f = new File(file2);

				ds.writeBytes("--" + "==================================" + "\r\n");
				ds.writeBytes("Content-Disposition: form-data; " + "name=\"" + "imgpath" + "\";" + " filename=" + "\"" + f.getName() + "\"" + "\r\n");

				ds.writeBytes("Content-Type: " + "image/jpeg" + "\r\n");

				ds.writeBytes("\r\n");
				Logger.logDebug("url", "接口调试" + f.getName());

				FileInputStream fStream = new FileInputStream(f);
				int bufferSize = fStream.available();
				byte[] buffer = new byte[bufferSize];

				int length = -1;
				while ((length = fStream.read(buffer, 0, bufferSize)) > 0) {
					ds.write(buffer, 0, bufferSize);
					bufferSize = fStream.available();
				}
				ds.writeBytes("\r\n");

				fStream.close();
			}

			// Closing boundary; the flush and close that follow finish the body before the status
			// is read.
			ds.writeBytes("--==================================--\r\n");
			ds.flush();
			ds.close();
		} catch (IOException e) {
			e.printStackTrace();
			Logger.logDebug("url", "url---->写入OutputStream流错误");
			return null;
		}
		try {
			// The status is logged here, which postQuestionWithImages does not do.
			int code = conn.getResponseCode();
			Logger.logDebug("http", "code" + code);
			if (code == 200) {
				is = conn.getInputStream();
			} else {
				is = null;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			Logger.logDebug("url", "url---->url错误01");
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			Logger.logDebug("url", "url---->http连接超时01");
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			Logger.logDebug("url", "url---->连接超时01");
		} catch (IOException e) {
			e.printStackTrace();
			Logger.logDebug("url", "url---->读取流错误01");
		} catch (Exception e) {
			e.printStackTrace();
			Logger.logDebug("url", "url---->其他错误01");
		}
		return is;
	}

	/**
	 * 生成请求签名
	 * 
	 * @param params
	 * @return 签名
	 */
	public static String signParams(Map<String, String> params) {

		// Signs a map independently of iteration order. Each pair becomes key+value with no
		// separator; the strings are sorted case-insensitively, prefixed once with the salt and
		// passed to Crypto.encrypt. For example, {ver=1.1, format=xml} gives "formatxml", "ver1.1"
		// after sorting. Only the given map is read, so the static method needs no instance.
		String[] array = new String[params.size()];
		int i = 0;

		StringBuffer buffer = new StringBuffer();

		for (Map.Entry<String, String> entry : params.entrySet()) {
			// String concatenation turns a null value into the text "null", so such a pair is
			// signed as key+"null".
			array[i++] = entry.getKey() + entry.getValue();
		}

		// Sorting is what makes client and server agree despite HashMap's unpredictable order.
		Arrays.sort(array, String.CASE_INSENSITIVE_ORDER);
		String salt = "YOUR_SIGN_SALT";
		buffer.append(salt);

		for (String item : array) {
			// Each key+value item is logged before it is appended.
			Logger.logPrint("array--->" + item);
			buffer.append(item);
		}
		// 日志中不输出签名用的盐值
		Logger.logPrint("加密之前的字符串---->" + buffer.substring(salt.length()));
		// The result goes straight into the URL as the accept value; callers append it without
		// encoding.
		return Crypto.encrypt(buffer.toString());
	}
}
