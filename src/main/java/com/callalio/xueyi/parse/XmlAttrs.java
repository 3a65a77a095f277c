/*
 * Reads text and attribute values from DOM elements, turning any missing node or exception into
 * "".
 */
package com.callalio.xueyi.parse;

import com.callalio.kg.toollibrary.log.Logger;

import org.w3c.dom.Element;

public class XmlAttrs {

	/**
	 * Returns the first child's value of the index-th descendant named eleName. Absent or
	 * whitespace-only text gives "", while other text comes back untrimmed, so " a " stays " a ".
	 */
	public static String getElementText(Element e,String eleName,int index){
		String result = "";
		try{
			if (e.getElementsByTagName(eleName).item(index)
					.getFirstChild() != null
					&& e.getElementsByTagName(eleName).item(index)
							.getFirstChild().getNodeValue() != null
					&& e.getElementsByTagName(eleName).item(index)
							.getFirstChild().getNodeValue().trim().length() != 0) {
				result = e.getElementsByTagName(eleName).item(index)
						.getFirstChild().getNodeValue();
			} else {
				result = "";
			}
			Logger.logDebug("解析xml",eleName + ">>>" + result);
		}catch (Exception ex){
			result = "";
		}


		return result;
	}
	
	public static String getAttributeValue(Element estr,String eleName,String key, int index) {
		String result = "";
		try{
			// With a null eleName the attribute is read from estr itself, and index is ignored.
			if(eleName == null){
				result =  estr.getAttributes().getNamedItem(key).getNodeValue();
			}else{
				result = estr.getElementsByTagName(eleName).item(index)
						.getAttributes().getNamedItem(key).getNodeValue();
			}
			Logger.logDebug("解析xml",eleName + ">>>" + result);
		}catch (Exception ex){
			result = "";
		}

		return result;
	}
	
}
