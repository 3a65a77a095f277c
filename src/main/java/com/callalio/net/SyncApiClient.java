/*
 * Posts one analytics record per call to the page, control or video endpoint in ApiUrls and turns
 * the server's XML reply into a status string. Each post method builds a parameter map and sends
 * it with ApiClient.fetchStream. It returns "false" when no stream comes back, and otherwise the
 * text of the first issuccess element that parseResult finds. SyncManager deletes a local row only
 * when this string is exactly "true".
 */
package com.callalio.net;

import android.content.Context;
import android.util.Xml;

import com.callalio.config.ApiUrls;
import com.callalio.kg.toollibrary.http.ApiClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SyncApiClient {
	private Context context;
	
	/**
	 * The endpoint URLs are copied from the static ApiUrls fields when the client is made.
	 */
	private String pageUrl = ApiUrls.classStatisticsUrl;
	private String controlUrl = ApiUrls.classButtonStatisticsUrl;
	private String videoUrl = ApiUrls.classVideoStatisticsUrl;
	
	public SyncApiClient(Context context) {
		this.context = context;
	}
	
	/** 发送页面参数 */
	public String postPageRecord(String userId, String userName, String clsName, String productNumber, String classstarttime, String classendtime){
		String tag = "";
		Map<String, String>params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("username", userName);
		params.put("classname", clsName);
		params.put("productnumber", productNumber);
		params.put("classstarttime", classstarttime);
		params.put("classendtime", classendtime);
		
		InputStream is = null;
		ApiClient apiClient = new ApiClient(context);
		is = apiClient.fetchStream(pageUrl, params);
		
		//判断返回结果
		if( is == null ){
			// A null stream from fetchStream counts as a failed post.
			tag = "false";
		}else{
			//异常返回解析
			tag = parseResult(is);
		}
		return tag;
	}

	/** 发送控件参数 */
	public String postControlEvent(String userId, String userName, String userClassName, String productNumber, String controlIdentifier, String stateComment){
		String tag = "";
		Map<String, String>params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("username", userName);
		params.put("classname", userClassName);
		params.put("productnumber", productNumber);
		params.put("controlidentifier", controlIdentifier);
		params.put("statecomment", stateComment);
		
		InputStream is = null;
		ApiClient apiClient = new ApiClient(context);
		is = apiClient.fetchStream(controlUrl, params);
		
		//判断返回结果
		if( is == null ){
			tag = "false";
		}else{
			//异常返回解析
			tag = parseResult(is);
		}
		return tag;
	}
	
	/** 发送视频参数 */
	public String postVideoRecord( String userId, String userName, String userClassName, String productNumber, String whenLong, int videoId, String videoStartTime, String videoEndTime ){
		String tag = "";
		Map<String, String>params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("username", userName);
		params.put("classname", userClassName);
		params.put("productnumber", productNumber);
		// The key is capitalised, unlike the other keys, and is sent exactly as written.
		params.put("WhenLong", whenLong);
		params.put("videoid", videoId+"");
		params.put("videostarttime", videoStartTime);
		params.put("videoendtime", videoEndTime);
		
		InputStream is = null;
		ApiClient apiClient = new ApiClient(context);
		is = apiClient.fetchStream(videoUrl, params);
		
		//判断返回结果
		if( is == null ){
			tag = "false";
		}else{
			//异常返回解析
			tag = parseResult(is);
		}
		return tag;
	}
	
	/** 解析输入流获取返回结果 */
	private String parseResult(InputStream is){
		// Stays "" when the reply has no issuccess element, and SyncManager treats that like
		// "false".
		String result = "";
		//解析流
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "UTF-8");
			//获取事件类型
			int eventType = parser.getEventType();
			
			while( eventType != XmlPullParser.END_DOCUMENT ){
				// getName gives null for non-tag events; "issuccess".equals(null) is false, so
				// those events are stepped over.
				String tagName = parser.getName();
				if ("issuccess".equals(tagName)) {
					result = parser.nextText();
					break;
				}
				eventType = parser.next();
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			result = "false";
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			result = "false";
		} catch (IOException e) {
			// Read or parse errors turn into "false", so the row stays queued.
			result = "false";
			e.printStackTrace();
		}
		return result;
	}
	
}
