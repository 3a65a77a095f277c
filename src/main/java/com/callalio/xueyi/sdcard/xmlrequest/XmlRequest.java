/*
 * Posts a form, with optional file parts, through ApiClient and reduces the XML reply to a status
 * string. The status is "true" when the success node reads "T", "501" for an error reply with code
 * 501, and "false" for every other outcome, including a null stream, parse failures and
 * exceptions. The DOM parser is configured not to expand entity references and, where supported,
 * to reject DOCTYPE declarations.
 */
package com.callalio.xueyi.sdcard.xmlrequest;

import android.content.Context;

import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.xueyi.sdcard.tools.XmlUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class XmlRequest {
	/**
	 * Callers compare the returned string rather than a boolean, and "501" is the only value
	 * besides "true" and "false".
	 */
	public static String request(Context c, String url,
			HashMap<String, String> map, HashMap<String, String> filemap) {
		String result = "false";
		try {
			ApiClient client = new ApiClient(c);
			InputStream is = client.postForm(url, map,filemap);
			// A null stream from postForm is reported as "false", the same as a failed reply.
			if (is == null) {
				return "false";
			}
			result = parseResult(is);
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		}
	}

	/**
	 * The root element's "response" attribute picks the branch: "error" reads the first "code"
	 * node, and anything else, including a missing attribute, reads the first "success" node.
	 */
	private static String parseResult(InputStream is) {
		String result="false";
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setExpandEntityReferences(false);
		try {
			// refuse DOCTYPE declarations where the parser supports it
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// feature not supported by this parser
		}
		DocumentBuilder db = null;
		try {
			db = dbf.newDocumentBuilder();
			try {
				Document document = db.parse(is);
				Element root = document.getDocumentElement();
				if (root.getAttribute("response").equals("error")) {
					String code = XmlUtils.getXmlNodeValue(root, "code", 0);
					// Only the exact string "501" is singled out; any other error code gives
					// "false".
					if (code.equals("501")) {
						result="501";
					} else {
						result="false";
					}
				} else {
					String success = XmlUtils.getXmlNodeValue(root, "success", 0);
					if (success.equals("T") || success.equals("T")) {
						result="true";
					} else {
						result="false";
					}
				}
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		// SAX, IO and configuration errors are only printed, so they also give "false".
		return result;
	}

}
