package com.callalio.xueyi.sdcard.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.activity.TopicErrorAddAty;
import com.callalio.xueyi.sdcard.askmodule.activity.IWantQuestionActivity;
import com.callalio.xueyi.sdcard.bean.CourseBean;
import com.callalio.xueyi.sdcard.constant.XyApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Class providing functionality to get the user Id as well as stuff related tasks
 */
public class AccountHelper {
	//URL that gives the user Id
	 static   String userIdUrl="http://api.example/TiFen/GetUserIdNew.aspx";
	 /**
	  * Only resolveUserId reads this field, as the value it returns when no id is stored yet.
	  */
	 private static  String userId=null;
	/**
	 * LoginThread sets this before a request and clears it on each exit path, so a second thread
	 * that sees it true returns without sending a request.
	 */
	static boolean reentrantLockHelper=false;
	 /**
	  * Every preference read or written in this class goes through this one private file, so keys
	  * must match between writers and readers.
	  */
	 public static SharedPreferences getSettings(Context ctx){
		 return ctx.getSharedPreferences("SETTINGInfos", Activity.MODE_PRIVATE);
	 } 
	 /**
	  * Returns 0 when the key is absent; the key spelling "subjec_id" must match whatever writes
	  * it.
	  */
	 public static int getSubjectId(Context ctx){
		 return getSettings(ctx).getInt("subjec_id", 0);
	 }
	 /**
	  * Delegates to SettingsStore.getProvinceId, so the value returned is that stored province id.
	  */
	 public static int getAppVersion(Context ctx){
		 return SettingsStore.getProvinceId(ctx);
	 } 
	 /**
	  * Uppercases the first two characters and returns the first table entry that starts with
	  * them, for example "bc" gives "BC,2,北京"; returns null when none matches, and input shorter
	  * than two characters throws StringIndexOutOfBoundsException.
	  */
	 public static String findProvinceEntry(String province){
		 province=province.substring(0,2).toUpperCase();
		 String[]entries={"BC,2,北京","CC,5,重庆","DC,10,山东","FC,17,福建","GC,16,广东","HC,6,河北",
				 "JC,14,江苏","KC,9,吉林","MC,12,安徽","PC,25,陕西","QC,7,辽宁","RC,8,黑龙江",
				 "TC,3,天津","VC,30,广西","WC,15,江西","XC,32,新疆","YC,20,湖北","2C,4,上海",
				 "3C,11,山西","4C,22,四川","6C,21,湖南","7C,26,甘肃","8C,13,浙江","9C,19,河南",
				 "BD,28,宁夏","CD,23,云南","DD,24,贵州","FD,31,西藏","GD,27,青海","HD,29,内蒙古",
				 "JD,18,海南","KD,33,香港","MD,34,澳门","PD,35,台湾"
		 };
		 for(String item:entries){
			 if(item.startsWith(province)){
				 return item;
			 }
		 }
		 return null;
	 }
	 //get province id by name
	 public static String getProvinceId(String provinceName){
		 //create a province array
		 String entries[]={"BC,2,北京","CC,5,重庆","DC,10,山东","FC,17,福建","GC,16,广东","HC,6,河北",
				 "JC,14,江苏","KC,9,吉林","MC,12,安徽","PC,25,陕西","QC,7,辽宁","RC,8,黑龙江",
				 "TC,3,天津","VC,30,广西","WC,15,江西","XC,32,新疆","YC,20,湖北","2C,4,上海",
				 "3C,11,山西","4C,22,四川","6C,21,湖南","7C,26,甘肃","8C,13,浙江","9C,19,河南",
				 "BD,28,宁夏","CD,23,云南","DD,24,贵州","FD,31,西藏","GD,27,青海","HD,29,内蒙古",
				 "JD,18,海南","KD,33,香港","MD,34,澳门","PD,35,台湾"
		 };
		 for(String entry:entries){
			 // The entry matches when the first two characters of its name field occur in the name. For
			 // "BC,2,北京" those are "北京", and the method returns "2". Returns null when nothing
			 // matches.
			 String city=entry.split(",")[2].substring(0,2);
			 if(provinceName.contains(city)){
				 return entry.split(",")[1];
			 }
		 }
		 return null;
	 }
	 /**
	  * Index 1 opens IWantQuestionActivity and 2 opens TopicErrorAddAty; any other index only
	  * returns the id. With a stored id the result is immediate; the declared checked exceptions
	  * are not thrown by this body itself.
	  */
	 public static String resolveUserId(Context context,int index,CourseBean courseBean)
			 throws javax.xml.parsers.ParserConfigurationException, org.xml.sax.SAXException, java.io.IOException {
		 // Read even when an id is stored; it is null if never saved and is only used as the
		 // request parameter for the thread.
		 String machineCode=getSettings(context).getString("apk_machine_code", null);
		 String userId=getSettings(context).getString("UserID", null);
		 if(userId!=null){
			switch(index){
				case 1: //redirect the user to the IWantQuestionActivity.java
					openIWantQuestion(context,courseBean);
					break;
				case 2://redirect the user to the TopicErrorAddAty.java
					openTopicErrorAdd(context,courseBean);
			   break;
			   default:
				//by default we just return this user id
			}
		 }else{
			 //no stored user id yet, fetch one in the background
			 LoginThread t=new LoginThread(context,machineCode,index,courseBean);
			 t.start();
			 // The thread has only just started, so this returns the static field rather than the
			 // fetched id; the fetched id reaches preferences, and the screen opens later from
			 // parseLoginResponse on that thread.
			 userId=AccountHelper.userId;
		 }
		return userId;
	 }
	 //open the IWantQuestion Activity
	 private static void openIWantQuestion(Context context,CourseBean courseBean){
		 String quesBody=courseBean.getLanguage();
			String quesAnswer=courseBean.getStatus();
			Intent intent=new Intent(context, IWantQuestionActivity.class);
			intent.putExtra("bankID", courseBean.getGradeLevel());
			intent.putExtra("quesID", courseBean.getCoverUrl());
			intent.putExtra("quesBody", localizeImages(quesBody));
			intent.putExtra("quesAnswer", localizeImages(quesAnswer));
			intent.putExtra("quesTitle", courseBean.getTitle());
			intent.putExtra("answerRight",courseBean.getUpdateTime());
			context.startActivity(intent);
		}
		//Opens the TopicErrorAddAty Activity
		private static void openTopicErrorAdd(Context context,CourseBean courseBean){
			 String quesBody=courseBean.getLanguage();
			String quesAnswer=courseBean.getStatus();
			Intent intent=new Intent(context, TopicErrorAddAty.class);
			intent.putExtra("quesid", courseBean.getCoverUrl());
			intent.putExtra("bankid", courseBean.getGradeLevel());
			intent.putExtra("title", courseBean.getTitle());
			intent.putExtra("quesBody", localizeImages(quesBody));
			intent.putExtra("quesAnswer",localizeImages(quesAnswer));
			intent.putExtra("answerRight",courseBean.getUpdateTime());
			context.startActivity(intent);
		}
		
