/*
 * Loads an exam paper and turns it into a list of CourseBean questions. loadCachedPaper reads a
 * per-paper answer map and flag through XueYiAssetsDbHelper, then reads a local container file
 * whose header gives the lengths of an embedded zip and an embedded XML. It writes both into
 * paperDir, unzips the zip into a per-paper folder and hands the decrypted XML to parseQuestions.
 * That method builds question, answer and analysis HTML for each question, points image sources at
 * local files and derives category counts and a knowledge-point label. State is passed through the
 * static fields paperId, answerMapText, idPairs and fileFlag, so parseQuestions and createQuesBean
 * read whatever the most recent loadCachedPaper left there.
 */
package com.callalio.xueyi.sdcard.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import com.callalio.xueyi.sdcard.bean.CourseBean;
import com.callalio.xueyi.sdcard.bean.PairBean;
import com.callalio.xueyi.sdcard.constant.Paths;
import com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper;

/**
 * 试卷加载工具类
 */
@SuppressLint({"SimpleDateFormat", "DefaultLocale"})
public class PaperLoader {

    /**试卷的ID*/
    private static String paperId=null;
    /**图片的服务器基础URL*/
    private static String uploadBaseUrl="http://files.example/";
    /**试卷zip包和xml的存放路径*/
    public static String paperDir = Paths.storageRoot + "/xueyi_tf_online/paper/";

    // Set from getPaperGradeId in loadCachedPaper and copied unchanged into every bean's rating by
    // createQuesBean.
    private static int fileFlag;

