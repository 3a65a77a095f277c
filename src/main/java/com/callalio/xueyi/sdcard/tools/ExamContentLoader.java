/*
 * Loads one question's HTML from a subject's packed ".xy" files. A reference number selects a
 * 30-byte index record holding an offset and a length, and that byte range is AES-decrypted into
 * HTML. Image sources not yet on disk are copied out of the same files as "<key>.png" under the
 * subject's image folder. loadQuestionHtml drives this whole path and sets the shared static
 * imageDir that getImageSources, rewriteImagePaths and imageExists rely on. The HTML is then
 * trimmed according to solution type, and its font size, line height and spacing are rewritten
 * from the given font size.
 */
package com.callalio.xueyi.sdcard.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;

import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.activity.DownloadManagerActivity;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.state.SessionCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 根据考点的FileReference加载html试题内容
 */
@SuppressLint({"SimpleDateFormat", "DefaultLocale"})
public class ExamContentLoader {

    // Set by loadQuestionHtml to "<filesDir>/image/<subject>/". The other static methods build
    // image paths from it, so they give meaningful paths only after a load has run.
    private static String imageDir;


    // Throws IOException when the index file exists but the question file cannot be opened, and
    // NumberFormatException when SessionCache.userId is not numeric. A non-numeric reference, a
    // missing index file or a failed decryption returns "" instead.
    public static String loadQuestionHtml(Context mActivity, String reference, int solutiontype, float fontSize, String name) throws IOException,
            javax.xml.parsers.ParserConfigurationException, org.xml.sax.SAXException {
        RandomAccessFile questionFile = null;
        RandomAccessFile indexRenFile = null;
        String displayQuestion = "";

        // A comma-separated reference keeps only the part after "#" in its last element, e.g.
        // "3#12,5#40" becomes "40". That element must contain "#", or an
        // ArrayIndexOutOfBoundsException escapes.
        String[] arr = reference.split(",");
        int arrLength = arr.length;
        if (arrLength > 1) {
            String lastRef = arr[arr.length - 1];
            reference = lastRef.split("#")[1];
        }
        SharedPreferences extraPrefs22 = mActivity.getSharedPreferences(
                "SETTINGInfos", Context.MODE_PRIVATE);
        int subjec_int = 0;
        // The subject number comes from a numeric SessionCache.userId when set, otherwise from
        // "subjec_id" in the SETTINGInfos preferences, defaulting to 11.
        if (SessionCache.userId != null && !SessionCache.userId.equals("")
                && !SessionCache.userId.equals("null")) {

            subjec_int = Integer.valueOf(SessionCache.userId);

        } else {
            subjec_int = extraPrefs22.getInt("subjec_id", 11);
        }

        String index_xy;
        String question_xy;
        // A bare number like "12" reads its index record from "<subject>.xy". Any "#" or
        // multi-part reference reads it from "<subject>_1.xy". Images without a "_1" suffix always
        // come from "<subject>.xy".
        if (1 == arrLength) {
            String[] qaArray = reference.split("#");
            if (1 == qaArray.length) {
                index_xy = subjec_int + ".xy";
                question_xy = subjec_int + ".xy";
            } else {
                reference = qaArray[1];
                index_xy = subjec_int + "_1.xy";
                question_xy = subjec_int + ".xy";
            }
        } else {
            index_xy = subjec_int + "_1.xy";
            question_xy = subjec_int + ".xy";
        }

        imageDir = mActivity.getFilesDir() + "/image/" + subjec_int + "/";
        ArrayList<String> stringArrayList = new ArrayList<>();
        File index_xy_file = new File(DownloadManagerActivity.questionDir + SettingsStore.getGradeId(XyApplication.getAppContext()) + "/" + index_xy);
        File question_xy_file = new File(DownloadManagerActivity.questionDir + SettingsStore.getGradeId(XyApplication.getAppContext()) + "/" + question_xy);
        String safe_position = "";
        // Both readers are opened only when the index file exists. Otherwise they stay null and
        // the method returns "" once the reference is parsed.
        if (index_xy_file != null && index_xy_file.exists()) {
            index_xy_file.length();
            indexRenFile = new RandomAccessFile(index_xy_file, "r");
            questionFile = new RandomAccessFile(question_xy_file, "r");
        }
        int selectData = 0;
        try {
            selectData = Integer.parseInt(reference);
        } catch (Exception e) {
            return displayQuestion;
        }
        // Records are 30 bytes long after a 1-byte prefix and are numbered from 1, so record 3
        // starts at (3 - 1) * 30 + 1 = 61.
        int safePostion = (selectData - 1) * 30 + 1;
        if (indexRenFile != null) {
            byte[] start_pos_int = new byte[30];//偏移开始位置
            indexRenFile.skipBytes(safePostion);
            indexRenFile.read(start_pos_int, 0, 30);
            byte[] infopianyi = new byte[4];
            // Bytes 4-7 of the record hold the content offset and bytes 8-11 its length, both
            // little-endian. Reversing them lets big-endian bytesToInt decode them, e.g. 10 27 00
            // 00 becomes 00 00 27 10, which is 10000.
            infopianyi = copyBytes(start_pos_int, 4, 4);
            byte[] a = new byte[4];
            a[0] = infopianyi[3];
            a[1] = infopianyi[2];
            a[2] = infopianyi[1];
            a[3] = infopianyi[0];
            int start_pos = bytesToInt(a);
            byte[] infolength = new byte[4];
            infolength = copyBytes(start_pos_int, 8, 4);
            byte[] b = new byte[4];
            b[0] = infolength[3];
            b[1] = infolength[2];
            b[2] = infolength[1];
            b[3] = infolength[0];
            int start_length = bytesToInt(b);
            // A length with its top bit set decodes as negative and would fail the array
            // allocation, so it ends the load with an empty result.
            if (start_length < 0) {
                return "";
            }
            // The pointer now sits at safePostion + 30, so skipping start_pos - safePostion - 30
            // lands on absolute offset start_pos. For example, record 3 (pointer at 91) with
            // offset 5000 skips 4909 bytes.
            int add_sat = start_pos - safePostion - 30;
            indexRenFile.skipBytes(add_sat);
            byte[] shuchu = new byte[start_length];
            indexRenFile.read(shuchu, 0, start_length);
            // The key is the MD5-derived value of three fixed strings, so it is the same for every
            // question.
            String key = CipherUtil.buildKey("SECRET_TOKEN_PLACEHOLDER", "USERNAME_PLACEHOLDER", "PASSWORD_PLACEHOLDER");
            try {
                byte[] shuchus = CipherUtil.decryptAes(shuchu, key);
                if (shuchus == null)
                    return "";
                displayQuestion = decodeUtf8(shuchus);
            } catch (Exception e) {
                return displayQuestion;
            }
        }
        // An empty decryption ends here. Otherwise the index reader is reopened before the images
        // are extracted.
        if (displayQuestion.length() < 1) {
            return displayQuestion = "";
        } else {
            if (indexRenFile != null) {
                indexRenFile.close();
            }
            if (index_xy_file != null && index_xy_file.exists()) {
                indexRenFile = new RandomAccessFile(index_xy_file, "r");
            }
            // Missing sources must be collected before rewriteImagePaths runs. Afterwards each src
            // is a full path, so imageExists would look for "<imageDir><full path>.png" and the
            // keys would no longer parse as numbers.
            List<String> imgKeys = getImageSources(displayQuestion);
            displayQuestion= rewriteImagePaths(displayQuestion);
            File index_xy_file2 = new File(DownloadManagerActivity.questionDir + SettingsStore.getGradeId(XyApplication.getAppContext()) + "/" + index_xy);
            if (index_xy_file2.exists()) {
                List<Integer> starts = new ArrayList<>();
                List<Integer> lengths = new ArrayList<>();
                // First pass: find each missing key's record. A key ending "_1" uses the number
                // before the suffix in the index file; any other key uses its own number in the
                // question file. Both use the same 30-byte layout, so "7_1" reads index record 7
                // at offset 181.
                for (String key : imgKeys) {
                    try {
                        // 表头打开位置
                        byte[] diejiaHeader = new byte[30];

                        if (key.endsWith("_1")) {
                            indexRenFile.seek(0);
                            // Parsing here first makes a non-numeric prefix throw before the
                            // reader moves.
                            Integer.parseInt(key.substring(0, key.length() - 2));
                            indexRenFile.skipBytes((Integer.parseInt(key.substring(0, key.length() - 2)) - 1) * 30 + 1);
                            indexRenFile.read(diejiaHeader, 0, 30);
                        } else {
                            questionFile.seek(0);
                            questionFile.skipBytes((Integer.parseInt(key) - 1) * 30 + 1);
                            questionFile.read(diejiaHeader, 0, 30);
                        }
                        //表示头中信息的位置
                        byte[] infoStartWeizhi = new byte[4];
                        infoStartWeizhi = copyBytes(diejiaHeader, 4, 4);

                        byte[] a = new byte[4];
                        a[0] = infoStartWeizhi[3];
                        a[1] = infoStartWeizhi[2];
                        a[2] = infoStartWeizhi[1];
                        a[3] = infoStartWeizhi[0];
                        int start_pos = 0;
                        start_pos = bytesToInt(a);
                        byte[] infoStartLength = new byte[4];
                        infoStartLength = copyBytes(diejiaHeader, 8, 4);

                        byte[] b = new byte[4];
                        b[0] = infoStartLength[3];
                        b[1] = infoStartLength[2];
                        b[2] = infoStartLength[1];
                        b[3] = infoStartLength[0];
                        int start_length = 0;
                        start_length = bytesToInt(b);
                        // A non-positive offset or length becomes 0/0, which later produces an
                        // empty .png file.
                        if (start_pos <= 0 || start_length <= 0) {
                            start_pos = 0;
                            start_length = 0;
                        }
                        starts.add(start_pos);
                        lengths.add(start_length);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A NumberFormatException adds no entry, so starts and lengths hold
                        // entries only for numeric keys. Any other failure, such as a null reader,
                        // adds 0/0 to keep later entries aligned.
                        if (!(e instanceof NumberFormatException)) {
                            starts.add(0);
                            lengths.add(0);
                        }
                    }
                }

                // jumpover counts the keys skipped as non-numeric, so i - jumpover indexes starts
                // and lengths. For example, keys ["a", "5", "7_1"] produce two entries, and "5"
                // and "7_1" map to indexes 0 and 1.
                int jumpover = 0;
                for (int i = 0; i < imgKeys.size(); i++) {
                    String key = "";
                    String nameOrImage = "";
                    if (imgKeys.get(i).endsWith("_1")) {
                        key = imgKeys.get(i);
                        nameOrImage = "0";
                    } else {
                        key = imgKeys.get(i);
                        nameOrImage = "1";
                    }

                    try {
                        // Uses the same parse as the first pass, so exactly the keys that received
                        // no entry are skipped here.
                        if (nameOrImage.equals("0")) {
                            Integer.parseInt(imgKeys.get(i).substring(0, imgKeys.get(i).length() - 2));
                        } else {
                            Integer.parseInt(key);
                        }
                    } catch (Exception e) {
                        jumpover++;
                        continue;
                    }

                    // Each image is written to "<imageDir><key>.png", the name rewriteImagePaths
                    // already put into the HTML. The folder is created on demand.
                    File file = new File(imageDir + key + ".png");
                    File file1 = new File(imageDir);
                    if (!file1.exists()) {
                        file1.mkdirs();
                    }
                    FileOutputStream imgfos = new FileOutputStream(file);
                    switch (nameOrImage) {
                        case "1":
                            if (questionFile != null) {
                                // seek(0) followed by skipBytes(start) reaches the record's
                                // absolute offset. An entry with length 0, or no entry, leaves an
                                // empty file.
                                questionFile.seek(0);
                                if (starts.size() > (i - jumpover)) {
                                    questionFile.skipBytes(starts.get(i - jumpover));
                                    byte[] img = new byte[lengths.get(i - jumpover)];
                                    questionFile.read(img, 0, lengths.get(i - jumpover));
                                    imgfos.write(img);
                                }
                            }
                            imgfos.close();
                            break;
                        case "0":
                            if (indexRenFile != null) {
                                indexRenFile.seek(0);
                                if (starts.size() > (i - jumpover)) {
                                    indexRenFile.skipBytes(starts.get(i - jumpover));
                                    byte[] img = new byte[lengths.get(i - jumpover)];
                                    indexRenFile.read(img, 0, lengths.get(i - jumpover));
                                    imgfos.write(img);
                                }
                            }
                            imgfos.close();
                            break;
                    }

                }
            }
            if (indexRenFile != null) {
                indexRenFile.close();
            }
            if (questionFile != null) {
                questionFile.close();
            }
            try {
                // solutiontype 1 strips styles and bracketed number markers, and 2 applies the
                // answer cleanup. Any other value leaves the HTML unchanged.
                switch (solutiontype) {
                    case 0:
                        break;
                    case 1:
                        displayQuestion = removeStylesAndMarkers(displayQuestion);
                        break;
                    case 2:
                        displayQuestion = cleanAnswerHtml(displayQuestion);
                        break;
                }

                // fontSize is divided by the density from ScreenUtils and truncated. For example,
                // 48 at density 3.0 gives 16px text and, below, a 26px line height.
                int i = (int) (fontSize / ScreenUtils.getDensity(mActivity));
                // Text that contains "试题答案：" but has no style header is wrapped starting from that
                // marker, which drops everything before it. The fixed 19px and 9px values are
                // overwritten by the replacements below.
                if (!displayQuestion.contains("<html><head><style>") && displayQuestion.contains("试题答案：")) {
                    displayQuestion = "<html><head><style>"
                            + "</style></head>"
                            + "<body style='line-height:" + 19 + "px;"
                            + "font-size:" + 9 + "px;"
                            + "letter-spacing:" + 0 + "px;"
                            + "'><font >" + displayQuestion.substring(displayQuestion.indexOf("试题答案："), displayQuestion.length());

                }

                // The non-greedy patterns replace each value up to its first "px". title and
                // data_ue_src attributes are deleted and CRLF pairs removed. If anything here
                // throws, safe_position stays "" and an empty string is returned.
                safe_position = displayQuestion.replaceAll("font-size:(.*?)px", "font-size:" + i + "px")
                        .replaceAll("line-height:(.*?)px", "line-height:" + (i + 10) + "px")
                        .replaceAll("letter-spacing:(.*?)px", "letter-spacing:" + 0 + "px")
                        .replaceAll("line-height:(.*?)px", "line-height:" + (i + 10) + "px")
                        .replaceAll("letter-spacing:(.*?)px", "letter-spacing:" + 0 + "px")
                        .replaceAll("title=\"(.*?)\"", "")
                        .replaceAll("data_ue_src=\"(.*?)\"", "")
                        .replace("\r\n", "");
            } catch (Exception es) {

            }
            // If none of the three break forms already precede "考点：" anywhere in the text, every
            // occurrence of "考点：" gets a <br/> in front of it.
            if (!safe_position.contains("<br />考点：") && !safe_position.contains("<br/>考点：") && !safe_position.contains("<p>考点：")) {
                safe_position = safe_position.replace("考点：", "<br/>考点：");
            }
            return safe_position;
        }
    }

