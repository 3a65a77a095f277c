/*
 * Builds signed HTTP requests. A set of common parameters (API version, package name, app version,
 * time, response format, channel, device descriptor) is merged with the caller's query parameters
 * and written into the query string. The string ends with an accept parameter that holds
 * buildSignature of that same map. buildSignedUrl only returns the URL; getStream sends a GET, and
 * postStream and postStreamWithParams send a form-encoded POST body, each returning the response
 * stream on HTTP 200 and null otherwise. buildSignedUrl asks for json and keeps its maps in
 * fields, while the request methods build local maps that ask for xml.
 */
package com.callalio.xueyi.parse;

import android.content.Context;

import com.callalio.kg.toollibrary.log.Crypto;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.ResourceIds;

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
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.conn.ConnectTimeoutException;

@SuppressWarnings("deprecation")
public class NetClient {
	
	private Context context;
	private HashMap<String, String> commonParams;
	/**
	 * 请求错误码,1为url地址错误
	 * 2为http连接SocketTimeoutException,3为ConnectTimeoutException
	 * 4为创建连接错误,
	 */
	public int errorCode = -1;
    private HashMap<String, String> bodyParams;
    /** 网络请求编码类型 */
	String charset = "UTF-8";

	public NetClient(Context context) {
		this.context = context;
	}

	/**
	 * Fills the given map in place. Callers add their own entries afterwards, so their values
	 * replace any common key with the same name.
	 */
	private void addCommonParams(HashMap<String, String> commonParams, HashMap<String, String> paramMap) {
		commonParams.put("ver", "1.1");
		commonParams.put("appkey", AppInfoUtils.getPackageName(context));
		commonParams.put("appver", AppInfoUtils.getVersionName(context));
		commonParams.put("t", DeviceInfoUtils.getCurrentTime());
		commonParams.put("format", "xml");
		commonParams.put("source", context.getResources().getString(ResourceIds.channelID));
		String ttid = "android_" + DeviceInfoUtils.getOsVersion() + "_" + DeviceInfoUtils.getDeviceModel() + "_" + DeviceInfoUtils.getNetworkType(context);
		try {
			// URLEncoder turns spaces into +, which is then replaced by %20, so a device model
			// like "AB 12" is sent as AB%2012.
			commonParams.put("ttid", URLEncoder.encode(ttid.trim(),"UTF-8").replaceAll("\\+", "%20"));
		} catch (UnsupportedEncodingException e) {
			// ttid stays in the map with an empty value, so its key is still sent and signed.
			commonParams.put("ttid", "");
			e.printStackTrace();
		}
		// etag is always sent empty but still adds its key to the signature input.
		commonParams.put("etag", "");
	}
	
	
	private void initCommonParams(){
		// Each call replaces both field maps, so parameters from an earlier buildSignedUrl never
		// carry over.
		commonParams = new HashMap<String, String>();
        bodyParams = new HashMap<String, String>();
		commonParams.put("t", DeviceInfoUtils.getCurrentTime());
		commonParams.put("format", "json");// 返回信息格式：json
		commonParams.put("appkey", AppInfoUtils.getPackageName(context));
		commonParams.put("source", context.getResources().getString(ResourceIds.channelID));
		commonParams.put("appver", AppInfoUtils.getVersionName(context));
		commonParams.put("ver", "1.1");
		String ttid = "android_" + DeviceInfoUtils.getOsVersion() + "_" + DeviceInfoUtils.getDeviceModel() + "_" + DeviceInfoUtils.getNetworkType(context);
		try {
			commonParams.put("ttid", URLEncoder.encode(ttid.trim(),
					"UTF-8").replaceAll("\\+", "%20"));
		} catch (UnsupportedEncodingException e) {
			commonParams.put("ttid", "");
			e.printStackTrace();
		}
		commonParams.put("etag", "");
	}

