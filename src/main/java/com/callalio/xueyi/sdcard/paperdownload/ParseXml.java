/*
 * Reads a paper package file named after the paper id and code, writes its embedded zip and
 * encrypted XML slices into a per-user folder under the app's files directory, and stores each
 * question of the decrypted XML in the exam database. unpackPaper loads the whole package into
 * memory and reads little-endian offsets and lengths from its header. checkRange guards each slice
 * before it is written, and the written XML file is then passed to parseQuestions. parseQuestions
 * AES-decrypts the XML and builds HTML for each question body and for its answer and analysis. It
 * collects knowledge-point ids, builds a QuesInfo per question and inserts them. Per-call state
 * lives in static fields that unpackPaper sets before parseQuestions runs, so all calls share it.
 */
package com.callalio.xueyi.sdcard.paperdownload;

import android.annotation.SuppressLint;
import android.content.Context;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.activity.ExamQuesAty;
import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.beans.QuesInfo;
import com.callalio.xueyi.config.LayoutConfig;
import com.callalio.xueyi.config.StoragePaths;
import com.callalio.xueyi.global.ExamQuesHelper;
import com.callalio.xueyi.db.ExamDatabaseHelper;
import com.callalio.xueyi.db.ExamModuleDbHelper;
import com.callalio.xueyi.parse.CryptoUtil;
import com.callalio.xueyi.parse.FileUtil;
import com.callalio.xueyi.parse.QuesParseUtils;
import com.callalio.xueyi.parse.SettingsPrefs;
import com.callalio.xueyi.parse.XmlAttrs;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.online.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Every member is static. paperCode is later parsed with Integer.valueOf, so it must be a decimal
 * integer string.
 */
public class ParseXml { // 处理xml与xy文件分开或xy文件里包含xml文件的试卷
	/**
	 * Holds the pId of the current unpack and is used to name the extraction directory.
	 */
	private static int paperId = 0;
	/**
	 * A non-numeric value makes Integer.valueOf throw NumberFormatException, which none of
	 * unpackPaper's catch blocks handle.
	 */
	private static String paperCode = "";
	/**
	 * Reset to 0 at the start of each question in parseQuestions.
	 */
	private static int quesIndex = 0;
	private static String lastError = "";