    //从指定位置读取4字节小端序int
    private static int readIntAt(byte[] buffer,int start){
        byte[] b = copyBytes(buffer, start, 4);
        byte[] a = new byte[4];
        a[0] = b[3];
        a[1] = b[2];
        a[2] = b[1];
        a[3] = b[0];

        return bytesToInt(a);
    }
    //转换UTF-8
    public static String decodeUtf8(byte[] utf8Data)
            throws UnsupportedEncodingException {
        String type = "UTF-8";
        String result = new String(utf8Data, type);
        return result;
    }
    //字符转换为int
    public static int bytesToInt(byte[] intBuff) {
        int[] values = new int[intBuff.length];
        for (int i = 0; i < intBuff.length; i++) {
            values[i] = intBuff[i] &0xff;
        }
        return (values[0] <<24) + (values[1] <<16) + (values[2] <<8) + values[3];
    }
    //截取byte数组 不改变原数组
    public static byte[] copyBytes(byte[] value, int offset, int length) {
        byte[] values = new byte[length];

        for (int i = offset; i < offset + length; i++) {
            values[i - offset] = value[i];
        }

        return values;
    }

    /**
     * 重写html中img标签的本地图片路径
     */
    public static String rewriteImagePaths(String html) {
        List<String> sourceList = new ArrayList<>();
        Html.fromHtml(html, new ImageSourceCollector(sourceList), null);
        for (String source : sourceList) {
            html = html.replace("\"" + source + "\"", "\"" + imageDir + source + ".png\"");
        }
        return html;
    }