    /**
     * 加载试卷
     * @param context 上下文
     * @param MixedPath 存放路径
     * @param paperId_ 试卷的ID
     * @param gradeId_ 试卷类型ID
     * @param maxCount_ 列表最大数量
     * @param fontSize 字体大小
     * @return 题目列表
     */
    @SuppressLint("SdCardPath")
    public static List<CourseBean> loadCachedPaper(Context context, String MixedPath,
                                                   String paperId_, int gradeId_, int maxCount_,float fontSize)
            throws IOException, ParserConfigurationException, SAXException {
        // Any exception from the database helper is swallowed, so answerMapText and fileFlag then
        // keep the values from an earlier call rather than being reset.
        try {
            XueYiAssetsDbHelper xueYiDbHelper = XueYiAssetsDbHelper.getInstance(context);
            answerMapText=xueYiDbHelper.getPaperIsGood(paperId_);
            fileFlag=xueYiDbHelper.getPaperGradeId(paperId_);
        } catch (Exception e) {
        }

        // The answer map holds "id$index" entries joined by commas, for example "101$3,102$7",
        // which gives the pairs (101,3) and (102,7). Entries that do not split into exactly two
        // parts are dropped. When the text is null or empty, idPairs is not rebuilt and keeps its
        // previous list.
        if(answerMapText!=null&&answerMapText.length()>0){
            idPairs=new ArrayList<PairBean>();
            if(answerMapText.contains(",")){
                //(试题ID+“$”+索引号+“,”)
                String[] strArr1 = answerMapText.split(",");
                for(int i=0;i<strArr1.length;i++){
                    if(strArr1[i]!=null){
                        // split takes a regex, so "$" must be escaped to be matched literally.
                        String[] strArr2 = strArr1[i].split("\\$");
                        if(strArr2.length==2){
                            idPairs.add(new PairBean(strArr2[0],strArr2[1]));
                        }
                    }
                }
            }else{
                // A map with a single entry has no comma, for example "101$3", and is handled here
                // on its own.
                if(answerMapText.contains("$")){
                    String[] strArr3 = answerMapText.split("\\$");
                    if(strArr3.length==2){
                        idPairs.add(new PairBean(strArr3[0],strArr3[1]));
                    }
                }
            }
        }

        // Stored statically because parseQuestions later calls Integer.parseInt on it for every
        // bean, so a non-numeric id fails there with NumberFormatException.
        paperId=paperId_;
        try{
            // mkdirs returns false when the directory already exists, so the .nomedia marker is
            // only created on the call that first creates paperDir.
            if((!new File(paperDir + ".nomedia").exists())&&(new File(paperDir).mkdirs())){
                new File(paperDir + ".nomedia").createNewFile();
            }
        }catch(Exception e){
        }

        //本地文件名字
        String localFileName = "TFXT_1_" + gradeId_+ "_"  + paperId + "_xml.xy";

        // Stays empty and is returned as is when no branch below parses anything, for example when
        // the local container file does not exist.
        List<CourseBean> quesList = new ArrayList<CourseBean>();

        FileInputStream in = null;
        FileOutputStream out = null;
        FileOutputStream fos = null;

        //判断本地文件是否存在
        File localFile = new File(StorageUtil.getStoragePath(MixedPath + localFileName));
        // When the container file is missing, in stays null, and so do out and fos because
        // localFile1 names the same path; all later branches are then skipped.
        if(localFile.exists()){
            in=new FileInputStream(localFile);
        }

        File localFile1 = new File(StorageUtil.getStoragePath(MixedPath + localFileName));
        //压缩包的存放位置
        File zifile = new File(paperDir + paperId+".zip");
        //xml文件的存放位置
        File xmlfile=new File(paperDir + paperId+".xml");

        // Opening these output streams creates zifile and xmlfile, so the exists() checks in the
        // two branches below always hold once this block has run.
        if(localFile1!=null&&localFile1.exists()){
            (new File( paperDir + paperId + "/")).mkdirs();
            out=new FileOutputStream(zifile);

            // If the XML was already extracted on an earlier call, it is parsed straight away and
            // the container bytes are never read.
            if(xmlfile.exists()){
                List<CourseBean> quesList_ = parseQuestions(new FileInputStream(xmlfile),
                        context, paperDir + paperId + "/",
                        gradeId_, maxCount_,fontSize);
                if(out!=null){
                    out.close();
                }
                return quesList_;
            }
            fos=new FileOutputStream(xmlfile);

        }

        // The whole container is read into rets in a single read call sized by available().
        byte[] rets=null;
        if(in!=null){
            rets=new byte[in.available()];
            in.read(rets);
        }

        // The sum of the first two bytes picks the layout: 2 means a zip plus XML, and 1 means XML
        // only. The 233-byte minimum ensures the fields at 225..232 can be copied without running
        // past the end of the array.
        if(in!=null&&rets.length>=233&&((rets[0] + rets[1])==2) && zifile.exists() && xmlfile.exists()){
            // The zip offset is at byte 225, the zip length at 229 and the XML length at 8. Each
            // is 4 bytes with the least significant byte first, so the copies are reversed before
            // bytesToInt. Example: 10 27 00 00 becomes 00 00 27 10, which reads as 10000.
            byte[] offsetArr=copyRange(rets, 225,4);

            byte[] lengthArr=copyRange(rets, 229,4);

            byte[] xmlstart=copyRange(rets,8,4);

            // 字节序反转
            byte[] offsetArr_=new byte[offsetArr.length];
            offsetArr_[0]=offsetArr[3];
            offsetArr_[1]=offsetArr[2];
            offsetArr_[2]=offsetArr[1];
            offsetArr_[3]=offsetArr[0];

            byte[] lengthArr_=new byte[lengthArr.length];
            lengthArr_[0]=lengthArr[3];
            lengthArr_[1]=lengthArr[2];
            lengthArr_[2]=lengthArr[1];
            lengthArr_[3]=lengthArr[0];

            byte[] xmlstart_=new byte[xmlstart.length];
            xmlstart_[0]=xmlstart[3];
            xmlstart_[1]=xmlstart[2];
            xmlstart_[2]=xmlstart[1];
            xmlstart_[3]=xmlstart[0];

            //压缩包在文件中的偏移量
            int offset=bytesToInt(offsetArr_);
            //压缩包的长度
            int length=bytesToInt(lengthArr_);
            //xml长度
            int xmllength=bytesToInt(xmlstart_);

            // Both slices are written only when they lie fully inside rets; the XML always starts
            // at the fixed offset 10001.
            if(isRangeValid(rets, offset, length) && isRangeValid(rets, 10001, xmllength)){
                //写压缩包
                out.write(rets, offset, length);
                //xml字节从第10001开始
                fos.write(rets, 10001, xmllength);

                copyRange(rets, 12, 100);

                // FileOutputStream does not buffer, so the zip length on disk already reflects the
                // write. The archive is unpacked only if that length equals the header length.
                if(zifile.length()==length){
                    FileUtils.unzipFile(zifile, paperDir + paperId + "/");
                }

                // Image paths in the XML are resolved against the per-paper folder the zip was
                // unpacked into.
                File paperFile = new File(paperDir + paperId + ".xml");
                if (paperFile.exists()) {
                    quesList = parseQuestions(new FileInputStream(paperFile),
                            context, paperDir + paperId + "/",
                            gradeId_, maxCount_,fontSize);
                }
            }

        }else if(in!=null && rets.length>=12 && ((rets[0] + rets[1])==1) && xmlfile.exists()){

            //xml字节从第10001开始
            byte[] xmlstart=copyRange(rets,8,4);

            // Same byte reversal as in the zip-plus-XML branch; only the 4-byte XML length at
            // offset 8 is needed here, which is why 12 bytes are enough.
            byte[] xmlstart_=new byte[xmlstart.length];
            xmlstart_[0]=xmlstart[3];
            xmlstart_[1]=xmlstart[2];
            xmlstart_[2]=xmlstart[1];
            xmlstart_[3]=xmlstart[0];

            //xml长度
            int xmllength=bytesToInt(xmlstart_);
            // With an XML length of 5000, bytes 10001..15000 are written, and rets must then hold
            // at least 15001 bytes.
            if(isRangeValid(rets, 10001, xmllength)){
                //写xml字节
                fos.write(rets, 10001, xmllength);

                File paperFile = new File(paperDir + paperId + ".xml");
                if(paperFile.exists()){
                    quesList = parseQuestions(new FileInputStream(paperFile),
                            context, paperDir + paperId + "/",
                            gradeId_, maxCount_,fontSize);
                }
            }
        }

        // Any of the three streams may be null, depending on which path ran above.
        if(in!=null){
            in.close();
        }
        if(fos!=null){
            fos.close();
        }
        if(out!=null){
            out.close();
        }
        return quesList;
    }