	/**
	 * 返回签名url
	 * @return
	 */
	public String buildSignedUrl(String url, Map<String, String> paramMap){
		initCommonParams();
		
		// Caller entries go in after the defaults, so a caller key such as format overrides the
		// json default.
		for (Entry<String, String> param : paramMap.entrySet()) {
			commonParams.put(param.getKey(), param.getValue());
		}
		
		String fullUrl = url + "?";
		
		// Values are appended as given, without URL encoding, in HashMap order; the signature does
		// not depend on that order because buildSignature sorts its input.
		for (Entry<String, String> param : commonParams.entrySet()) {
			fullUrl += param.getKey() + "=" + param.getValue() + "&";
		}
		// The signature is computed before accept is appended, so accept is never part of the
		// signed set.
		fullUrl += "accept=" + buildSignature(commonParams);
		return fullUrl;
	}
	
	/**
	 * 返回InputStream 可直接获取服务器数据操作
	 * 
	 * @param url
	 * @param paramMap
	 * @return  null or InputStream
	 */
	public InputStream getStream(String url, Map<String, String> paramMap) {
		InputStream data = null;

        HashMap<String, String> params = new HashMap<String, String>();
        addCommonParams(params, null);

        // A null paramMap is accepted here and sends only the common parameters; the POST methods
        // have no such check.
        if (paramMap != null) {
            for (Entry<String, String> param : paramMap.entrySet()) {
                params.put(param.getKey(), param.getValue());
            }
        }

        String fullUrl = url + "?";

        for (Entry<String, String> param : params.entrySet()) {
            fullUrl += param.getKey() + "=" + param.getValue() + "&";
        }
        fullUrl += "accept=" + buildSignature(params);
        Logger.logDebug("NetInterActiveService", "url---->" + fullUrl);
		URL requestUrl;
		try {
			requestUrl = new URL(fullUrl);
			HttpURLConnection connection = (HttpURLConnection) requestUrl
					.openConnection();
			// Connect and read timeouts are both 30 seconds. A reply other than 200 returns null
			// and leaves errorCode unchanged.
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			if (connection.getResponseCode() == 200) {
				data = connection.getInputStream();
			}
		} catch (MalformedURLException e) {
			// errorCode becomes 1 for a bad URL, 3 or 2 for the two timeout types and 4 for other
			// I/O errors. Nothing in the class resets it to -1, so it keeps the last failure
			// across calls.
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
		// The caller owns the returned stream and should close it.
		return data;
	}
	
	public InputStream postStream(String url,HashMap<String, String> params,String str){
		HashMap<String, String> commonParams = new HashMap<String, String>();
		addCommonParams(commonParams, null);
		String fullUrl = url + "?";
		// params must be non-null; its entries override common ones with the same key.
		for (Entry<String, String> param : params.entrySet()) {// 加方法参数
			commonParams.put(param.getKey(), param.getValue());
		}
		for (Entry<String, String> param : commonParams.entrySet()) {
			fullUrl += param.getKey() + "=" + param.getValue() + "&";
		}
		fullUrl += "accept=" + buildSignature(commonParams);
		Logger.logDebug("PostFailRecordService", fullUrl);
		Logger.logDebug("PostFailRecordService", str);
		
		//---------执行请求-----------------
		InputStream httpStream = null;	
		URL mUrl;
		try {
			mUrl = new URL(fullUrl);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
			Logger.logError("PostFailRecordService", e1.toString());
			return httpStream;
		}
		HttpURLConnection urlConnection;
		try {
			urlConnection =  (HttpURLConnection) mUrl.openConnection();
		} catch (IOException e) {
			e.printStackTrace();
			Logger.logError("PostFailRecordService", e.toString());
			return httpStream;
		}
		
		// Only a connect timeout is set. str is written unchanged, so it must already be
		// form-encoded to match the Content-Type.
		urlConnection.setConnectTimeout(30 * 1000);
		urlConnection.setDoOutput(true);
		urlConnection.setUseCaches(false);
		try {
			urlConnection.setRequestMethod("POST");
		} catch (ProtocolException e) {
			e.printStackTrace();
			Logger.logError("PostFailRecordService", e.toString());
			return httpStream;
		}
		urlConnection.setRequestProperty("Connection", "Keep-Alive");
		urlConnection.setRequestProperty("Charset", "UTF-8");
		// Content-Length and the bytes written both come from str.getBytes() with the platform
		// default charset, so they agree even for non-ASCII text.
		urlConnection.setRequestProperty("Content-Length",String.valueOf(str.getBytes().length));
		urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

		try {				
			urlConnection.getOutputStream().write(str.getBytes());
			// The response code is read only after the body is written, because reading it is what
			// sends the request.
			if(urlConnection.getResponseCode()==200){
				httpStream = urlConnection.getInputStream();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Logger.logError("PostFailRecordService", e.toString());
		}
		
		return httpStream;
	}

    public InputStream postStreamWithParams(String url, Map<String, String> paramMap, Map<String, String> bodyMap) {
        InputStream data = null;

        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> bodyParams = new HashMap<String, String>();
        // The body gets only the entries of bodyMap, and the body is never passed to
        // buildSignature, which covers the query map alone.
        addCommonParams(params, bodyParams);

        String fullUrl = url + "?";
        String body = "";

        for (Entry<String, String> paramEntity : bodyMap.entrySet()) {
            bodyParams.put(paramEntity.getKey(), paramEntity.getValue());
        }
        for (Entry<String, String> param : bodyParams.entrySet()) {
            // Each pair is followed by &, so {a=1} becomes a=1&; values are not encoded.
            body += param.getKey() + "=" + param.getValue() + "&";
        }

        // Both paramMap and bodyMap must be non-null, since they are iterated directly.
        for (Entry<String, String> param : paramMap.entrySet()) {
            params.put(param.getKey(), param.getValue());
        }

        for (Entry<String, String> param : params.entrySet()) {
            fullUrl += param.getKey() + "=" + param.getValue() + "&";
        }
        fullUrl += "accept=" + buildSignature(params);

        Logger.logDebug("WTF", fullUrl);
        Logger.logDebug("WTF", body);

        URL mUrl;
        try {
            mUrl = new URL(fullUrl);
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
            Logger.logPrint("url错误");
            return data;
        }

        HttpURLConnection urlConnection;
        try {
            urlConnection = (HttpURLConnection) mUrl.openConnection();
        } catch (IOException e) {
            e.printStackTrace();
            Logger.logPrint("http连接错误");
            return data;
        }

        urlConnection.setConnectTimeout(30 * 1000);
        urlConnection.setDoOutput(true);
        urlConnection.setUseCaches(false);
        try {
            urlConnection.setRequestMethod("POST");
        } catch (ProtocolException e) {
            e.printStackTrace();
            Logger.logPrint("http连接方式错误");
            return data;
        }
        urlConnection.setRequestProperty("Connection", "Keep-Alive");
        urlConnection.setRequestProperty("Charset", "UTF-8");
        urlConnection.setRequestProperty("Content-Length", String.valueOf(body.getBytes().length));
        urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Each failing step logs its own message and returns null, so a null result alone does not
        // show which step failed.
        OutputStream out = null;
        try {
            out = urlConnection.getOutputStream();
        } catch (IOException e) {
            e.printStackTrace();
            Logger.logPrint("读取OutputStream流错误");
            return data;
        }
        try {
            out.write(body.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
            Logger.logPrint("写入OutputStream流错误");
            return data;
        }
        try {
            if (urlConnection.getResponseCode() == 200) {
                data = urlConnection.getInputStream();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Logger.logPrint("读取流错误");
        }
        return data;
    }
	
	/**
	 * 根据参数返回签名
	 * @param params
	 * @return
	 */
	public static String buildSignature(Map<String, String> params) {
		String[] paramArray = new String[params.size()];
		StringBuffer sb = new StringBuffer();
		int i = 0;
		Iterator<?> iter = params.entrySet().iterator();
		
		// 取得所有请求参数
		while (iter.hasNext()) {
			@SuppressWarnings("unchecked")
			Map.Entry<String, String> entry = (Map.Entry<String, String>) iter.next();
			// Each entry becomes its key followed by its value with no separator, so t=5 and Ab=x
			// give t5 and Abx.
			paramArray[i] = entry.getKey() + entry.getValue();
			i++;
		}
		// The case-insensitive sort makes the result independent of map order: Abx sorts before
		// t5, so the input becomes the fixed prefix followed by Abxt5.
		Arrays.sort(paramArray, String.CASE_INSENSITIVE_ORDER);
		sb.append("SIGN_SALT_PLACEHOLDER");
		for (String p : paramArray) {
			sb.append(p);
		}
		// An empty map signs the prefix alone.
		return Crypto.encrypt(sb.toString());
	}
	
}