    private static String removeStylesAndMarkers(String html) {
        String result = null;
        // (.*) is greedy and, without DOTALL, stays on one line, so a match spans from the first
        // <style> to the last </style> on that line.
        Pattern pattern = Pattern.compile("<style>(.*)</style>");
        Matcher matcher = pattern.matcher(html);
        if (matcher.find()) {
            result = matcher.replaceAll("");
        }
        // Matches runs of digits in brackets such as "[12]", and also the empty "[]".
        Pattern pattern1 = Pattern.compile("(\\[[0-9]*\\])");
        Matcher matcher1 = pattern1.matcher(html);
        if (matcher1.find()) {
            result = matcher1.replaceAll("");
        }
        if(result!=null && result.contains("table td{font-size:15px;}")){
            result = result.replace("table td{font-size:15px;}","");
        }
        if(result!=null && result.contains("[题文]")){
            result = result.replace("[题文]","");
        }

        // null means neither pattern matched, so the original html comes back.
        return ((result != null) ? result : html);
    }

    private static String cleanAnswerHtml(String html){
        String s=null;
        Pattern p = Pattern.compile("<style>(.*)</style>");
        Matcher m = p.matcher(html);
        boolean result = m.find();
        if(result){
            s=m.replaceAll("");
        }else {
            s=html;
        }
        // Greedy and single-line like the style pattern, so one match spans from the first
        // "<script" to the last "</script>" on a line.
        Pattern p2 = Pattern.compile("<script(.*)</script>");
        Matcher m2 = p2.matcher(s);
        if(m2.find()){
            s=m2.replaceAll("");
        }
        // Doubled breaks are removed outright rather than collapsed to a single break.
        s = s.replace("<br/><br/>","");
        if(s.contains("<hr>")){
            s=s.replace("<hr>","");
        }
        if(s.contains("试题解析：")){
            s=s.replace("试题解析：","");
        }
        // Removing the red colour attribute can leave empty "<font ></font>" pairs, which are
        // removed as well.
        if(s.contains("color='red'")){
            s=s.replace("color='red'","").replace("<font ></font>","");
        }
        Pattern p3 = Pattern.compile("<script(.*)</script>");
        Matcher m3 = p3.matcher(html);
        if (m3.find()){
            s=s.replace(m3.group(0), "");
        }
        return s;
    }

    // Lists only sources whose "<imageDir><source>.png" does not exist yet, so images extracted
    // during an earlier load are not copied again.
    public static List<String> getImageSources(String html) {
        ArrayList<String> sourceList = new ArrayList<>();
        Html.fromHtml(html, new MissingImageCollector(sourceList), null);
        return sourceList;
    }

    // Package-private so MissingImageCollector can call it. If no load has run yet, imageDir is
    // null and the path starts with "null".
    static boolean imageExists(String source) {
        File imageFile = new File(imageDir + source + ".png");
        return imageFile.exists();
    }




}