	/**
	 * 该方法主要解释分开的xml与xy文件
	 * */
	public static void unpackPaper(int pId, String paperPath,
			String ModuleCode, String StructCode, String pCode) {
		// Stored before any I/O so that parseQuestions and the database calls see this paper's
		// values.
		paperId = pId;
		paperCode = pCode;
		try {
		InputStream inxml = null;// xml文件InputStream
		// Package path is paperPath/TFXT_1_<pId>_<pCode>_xml.xy; for example pId 7 and pCode
		// "1203" give TFXT_1_7_1203_xml.xy.
		File inxyFile = new File(paperPath + "/" + "TFXT_1_" + pId + "_"
				+ pCode + "_xml.xy");
		// Output folder is <files dir>/<user id>/dir<paperId>_<paperCode>, for example
		// .../dir7_1203, holding <pCode>.zip and <pCode>.xml.
		String paper2dir = XyApplication.getInstance().getFilesDir() + "/"
				+ SettingsPrefs.getUserId(XyApplication.getInstance())
				+ "/dir" + paperId + "_" + paperCode;
		String paper_path = StoragePaths.externalStorageDir+"/xueyi/"+XyApplication.getInstance().
				getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE).getString("UserID", "")+"paper_image/"
				+paperCode+"/";
		// When the package is missing, inxml stays null, neither branch below runs and the method
		// returns without output.
		if (null != inxyFile && inxyFile.exists()) {
			inxml = new FileInputStream(inxyFile);
		}
		File pFile = new File(paperPath + "/" + "TFXT_1_" + pId + "_"
				+ pCode + "_xml.xy");
		File zimaFile = new File(paper2dir+"/"+pCode+".zip");
		File ximaFile = new File(paper2dir+"/"+ pCode + ".xml");
		FileOutputStream fosZima = null;// zip文件OutputStream
		FileOutputStream fosXima = null;// xml文件OutputStream
		// Opening the two FileOutputStreams creates or truncates the .zip and .xml files, which is
		// what makes zimaFile.exists() and ximaFile.exists() true in the branch tests below.
		if (null != pFile && pFile.exists()) {

				new File(paper2dir).mkdirs();
				fosZima = new FileOutputStream(zimaFile);
				fosXima = new FileOutputStream(ximaFile);

		}
		int nzip = 0;
		byte[] HeaderByte = null;
		if (inxml != null) {
			// available() is used as the file size and the package is read into one buffer; every
			// offset below indexes HeaderByte.
			nzip = inxml.available();
			HeaderByte = new byte[nzip];
			inxml.read(HeaderByte);
			// Ensures HeaderByte[0] and HeaderByte[1] exist before the format tag is read; a
			// package shorter than two bytes throws IOException, which is caught and logged.
			checkRange(HeaderByte, 0, 2);
		}
		byte[] zipByte = null;
		byte[] laliByte = null;
		byte[] headSourByte = null;
		byte[] laLentemp = new byte[4];
		byte[] zipLentemp = new byte[4];
		int zipLen = 0;
		int xmlLen = 0;
		int pdfStart = 0;
		int Len0 = 0;
		// 文件头中第225、229、8字节起各4字节（低位在前）分别为zip偏移、zip长度、xml长度，xml数据从第10001字节开始
		if (inxml != null && (Integer.valueOf(
				HeaderByte[0] + HeaderByte[1]) == 3 || Integer.valueOf(
						HeaderByte[0] + HeaderByte[1]) == 2)
				&& zimaFile.exists() && ximaFile.exists()) {
			// The format tag is the sum of the first two signed bytes: 3 or 2 select this
			// zip-plus-XML layout. Because both output files are created together above, a tag of
			// 2 always lands here rather than in the second branch. The header must hold 233 bytes
			// so the reads at 225..232 and 8..11 stay in range.
			checkRange(HeaderByte, 0, 233);
			zipByte = subBytes3(HeaderByte, 225, 4);
			laliByte = subBytes3(HeaderByte, 229, 4);
			headSourByte = subBytes3(HeaderByte, 8, 4);

			// Reversing the bytes turns the little-endian field into the big-endian order
			// byteToInt22 reads; for example 10 27 00 00 becomes 00 00 27 10, which is 10000.
			laLentemp[0] = laliByte[3];
			laLentemp[1] = laliByte[2];
			laLentemp[2] = laliByte[1];
			laLentemp[3] = laliByte[0];

			zipLentemp[0] = zipByte[3];
			zipLentemp[1] = zipByte[2];
			zipLentemp[2] = zipByte[1];
			zipLentemp[3] = zipByte[0];

			// Len0 acts as a swap temporary, so the two swaps reverse headSourByte in place: [0]
			// with [3], then [1] with [2].
			Len0 = headSourByte[3];
			headSourByte[3] = headSourByte[0];
			headSourByte[0] = (byte) Len0;

			Len0 = headSourByte[2];
			headSourByte[2] = headSourByte[1];
			headSourByte[1] = (byte) Len0;

			// pdfStart is the zip's start offset inside HeaderByte (from byte 225), and zipLen its
			// length (from byte 229).
			pdfStart = byteToInt22(zipLentemp);
			zipLen = byteToInt22(laLentemp);
			xmlLen = byteToInt22(headSourByte);

			// Both slices are validated before writing. A field whose high byte is 0x80 or more
			// decodes negative and is rejected. For example, a 50000-byte buffer with xmlLen 40000
			// fails because 10001 + 40000 exceeds 50000.
			checkRange(HeaderByte, pdfStart, zipLen);
			checkRange(HeaderByte, 10001, xmlLen);
			fosZima.write(HeaderByte, pdfStart, zipLen);
			fosXima.write(HeaderByte, 10001, xmlLen);

			subBytes3(HeaderByte, 12, 100);
			File file = new File(paper2dir+"/"+ pCode + ".xml");
			// Records the extracted XML path for this paper in the module database before parsing;
			// this needs a numeric paperCode.
			ExamModuleDbHelper helper = ExamModuleDbHelper
					.getInstance(ExamModule.getApplication());
			helper.saveResponseMessage(1,Integer.valueOf(paperCode),0,paperId,0,0,2, file.getAbsolutePath());

			if (file.exists()) {
				// FileOutputStream writes without buffering, so length() already counts the bytes
				// written above. Images are extracted only when that count equals zipLen.
				long fsize = zimaFile.length();
				if(fsize == zipLen){
					InputStream xmlin = new FileInputStream(file);
					// Uses the same key parameters as parseQuestions; the decrypted XML bytes and
					// the zip go to FileUtil.extractImages.
					String key = CryptoUtil.buildKey("KEY_SEED_PLACEHOLDER", "TFXT", "1");
					FileUtil.extractImages(zimaFile, CryptoUtil.aesDecrypt(inputStream2Byte(xmlin), key), pId,true);
				}
				// parseQuestions reads the encrypted XML again from disk through a new stream.
				parseQuestions(new FileInputStream(file), paper_path, pId);
			} else {
				if (fosXima != null) {
					fosXima.close();
				}
				if (fosZima != null) {
					fosZima.close();
				}
			}

		} else if (inxml != null && (Integer.valueOf(
				HeaderByte[0] + HeaderByte[1]) == 2 || Integer.valueOf(
						HeaderByte[0] + HeaderByte[1]) == 1)
				&& ximaFile.exists()) {
			// Layout with tag 1 (or 2 without both files): only the XML length at offset 8 is
			// read, and no zip data is written even though an empty .zip was created above.
			checkRange(HeaderByte, 8, 4);
			laliByte = subBytes3(HeaderByte, 8, 4);
			laLentemp[0] = laliByte[3];

			laLentemp[1] = laliByte[2];

			laLentemp[2] = laliByte[1];

			laLentemp[3] = laliByte[0];

			int nLen = 0;
			nLen = byteToInt22(laLentemp);
			// The XML slice still starts at byte 10001, as in the first layout.
			checkRange(HeaderByte, 10001, nLen);
			fosXima.write(HeaderByte, 10001, nLen);

			File file = new File(paper2dir+"/"+ pCode + ".xml");
			if (file.exists()) {
				// This layout has no image extraction step before parsing.
				parseQuestions(new FileInputStream(file), paper_path, pId);
			} else {
				if (fosXima != null) {
					fosXima.close();
				}
				if (fosZima != null) {
					fosZima.close();
				}
			}

		}

		} catch (SAXException e) {
			// Checked exceptions are only printed and logged, so the caller gets no failure
			// signal. Runtime exceptions such as NumberFormatException or NullPointerException
			// propagate.
			e.printStackTrace();
			Logger.logError("UpdatePaperContent", e.toString());
		} catch (IOException e) {
			e.printStackTrace();
			Logger.logError("UpdatePaperContent", e.toString());
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Logger.logError("UpdatePaperContent", e.toString());
		}

	}
	/**
	 * Comparing offset with buf.length - count avoids the int overflow offset + count could cause.
	 * For example, a 300-byte buffer accepts offset 225 with count 4, but rejects offset 298 with
	 * count 4 because 298 > 296.
	 */
	private static void checkRange(byte[] buf, int offset, int count) throws IOException {
		if (buf == null || offset < 0 || count < 0 || offset > buf.length - count) {
			throw new IOException("Invalid paper data range: offset=" + offset + ", length=" + count);
		}
	}
	/**
	 * Copies count bytes starting at begin with no bounds check of its own, so callers validate
	 * the range first; a warning is logged on every call.
	 */
	public static byte[] subBytes3(byte[] src, int begin, int count) {
		Logger.logWarn("1022", "ParseXml类中： byte[] subBytes(byte[] src, int begin, int count)");
		byte[] bs = new byte[count];
		for (int i = begin; i < begin + count; i++) {
			bs[i - begin] = src[i];
		}
		return bs;
	}
	/**
	 * Reads to end of stream in 1024-byte chunks, stopping when read returns 0 or less. It returns
	 * null on IOException and does not close the stream.
	 */
	public static byte[] inputStream2Byte(InputStream xmlinput) {
		Logger.logWarn("1022", "ParseXml类中：inputStream2Byte(InputStream inputStream)");
		ByteArrayOutputStream bytestream = null;
		byte[] buffer= null;
			try {
				bytestream = new ByteArrayOutputStream();
				buffer = new byte[1024];
				int len = 0;
				while ((len = xmlinput.read(buffer, 0, 1024)) > 0) {
					bytestream.write(buffer, 0, len);
				}
				return bytestream.toByteArray();
			} catch (IOException e) {
				e.printStackTrace();
			}
		return null;
	}
	
	/**
	 * Decodes the first four bytes as a big-endian int; extra elements are ignored and fewer than
	 * four throws. Masking with 0xff makes each byte 0..255, so {0,0,0x27,0x10} gives 10000, and a
	 * first byte of 0x80 or more gives a negative result.
	 */
	public static int byteToInt22(byte[] m) {
		Logger.logWarn("1022", "ParseXml类中： int byteToInt2(byte[] b)");
		int mLen;
		int[] mInt = new int[m.length];
		for (int i = 0; i < m.length; i++) {
			mInt[i] = m[i] & 0xff;
		}
		mLen = (mInt[0] << 24);
		mLen += (mInt[1] << 16);
		mLen += (mInt[2] << 8);
		mLen += mInt[3];
		return mLen;
	}

	/**
	 * 解析XML中的标签，并将相应的信息写入到对应的class中去
	 * @throws IOException 
	 * @throws ParserConfigurationException 
	 */
	@SuppressLint("SimpleDateFormat")
	private static void parseQuestions(InputStream inputStream, String paper_path, int pid) throws IOException, ParserConfigurationException, SAXException  {

		// BigTitleTS in pixels becomes the font-size of the generated HTML and its table cells.
		int padding;
			padding = XyApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.BigTitleTS);
		List<QuesInfo> quesInfos = new ArrayList<QuesInfo>();
		// The knowledge ids live across loop iterations but are applied to a question only when
		// knowledgeSet is true for it.
		String quesAnswer = "";
		int knowledgeid2 = 0;
		int knowledgeid3 = 0;
		int knowledgeid1 = 0;

		DocumentBuilderFactory factory = null;
			factory = DocumentBuilderFactory.newInstance();

		String key = CryptoUtil.buildKey("KEY_SEED_PLACEHOLDER", "TFXT", "1");
		// The whole XML is decrypted in memory before the DOM parse.
		byte[] xml_treams = CryptoUtil.aesDecrypt(inputStream2Byte(inputStream), key);
		ByteArrayInputStream bix = new ByteArrayInputStream(xml_treams);

		// parse using builder to get DOM representation of the XML file
		Document dom = null;

		DocumentBuilder db = factory.newDocumentBuilder();
		dom = db.parse(bix);
		Element docEle = dom.getDocumentElement();

		// Matches every <ques> element at any depth under the root.
		NodeList ques = docEle.getElementsByTagName("ques");
		int len = ques.getLength();
		// Concatenated, these open the HTML document and its body style. LayoutConfig.pageIndex
		// supplies the line-height and LayoutConfig.lineCount the letter-spacing.
		String State = "<html><head><style>table td{font-size:"+padding+"px;}</style></head><body";
		String mtemp4 = " style='line-height:"+LayoutConfig.pageIndex +"px;font-size:"+padding+"px;";
		String mtemp5 = "letter-spacing:"+LayoutConfig.lineCount+"px; ';><div style='padding:10px'>";
		for (int index = 0; index < len; index++) {
			QuesInfo mQuesInfo = new QuesInfo	();
			String historyId = "";
			String quesTitle = "";
			String markTime = "";
			String quesType = "";
			String quesTypeId = "";
			String quesStructCode = "";
			String quesAnalytic = "";
			String knowledgename = "";
			String options = "";
			String askTitle = "";

			Element ques1 = (Element) ques.item(index);

			// historyId and quesTypeId later go through Integer.valueOf, so they must be numeric
			// text.
			historyId = XmlAttrs.getElementText(ques1, "id", 0);
			quesIndex = 0;
			quesTitle = XmlAttrs.getElementText(ques1, "title", 0);
			markTime = XmlAttrs.getElementText(ques1, "time", 0);
			quesTypeId = XmlAttrs.getAttributeValue(ques1, "quesType", "id", 0);
			quesType = XmlAttrs.getElementText(ques1, "quesType", 0);
			quesStructCode = XmlAttrs.getAttributeValue(ques1, "quesDiff", "id", 0);
			options = XmlAttrs.getElementText(ques1, "options", 0);
			quesAnswer = XmlAttrs.getElementText(ques1, "quesAnswer", 0);
			askTitle = XmlAttrs.getElementText(ques1, "quesBody", 0);
			quesAnalytic = XmlAttrs.getElementText(ques1, "quesParse", 0);

			// 知识点集合
			NodeList categoriesList = ques1.getElementsByTagName("categories");
			String knowledgeId = "";
			boolean knowledgeSet = false;
			String knowledgePointID = null;

			// Each <ques> must contain a <categories> element; otherwise item(0) is null and a
			// NullPointerException escapes.
			NodeList itemList = ((Element) categoriesList.item(0))
					.getElementsByTagName("item");

			if (categoriesList.item(0).getChildNodes().getLength() > 0) {
				for (int i = 0; i < itemList.getLength(); i++) {
					Element itemNode = (Element) itemList.item(i);
					NodeList ategoryList = itemNode
							.getElementsByTagName("category");
					// Only the first item sets the three-level ids. For example, categories "综合库",
					// A (id 11), B (id 12) give categorysn 1, id1 = 11 and id2 = 12; no fourth
					// category exists, so id3 = id2 = 12.
					if (i == 0) {
						int categorysn = 0;
						knowledgeid3 = 0;
						try {
							// 首个分类为“综合库”时，知识点id从第二个分类开始取
							if(ategoryList.item(0).getFirstChild().getNodeValue().contains("综合库")){
								categorysn = 1;
							}
							if (ategoryList.getLength() >= categorysn + 1) {
								knowledgeid1 = Integer.parseInt(ategoryList
										.item(categorysn).getAttributes().getNamedItem("id").getNodeValue());
								if (ategoryList.getLength() >= categorysn + 2) {
									knowledgeid2 = Integer.parseInt(ategoryList
											.item(categorysn + 1).getAttributes().getNamedItem("id").getNodeValue());
									if (ategoryList.getLength() >= categorysn + 3) {
										knowledgeid3 = Integer.parseInt(ategoryList
												.item(categorysn + 2).getAttributes().getNamedItem("id").getNodeValue());
									} else {
										knowledgeid3 = knowledgeid2;
									}
								} else {
									knowledgeid3 = knowledgeid1;
									knowledgeid2 = knowledgeid1;
								}
							} else {
								knowledgeid3 = 0;
								knowledgeid2 = 0;
								knowledgeid1 = 0;
							}
						} catch (Exception e) {
							knowledgeid2 = 0;
							knowledgeid1 = 0;
						}
						mQuesInfo.setKnowledgePoint1(knowledgeid1);
						mQuesInfo.setKnowledgePoint2(knowledgeid2);
						mQuesInfo.setKnowledgePoint3(knowledgeid3);
						knowledgeSet = true;
						Logger.logWarn("UpdatePaperContent", "id1 = "+knowledgeid1+"   id2 = "+knowledgeid2+"  id3 = "+knowledgeid3);
					}

					// Category texts of one item are joined with "-", for example "A-B-C".
					String knowledgeName = "";
					for (int j = 0; j < ategoryList.getLength(); j++) {
						if (knowledgeName.equals("")) {
							knowledgeName = ategoryList.item(j)
									.getFirstChild().getNodeValue();

						} else {
							knowledgeName = knowledgeName
									+ "-"
									+ ategoryList.item(j).getFirstChild()
											.getNodeValue();
						}
						if (knowledgeName == null)
							knowledgeName = "";
						// knowledgePointID is the id of the last category of the first item.
						if (i == 0 && j == ategoryList.getLength() - 1) {
							knowledgePointID = ategoryList.item(j)
									.getAttributes().getNamedItem("id")
									.getNodeValue();
							mQuesInfo.setKnowledgePointID(knowledgePointID);
						}

						// Each non-empty id is followed by "|".
						String result = XmlAttrs.getAttributeValue(
								(Element) ategoryList.item(j), null, "id", j);
						if (result != null && result.length() > 0) {
							knowledgeId = knowledgeId + result + "|";
						}
					}
					// The extra "|" closes the item, so ids inside an item are separated by "|"
					// and items by "||".
					knowledgeId = knowledgeId + "|";

					if (i == itemList.getLength() - 1)
					{
						knowledgename = knowledgename + knowledgeName;
					} else
						knowledgename = knowledgename + knowledgeName + "|";

					if (knowledgename != null) {
						if (knowledgename.contains("|"))
							knowledgename = knowledgename.substring(0,
									knowledgename.indexOf("|"));
						if (knowledgename.contains("-")) {
							knowledgename = knowledgename.substring(knowledgename.lastIndexOf("-")+1, knowledgename.length());
						}
					}
				}
			}
			// "||" becomes "$" first, then each remaining "|", and a trailing "$" is dropped. For
			// example, one item with ids 5 and 6 gives "5|6||", then "5|6$", then "5$6$", then
			// "5$6"; two items 5 and 7 give "5$7".
			knowledgeId = knowledgeId.replaceAll("\\|\\|", "\\$");
			knowledgeId = knowledgeId.replaceAll("\\|", "\\$");

			if (knowledgeId.endsWith("$")) {
				knowledgeId = knowledgeId.substring(0,
						knowledgeId.length() - 1);
			}

			StringBuilder antryAskTitleSB = new StringBuilder();
			String mTempStr = State+mtemp4+mtemp5;
			antryAskTitleSB.append(mTempStr);
			// Removes font-size and line-height declarations so the values in the HTML prefix
			// apply; the non-greedy match stops at the first "px".
			askTitle = Pattern.compile("font-size:(.*?)px").matcher(askTitle).replaceAll("");
			askTitle = Pattern.compile("line-height:(.*?)px").matcher(askTitle).replaceAll("");
			mTempStr = askTitle.replace("【题文】",
					"<font color='black'>[题文]</font>");
			antryAskTitleSB.append(mTempStr);
			String entryAskTitle = antryAskTitleSB.toString();
			
			StringBuilder entrySB = new StringBuilder();

			quesAnswer = Pattern.compile("font-size:(.*?)px").matcher(quesAnswer).replaceAll("");
			quesAnswer = Pattern.compile("line-height:(.*?)px").matcher(quesAnswer).replaceAll("");
			// The answer marker becomes the named anchor that the script appended below targets
			// through location.hash.
			mTempStr = quesAnswer.replace("【答案】",
					"<a name=\"answer\"></a><font color='red'>试题答案：</font>");
			entrySB.append(mTempStr);
			
			quesAnalytic = Pattern.compile("font-size:(.*?)px").matcher(quesAnalytic).replaceAll("");
			quesAnalytic = Pattern.compile("line-height:(.*?)px").matcher(quesAnalytic).replaceAll("");
			mTempStr = quesAnalytic.replace("【解析】",
					"<font color='red'>试题解析：</font>");
			// The answer HTML has no opening prefix; it ends with closing tags and a script that
			// jumps to the answer anchor.
			entrySB.append("</div><br/><br/><div >");
			entrySB.append(mTempStr);
			entrySB.append("</div><hr></div>");
			entrySB.append("<script type=\"text/javascript\">location.hash=\"answer\";</script></div></body></html>");
			String entryAskTitleStr = entryAskTitle;
			String entryStr = entrySB.toString();

			String quesInfoStr = entryAskTitleStr;
			// parseQuesInfo returns a new QuesInfo that replaces the one created at the top of the
			// loop, so the knowledge values are applied again below.
			mQuesInfo = QuesParseUtils.parseQuesInfo(
					ExamQuesAty.getWhereCode(), Integer.valueOf(paperCode), 1,
					quesType, Integer.valueOf(quesTypeId), quesTitle, quesStructCode,
					null, quesInfoStr, options, quesAnswer,
					Integer.valueOf(historyId), markTime, entryStr, pid,
					knowledgeId);

			if (knowledgeSet) {
				mQuesInfo.setKnowledgePoint1(knowledgeid1);
				mQuesInfo.setKnowledgePoint2(knowledgeid2);
				mQuesInfo.setKnowledgePoint3(knowledgeid3);
			}
			if (knowledgePointID != null) {
				mQuesInfo.setKnowledgePointID(knowledgePointID);
			}
			quesInfos.add(mQuesInfo);

		}
		// QuesParseUtils' static counters are reset once every question has been parsed and before
		// any insert.
		QuesParseUtils.imageIndex = 0;
		QuesParseUtils.position = 0;
		QuesParseUtils.count = 0;
		for (QuesInfo quesInfo : quesInfos) {
			// Questions flagged for splitting are stored as their sub-questions instead of as the
			// parent.
			if (quesInfo.isShouldSplit()) {
				List<QuesInfo> qs = quesInfo.getQuesInfos();
				for (QuesInfo quesInfo2 : qs) {
						ExamDatabaseHelper.getInstance(ExamModule.getApplication())
								.insertQuestion(quesInfo2);
				}
			} else {
				ExamDatabaseHelper.getInstance(ExamModule.getApplication()).insertQuestion(quesInfo);
			}
		}
		// clearRecords receives the full list after every question has been inserted.
		ExamQuesHelper.clearRecords(quesInfos);
	}

}