		//replaces file:// image sources in the html with the resolved local image paths
		private static String localizeImages(String text){
			// Captures the src value of each img tag, quoted with either single or double quotes.
			Pattern pattern=Pattern.compile("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>");
			Matcher patternMatcher=pattern.matcher(text);
			while(patternMatcher.find()){
				String group1=patternMatcher.group(1);
				if(group1.startsWith("file://")){
					String bankID=group1.substring(group1.lastIndexOf("/")+1,group1.lastIndexOf("image"));
					String quesID=group1.substring(group1.lastIndexOf("/")+1,group1.length());
					try {
						String imgSrc=QuestionHtmlUtil.resolveImagePath(bankID,quesID);
						// The matcher still scans the original string, so earlier replacements do
						// not shift later finds; replace changes every occurrence of that src.
						text=text.replace(group1, imgSrc);
					} catch (Exception e) {
						// On failure the src is left as it was and the loop continues.
						Logger.logError("error", "获取本地图片路径失败");
					}
				}
			}
			return text;
		}


	//Method to parse the user Id
	static boolean parseLoginResponse(Context context,InputStream inputStream,int index,CourseBean courseBean) throws IOException, ParserConfigurationException, SAXException  {
		//first of all we create a documentFactory and parse the XML output
        final DocumentBuilderFactory documentBuilderFactory=DocumentBuilderFactory.newInstance();
        //refuse DOCTYPE declarations where the parser supports it, so no external entities are resolved
        try {
            // setFeature throws ParserConfigurationException when the parser lacks this feature;
            // that case is caught and parsing goes on with default settings.
            documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            //feature not supported by this parser
        }
        DocumentBuilder documentBuilder=documentBuilderFactory.newDocumentBuilder();
        Document doc=documentBuilder.parse(inputStream);
        Element rootElement=doc.getDocumentElement();
        // A missing "response" attribute reads as an empty string, so only an explicit "error"
        // value skips storing the id.
        if(!rootElement.getAttribute("response").equals("error")){
	        String userId=getXmlNodeValue(rootElement, "UserID", 0);
	        // Each value is written with its own synchronous commit, so UserID is already saved
	        // before is_login is set.
	        getSettings(context).edit().putString("UserID", userId).commit();
	        String userName=getXmlNodeValue(rootElement, "UserName", 0);
	        getSettings(context).edit().putString("Username", userName).commit();
	        getSettings(context).edit().putBoolean("is_login", true).commit();
	        final String theUserId=userId;
	        // The context must be an Activity here, or this cast throws ClassCastException.
	        XyApplication app=((XyApplication)((Activity)context).getApplication());
	        XyApplication.requestSignedMessage(theUserId);
	    	//get/set Alias
	        JPushInterface.setAlias(context, theUserId, new AliasCallback(context, theUserId));
	        // Uses the same index rules as resolveUserId, so the screen the user asked for opens
	        // once the id exists.
	        if(index==1){
	        	openIWantQuestion(context,courseBean);
	        }else if(index==2){
	        	openTopicErrorAdd(context,courseBean);
	        }
	        
	        // Both branches return false, so LoginThread always takes its early-return path after
	        // a parse that does not throw.
	        return false;
        }
		return false;

	}
	//catch exeptions
	public static String getXmlNodeValue(Element parentNode, String childNode,int index){
		// Returns the text of the first child of the index-th matching descendant, untrimmed;
		// whitespace-only text, a missing node or any exception gives "".
		String val="";
		try{
			if(parentNode.getElementsByTagName(childNode).item(index).getFirstChild()!=null){
				if(parentNode.getElementsByTagName(childNode).item(index).getFirstChild().getNodeValue() != null && parentNode.getElementsByTagName(childNode).item(index).getFirstChild().getNodeValue().trim().length() != 0){
					val=parentNode.getElementsByTagName(childNode).item(index).getFirstChild().getNodeValue();
				}
				else
					val="";
			}
			else
				val="";
			Logger.logDebug("解析xml", childNode + ">>>" + val);
        }
        catch(Exception exception){
			val="";
			Message message=new Message();
			message.getData().putInt("index", 6);
			Logger.logDebug("解析xml", ">>>出现异常");
		}
		return val;
	}

}
