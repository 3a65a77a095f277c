/*
 * Unpacks a ".xy" question package for one paper section into an image zip and an encrypted XML
 * file, then decrypts that XML and parses it into QuesInfo objects. splitAndParse reads the whole
 * package and picks one of two layouts from its first two bytes. It copies byte ranges out using
 * little-endian length fields at fixed offsets, records the XML path in the database, extracts
 * images when the zip is complete, and passes the XML file to parseQuesXml. Parsing writes into
 * static LayoutConfig fields and resets static QuesParseUtils counters at the end, and
 * splitAndParse keeps sectionId and paperId in static fields, so concurrent calls share this
 * state.
 */
package com.callalio.xueyi.parse;

import android.annotation.SuppressLint;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.activity.ExamQuesAty;
import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.beans.QuesInfo;
import com.callalio.xueyi.config.LayoutConfig;
import com.callalio.xueyi.global.ExamQuesHelper;
import com.callalio.xueyi.db.ExamModuleDbHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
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

public class XyParser {


    /**
     * Set by splitAndParse on every call; parseQuesXml gets its own sectionId argument.
     */
    private static int sectionId = 0;

    /**
     * Set by splitAndParse and read by parseQuesXml, which converts it to an int for each
     * QuesInfo; a non-numeric value throws NumberFormatException, which the catch in splitAndParse
     * does not handle.
     */
    private static String paperId;

    private static int pageIndex = 0;

    /**
     * Reset to zero at the start of each question in parseQuesXml.
     */
    private static int quesIndex = 0;

    private static String emptyValue = "";