    /**
     * 试题ID与索引号的对应关系
     */
    private static List<PairBean> idPairs;

    // Raw answer-map text from getPaperIsGood. It is kept statically so parseQuestions can look up
    // each question id without the database.
    private static String answerMapText;

    /**
     * 解析试题・答案・解析
     * @param is 输入流
     * @param context 上下文
     * @param MixedPath 存放资源的根目录
     * @param gradeId_ 试卷类型ID
     * @param maxCount_ 列表最大数量
     * @param fontSize 字体大小
     * @return 解析好的试题对象的集合
     * @throws IOException 异常
     * @throws ParserConfigurationException 异常
     * @throws SAXException 异常
     */
    public static List<CourseBean> parseQuestions(InputStream is, Context context, String MixedPath,
                                                  int gradeId_,int maxCount_,float fontSize) throws IOException,
            ParserConfigurationException, SAXException {

        /**解密XML数据包*/
        byte[] results=null;
        // The decryption key comes from CipherUtil.buildKey, applied to three fixed strings.
        String key=CipherUtil.buildKey("KEY_SEED_PLACEHOLDER", "TFXT", "1");
        try {
            // Only NullPointerException is caught. In that case is is not replaced, and the XML
            // parser reads the original, already-consumed stream.
            results=CipherUtil.decryptAes(readAllBytes(is), key);
            is = new ByteArrayInputStream(results);
        } catch (NullPointerException e1) {
            e1.printStackTrace();
        }

        List<CourseBean> quesList = new ArrayList<CourseBean>();

        /**某题中所有图片的服务器url地址*/
        List<List<String>> webpUrlList = new ArrayList<List<String>>();

        /**某题中所有图片的本地存放图片名字*/
        List<List<String>> localPathList = new ArrayList<List<String>>();

        List<StringBuilder> htmlText = new ArrayList<StringBuilder>();

        // The parse runs on the decrypted bytes, and the root element's "ques" children become one
        // CourseBean each.
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = dbf.newDocumentBuilder();
        Document doc = db.parse(is);
        Element root = doc.getDocumentElement();
        String status = root.getAttribute("response");

        NodeList quesNodes = root.getElementsByTagName("ques");

        int quesSize = quesNodes.getLength();
        for (int i = 0; i < quesNodes.getLength(); i++) {
            // 循环创建CourseBean
            Element quesNode = (Element) quesNodes.item(i);

            String answerText=null;
            // The id, title, time, quesType and quesDiff elements must all exist with content, or
            // a NullPointerException escapes the method.
            String id = quesNode.getElementsByTagName("id").item(0).getFirstChild().getNodeValue();
            // contains is only a substring pre-check, so id "10" passes for "101$3". The loop then
            // requires exact key equality, and answerText stays null when no key matches.
            if(answerMapText!=null&&answerMapText.contains(id)){
                for (PairBean pair : idPairs) {
                    if (pair.getKey().equals(id)) {
                        answerText=pair.getValue();
                        break;
                    }
                }
            }

            String title =quesNode.getElementsByTagName("title").item(0).getFirstChild().getNodeValue(); ;

            String time = quesNode.getElementsByTagName("time").item(0).getFirstChild().getNodeValue();

            // The type id comes from the id attribute and is later parsed with Integer.parseInt,
            // so it must be numeric.
            String quesType = quesNode.getElementsByTagName("quesType").item(0).getAttributes().getNamedItem("id").getNodeValue();

            String quesDiff = quesNode.getElementsByTagName("quesDiff").item(0).getAttributes().getNamedItem("id").getNodeValue();

            CourseBean quesBean = new CourseBean();

            // A question without a categories element throws here. Counts and labels are only
            // computed when that element has child nodes.
            NodeList cateNodes = quesNode.getElementsByTagName("categories");
            NodeList quesCates = ((Element)cateNodes.item(0)).getElementsByTagName("item");
            String knowPoint_ = "";
            if(cateNodes.item(0).getChildNodes().getLength()>0){
                for(int j=0; j<quesCates.getLength(); j++) {
                    NodeList cates = ((Element) quesCates.item(j)).getElementsByTagName("category");
                    // 此处为了进行综合库和教材的判断，如果第一级分类带有“综合库”字样则为综合库
                    // 如果第一级分类没有“综合库”则为第一级教材处理，以此类推
                    if(j==0){
                        // Counts come only from the first item. When its first category contains
                        // "综合库", that level is skipped. Example: names 综合库, A(id 5), B(id 12) give
                        // page 5, chapter 12 and section 12, because a missing third level copies
                        // the chapter. A single level copies the page into all three counts.
                        int pageCount=0;
                        int chapterCount=0;
                        int sectionCount=0;

                        try {
                            int ii=0;
                            if(cates.item(0).getFirstChild().getNodeValue().contains("综合库")){
                                ii=1;
                            }

                            if(cates.getLength()>=ii+1){
                                //第一级分类
                                pageCount=Integer.parseInt(cates.item(ii+0).getAttributes().getNamedItem("id").getNodeValue());
                                if(cates.getLength()>=ii+2){
                                    //第二级分类
                                    chapterCount=Integer.parseInt(cates.item(ii+1).getAttributes().getNamedItem("id").getNodeValue());
                                    if(cates.getLength()>=ii+3){
                                        //如果存在第三级分类
                                        sectionCount=Integer.parseInt(cates.item(ii+2).getAttributes().getNamedItem("id").getNodeValue());
                                    }else{
                                        sectionCount=chapterCount;
                                    }
                                }else{
                                    chapterCount=pageCount;
                                    sectionCount=pageCount;
                                }
                            }
                        } catch (Exception e) {
                            // On a parse failure, only page and chapter are zeroed; sectionCount
                            // keeps whatever value it had already been given.
                            chapterCount=0;
                            pageCount=0;
                        }
                        quesBean.setPageCount(pageCount);
                        quesBean.setChapterCount(chapterCount);
                        quesBean.setSectionCount(sectionCount);
                    }
                    //拼接各级分类名称
                    String labelStr_ = "";

                    // Names within an item are joined with "-", for example "数学-代数-方程". For the
                    // first item, the id of its last category becomes the owner name.
                    for(int jt=0; jt<cates.getLength(); jt++) {
                        if(labelStr_.equals("")){
                            labelStr_=cates.item(jt).getFirstChild().getNodeValue();
                        }else{
                            labelStr_+="-"+cates.item(jt).getFirstChild().getNodeValue();
                        }
                        if(labelStr_==null){
                            labelStr_ = "";
                        }
                        if(j==0&&jt==cates.getLength()-1){
                            quesBean.setOwnerName(cates.item(jt).getAttributes().getNamedItem("id").getNodeValue());
                        }
                    }
                    // Items are joined with "|" without a trailing separator, for example
                    // "数学-代数|物理-力学".
                    if((j)==quesCates.getLength()-1){
                        knowPoint_+=labelStr_;
                    }else{
                        knowPoint_+=labelStr_+"|";
                    }
                }
            }
            SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            df.format(new Date(System.currentTimeMillis()));
            /**************解析题目**************/
            String qTypeName = "";
            // The quesType element's text is the display name; when it is missing, qTypeName stays
            // empty.
            try {
                qTypeName = quesNode.getElementsByTagName("quesType").item(0).getFirstChild().getNodeValue();
            } catch (NullPointerException e) {
            }
            StringBuilder quesText = new StringBuilder();

            StringBuilder analysisText= new StringBuilder();

            List<String> webpUrl = new ArrayList<String>();

            List<String> localPath= new ArrayList<String>();

            // context must be an Activity, or the cast throws ClassCastException.
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Converts the pixel font size to CSS px using the screen density. Example: fontSize
            // 48 at density 3 gives size 16 and a line height of 26.
            int size=(int) (fontSize/ dm.density);

            int height = size+10;

            quesText.append("<html><head></head>" +
                    "<body style='line-height:"+height+"px;font-size:"+(size)+"px;letter-spacing:0px; ';>");
            // getNodeValue is null for element children, so only text and CDATA nodes contribute.
            // Inline font-size and line-height rules are stripped so the body style set above
            // applies.
            NodeList qbNodes = quesNode.getElementsByTagName("quesBody").item(0).getChildNodes();
            for(int j=0;j<qbNodes.getLength();j++){
                String replaceStr = qbNodes.item(j).getNodeValue();
                if(replaceStr==null){
                    replaceStr = "";
                }
                // The reluctant group stops at the first "px", so each declaration is removed on
                // its own.
                Pattern patt = Pattern.compile("font-size:(.*?)px");
                Matcher mag = patt.matcher(replaceStr);
                replaceStr = mag .replaceAll("");
                //去掉行间距
                patt = Pattern.compile("line-height:(.*?)px");
                mag = patt.matcher(replaceStr);
                replaceStr = mag .replaceAll("");
                replaceStr = replaceStr.replace("【题文】", "");
                quesText.append(replaceStr);
            }
            quesText.append("</body></html>");

            analysisText.append("<html><head>table td{font-size:"+(size)+"px;}</style></head>" +
                    "<body style='line-height:"
                            +height
                            +"px;font-size:"
                            +(size)+"px;letter-spacing:0px; ';>");
            for(int j=0;j<qbNodes.getLength();j++){
                String replaceStr = qbNodes.item(j).getNodeValue();
                if(replaceStr==null){
                    replaceStr = "";
                }
                Pattern patt = Pattern.compile("font-size:(.*?)px");
                Matcher mag = patt.matcher(replaceStr);
                replaceStr = mag .replaceAll("");
                //去掉行间距
                patt = Pattern.compile("line-height:(.*?)px");
                mag = patt.matcher(replaceStr);
                replaceStr = mag .replaceAll("");
            }

            /**********解析答案**********/
            String answerT=null;
            // Choice and judge answers keep only option letters in updateTime, and an answer
            // holding an image stores "" and leaves answerT unset. Other types store "Y" and also
            // append the answer HTML to the analysis. Which case applies is decided by
            // QuestionOptionViews from quesType and the text.
            NodeList anNodes = quesNode.getElementsByTagName("quesAnswer").item(0).getChildNodes();
            for (int j = 0; j < anNodes.getLength(); j++) {
                String replaceStr = anNodes.item(j).getNodeValue();

                boolean bSingleChoice = QuestionOptionViews.isSingleChoiceAnswer(quesType, replaceStr);
                boolean bMultipleChoice =QuestionOptionViews.isMultipleChoiceAnswer(quesType, replaceStr);
                boolean bTrueFalse = QuestionOptionViews.isJudgeType(quesType);
                if(bSingleChoice || bMultipleChoice || bTrueFalse){
                    if(replaceStr.contains("<img")){
                        quesBean.setUpdateTime("");
                        continue;
                    }
                    // Entities and tags are removed before trimming. Example: "<p>B．</p>" becomes
                    // "B．", and cleanAnswerText then returns "B".
                    replaceStr = replaceStr.replaceAll("&([^;]*);", "");
                    replaceStr = replaceStr.replaceAll("<([^>]*)>", "");

                    replaceStr = cleanAnswerText(replaceStr);
                    quesBean.setUpdateTime(replaceStr);
                    answerT="<a name=\"answer\"></a><font>答案：</font>"+replaceStr;
                }else{
                    quesBean.setUpdateTime("Y");
                    Pattern patt = Pattern.compile("font-size:(.*?)px");
                    Matcher mag 	= patt.matcher(replaceStr);
                    replaceStr 	= mag.replaceAll("");
                    //去掉行间距
                    patt = Pattern.compile("line-height:(.*?)px");
                    mag 	= patt.matcher(replaceStr);
                    replaceStr = mag .replaceAll("");

                    replaceStr = replaceStr.replace("【答案】", "<a name=\"answer\"></a><font>答案：</font>");

                    analysisText.append(replaceStr);

                    replaceStr = replaceStr.replace("【答案】", "<a name=\"answer\"></a><font>答案：</font>");
                    answerT=replaceStr;
                }
            }
            /**********解析解析**********/
            NodeList anaNodes = quesNode.getElementsByTagName("quesParse").item(0).getChildNodes();
            // The parse text is appended after any answer HTML, so the analysis page shows the
            // answer first.
            for(int j=0;j<anaNodes.getLength();j++){
                String replaceStr = anaNodes.item(j).getNodeValue();
                if(replaceStr==null){
                    replaceStr = "";
                }
                Pattern patt = Pattern.compile("font-size:(.*?)px");
                Matcher mag 	= patt.matcher(replaceStr);
                replaceStr = mag .replaceAll("");
                //去掉行间距
                patt = Pattern.compile("line-height:(.*?)px");
                mag 	= patt.matcher(replaceStr);
                replaceStr = mag .replaceAll("");
                replaceStr = replaceStr.replace("【解析】", "");
                analysisText.append(replaceStr);
            }
            analysisText.append("</body></html>");

            String quesText_=quesText.toString();

            // Example: src "img/q/a.png" with id 77 adds "77a.png" to localPath. If
            // MixedPath+"77a.png" is missing, MixedPath+"1/a.png" is copied to MixedPath+"a.png",
            // and then the quoted src is rewritten to that path. Only sources preceded by a double
            // quote are rewritten.
            List<String> res = extractImageSources(quesText_);

            for(int j=0;j<res.size();j++){
                String[] temp = res.get(j).split("/");

                localPath.add(id+temp[temp.length-1]);

                webpUrl.add(uploadBaseUrl+ res.get(j));

                if(quesText_.indexOf(res.get(j))!=-1){
                    if(!new File(MixedPath+id+temp[temp.length-1]).exists()){

                        FileUtils.copyFile(MixedPath+"1/"+temp[temp.length-1],MixedPath+temp[temp.length-1]);
                    }
                    if(!quesText_.contains(MixedPath + id + temp[temp.length-1])){
                        quesText_=quesText_.replace("\""+res.get(j), "\""+MixedPath+temp[temp.length-1]);
                    }
                }
            }

            StringBuilder quesText_sb=new StringBuilder(quesText_);
            htmlText.add(quesText_sb);

            String analysisText_=analysisText.toString();
            // Same image handling as for the question HTML, applied to the analysis HTML.
            List<String> res2 = extractImageSources(analysisText_);

            for(int k=0;k<res2.size();k++){
                String[] temp2 = res2.get(k).split("/");

                localPath.add(id+temp2[temp2.length-1]);

                webpUrl.add(uploadBaseUrl+ res2.get(k));

                if(analysisText_.indexOf(res2.get(k))!=-1){
                    if(!new File(MixedPath+id+temp2[temp2.length-1]).exists()){
                        FileUtils.copyFile(MixedPath+"1/"+temp2[temp2.length-1],MixedPath+temp2[temp2.length-1]);
                    }

                    if(!analysisText_.contains(MixedPath + id + temp2[temp2.length-1])){
                        analysisText_=analysisText_.replace("\""+res2.get(k), "\""+MixedPath+temp2[temp2.length-1]);
                    }
                }
            }

            // Removes the table td rule that was written into the analysis head.
            if(analysisText_.contains("table td{font-size:")){
                analysisText_= analysisText_.replaceAll("table td\\{font-size:(.*?)px;\\}", "");
            }

            localPathList.add(localPath);
            webpUrlList.add(webpUrl);

            // Keeps the first "|" item and then its last "-" part. Example: "数学-代数|物理-力学" becomes
            // "代数".
            String quesKnowPoint=knowPoint_;
            if(quesKnowPoint!=null){
                if(quesKnowPoint.contains("|")){
                    quesKnowPoint=quesKnowPoint.substring(0, quesKnowPoint.indexOf("|"));
                }
                if(quesKnowPoint.contains("-")){
                    quesKnowPoint=quesKnowPoint.substring(quesKnowPoint.lastIndexOf("-")+1, quesKnowPoint.length());
                }
            }

            // The updateTime and owner name read back from quesBean are the values set during
            // answer and category parsing above.
            quesBean=createQuesBean(gradeId_, id, title, qTypeName,
                    quesDiff, quesText_, analysisText_, time,
                    quesKnowPoint,quesBean.getUpdateTime(),quesBean.getOwnerName(), Integer.parseInt(quesType), maxCount_, Integer.parseInt(paperId), answerT, answerText,quesBean.getPageCount(),quesBean.getChapterCount(),quesBean.getSectionCount());
            quesList.add(quesBean);
        }
        // Runs after every question is processed, because the image copies above read from the
        // "1/" subfolder.
        FileUtils.deleteDirectory(MixedPath + "1/");

        return quesList;
    }

