/*
 * Uses the same lookup as AccountHelper.getXmlNodeValue: the text of the index-th matching
 * descendant, or "" on any failure.
 */
package com.callalio.xueyi.sdcard.tools;

import com.callalio.kg.toollibrary.log.Logger;

import org.w3c.dom.Element;

/**
 * Utills for XML document manipulation
 */
public class XmlUtils {
	public static String getXmlNodeValue(Element parentNode, String childNode,int index){
		String val="";
		try{
			// Every getElementsByTagName call repeats the search. An index past the end makes item
			// return null, and the NullPointerException this causes is caught, so <Name>abc</Name>
			// gives "abc" at index 0 and "" at index 1.
			if(parentNode.getElementsByTagName(childNode).item(index).getFirstChild()!=null){
				if(parentNode.getElementsByTagName(childNode).item(index).getFirstChild().getNodeValue() != null && parentNode.getElementsByTagName(childNode).item(index).getFirstChild().getNodeValue().trim().length() != 0)
					val=parentNode.getElementsByTagName(childNode).item(index).getFirstChild().getNodeValue();
				else
					val="";
			}
			else
				val="";
			Logger.logDebug("解析xml", childNode + ">>>" + val);
        }
        catch(Exception exception){
			val="";
		}
		return val;
    }
}