    /**
     * Returns the parsed questions, or null when the package is absent, its header matches neither
     * layout, or an IOException, SAXException or ParserConfigurationException occurs; startNumber,
     * endNumber and page are only passed on to parseQuesXml.
     */
    public static List<QuesInfo> splitAndParse(int sectionId, String srcPath, String dtsPath, String revert, String paperId, float textSize, int startNumber, int endNumber, int page) {

        FileInputStream fis = null;
        FileOutputStream fos = null;
        FileOutputStream fosXml = null;

        XyParser.sectionId = sectionId;


        XyParser.paperId = paperId;
        File srcFile = null, srcFileXy;    // 源文件
        File dtsFile = null, dtsFileXml;    // 目标文件
        try {


            // The package file is named from the section and paper ids; if it is missing, fis
            // stays null and the method reaches the final else, which returns null.
            srcFileXy = new File(srcPath + "/TFXT_1_" + sectionId + "_" + paperId + "_xml.xy");

            if (srcFileXy.exists()) {
                fis = new FileInputStream(srcFileXy);
            }


            srcFile = new File(srcPath + "/TFXT_1_" + sectionId + "_" + paperId + "_xml.xy");    // 源文件

            //目标zip文件
            dtsFile = new File(dtsPath + "/" + paperId + ".zip");
            //目标xml文件
            dtsFileXml = new File(dtsPath + "/" + paperId + ".xml");

            // Opening the two FileOutputStreams creates or truncates both target files; that is
            // what makes the dtsFile.exists() and dtsFileXml.exists() checks below pass.
            if (null != srcFile && srcFile.exists()) {    // 源文件存在
                new File(dtsPath).mkdirs();
                fos = new FileOutputStream(dtsFile);
                fosXml = new FileOutputStream(dtsFileXml);

            }

            byte xy[] = null;
            if (fis != null) {
                // For a file stream, available() gives the remaining size, so the whole package is
                // read into one array.
                xy = new byte[fis.available()];
                fis.read(xy);

            }

            // The sum of the first two header bytes selects the layout: 3 or 2 leads to this
            // branch, which holds both a zip payload and an XML payload; 1 leads to the XML-only
            // branch below.
            if (fis != null && xy.length >= 2 && ((xy[0] + xy[1] == 3) || (xy[0] + xy[1] == 2)) && dtsFile.exists() && dtsFileXml.exists()) {
                // Checked before reading the two length fields at offsets 225 and 229, so a short
                // file throws IOException, which the catch turns into a null result.
                checkRange(xy, 225, 8);
                byte[] bytes1;

                bytes1 = subBytes2(xy, 225, 4);
                byte[] bytes2;
                bytes2 = subBytes2(xy, 229, 4);
                byte[] bytes0;
                bytes0 = subBytes2(xy, 8, 4);

                byte[] bytes1_0 = new byte[4];
                byte[] bytes2_0 = new byte[4];
                byte[] bytes0_0 = new byte[4];

                // Each field is stored least significant byte first; reversing it lets the
                // big-endian byteArrayToInt read it, for example 34 12 00 00 becomes 00 00 12 34,
                // which is 4660.
                bytes1_0[0] = bytes1[3];
                bytes1_0[1] = bytes1[2];
                bytes1_0[2] = bytes1[1];
                bytes1_0[3] = bytes1[0];

                bytes2_0[0] = bytes2[3];
                bytes2_0[1] = bytes2[2];
                bytes2_0[2] = bytes2[1];
                bytes2_0[3] = bytes2[0];

                bytes0_0[0] = bytes0[3];
                bytes0_0[1] = bytes0[2];
                bytes0_0[2] = bytes0[1];
                bytes0_0[3] = bytes0[0];

                // len1 is the zip payload's offset and len2 its length; len0 is the length of the
                // XML payload, which always starts at offset 10001.
                int len1 = byteArrayToInt(bytes1_0);
                int len2 = byteArrayToInt(bytes2_0);
                int len0 = byteArrayToInt(bytes0_0);

                // Both ranges are validated before writing, so bad length fields raise IOException
                // instead of IndexOutOfBoundsException from write.
                checkRange(xy, len1, len2);
                checkRange(xy, 10001, len0);

                assert fos != null;
                fos.write(xy, len1, len2);

                fosXml.write(xy, 10001, len0);

                subBytes2(xy, 12, 100);


                /**赋值xml路径*/
                File xmlPath = new File(dtsPath + "/" + paperId + ".xml");

                // paperId goes through Integer.valueOf, so a non-numeric id throws
                // NumberFormatException here, outside the caught types.
                ExamModuleDbHelper.getInstance(ExamModule.getApplication()).saveResponseMessage(1, Integer.valueOf(paperId), 0, sectionId, 0, 0, 2, xmlPath.getAbsolutePath());

                InputStream inputStream = null;
                if (xmlPath.exists()) {

                    // FileOutputStream writes without buffering, so the zip's length on disk
                    // already matches len2 when the full payload was written; images are extracted
                    // only in that case.
                    if (dtsFile.length() == len2) {
                        inputStream = new FileInputStream(xmlPath);

                        // The XML is decrypted here only to extract images; parseQuesXml reads and
                        // decrypts the same file again with the same key.
                        String key = CryptoUtil.buildKey("KEY_SEED_PLACEHOLDER", "TFXT", "1");
                        byte[] bytes = readAllBytes(inputStream);
                        byte[] dataDe = CryptoUtil.aesDecrypt(bytes, key);
                        FileUtil.extractImages(dtsFile, dataDe,sectionId);
                    }

                    InputStream inputStream2 = new FileInputStream(xmlPath);
                    // On success the list is returned straight from inside the try block.
                    List<QuesInfo> quesList = parseQuesXml(inputStream2, textSize, revert, sectionId, startNumber, endNumber, page);

                    return quesList;
                }

                if (fosXml != null) {
                    fosXml.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } else if (fis != null && xy.length >= 2 && ((xy[0] + xy[1] == 2) || (xy[0] + xy[1] == 1)) && dtsFileXml.exists()) {
                // XML-only layout: only the XML length field at offset 8 is read, and the same
                // copy to offset 10001 follows.
                checkRange(xy, 8, 4);
                byte[] bytes0;
                bytes0 = subBytes2(xy, 8, 4);
                byte[] bytes0_0 = new byte[4];
                bytes0_0[0] = bytes0[3];
                bytes0_0[1] = bytes0[2];
                bytes0_0[2] = bytes0[1];
                bytes0_0[3] = bytes0[0];
                int len0 = byteArrayToInt(bytes0_0);
                checkRange(xy, 10001, len0);
                assert fosXml != null;
                fosXml.write(xy, 10001, len0);

                /**赋值xml路径*/
                File xmlPath = new File(dtsPath + "/" + paperId + ".xml");

                if (xmlPath.exists()) {
                    InputStream inputStream2 = new FileInputStream(xmlPath);
                    List<QuesInfo> quesList = parseQuesXml(inputStream2, textSize, revert, sectionId, startNumber, endNumber, page);
                    return quesList;
                }
                fosXml.close();
                fos.close();

            } else {
                return null;
            }
        } catch (SAXException | IOException | ParserConfigurationException e1) {
            e1.printStackTrace();
            Logger.logError("SplitParseXy", e1.toString());
        }


        return null;
    }

    @SuppressLint("SimpleDateFormat")
    private static List<QuesInfo> parseQuesXml(InputStream inputStream, float textSize, String revert, int sectionId, int startNumber, int endNumber, int page) throws IOException, ParserConfigurationException, SAXException {

        float scale = ExamModule.getDensity();

        // Text sizes derive from textSize: 16 gives normal 16, large 20 and small 12.
        LayoutConfig.normalTextSize = (int) textSize;
        LayoutConfig.largeTextSize = (int) (4.0F + textSize);
        LayoutConfig.smallTextSize = (int) (textSize - 4.0F);

        // lineCount starts at 2 and drops to 1 at density 2 or above; the HTML wrapper below uses
        // it as letter-spacing in px.
        LayoutConfig.lineCount = 2;

        if (scale >= 2) {
            LayoutConfig.lineCount = 1;
            Logger.logWarn("SplitParseXy", "DisplayFormatData.w = " + LayoutConfig.lineCount);
            Logger.logWarn("SplitParseXy", "scale = " + scale);
        }

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

        // The whole file is decrypted into memory and parsed as a DOM from a byte stream, so the
        // plaintext XML never goes back to disk.
        String key = CryptoUtil.buildKey("KEY_SEED_PLACEHOLDER", "TFXT", "1");

        byte[] bytes = readAllBytes(inputStream);

        byte[] dataDe = CryptoUtil.aesDecrypt(bytes, key);

        InputStream inputStream2 = new ByteArrayInputStream(dataDe);

        DocumentBuilder documentBuilder = factory.newDocumentBuilder();

        Document document = documentBuilder.parse(inputStream2);


        // getElementsByTagName searches all descendants, so ques elements nested at any depth are
        // included in document order.
        NodeList quesNode = document.getDocumentElement().getElementsByTagName("ques");
        List<QuesInfo> quesList = new ArrayList<>();

        for (int index = 0; index < quesNode.getLength(); index++) {

            QuesInfo quesInfo = new QuesInfo();
            Element quesElement = (Element) quesNode.item(index);
            /**题目ID*/
            String quesId = XmlAttrs.getElementText(quesElement, "id", 0);

            quesIndex = 0;

            /**题目摘要*/
            String quesTitle = XmlAttrs.getElementText(quesElement, "title", 0);

            /**练习时长*/
            String quesTime = XmlAttrs.getElementText(quesElement, "time", 0);

            /**题型ID*/
            String quesTypeID = XmlAttrs.getAttributeValue(quesElement, "quesType", "id", 0);
            /**题型*/
            String quesType = XmlAttrs.getElementText(quesElement, "quesType", 0);

            /**难度*/
            String quesDiff = XmlAttrs.getAttributeValue(quesElement, "quesDiff", "id", 0);
            /**选项*/
            String quesOptions = XmlAttrs.getElementText(quesElement, "options", 0);

            String ques;

            /**答案*/
            String quesAnswer = XmlAttrs.getElementText(quesElement, "quesAnswer", 0);

            /**题文*/
            String quesBody = XmlAttrs.getElementText(quesElement, "quesBody", 0);


            /**解析*/
            String quesParse = XmlAttrs.getElementText(quesElement, "quesParse", 0);

            /**知识点*/

            String knowledgePoints = "";

            // Each ques must contain a categories element; otherwise categoriesItems is null and
            // the next line throws NullPointerException, which no handler here catches.
            NodeList categories = quesElement.getElementsByTagName("categories");

            Element categoriesItems = (Element) categories.item(0);
            NodeList itemCategories = categoriesItems.getElementsByTagName("item");

            // getChildNodes also counts whitespace text nodes, so a categories element that holds
            // only indentation still enters the loop with zero items.
            if (categories.item(0).getChildNodes().getLength() > 0) {

                int USER_CATEGORY_ID = 0;
                int id1 = 0;
                int id2 = 0;
                int id3 = 0;


                String knowledgePoint = "";
                String knowledgeNames = "";

                for (int j = 0; j < itemCategories.getLength(); j++) {
                    Element even1 = (Element) itemCategories.item(j);
                    NodeList category = even1.getElementsByTagName("category");


                    // Only the first item sets the three knowledge point ids; when its first
                    // category text contains "综合库", USER_CATEGORY_ID shifts the starting index
                    // past that category.
                    if (j == 0) {

                        try {
                            //截取ID
                            if (category.item(0).getFirstChild().getNodeValue().contains("综合库")) {
                                USER_CATEGORY_ID = 1;
                            }
                            // Up to three consecutive category ids are read, and missing deeper
                            // levels repeat the last one found: ids 5 and 7 give 5, 7, 7, and a
                            // single id 5 gives 5, 5, 5.
                            if (category.getLength() >= USER_CATEGORY_ID + 1) {
                                id1 = Integer.parseInt(category.item(USER_CATEGORY_ID + 0).getAttributes().getNamedItem("id").getNodeValue());
                                if (category.getLength() >= USER_CATEGORY_ID + 2) {
                                    id2 = Integer.parseInt(category.item(1 + USER_CATEGORY_ID).getAttributes().getNamedItem("id").getNodeValue());
                                    if (category.getLength() >= USER_CATEGORY_ID + 3) {
                                        id3 = Integer.parseInt(category.item(2 + USER_CATEGORY_ID).getAttributes().getNamedItem("id").getNodeValue());
                                    } else {
                                        id3 = id2;
                                    }
                                } else {
                                    id3 = id2 = id1;
                                }
                            }
                        } catch (Exception e) {
                            // On any parse failure id1 and id2 become 0, while id3 keeps whatever
                            // value it had already been given.
                            id2 = 0;
                            id1 = 0;
                        }

                        quesInfo.setKnowledgePoint1(id1);
                        quesInfo.setKnowledgePoint2(id2);
                        quesInfo.setKnowledgePoint3(id3);

                        Logger.logWarn("SplitParseXy", "id1 = " + id1 + "   id2 = " + id2 + "  id3 = " + id3);

                    }
                    knowledgePoint = "";

                    // knowledgePoint joins the category texts of one item with "-", for example
                    // "Math" then "Algebra" gives "Math-Algebra"; a null first text is skipped.
                    for (int i = 0; i < category.getLength(); i++) {

                        if (knowledgePoint.equals("")) {

                            if (null == category.item(i).getFirstChild().getNodeValue()) {
                            } else {
                                knowledgePoint = category.item(i).getFirstChild().getNodeValue();
                            }

                        } else {
                            knowledgePoint = knowledgePoint + "-" + category.item(i).getFirstChild().getNodeValue();


                        }

                        if (null == knowledgePoint) {
                            knowledgePoint = "";
                        }

                        // The knowledge point id recorded is that of the last category in the
                        // first item.
                        if (j == 0 && i == category.getLength() - 1) {
                            quesInfo.setKnowledgePointID(category.item(i).getAttributes().getNamedItem("id").getNodeValue());
                        }


                        // Category ids are joined with "|" and each item is closed with an extra
                        // "|", so items [5,7] and [9] give "5|7||9||".
                        String id = XmlAttrs.getAttributeValue((Element) category.item(i), null, "id", i);

                        if ((id != null) && (id.length() > 0)) {


                            knowledgePoints += (id + "|");
                        }
                    }
                    knowledgePoints += "|";

                    if (j == itemCategories.getLength() - 1) {
                        String str = knowledgePoint;
                        knowledgeNames = knowledgeNames + str;
                    } else {
                        String str = knowledgePoint + "|";
                        knowledgeNames = knowledgeNames + str;
                    }


                    // After each item, knowledgeNames is cut to its first "|" segment and then to
                    // the text after its last "-".
                    if (knowledgeNames != null) {
                        if (knowledgeNames.contains("|")) {
                            knowledgeNames = knowledgeNames.substring(0, knowledgeNames.indexOf("|"));
                        }
                        if (knowledgeNames.contains("-")) {
                            knowledgeNames = knowledgeNames.substring(knowledgeNames.lastIndexOf("-") + 1, knowledgeNames.length());
                        }
                    }

                }
            }
            //知识点
            String knowledgeFmt = knowledgePoints.replaceAll("\\|\\|", "\\$");

            knowledgeFmt = knowledgeFmt.replaceAll("\\|", "\\$");

            if (knowledgeFmt.endsWith("$")) {
                knowledgeFmt = knowledgeFmt.substring(0, knowledgeFmt.length() - 1);
            }

            String regexBody = "";
            String regexParse = "";
            String regexAnswer = "";

            StringBuilder builder = new StringBuilder();
            // The wrapper sets font-size from textSize, line-height from LayoutConfig.pageIndex
            // and letter-spacing from lineCount; ques is this prefix followed by the question
            // body.
            builder.append("<html><head><style>table td{" +
                    "font-size:" + textSize + "px;" +
                    "" +
                    "}</style></head><body style='line-height:" + LayoutConfig.pageIndex + "px;" +
                    "" +
                    "" +
                    "font-size:" + textSize + "px;" +
                    "letter-spacing:" + LayoutConfig.lineCount + "px; ';>" +
                    "<div style='padding:10px'>"

            );


            // Inline font-size and line-height declarations are stripped non-greedily so the
            // wrapper's values apply, for example "font-size:14px;color:red" becomes ";color:red".
            regexBody = Pattern.compile("font-size:(.*?)px").matcher(quesBody).replaceAll("");
            regexBody = Pattern.compile("line-height:(.*?)px").matcher(regexBody).replaceAll("");
            regexBody = regexBody.replace("【题文】", "<font color='black'>[题文]</font>");

            builder.append(regexBody);


            builder.toString();


            regexAnswer = Pattern.compile("font-size:(.*?)px").matcher(quesAnswer).replaceAll("");
            regexAnswer = Pattern.compile("line-height:(.*?)px").matcher(regexAnswer).replaceAll("");
            // The named anchor pairs with the script appended below, which sets location.hash to
            // "answer" so the page opens scrolled to the answer.
            String answerHtml = regexAnswer.replace("【答案】", "<a name=\"answer\"></a><font color='red'>试题答案：</font>");


            regexParse = Pattern.compile("font-size:(.*?)px").matcher(quesParse).replaceAll("");
            regexParse = Pattern.compile("line-height:(.*?)px").matcher(regexParse).replaceAll("");
            regexParse = regexParse.replace("【解析】", "<font color='red'>试题解析：</font>");

            // 答案与解析的页面
            String answerParseHtml = answerHtml + "</div><br/><br/><div >" + regexParse
                    + "</div><hr></div><script type=\"text/javascript\">location.hash=\"answer\";</script></div></body></html>";


            ques = builder.toString();


            // QuesParseUtils builds the object added to the list, replacing the one created at the
            // top of the loop; quesId and quesTypeID must be numeric or Integer.valueOf throws
            // NumberFormatException.
            quesInfo = QuesParseUtils.parseQuesInfo(ExamQuesAty.getWhereCode(),
                    Integer.valueOf(paperId).intValue(), 1,
                    quesType, Integer.valueOf(quesTypeID).intValue(),
                    quesTitle, quesDiff, null, ques,
                    quesOptions, regexAnswer,
                    Integer.valueOf(quesId).intValue(), quesTime,
                    answerParseHtml, sectionId, knowledgeFmt);

            quesList.add(quesInfo);
        }

        //重置解析状态
        QuesParseUtils.titleOverride = null;
        QuesParseUtils.count = 0;
        QuesParseUtils.position = 0;
        QuesParseUtils.imageIndex = 0;
        ExamQuesHelper.clearRecords(quesList);

        return quesList;
    }

    /**
     * Writing the test as offset > data.length - length avoids the int overflow offset + length
     * could cause; with size 100, offset 90 and length 20, 90 > 80, so it throws.
     */
    private static void checkRange(byte[] data, int offset, int length) throws IOException {
        if (offset < 0 || length < 0 || offset > data.length - length) {
            throw new IOException("Invalid xy data range: offset=" + offset + ", length=" + length + ", size=" + data.length);
        }
    }

    /**
     * Reads in 1 KB chunks until read returns 0 or -1; on an IOException it returns null rather
     * than the bytes read so far.
     */
    public static byte[] readAllBytes(InputStream inputStream) {

        Logger.logWarn("1022", "ParseXml类中：inputStream2Byte(InputStream inputStream)");

        byte[] inStrm2Byte = null;
        try {
            int len = -1;
            byte[] by = new byte[1024];
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            while ((len = inputStream.read(by, 0, by.length)) > 0) {
                outputStream.write(by, 0, len);
            }
            inStrm2Byte = outputStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return inStrm2Byte;
    }

    /**
     * 格式化答案
     */
    public static String formatAnswer(String quesAnswer) {

        Logger.logWarn("1022", "ParseXml类中：formatAnswer(String quesAnswer)");

        if (quesAnswer.contains("<br />")) {
            quesAnswer = quesAnswer.substring(0, quesAnswer.indexOf("<br />"));
        }
        if (quesAnswer.contains("<br>")) {
            quesAnswer = quesAnswer.substring(0, quesAnswer.indexOf("<br>"));
        }
        if (quesAnswer.contains("<br/>")) {
            quesAnswer = quesAnswer.substring(0, quesAnswer.indexOf("<br/>"));
        }

        if (quesAnswer.contains("。")) {
            quesAnswer = quesAnswer.substring(0, quesAnswer.indexOf("。"));
        }
        if (quesAnswer.contains(".")) {
            quesAnswer = quesAnswer.substring(0, quesAnswer.indexOf("."));
        }
        if (quesAnswer.contains("．")) {
            quesAnswer = quesAnswer.substring(0, quesAnswer.indexOf("．"));
        }
        if (quesAnswer.contains("(")) {
            quesAnswer = quesAnswer.substring(0, quesAnswer.indexOf("("));
        }
        if (quesAnswer.contains("（")) {
            quesAnswer = quesAnswer.substring(0, quesAnswer.indexOf("（"));
        }

        // More bytes than chars under the default charset means non-ASCII text remains, which is
        // converted to half-width first, so "ａｃ" becomes "ac" and then "AC".
        if (quesAnswer.getBytes().length > quesAnswer.length()
                && quesAnswer.getBytes().length != quesAnswer.length()) {
            try {
                quesAnswer = EncodingUtils.toHalfWidth(quesAnswer);
            } catch (UnsupportedEncodingException e) {
                e.toString();
            }
        }
        quesAnswer = montageAnswer2(quesAnswer);

        return quesAnswer;
    }


    @SuppressLint("DefaultLocale")
    private static String montageAnswer2(String answerRight) {

        Logger.logWarn("1022", "ParseXml类中：String montageAnswer(String answerRight)");

        char[] checkRight = new char[]{'A', 'B', 'C', 'D', 'a', 'b', 'c', 'd'};
        char[] result_answer = answerRight.toCharArray();
        String answer = "";
        for (char aResult_answer : result_answer) {
            for (char aCheckRight : checkRight) {
                if (aResult_answer == aCheckRight) {
                    answer = answer + (aResult_answer + "").toUpperCase();
                }
            }
        }
        if (!answer.equals("")) {
            answerRight = answer;
        }
        return answerRight;
    }

    /**
     * 将byte数组转为int
     */
    public static int byteArrayToInt(byte[] b) {
        Logger.logWarn("1022", "ParseXml类中： int byteToInt2(byte[] b)");
        int len = b.length;
        int[] result = new int[len];
        for (int i = 0; i < b.length; i++) {
            result[i] = b[i] & 0xFF;
        }
        return (result[0] << 24) + (result[1] << 16) + (result[2] << 8) + (result[3]);
    }

    /**
     * Copies len bytes starting at start; a range beyond the array throws
     * ArrayIndexOutOfBoundsException, which is why splitAndParse calls checkRange first.
     */
    public static byte[] subBytes2(byte[] bytes, int start, int len) {
        Logger.logWarn("1022", "ParseXml类中： byte[] subBytes(byte[] src, int begin, int count)");
        byte[] bs = new byte[len];
        for (int i = start; i < start + len; i++) {
            bs[i - start] = bytes[i];
        }
        return bs;
    }
}