    /**
     * 输入流InputStream--->byte[]
     * @param in
     * @return
     */
    public static byte[] readAllBytes(InputStream in){
        // Reads in 1024-byte chunks until read returns 0 or -1. On IOException it returns null,
        // which the caller passes to decryptAes. The stream is not closed here.
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            int hasReaded = 0;
            byte[] buffer = new byte[1024];
            while ((hasReaded = in.read(buffer, 0, 1024)) > 0) {
                bos.write(buffer, 0, hasReaded);
            }
            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析答案字符串，只保留选项字母
     * @param strAnswer 要解析的字符串
     * @return 返回处理后的结果
     */
    private static String cleanAnswerText(String strAnswer) {
        // Cuts at the first occurrence of each delimiter in this fixed order, and each check runs
        // on the already shortened text. Example: "AC。(见图)" becomes "AC".
        if (strAnswer.contains("<br />")) {
            strAnswer = strAnswer.substring(0,
                    strAnswer.indexOf("<br />"));
        }
        if (strAnswer.contains("<br>")) {
            strAnswer = strAnswer.substring(0,
                    strAnswer.indexOf("<br>"));
        }
        if (strAnswer.contains("<br/>")) {
            strAnswer = strAnswer.substring(0,
                    strAnswer.indexOf("<br/>"));
        }
        if (strAnswer.contains("。")) {
            strAnswer = strAnswer.substring(0,
                    strAnswer.indexOf("。"));
        }
        if (strAnswer.contains(".")) {
            strAnswer = strAnswer.substring(0,
                    strAnswer.indexOf("."));
        }
        if (strAnswer.contains("．")) {
            strAnswer = strAnswer.substring(0,
                    strAnswer.indexOf("．"));
        }
        if (strAnswer.contains("(")) {
            strAnswer = strAnswer.substring(0,
                    strAnswer.indexOf("("));
        }
        if (strAnswer.contains("（")) {
            strAnswer = strAnswer.substring(0,
                    strAnswer.indexOf("（"));
        }
        // When the encoded byte length exceeds the character count, the text holds multi-byte
        // characters, such as full-width letters, and is converted to half width.
        if ((strAnswer.getBytes().length > strAnswer.length()) && (strAnswer.getBytes().length != strAnswer.length())) {
            try {
                strAnswer = TextUtil.toHalfWidth(strAnswer);
            } catch (UnsupportedEncodingException e) {
                e.toString();
            }
        }
        strAnswer=extractOptionLetters(strAnswer);
        return strAnswer;
    }

    // Collects every A-D letter in either case, upper-cased, in order and with repeats. Example:
    // "b,d" gives "BD". When nothing matches, the input is returned unchanged.
    @SuppressLint("DefaultLocale")
    private static String extractOptionLetters(String strAnswer){
        char[] pointStr={'A','B','C','D','a','b','c','d'};
        char[] answerChar=strAnswer.toCharArray();
        String answerText="";
        for(int i=0;i<answerChar.length;i++){
            for(int j=0;j<pointStr.length;j++){
                if(answerChar[i]==pointStr[j]){
                    answerText+=(answerChar[i]+"").toUpperCase();
                }
            }
        }
        if(answerText==""){
            answerText=strAnswer;
        }
        return answerText;
    }

    /**
     * byte[]--->int
     * @param b
     * @return
     */
    public static int bytesToInt(byte[] b)  {
        // Reads the first four bytes big-endian. Example: {0,0,0x27,0x10} gives 10000. A first
        // byte of 0x80 or more yields a negative value, which isRangeValid rejects.
        int[] temp = new int[b.length];
        for (int i=0;i<b.length;i++){
            temp[i] = b[i]&0xff;
        }
        return (temp[0]<<24) + (temp[1]<<16) + (temp[2]<<8) + temp[3];
    }

    /**
     * 获取字节数组
     * @param region 原来的字节数组
     * @param startindex 开始的下标
     * @param length 长度
     * @return
     */
    public static byte[] copyRange(byte[] region, int startindex, int length){
        // Throws ArrayIndexOutOfBoundsException if the range runs past region; the callers' 233-
        // and 12-byte length checks keep the fixed offsets in bounds.
        byte[] result = new byte[length];
        int current = startindex;
        while (current < (startindex+length)) {
            result[current-startindex] = region[current];
            current++;
        }
        return result;
    }

    // Comparing start with data.length - length avoids overflow in start + length. Example: with
    // 20000 bytes, start 10001 and length 9999 passes, and length 10000 fails.
    private static boolean isRangeValid(byte[] data, int start, int length) {
        return start >= 0 && length >= 0 && start <= data.length - length;
    }

    // The outer pattern finds img tags without regard to case. The inner one captures each src
    // value up to a quote, '>' or whitespace. Because strtemp accumulates every outer match, later
    // passes find earlier sources again, so the list can hold repeats.
    public static List<String> extractImageSources(String html) {
        String regex = "";

        String strtemp="";

        List<String> list = new ArrayList<String>();
        regex = "<img.*src\\s*=\\s*(.*?)[^>]*?>";
        Pattern patternImg = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcherImg = patternImg.matcher(html);
        while (matcherImg.find()) {
            strtemp+=","+matcherImg.group();

            regex ="src\\s*=\\s*\"?(.*?)(\"|>|\\s+)";
            Pattern patternImgBaseUrl = Pattern.compile(regex);
            Matcher matcherImgBaseUrl = patternImgBaseUrl.matcher(strtemp);
            while(matcherImgBaseUrl.find()){
                list.add(matcherImgBaseUrl.group(1));
            }
        }
        return list;
    }

    /**
     * 赋值
     * @param gradeId 类型ID
     * @param qId 试题ID
     * @param qTitle 题目标题
     * @param qTypeName 题型名字
     * @param qDiff 试题难度
     * @param qText 题目文字
     * @param qAnalysis 试题解析
     * @param qTime 时间
     * @param qPoint 试题知识点
     * @param qAnswer 试题答案
     * @param ownerName 最后一级分类的ID
     * @param qType 试题的题型
     * @param maxCount 列表最大数量
     * @param paperId 试卷的ID
     * @param annotation 答案的HTML
     * @param unit 试题对应的索引号
     * @return CourseBean
     */
    private static CourseBean createQuesBean(int gradeId, String qId, String qTitle, String qTypeName, String qDiff,
                                             String qText, String qAnalysis, String qTime, String qPoint,
                                             String qAnswer, String ownerName, int qType, int maxCount,
                                             int paperId,String annotation,String unit,int pageCount,int chapterCount,int sectionCount) {

        // Maps the parsed values onto CourseBean's setters. coverUrl holds the id, author the type
        // name, category the difficulty, language and status the question and analysis HTML, and
        // region the time. label holds the knowledge point, updateTime the answer letters,
        // progress the type, minCount the paper id, comment the answer HTML, unit the index, and
        // rating fileFlag.
        CourseBean quesBean = new CourseBean();
        quesBean.setGradeLevel(gradeId);
        quesBean.setCoverUrl(qId);
        quesBean.setTitle(qTitle);
        quesBean.setAuthor(qTypeName);
        quesBean.setCategory(qDiff);
        quesBean.setLanguage(qText);
        quesBean.setStatus(qAnalysis);
        quesBean.setRegion(qTime);
        quesBean.setLabel(qPoint);
        quesBean.setUpdateTime(qAnswer);
        quesBean.setOwnerName(ownerName);
        quesBean.setPageCount(pageCount);
        quesBean.setChapterCount(chapterCount);
        quesBean.setSectionCount(sectionCount);
        quesBean.setProgress(qType);
        quesBean.setMaxCount(maxCount);
        quesBean.setMinCount(paperId);
        quesBean.setComment(annotation);
        quesBean.setUnit(unit);
        quesBean.setRating(fileFlag);
        return quesBean;
    }
}
