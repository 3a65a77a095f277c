/*
 * Builds displayable exam questions: loadQuestions selects rows for a bank, knowledge point and
 * grade from SQLite, and parseEntities turns each row's body and analysis references into
 * decrypted HTML read from indexed .xy container files under questionDir. The HTML is restyled,
 * its image sources are routed through resolveImages and downloadImage, oversized images get width
 * attributes, and choice options are pulled out into strings joined by "<xueyi>". Questions that
 * QuesSplitChecker marks for splitting become a parent QuesInfo that holds child nodes, each with
 * its own answer, analysis and options. xyPath, xyPathSplit, imageCounter, imageUrls and
 * htmlBuffer are static and shared, so a question's paths and counters must be set before its
 * images are resolved; only loadQuestions and checkCache are synchronized.
 */
package com.callalio.xueyi.parse;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.text.Html;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.beans.ParseKnowledgeEntity;
import com.callalio.xueyi.beans.QuesInfo;
import com.callalio.xueyi.config.LayoutConfig;
import com.callalio.xueyi.global.ExamQuesHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QuestionParser {
    /**
     * Root folder of the per-grade .xy files, ending in a separator so that parseEntities can
     * append "<grade>/<bank>.xy" directly.
     */
    private static String questionDir = ExamModule.sdCardPath + File.separator + "xueyi_tf_online" + File.separator + "question" + File.separator;//带文件分割线的

    /**
     * These two paths are static because downloadImage reads them, not its own arguments, to pick
     * which container an image reference is read from; callers overwrite them for every question
     * before resolving its images.
     */
    private static String xyPath = "";// .xy 文件路径
    private static String xyPathSplit = "";// _1.xy 文件路径
    private static int savedCount = 0;
    private static boolean skipDownload = false;
    private static boolean hasError = false;
    private static boolean isOnline = false;
    private static int lastPosition = 0;
    /**
     * Set to true by downloadImage whenever an image could not be read or written; the methods
     * here never set it back to false.
     */
    private static boolean imageWriteFailed = false;//标记是否出现图片写入失败的情况
    private static int lastIndex = 0;
    /**
     * Numbers the image files of the question being parsed; it is reset to 0 for each question, so
     * files come out as 0.png, 1.png and so on inside that question's folder.
     */
    private static int imageCounter = 0;
    /**
     * Image URIs that the resize loops check against the body and analysis HTML; it is cleared
     * before each question, so only the current question's entries are examined.
     */
    static List<String> imageUrls = new ArrayList<>();

    /**
     * Returns null when tableName or dbPath is empty or knowledgePointId is not positive, and
     * otherwise a list that may be empty; queryLevel picks which of the three knowledge-point
     * columns is filtered, and randomNum caps the shuffled result when it is positive.
     */
    public static synchronized List<QuesInfo> loadQuestions(@NonNull Application app, @NonNull String tableName, @NonNull String dbPath, @NonNull String splitXyPath, @NonNull String xyPathArg, @IntRange(from = 0) int bankId, @IntRange(from = 1, to = 3) int queryLevel, int knowledgePointId, int randomNum) {
        List<QuesInfo> paragraphList = new ArrayList<>();
        xyPath = xyPathArg;
        xyPathSplit = splitXyPath;

        // The database is opened before the arguments are checked, so dbPath must be openable even
        // on the early null-return path.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
        // An empty table or path, or a knowledge point of 0 or less, makes the method return null
        // rather than an empty list, so callers must handle both.
        if (tableName.equals("") || dbPath.equals("") || knowledgePointId <= 0) {
            paragraphList = null;
        } else {
            Cursor cursor1;
            if (randomNum <= 0) {
                // The column name is built from queryLevel: level 2 gives "knowledgePointID02".
                // The grade always comes from ExamModule, not from an argument, and "order by
                // random()" shuffles every row.
                cursor1 = db.rawQuery("select * from " + tableName + " where bankID=? and knowledgePointID0" + queryLevel + "=? and LearnGradeId=? order by random()", (new String[]{(bankId + ""), (knowledgePointId + ""), (ExamModule.getGradeId() + "")}));
            } else {
                // Same query with a row limit, so randomNum = 20 returns at most 20 shuffled rows.
                cursor1 = db.rawQuery("select * from " + tableName + " where bankID=? and knowledgePointID0" + queryLevel + "=? and LearnGradeId=? order by random() limit " + randomNum, (new String[]{(bankId + ""), (knowledgePointId + ""), (ExamModule.getGradeId() + "")}));
            }
            List<ParseKnowledgeEntity> entityList = new ArrayList<>();
            if (cursor1.getCount() > 0) {
                // Column indexes are looked up once, before the loop, and reused for every row.
                int quesIdIndex = cursor1.getColumnIndex("QuesID");
                int quesBodyIndex = cursor1.getColumnIndex("QuesBody");
                // The QuesAnswer column feeds the analysis (quesParse) while QuesRight feeds the
                // right answer; the variable names follow the entity fields, not the column names.
                int quesParse = cursor1.getColumnIndex("QuesAnswer");
                int quesAnswer = cursor1.getColumnIndex("QuesRight");
                int bankID = cursor1.getColumnIndex("BankID");
                int quesTypeID = cursor1.getColumnIndex("QuesType");
                int KP01 = cursor1.getColumnIndex("KnowledgePointID01");
                int KP02 = cursor1.getColumnIndex("KnowledgePointID02");
                int KP03 = cursor1.getColumnIndex("KnowledgePointID03");
                int quesTypeIndex = cursor1.getColumnIndex("QuesTypeName");
                // The title column follows the same level suffix as the filter, so level 3 reads
                // "KnowledgePointID03Name".
                int levelTitleIndex = cursor1.getColumnIndex("KnowledgePointID0" + queryLevel + "Name");
                int addTimeIndex = cursor1.getColumnIndex("AddTime");
                int quesDiffIndex = cursor1.getColumnIndex("QuesDiffGrade");
                int learnGradeIndex = cursor1.getColumnIndex("LearnGradeId");
                while (cursor1.moveToNext()) {
                    ParseKnowledgeEntity entity = new ParseKnowledgeEntity();
                    entity.setQuesId(cursor1.getInt(quesIdIndex));
                    entity.setQuesBody(cursor1.getString(quesBodyIndex));
                    entity.setQuesParse(cursor1.getString(quesParse));
                    entity.setBankId(cursor1.getInt(bankID));
                    entity.setQuesTypeId(cursor1.getInt(quesTypeID));
                    entity.setQuesAnswer(cursor1.getString(quesAnswer));
                    // All three knowledge-point levels are joined with "$", for example
                    // "12$340$5601", and stored as one string.
                    String knowledgeId = cursor1.getInt(KP01) + "$" + cursor1.getInt(KP02) + "$" + cursor1.getInt(KP03);
                    entity.setKnowledgeIds(knowledgeId);
                    entity.setTypeName(cursor1.getString(quesTypeIndex));
                    entity.setAddTime(cursor1.getString(addTimeIndex));
                    entity.setTitle(cursor1.getString(levelTitleIndex));
                    entity.setQuesDiffGrade(cursor1.getString(quesDiffIndex));
                    entity.setLearnGradeId(cursor1.getInt(learnGradeIndex));
                    entityList.add(entity);
                }

                // parseEntities works out the .xy paths for each row from questionDir, its grade
                // and its bank, so the paths passed here do not decide which file each question is
                // read from.
                List<QuesInfo> oneLevelTitlelist = parseEntities(entityList, bankId, knowledgePointId, splitXyPath, xyPathArg);
                paragraphList.addAll(oneLevelTitlelist);
            }

            cursor1.close();
            // The assembled list is handed to ExamQuesHelper.clearRecords before it is returned;
            // this also runs when no rows matched.
            ExamQuesHelper.clearRecords(paragraphList);
            for (QuesInfo quesInfo : paragraphList) {
                Logger.logWarn("WTF", quesInfo.toString());
            }
        }
        return paragraphList;


    }

    /**
     * Returns true only when the cached table has more than 200 rows for this bank and grade and
     * the container files their bodies need exist; if a needed file is missing, every row of the
     * current grade is deleted, across all banks, and false is returned.
     */
    public static synchronized boolean checkCache(@NonNull String tableName, @NonNull String dbPath, @NonNull String xyPath, @NonNull String splitXyPath, @NonNull String bankId) {
        boolean isKeep = false;
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
        if (!tableName.equals("") && !dbPath.equals("")) {
            Cursor cursor = db.rawQuery("select QuesID from " + tableName + " where bankID=? and LearnGradeId=? ", (new String[]{bankId, (ExamModule.getGradeId() + "")}));
            // 200 rows or fewer counts as not cached: the method returns false without deleting
            // anything.
            if (cursor.getCount() > 200) {
                // Every cached body can point into the split container, so without it the whole
                // grade's rows are dropped and must be fetched again.
                if (!ImageChecker.exists(splitXyPath)) {
                    db.delete(tableName, " LearnGradeId =? ", new String[]{ExamModule.getGradeId() + ""});
                    cursor.close();
                    db.close();
                } else {
                    // Bodies containing a comma are the ones this parser reads from the split
                    // file; if any exist, the main xy file is also required before the cache is
                    // kept.
                    Cursor hasImgCursor = db.rawQuery("select QuesID from " + tableName + " where LearnGradeId = " + ExamModule.getGradeId() + " and QuesBody like '%,%'", null);
                    if (hasImgCursor.getCount() > 0) {
                        if (!ImageChecker.exists(xyPath)) {
                            db.delete(tableName, " LearnGradeId=? ", new String[]{ExamModule.getGradeId() + ""});
                            hasImgCursor.close();
                            db.close();
                        } else {
                            hasImgCursor.close();
                            db.close();
                            isKeep = true;
                        }
                    } else {
                        hasImgCursor.close();
                        db.close();
                        isKeep = true;
                    }
                }
            } else {
                cursor.close();
                db.close();
            }
        }
        return isKeep;
    }

    /**
     * Converts entities in order into QuesInfo objects. An entity is skipped if it lacks a body or
     * analysis, if either decrypts to empty text, if its analysis reference is the literal "null",
     * or if any step throws. Choice questions get one item, questions to be split get a parent
     * with child nodes, and all others get a plain item.
     */
    public static List<QuesInfo> parseEntities(@NonNull List<ParseKnowledgeEntity> entityList, int bankId, int knowledgePointId, String splitXyPath, String xyPathArg) {
        List<QuesInfo> paragraphList = new ArrayList<>();
        imageUrls.clear();
        int imageWidth = ExamModule.getMaxImageWidth();//获取最大可显示图片宽度
        // Running display index, raised once for every item added, including each child node; a
        // split parent itself gets no position.
        int position = 0;
        entityLoop:
        for (ParseKnowledgeEntity entity : entityList) {
            try {

                imageUrls.clear();
                imageCounter = 0;
                QuesInfo QuesInfo;
                int typeId;
                String quesBody = entity.getQuesBody();
                String quesParse = entity.getQuesParse();
                // Both references must be present, since both are read from the container files
                // below.
                if (quesBody == null || quesBody.length() == 0 || quesParse == null || quesParse.length() == 0) {//跳过没有题干或解析数据的试题
                    continue;
                }

                // A comma in the body reference means it points into the split "_1.xy" file, and
                // the images of this question are then resolved against that file as well.
                boolean isOnline = quesBody.contains(",");
                // The paths come from the entity's own grade and bank: grade 8, bank 3 gives
                // ".../question/8/3_1.xy" and ".../question/8/3.xy".
                String xyPathSplit = questionDir + entity.getLearnGradeId() + File.separator + entity.getBankId() + "_1.xy";
                String xyPath = questionDir + entity.getLearnGradeId() + File.separator + entity.getBankId() + ".xy";
                // Copied into the static fields because downloadImage, called while images are
                // resolved, reads these fields rather than taking the paths as arguments.
                QuestionParser.xyPath = xyPath;
                QuestionParser.xyPathSplit = xyPathSplit;
                //从 xy 文件读取题干与解析,为空则跳过此题
                String quesBodyTfxt = readTfxtContent(quesBody, xyPathSplit, xyPath);
                // Each reference is read and decrypted separately, and each picks its own file by
                // whether it contains a comma.
                String quesParseTfxt = readTfxtContent(quesParse, xyPathSplit, xyPath);

                // Decryption can yield an empty string, for example when a record's size is 0, so
                // empty results are skipped here rather than shown.
                if (quesBodyTfxt == null || quesBodyTfxt.length() == 0 || quesParseTfxt == null || quesParseTfxt.length() == 0) {
                    continue;
                }
                Logger.logWarn("WWW", "answerRight = " + entity.getQuesAnswer() + ">>quesBody = " + quesBodyTfxt);
                //题干外层的 html 样式(行高、字号、字间距)
                String topHtml = "<html><head><style>table td{font-size:16px;}</style></head><body style='line-height:" + LayoutConfig.pageIndex + "px;font-size:16px;letter-spacing:" + LayoutConfig.lineCount + "px; ';>" + "<div style='" + "padding:10px" + "'>";

                // Inline font sizes and line heights are removed from the body so that the body
                // style in topHtml, whose values come from LayoutConfig, governs the whole
                // question.
                Pattern fontSizeP = Pattern.compile("font-size:(.*?)px");
                Matcher fontSizeM = fontSizeP.matcher(quesBodyTfxt);
                quesBodyTfxt = fontSizeM.replaceAll("");

                Pattern lineHeightP = Pattern.compile("line-height:(.*?)px");
                Matcher lineHeightM = lineHeightP.matcher(quesBodyTfxt);
                quesBodyTfxt = lineHeightM.replaceAll("");

                // The "【题文】" marker becomes a black font tag; the later word-wrap step finds this
                // tag to decide where to insert its paragraph.
                quesBodyTfxt = quesBodyTfxt.replace("【题文】", "<font color='black'>" + "[题文]" + "</font>");
                // topHtml comes first, so every body starts with the html, head and body tags and
                // an open padded div.
                quesBodyTfxt = topHtml + quesBodyTfxt;

                // Only the literal string "null" can fail here, since null and empty were skipped
                // above; such an entity adds nothing to the list, because this if has no else.
                if (quesParse != null && quesParse.length() != 0 && !"null".equals(quesParse)) {

                    String rightAnswer = entity.getQuesAnswer();
                    String type = entity.getTypeName();
                    typeId = entity.getQuesTypeId();
                    int bID = entity.getBankId();
                    int quesID = entity.getQuesId();

                    // Body and analysis are resolved against the same file, chosen by whether the
                    // body reference contains a comma.
                    if (isOnline) {
                        quesBodyTfxt = resolveImages(quesBodyTfxt, bID, quesID, xyPathSplit);//处理分割后的题干
                        quesParseTfxt = resolveImages(quesParseTfxt, bID, quesID, xyPathSplit);//处理分割后的解析
                    } else {
                        quesBodyTfxt = resolveImages(quesBodyTfxt, bID, quesID, xyPath);// 处理后的题干
                        quesParseTfxt = resolveImages(quesParseTfxt, bID, quesID, xyPath);// 处理后的解析
                    }

                    //根据imageUrls内存储的列表进行html中图片宽度的控制
                    for (String imagePath : imageUrls) {
                        // An image is resized in the body if its URI appears there; only when it
                        // does not, and the analysis contains "url", is the analysis checked.
                        if (quesBodyTfxt.contains(imagePath)) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(imagePath.substring(7, imagePath.length()), options);
                            int oriWidth = options.outWidth;
                            if (oriWidth > imageWidth) {//超出最大可允许的宽度
                                // With an image 900 px wide and a limit of 600, the text after the
                                // opening quote of the path gains width="600px" and height="auto"
                                // attributes.
                                quesBodyTfxt = quesBodyTfxt.replace("\"" + imagePath, "\"" + imagePath + "\" width=\"" + imageWidth + "px\" height=\"auto\" ");
                            }

                        } else if (quesParseTfxt.contains("url")) {
                            // Same width rule, applied to the analysis HTML.
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(imagePath.substring(7, imagePath.length()), options);
                            int oriWidth = options.outWidth;
                            if (oriWidth > imageWidth) {//超出最大可允许的宽度
                                quesParseTfxt = quesParseTfxt.replace("\"" + imagePath, "\"" + imagePath + "\" width=\"" + imageWidth + "px\" height=\"auto\" ");
                            }
                        }
                    }
                    //对于选择题的整理,将选项部分单独解析出来
                    if (QuesTextHelper.isAnswerLetters(rightAnswer)) {
                        // Non-word characters are stripped from the right answer, so "A、B" becomes
                        // "AB"; this stripped value is what setAnswerRight receives.
                        String answerLetters = rightAnswer.replaceAll("[^\\w]", "");//去掉答案中的非字母数字字符
                        String options = null;
                        // With a table layout, options are read from the cells that start with
                        // "A." to "D." (full-width or ASCII period), each followed by "<xueyi>".
                        if (quesBodyTfxt.contains("<table")) {
                            // The search starts at the first ">A"; if the body has none, indexOf
                            // gives -1, substring throws, and the outer catch drops this question.
                            String tdResult = quesBodyTfxt.substring(quesBodyTfxt.indexOf(">A"), quesBodyTfxt.length());
                            Matcher tdMatcher = Pattern.compile(">[A-Da-d{1}][．|\\.](.*?)</td>").matcher(tdResult);
                            StringBuilder option = new StringBuilder();
                            while (tdMatcher.find()) {
                                option.append(tdMatcher.group(1)).append("<xueyi>");
                            }
                            options = option.toString();
                            if (option.length() == 0) {
                                // No option cells found: four "如上文" placeholders stand in, and the
                                // body keeps its table.
                                options = "如上文A<xueyi>如上文B<xueyi>如上文C<xueyi>如上文D<xueyi>";
                            } else {
                                // When options were found, the body is cut just before "<table" so
                                // that the options are not shown twice.
                                quesBodyTfxt = quesBodyTfxt.substring(0, quesBodyTfxt.indexOf("<table"));
                            }

                        } else if (quesBodyTfxt.contains("<tfxt")) {
                            // Bodies wrapped in a "<tfxt" tag are handled exactly like tables, but
                            // the body is cut at "<tfxt".
                            String tdResult = quesBodyTfxt.substring(quesBodyTfxt.indexOf(">A"), quesBodyTfxt.length());
                            Matcher tdMatcher = Pattern.compile(">[A-Da-d{1}][．|\\.](.*?)</td>").matcher(tdResult);
                            StringBuilder option = new StringBuilder();
                            while (tdMatcher.find()) {
                                option.append(tdMatcher.group(1)).append("<xueyi>");
                            }
                            options = option.toString();
                            if (option.length() == 0) {
                                options = "如上文A<xueyi>如上文B<xueyi>如上文C<xueyi>如上文D<xueyi>";
                            } else {
                                quesBodyTfxt = quesBodyTfxt.substring(0, quesBodyTfxt.indexOf("<tfxt"));
                            }
                        } else {
                            // Options written inline in the body also get the placeholders.
                            options = "如上文A<xueyi>如上文B<xueyi>如上文C<xueyi>如上文D<xueyi>";
                        }

                        // Options are cleared if they lack the separator, have fewer than three
                        // parts, or have an empty part.
                        if (options != null && options.length() > 0) {
                            String optionTemp = options;
                            //对选项格式进行筛查
                            if (!optionTemp.contains("<xueyi>")) options = "";//选项中不含有分隔符
                            else {
                                // split drops trailing empty strings, so
                                // "x<xueyi>y<xueyi>z<xueyi>" gives three parts and passes.
                                String[] optTmp = optionTemp.split("<xueyi>");
                                if (optTmp.length < 3) options = "";//选项不足3项
                                else {
                                    //某道题选项中有空选项
                                    for (String tmp : optTmp) {
                                        if (tmp.length() == 0) options = "";
                                    }
                                }

                            }
                        }

                        if (options != null && options.length() > 0) {
                            String optTmp = options;
                            // If the option text still contains a tagged "E." option, at least
                            // five separators are required, otherwise the options are cleared; the
                            // F and G checks below require six and seven.
                            Pattern opePattern5 = Pattern.compile("<[\\s\\S]{0,30}>[\\s]{1,2}[eE][．|\\.][\\s\\S]*?<[\\s\\S]{1,6}>");
                            Matcher opeMatcher5 = opePattern5.matcher(optTmp);
                            if (opeMatcher5.find()) {//存在E选项时至少需要5项
                                if (countOptionSeparators(optTmp) < 5) {
                                    optTmp = "";
                                    options = optTmp;
                                }
                            }

                            Pattern opePattern6 = Pattern.compile("<[\\s\\S]{0,30}>[\\s]{1,2}[fF][．|\\.][\\s\\S]*?<[\\s\\S]{1,6}>");
                            Matcher opeMatcher6 = opePattern6.matcher(optTmp);
                            if (opeMatcher6.find()) {
                                if (countOptionSeparators(optTmp) < 6) {
                                    optTmp = "";
                                    options = optTmp;
                                }

                            }

                            Pattern opePattern7 = Pattern.compile("<[\\s\\S]{0,30}>[\\s]{1,2}[gG][．|\\.][\\s\\S]*?<[\\s\\S]{1,6}>");
                            Matcher opeMatcher7 = opePattern7.matcher(optTmp);
                            if (opeMatcher7.find()) {//含有G选项的题
                                if (countOptionSeparators(optTmp) < 7) {
                                    optTmp = "";
                                    options = optTmp;
                                }
                            }
                        }

                        // The analysis text is split into answer and explanation at the first
                        // "试题解析：", or else at "试题分析："; when neither appears, the answer stays null
                        // and the analysis is unchanged.
                        String ques_answer = null;
                        if (quesParseTfxt.contains("试题解析：")) {
                            //拆分答案与解析
                            ques_answer = quesParseTfxt.substring(0, quesParseTfxt.indexOf("试题解析："));
                            quesParseTfxt = quesParseTfxt.substring(quesParseTfxt.indexOf("试题解析："), quesParseTfxt.length());
                        } else if (quesParseTfxt.contains("试题分析：")) {
                            ques_answer = quesParseTfxt.substring(0, quesParseTfxt.indexOf("试题分析："));
                            quesParseTfxt = quesParseTfxt.substring(quesParseTfxt.indexOf("试题分析："), quesParseTfxt.length());
                        }

                        try {
                            // "<font color='black'>" is 20 characters, so boundary falls right
                            // after the tag added for "【题文】", where a word-wrapping paragraph is
                            // opened and then closed at the end; the catch covers substring going
                            // out of bounds.
                            int boundary = quesBodyTfxt.indexOf("<font color='black'>") + 20;
                            String css = "<p  style=\"word-wrap:break-word;\">";//控制终端显示样式,使文字换行

                            quesBodyTfxt = quesBodyTfxt.substring(0, boundary) + css + quesBodyTfxt.substring(boundary, quesBodyTfxt.length()) + "</p>";
                        } catch (Exception e) {
                            //do nothing
                        }

                        // The choice item is built here, and position is raised only once the item
                        // is fully assembled.
                        QuesInfo = new QuesInfo();
                        QuesInfo.setFormatVersion(ExamModule.formatVersion);
                        QuesInfo.setBankID(entity.getBankId());
                        QuesInfo.setQuesID(quesID + "");
                        QuesInfo.setQuesBody(quesBodyTfxt);
                        QuesInfo.setPosition(position);
                        position++;
                        QuesInfo.setQuesAnswerKeys(quesParseTfxt);
                        QuesInfo.setAnswer(ques_answer);
                        QuesInfo.setQuesType(entity.getTypeName());
                        QuesInfo.setAnswerRight(answerLetters);
                        QuesInfo.setQuesDiffGrade(entity.getQuesDiffGrade());
                        QuesInfo.setAddTime(entity.getAddTime());
                        QuesInfo.setShouldSplit(false);
                        // The scan time is the moment of parsing, with millisecond precision.
                        QuesInfo.setScanTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
                        QuesInfo.setQuesTitle(entity.getTitle());
                        QuesInfo.setOptions(options);

                        QuesInfo.setKnowledgeIDs(entity.getKnowledgeIds());
                        QuesInfo.setQuesTypeID(typeId);
                        paragraphList.add(QuesInfo);
                    } else if (QuesSplitChecker.needsSplit(type, quesBodyTfxt, bID + "")) {//需要拆分为小题的大题
                        // Split branch: the body is cut into sub-question paragraphs in paraList,
                        // with paraList[0] or quesStem as the shared stem, and each becomes a
                        // child node unless an option check below falls back to a single unsplit
                        // item.
                        QuesInfo parentQuesInfo = new QuesInfo();
                        parentQuesInfo.setFormatVersion(ExamModule.formatVersion);

                        StringBuilder stringBuilder = new StringBuilder();
                        String quesStem = null;//大题题干
                        String[] paraList = null;//小题集合
                        boolean needSplit = false;

                        // For the three matching-style types the sub-questions share one option
                        // list, so the stem and options are found differently; every other split
                        // type is cut on its numbered markers.
                        if (!"七选五".equals(entity.getTypeName()) && !"信息匹配".equals(entity.getTypeName()) && !"对话填空".equals(entity.getTypeName())) {
                            // "stem【小题1】q1【小题2】q2" splits into ["stem", "q1", "q2"], and the loop
                            // puts the markers back, renumbered from 1 in order.
                            paraList = Pattern.compile("【小题[\\d]{1,2}】").split(quesBodyTfxt);
                            for (int k = 1; k < paraList.length; k++) {
                                paraList[k] = "【小题" + k + "】" + paraList[k];
                            }
                            quesStem = paraList[0];
                            needSplit = true;
                        } else {
                            Logger.logWarn("HandleKnowledgeFile", "quesBody = " + quesBodyTfxt);
                            //选项为表格格式
                            try {
                                // Table layout: the stem is everything before "<table"; without a
                                // table, substring throws and the catch below moves on to the
                                // <br/> layout.
                                quesStem = quesBodyTfxt.substring(0, quesBodyTfxt.indexOf("<table"));//题干
                                // Five placeholder sub-questions, indexes 1 to 5, are created
                                // because these types carry no markers; index 0 stays null and the
                                // stem lives in quesStem.
                                paraList = new String[6];
                                for (int k = 1; k < paraList.length; k++) {
                                    paraList[k] = "【小题" + k + "】请根据题意选出正确选项().";
                                }

                                // Option texts come from cells with a percent width starting with
                                // "A." to "G."; stringBuilder keeps them, so child nodes of these
                                // types can share the parent's options later.
                                Matcher tdMatcher = Pattern.compile("<td width=\"[\\d]{1,3}%\"[\\s\\S]*?>[a-gA-G{1}][．|\\.]([\\s\\S]*?)(</td>)").matcher(quesBodyTfxt);
                                while (tdMatcher.find()) {
                                    stringBuilder.append(tdMatcher.group(1)).append("<xueyi>");
                                }
                                String options = stringBuilder.toString();
                                // Seven or more separators are needed to split; fewer gives one
                                // unsplit item and continue moves on to the next entity.
                                if (countOptionSeparators(options) >= 7) {
                                    needSplit = true;
                                } else {
                                    //不分大题
                                    parentQuesInfo.setShouldSplit(false);
                                    // This fallback takes the bankId argument, not the entity's
                                    // bank as most other items do.
                                    parentQuesInfo.setBankID(bankId);
                                    parentQuesInfo.setPosition(position);
                                    position++;
                                    parentQuesInfo.setQuesID(quesID + "");
                                    parentQuesInfo.setQuesTitle(entity.getTitle());
                                    parentQuesInfo.setQuesType(type);
                                    parentQuesInfo.setQuesDiffGrade(entity.getQuesDiffGrade());
                                    String wrappedBody;
                                    try {
                                        int boundary = quesBodyTfxt.indexOf("<font color='black'>") + 20;
                                        String css = "<p  style=\"word-wrap:break-word;\">";//控制终端显示样式,使文字换行

                                        wrappedBody = quesBodyTfxt.substring(0, boundary) + css + quesBodyTfxt.substring(boundary, quesBodyTfxt.length()) + "</p>";
                                    } catch (Exception e) {
                                        Logger.logWarn("HandleKnowledgeFile", e.toString());
                                        wrappedBody = quesBodyTfxt;
                                    }
                                    parentQuesInfo.setQuesBody(wrappedBody);

                                    parentQuesInfo.setQuesAnswerKeys(quesParseTfxt);//解析
                                    parentQuesInfo.setAddTime(entity.getAddTime());
                                    parentQuesInfo.setQuesTypeID(entity.getQuesTypeId());
                                    parentQuesInfo.setScanTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
                                    parentQuesInfo.setAnswer(null);
                                    parentQuesInfo.setOptions(null);
                                    parentQuesInfo.setKnowledgeIDs(entity.getKnowledgeIds());
                                    paragraphList.add(parentQuesInfo);
                                    continue;
                                }
                            } catch (Exception e) {
                                //不是表格格式,继续按 <br/> 格式解析
                            }

                            //选项为 <br/> 分行格式
                            if (!needSplit) {
                                try {
                                    // <br/> layout: the stem ends at "<br/>A.", and sub-questions
                                    // are still cut on their numbered markers.
                                    quesStem = quesBodyTfxt.substring(0, quesBodyTfxt.indexOf("<br/>A."));//题干
                                    paraList = Pattern.compile("【小题[\\d]{1,2}】").split(quesBodyTfxt);
                                    for (int k = 1; k < paraList.length; k++) {
                                        paraList[k] = "【小题" + k + "】" + paraList[k];
                                    }

                                    // Each option is a letter A to F, a period and a space, then
                                    // text up to the next "<br/>".
                                    Pattern pattern = Pattern.compile("[A-F{1}]\\. (.*?)(<br/>)");
                                    Matcher matcher = pattern.matcher(quesBodyTfxt);
                                    while (matcher.find()) {
                                        stringBuilder.append(matcher.group(1)).append("<xueyi>");
                                    }
                                    String options = stringBuilder.toString();
                                    if (countOptionSeparators(options) >= 7) {
                                        needSplit = true;
                                    } else {
                                        //不分大题
                                        parentQuesInfo.setShouldSplit(false);
                                        parentQuesInfo.setBankID(bankId);
                                        parentQuesInfo.setPosition(position);
                                        position++;
                                        parentQuesInfo.setQuesID(quesID + "");
                                        parentQuesInfo.setQuesTitle(entity.getTitle());
                                        parentQuesInfo.setQuesType(type);
                                        parentQuesInfo.setQuesDiffGrade(entity.getQuesDiffGrade());
                                        String wrappedBody;
                                        try {
                                            int boundary = quesBodyTfxt.indexOf("<font color='black'>") + 20;
                                            String css = "<p  style=\"word-wrap:break-word;\">";//控制终端显示样式,使文字换行

                                            wrappedBody = quesBodyTfxt.substring(0, boundary) + css + quesBodyTfxt.substring(boundary, quesBodyTfxt.length()) + "</p>";
                                        } catch (Exception e) {
                                            Logger.logWarn("HandleKnowledgeFile", e.toString());
                                            wrappedBody = quesBodyTfxt;
                                        }
                                        parentQuesInfo.setQuesBody(wrappedBody);

                                        parentQuesInfo.setQuesAnswerKeys(quesParseTfxt);//解析
                                        parentQuesInfo.setAddTime(entity.getAddTime());
                                        parentQuesInfo.setQuesTypeID(entity.getQuesTypeId());
                                        parentQuesInfo.setScanTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
                                        parentQuesInfo.setAnswer(null);
                                        parentQuesInfo.setOptions(null);
                                        parentQuesInfo.setKnowledgeIDs(entity.getKnowledgeIds());
                                        paragraphList.add(parentQuesInfo);
                                        continue;
                                    }
                                } catch (Exception e) {
                                    //两种格式都解析失败,按不拆分处理
                                }
                            }

                            // Reached when neither layout yielded seven options: the whole
                            // question becomes one unsplit item.
                            if (!needSplit) {
                                //不分大题
                                parentQuesInfo.setShouldSplit(false);
                                parentQuesInfo.setBankID(entity.getBankId());
                                parentQuesInfo.setPosition(position);
                                position++;
                                parentQuesInfo.setQuesID(quesID + "");
                                parentQuesInfo.setQuesTitle(entity.getTitle());
                                parentQuesInfo.setQuesType(entity.getTypeName());
                                try {
                                    int boundary = quesBodyTfxt.indexOf("<font color='black'>") + 20;
                                    String css = "<p  style=\"word-wrap:break-word;\">";//控制终端显示样式,使文字换行

                                    quesBodyTfxt = quesBodyTfxt.substring(0, boundary) + css + quesBodyTfxt.substring(boundary, quesBodyTfxt.length()) + "</p>";
                                } catch (Exception e) {
                                    //do nothing
                                }
                                parentQuesInfo.setQuesBody(quesBodyTfxt);

                                parentQuesInfo.setQuesAnswerKeys(quesParseTfxt);//解析
                                parentQuesInfo.setAddTime(entity.getAddTime());
                                parentQuesInfo.setKnowledgePoint(knowledgePointId + "");
                                parentQuesInfo.setQuesTypeID(typeId);
                                parentQuesInfo.setScanTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
                                parentQuesInfo.setAnswer(null);
                                parentQuesInfo.setOptions(null);
                                parentQuesInfo.setKnowledgeIDs(entity.getKnowledgeIds());
                                paragraphList.add(parentQuesInfo);
                                continue;
                            }
                        }

                        // Split parent: it carries the shared stem, the full analysis and its
                        // children, but no answer, options or position.
                        List<QuesInfo> nodesList = new ArrayList<>();//子题集合
                        parentQuesInfo.setShouldSplit(true);
                        parentQuesInfo.setBankID(entity.getBankId());
                        parentQuesInfo.setQuesID(quesID + "");
                        parentQuesInfo.setQuesTitle(entity.getTitle());
                        parentQuesInfo.setQuesType(entity.getTypeName());
                        parentQuesInfo.setQuesDiffGrade(entity.getQuesDiffGrade());
                        // Same 20-character tag offset as above, but applied to the stem only, so
                        // rootBody is the stem shown above each child.
                        int boundary = quesStem.indexOf("<font color='black'>") + 20;
                        String css = "<p  style=\"word-wrap:break-word;\">";//控制终端显示样式,使文字换行
                        String rootBody = quesStem.substring(0, boundary) + css + quesStem.substring(boundary, quesStem.length()) + "</p>";//子题共用的题干
                        String parentBody;
                        try {
                            int rootBoundary = rootBody.indexOf("<font color='black'>") + 20;
                            // The parent body wraps rootBody a second time; if that fails, the
                            // parent shows rootBody as it is.
                            parentBody = rootBody.substring(0, boundary) + css + rootBody.substring(rootBoundary, rootBody.length()) + "</p>";
                        } catch (Exception e) {
                            parentBody = rootBody;
                        }
                        parentQuesInfo.setQuesBody(parentBody);

                        parentQuesInfo.setQuesAnswerKeys(quesParseTfxt); //解析
                        parentQuesInfo.setAddTime(entity.getAddTime());
                        parentQuesInfo.setKnowledgePoint(knowledgePointId + "");
                        parentQuesInfo.setQuesTypeID(entity.getQuesTypeId());
                        parentQuesInfo.setScanTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
                        parentQuesInfo.setAnswer(null);
                        parentQuesInfo.setOptions(null);
                        parentQuesInfo.setKnowledgeIDs(entity.getKnowledgeIds());

                        // The answers before "试题解析：" are required here; without that marker
                        // substring(0, -1) throws and the outer catch drops the whole question.
                        String quesAnswerKeys = quesParseTfxt.substring(0, quesParseTfxt.indexOf("试题解析："));//大题答案
                        quesParseTfxt = quesParseTfxt.substring(quesParseTfxt.indexOf("试题解析："), quesParseTfxt.length());//大题解析
                        // answerList has one slot per paraList entry, so answerList[j] lines up
                        // with sub-question j.
                        String[] answerList = new String[paraList.length];
                        String[] answerAndAnalysisList = Pattern.compile("【小题[\\d]{1,2}】").split(quesAnswerKeys);
                        // Too few answer parts: every slot gets the whole answer text so that
                        // indexing cannot go past the end; with more parts than sub-questions the
                        // slots stay null.
                        if (answerAndAnalysisList.length < answerList.length) {
                            for (int i = 0; i < answerList.length; i++) {
                                answerList[i] = quesAnswerKeys;//后期避免数组越界异常
                            }
                        } else if (answerAndAnalysisList.length == answerList.length) {//如果分割出的答案和小题数量相同，则赋值
                            // "【小题1】A【小题2】B" splits into ["", "A", "B"]; with paraList ["stem",
                            // q1, q2] the lengths match and answerList[1] is "A".
                            answerList = answerAndAnalysisList;
                        }

                        //处理题目中答案与解析混在一起的情况
                        if (quesParseTfxt.contains("试题解析")) quesParseTfxt = quesParseTfxt.substring(quesParseTfxt.indexOf("试题解析"), quesParseTfxt.length());


                        // The general analysis is the text between "试题分析：" and the first
                        // sub-question marker, with <br> tags removed; "." does not match line
                        // breaks, so text that spans lines is not captured, and with several
                        // matches the last one wins.
                        Matcher matcherAnalysis = Pattern.compile("试题分析：(.*?)【小题1】").matcher(quesParseTfxt);
                        String preAnswer = "";//小题之前的总体分析
                        while (matcherAnalysis.find()) {
                            preAnswer = matcherAnalysis.group().replace("【小题1】", "").replace("<br />", "").replace("<br/>", "");

                        }
                        // The analysis is aligned to sub-questions in the same way as the answers,
                        // falling back to the whole analysis in every slot when there are too few
                        // parts.
                        String[] analysisList = new String[paraList.length];

                        String[] analysisPart = Pattern.compile("【小题[\\d]{1,2}】").split(quesParseTfxt);
                        if (analysisPart.length < analysisList.length) {
                            for (int i = 0; i < analysisList.length; i++) {
                                analysisList[i] = quesParseTfxt;//后期避免数组越界异常
                            }
                        } else if (analysisPart.length == analysisList.length) {
                            analysisList = analysisPart;
                        }
                        // Slot 0 belongs to the stem and holds only the general analysis.
                        analysisList[0] = preAnswer;
                        for (int h = 1; h < analysisList.length; h++) {
                            // Each child's analysis is the general analysis, then its restored
                            // marker and its own part; a line break is added only when the general
                            // analysis has text beyond its label.
                            if (preAnswer.replace("试题分析：", "").length() > 0) {
                                analysisList[h] = preAnswer + "\n" + "【小题" + h + "】" + analysisList[h];
                            } else {
                                analysisList[h] = preAnswer + "【小题" + h + "】" + analysisList[h];
                            }

                        }

                        childLoop:
                        for (int j = 1; j < paraList.length; j++) {
                            // One child node per sub-question; index 0 of paraList is the stem and
                            // is skipped.
                            QuesInfo childrenQuesInfo = new QuesInfo();
                            childrenQuesInfo.setFormatVersion(ExamModule.formatVersion);
                            // When neither QuesViewManager check accepts the child's answer, the
                            // right answer is set to "Y".
                            boolean isOveseas = QuesViewManager.isSingleLetterAnswer(true, entity.getTypeName(), answerList[j]);
                            boolean isDomestic = QuesViewManager.isMultiAnswerOnly(true, entity.getTypeName(), answerList[j]);

                            if (!isOveseas && !isDomestic)
                                childrenQuesInfo.setAnswerRight("Y");
                            else if (!answerList[j].contains("<img")) {
                                // Text answers lose HTML entities and tags first, so
                                // "<p>B（2分）</p>" becomes "B（2分）".
                                String answerText = answerList[j].replaceAll("&([^;]*);", "");
                                answerText = answerText.replaceAll("<([^>]*)>", "");//去除html标签
                                // 用于去除(1分)
                                Pattern Mark = Pattern.compile("(（[\\d]分）)");
                                // A single-digit score in full-width brackets, such as "（2分）", is
                                // removed before formatting, leaving "B" in the example above.
                                Matcher MarkMatcher = Mark.matcher(answerText);
                                String scoreString = MarkMatcher.replaceAll("");
                                // Answers that contain an image cannot be matched as text and get
                                // an empty right answer.
                                childrenQuesInfo.setAnswerRight(XyParser.formatAnswer(scoreString));
                            } else {//答案包含图片
                                childrenQuesInfo.setAnswerRight("");
                            }

                            childrenQuesInfo.setRootBody(rootBody);
                            childrenQuesInfo.setScanTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
                            childrenQuesInfo.setBankID(entity.getBankId());
                            childrenQuesInfo.setQuesID(entity.getQuesId() + "");
                            childrenQuesInfo.setQuesTitle(entity.getTitle());
                            childrenQuesInfo.setQuesType(entity.getTypeName());
                            childrenQuesInfo.setQuesDiffGrade(entity.getQuesDiffGrade());
                            childrenQuesInfo.setAddTime(entity.getAddTime());
                            // Location and node index are 0-based while j starts at 1:
                            // sub-question 1 is node 0.
                            childrenQuesInfo.setLocation(j - 1);//位置信息,在父题中的位置信息
                            childrenQuesInfo.setNodeIndex(j - 1);//index从0开始 节点
                            childrenQuesInfo.setKnowledgePoint(knowledgePointId + "");
                            childrenQuesInfo.setQuesTypeID(entity.getQuesTypeId());
                            childrenQuesInfo.setKnowledgeIDs(entity.getKnowledgeIds());
                            // Each child takes the next display position.
                            childrenQuesInfo.setPosition(position);
                            position++;
                            childrenQuesInfo.setShouldSplit(false);
                            childrenQuesInfo.setAnswer(answerList[j]);
                            childrenQuesInfo.setQuesAnswerKeys(analysisList[j]);//子题的解析
                            if (QuesTextHelper.isAnswerLetters(answerList[j]) && !"七选五".equals(entity.getTypeName()) && !"信息匹配".equals(entity.getTypeName()) && !"对话填空".equals(entity.getTypeName())) {//子题为选择题时,从子题中拆出选项
                                // The answer is normalised by XyParser.formatAnswer; only
                                // answerList[j] changes, since setAnswer above already stored the
                                // raw value.
                                answerList[j] = XyParser.formatAnswer(answerList[j]);
                                // A fresh builder per choice child; the three matching-style types
                                // skip this branch and keep the parent's options.
                                stringBuilder = new StringBuilder();
                                // First try: options in cells with a width, ending at "</td>".
                                Matcher optionMatcher5 = Pattern.compile("<td[\\s]{0,5}width=\"[\\d]{1,3}[%]?\"[\\s\\S]*?>[\\s]?[a-fA-F][．|\\.]([\\s\\S]*?)[\\s]?</td>").matcher(paraList[j]);//匹配选项部分（ \s 表示任何空白字符）
                                while (optionMatcher5.find()) {
                                    stringBuilder.append(optionMatcher5.group(1)).append("<xueyi>");
                                }
                                if (stringBuilder.length() == 0) {
                                    // Second try: the same cells, but ending at "</span>".
                                    Matcher optionMatcher = Pattern.compile("<td width=\"[\\d]{1,3}[%]?\"[\\s\\S]*?>[\\s]?[a-fA-F][．|\\.]([\\s\\S]*?)[\\s]?</span>").matcher(paraList[j]);//匹配选项部分（ \s 表示任何空白字符）
                                    while (optionMatcher.find()) {
                                        stringBuilder.append(optionMatcher.group(1)).append("<xueyi>");
                                    }
                                }
                                // Third try: options written on one line after ">A" are sliced
                                // between the positions of the letters B, C and D, and D runs to
                                // the last "<br/>".
                                if (stringBuilder.length() == 0 && paraList[j].contains(">A")) {//匹配选项独占一行的试题
                                    String one_line_options = paraList[j].substring(paraList[j].indexOf(">A"), paraList[j].length());
                                    try {
                                        stringBuilder.append(one_line_options.substring(one_line_options.indexOf(">A") + 2, one_line_options.indexOf("B"))).append("<xueyi>");
                                        stringBuilder.append(one_line_options.substring(one_line_options.indexOf(">B") + 2, one_line_options.indexOf("C"))).append("<xueyi>");
                                        stringBuilder.append(one_line_options.substring(one_line_options.indexOf(">C") + 2, one_line_options.indexOf("D"))).append("<xueyi>");
                                        stringBuilder.append(one_line_options.substring(one_line_options.indexOf(">D") + 2, one_line_options.lastIndexOf("<br/>"))).append("<xueyi>");
                                    } catch (Exception e) {
                                        //D选项以 </div> 结尾的情况
                                        try {
                                            // If D does not end in "<br/>", it is taken up to the
                                            // last "</div>" instead.
                                            stringBuilder.append(one_line_options.substring(one_line_options.indexOf("D") + 2, one_line_options.lastIndexOf("</div>"))).append("<xueyi>");
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                } else if (stringBuilder.length() == 0 && paraList[j].contains("A")) {//匹配选项独占一行的试题
                                    // Same slicing, starting at the first plain "A" when the
                                    // paragraph has no ">A".
                                    String one_line_options = paraList[j].substring(paraList[j].indexOf("A"), paraList[j].length());
                                    try {
                                        stringBuilder.append(one_line_options.substring(one_line_options.indexOf("A") + 2, one_line_options.indexOf("B"))).append("<xueyi>");
                                        stringBuilder.append(one_line_options.substring(one_line_options.indexOf("B") + 2, one_line_options.indexOf("C"))).append("<xueyi>");
                                        stringBuilder.append(one_line_options.substring(one_line_options.indexOf("C") + 2, one_line_options.indexOf("D"))).append("<xueyi>");
                                        stringBuilder.append(one_line_options.substring(one_line_options.indexOf("D") + 2, one_line_options.lastIndexOf("<br/>"))).append("<xueyi>");
                                    } catch (Exception e) {
                                        //D选项以 </div> 结尾的情况
                                        try {
                                            stringBuilder.append(one_line_options.substring(one_line_options.indexOf("D") + 2, one_line_options.lastIndexOf("</div>"))).append("<xueyi>");
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                }
                                // Non-cloze children with no options found get the four
                                // placeholders.
                                if (stringBuilder.length() == 0 && !"完型填空".equals(type)) {
                                    stringBuilder.append("如上文A<xueyi>如上文B<xueyi>如上文C<xueyi>如上文D<xueyi>");
                                } else if (!"完型填空".equals(type)) {

                                } else if (stringBuilder.toString() == null || countOptionSeparators(stringBuilder.toString()) != 4 || stringBuilder.toString().contains("如上文")) {
                                    //完型填空选项未拆分成功时,大题不拆分
                                    parentQuesInfo.setShouldSplit(false);
                                    // A cloze child must yield exactly four separators and no
                                    // placeholder; otherwise the whole question is emitted as one
                                    // unsplit item and the children built so far are dropped.
                                    parentQuesInfo.setBankID(entity.getBankId());
                                    parentQuesInfo.setPosition(position);
                                    position++;
                                    parentQuesInfo.setQuesID(quesID + "");
                                    parentQuesInfo.setQuesTitle(entity.getTitle());
                                    parentQuesInfo.setQuesType(type);
                                    parentQuesInfo.setQuesDiffGrade(entity.getQuesDiffGrade());
                                    try {
                                        int boun = quesBodyTfxt.indexOf("<font color='black'>") + 20;
                                        String c = "<p  style=\"word-wrap:break-word;\">";//控制终端显示样式,使文字换行

                                        quesBodyTfxt = quesBodyTfxt.substring(0, boun) + c + quesBodyTfxt.substring(boun, quesBodyTfxt.length()) + "</p>";
                                    } catch (Exception e) {
                                        //do nothing
                                    }
                                    parentQuesInfo.setQuesBody(quesBodyTfxt);

                                    parentQuesInfo.setQuesAnswerKeys(quesParseTfxt);//解析
                                    parentQuesInfo.setAddTime(entity.getAddTime());
                                    parentQuesInfo.setKnowledgePoint(knowledgePointId + "");
                                    parentQuesInfo.setQuesTypeID(typeId);
                                    parentQuesInfo.setScanTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
                                    parentQuesInfo.setAnswer(null);
                                    parentQuesInfo.setOptions(null);
                                    parentQuesInfo.setKnowledgeIDs(entity.getKnowledgeIds());
                                    paragraphList.add(parentQuesInfo);
                                    // Jumps to the next entity, so neither nodesList nor this
                                    // parent's split form is added.
                                    continue entityLoop;
                                }
                                // Fewer than three options: the child keeps its whole paragraph as
                                // body, with empty options.
                                if (stringBuilder != null && stringBuilder.length() > 0) {
                                    String[] options = stringBuilder.toString().split("<xueyi>");
                                    if (options.length < 3) {
                                        //不分大题
                                        childrenQuesInfo.setQuesBody(paraList[j]);
                                        childrenQuesInfo.setOptions("");
                                        childrenQuesInfo.setIsNode(true);
                                        nodesList.add(childrenQuesInfo);
                                        continue;
                                    }
                                    for (String disOption : options) {
                                        // Any empty option likewise leaves the child unsplit;
                                        // continue childLoop moves on to the next sub-question.
                                        if (disOption.length() == 0) {
                                            //不分大题
                                            childrenQuesInfo.setQuesBody(paraList[j]);
                                            childrenQuesInfo.setOptions("");
                                            childrenQuesInfo.setIsNode(true);
                                            nodesList.add(childrenQuesInfo);
                                            continue childLoop;
                                        }
                                    }
                                }

                                // As at the question level, a tagged E, F or G option requires at
                                // least five, six or seven separators, or the child keeps its
                                // whole paragraph with empty options.
                                Pattern opePatternE = Pattern.compile("<[\\s\\S]{0,30}>[\\s]{1,2}[eE][．|\\.][\\s\\S]*?<[\\s\\S]{1,6}>");
                                Matcher matcherE = opePatternE.matcher(stringBuilder.toString());
                                if (matcherE.find()) {//存在E选项时至少需要5项
                                    if (countOptionSeparators(stringBuilder.toString()) < 5) {
                                        //子题不分小题
                                        childrenQuesInfo.setQuesBody(paraList[j]);
                                        childrenQuesInfo.setOptions("");
                                        childrenQuesInfo.setIsNode(true);
                                        nodesList.add(childrenQuesInfo);
                                        continue;
                                    }
                                }

                                Pattern opePatternF = Pattern.compile("<[\\s\\S]{0,30}>[\\s]{1,2}[fF][．|\\.][\\s\\S]*?<[\\s\\S]{1,6}>");
                                Matcher matcherF = opePatternF.matcher(stringBuilder.toString());
                                if (matcherF.find()) {
                                    if (countOptionSeparators(stringBuilder.toString()) < 6) {
                                        //子题不分小题
                                        childrenQuesInfo.setQuesBody(paraList[j]);
                                        childrenQuesInfo.setOptions("");
                                        childrenQuesInfo.setIsNode(true);
                                        nodesList.add(childrenQuesInfo);
                                        continue;
                                    }

                                }

                                Pattern opePatternG = Pattern.compile("<[\\s\\S]{0,30}>[\\s]{1,2}[gG][．|\\.][\\s\\S]*?<[\\s\\S]{1,6}>");
                                Matcher matcherG = opePatternG.matcher(stringBuilder.toString());
                                if (matcherG.find()) {//含有G选项的题
                                    if (countOptionSeparators(stringBuilder.toString()) < 7) {
                                        //子题不分小题
                                        childrenQuesInfo.setQuesBody(paraList[j]);
                                        childrenQuesInfo.setOptions("");
                                        childrenQuesInfo.setIsNode(true);
                                        nodesList.add(childrenQuesInfo);
                                        continue;
                                    }

                                }
                                //选项拆分成功时,从小题题干中去掉选项部分
                                if (isMultiOption(stringBuilder.toString())) {
                                    try {
                                        // With real options extracted, the paragraph is cut at
                                        // ">A" so that the options are not shown twice; if ">A" is
                                        // missing, substring throws, the error is logged and the
                                        // paragraph is kept.
                                        paraList[j] = paraList[j].substring(0, paraList[j].indexOf(">A"));
                                    } catch (Exception e1) {
                                        Logger.logWarn("HandleKnowledgeFile", e1.toString());
                                        e1.printStackTrace();
                                    }
                                }

                                // "【小题1】" is 5 characters and "【小题10】" is 6; if only "</td>" is
                                // left after the marker, the body is replaced by a generic prompt
                                // to choose the right option.
                                if (paraList[j].substring(5, paraList[j].length()).startsWith("</td>") || paraList[j].substring(6, paraList[j].length()).startsWith("</td>")) {//题干部分只剩未删除的</td>
                                    childrenQuesInfo.setQuesBody("【小题" + j + "】请根据题意选出正确选项().");
                                } else if (paraList[j].contains("<table")) {
                                    // Otherwise the body is cut before any remaining option table.
                                    childrenQuesInfo.setQuesBody(paraList[j].substring(0, paraList[j].indexOf("<table")));
                                } else {
                                    childrenQuesInfo.setQuesBody(paraList[j]);
                                }
                                childrenQuesInfo.setOptions(stringBuilder.toString());
                                childrenQuesInfo.setIsNode(true);
                                nodesList.add(childrenQuesInfo);
                            } else {//非选择子题
                                // Children of the three matching-style types reuse the parent's
                                // option string kept in stringBuilder; other non-choice children
                                // get no options.
                                if ("七选五".equals(entity.getTypeName()) || "信息匹配".equals(entity.getTypeName()) || "对话填空".equals(entity.getTypeName())) {//这些题型的子题共用大题的选项
                                    childrenQuesInfo.setQuesBody(paraList[j]);
                                    childrenQuesInfo.setOptions(stringBuilder.toString());
                                } else {
                                    childrenQuesInfo.setQuesBody(paraList[j]);
                                    childrenQuesInfo.setOptions("");
                                }
                                childrenQuesInfo.setIsNode(true);
                                nodesList.add(childrenQuesInfo);
                            }
                        }
                        // The children go into the parent, and only the parent is added to the
                        // list.
                        parentQuesInfo.setQuesInfos(nodesList);
                        paragraphList.add(parentQuesInfo);
                        //数据封装完毕
                    } else {//非选择大题或不需拆分的大题
                        // Plain item for a question that is neither a letter-answer choice nor to
                        // be split, with no answer or options.
                        QuesInfo = new QuesInfo();
                        QuesInfo.setFormatVersion(ExamModule.formatVersion);
                        QuesInfo.setShouldSplit(false);
                        QuesInfo.setBankID(entity.getBankId());
                        QuesInfo.setPosition(position);
                        position++;
                        QuesInfo.setQuesID(entity.getQuesId() + "");
                        QuesInfo.setQuesTitle(entity.getTitle());
                        QuesInfo.setQuesType(entity.getTypeName());
                        QuesInfo.setQuesDiffGrade(entity.getQuesDiffGrade());
                        try {
                            int boundary = quesBodyTfxt.indexOf("<font color='black'>") + 20;
                            String css = "<p  style=\"word-wrap:break-word;\">";//控制终端显示样式,使文字换行

                            quesBodyTfxt = quesBodyTfxt.substring(0, boundary) + css + quesBodyTfxt.substring(boundary, quesBodyTfxt.length()) + "</p>";
                        } catch (Exception e) {
                            //do nothing
                        }
                        QuesInfo.setQuesBody(quesBodyTfxt);
                        QuesInfo.setQuesAnswerKeys(quesParseTfxt);
                        QuesInfo.setAddTime(entity.getAddTime());
                        QuesInfo.setKnowledgePoint(knowledgePointId + "");
                        QuesInfo.setQuesTypeID(entity.getQuesTypeId());
                        QuesInfo.setScanTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
                        QuesInfo.setAnswer(null);
                        QuesInfo.setOptions(null);
                        QuesInfo.setKnowledgeIDs(entity.getKnowledgeIds());
                        paragraphList.add(QuesInfo);
                    }
                }
            } catch (Exception e) {
                // Any exception drops only the current entity, and the loop goes on.
                Logger.logError("HandleKnowledgeFile", e.toString());
                continue;
            }
        }
        // A position counter in QuesParseUtils is reset along with imageUrls once the whole batch
        // has been parsed.
        QuesParseUtils.position = 0;
        imageUrls.clear();
        return paragraphList;
    }

    /**
     * True when the option string has more than two parts and does not start from the placeholder
     * set, so "x<xueyi>y<xueyi>z<xueyi>" gives true and the placeholders give false.
     */
    private static boolean isMultiOption(String options) {
        if (options == null || options.length() <= 0) {
            return false;
        } else {
            String[] diffOptions = options.split("<xueyi>");
            if (diffOptions.length > 2 && !options.contains("如上文A<xueyi>")) {
                return true;
            } else {
                return false;
            }
        }
    }


    /**
     * Counts "<xueyi>" occurrences; the E, F and G checks and the split-or-not decisions compare
     * this count with 4, 5, 6 and 7.
     */
    public static int countOptionSeparators(String options) {
        int counter = 0;
        // Strings shorter than 10 characters count as 0: "a<xueyi>b" is 9 characters long, so it
        // yields 0 although it holds one separator.
        if (options == null || options.length() < 10) {
            return counter;
        }

        Pattern pt = Pattern.compile("<xueyi>");
        Matcher mc = pt.matcher(options);
        while (mc.find()) {
            counter++;
        }
        return counter;
    }

    /**
     * Single-entity variant of the choice branch of parseEntities: returns a QuesInfo only for a
     * letter answer, using the given bankId and paths, and returns null otherwise or on any
     * exception; it keeps the raw answer and sets no position.
     */
    public static QuesInfo parseEntity(ParseKnowledgeEntity entity, int bankId, String splitXyPath, String xyPathArg) {
        QuesInfo QuesInfo;
        try {
            int imageWidth = ExamModule.getMaxImageWidth();//获取最大可显示图片宽度
            QuesInfo = new QuesInfo();
            QuesInfo.setFormatVersion(ExamModule.formatVersion);

            imageUrls.clear();
            imageCounter = 0;

            // The static paths are set from the arguments so that image resolution during this
            // call reads from the same files.
            xyPathSplit = splitXyPath;
            xyPath = xyPathArg;

            String quesBody = entity.getQuesBody();
            boolean isOnline = quesBody.contains(",");

            //从 xy 文件读取题干
            String quesBodyTfxt = null;

            try {
                // An IOException leaves the body null; the font-size matcher below then throws,
                // and the outer catch returns null.
                quesBodyTfxt = readTfxtContent(quesBody, splitXyPath, xyPathArg);
            } catch (IOException e) {
                e.printStackTrace();
            }

            //题干外层的 html 样式(行高、字号、字间距)
            String topHtml = "<html><head><style>table td{font-size:16px;}</style></head><body style='line-height:" + LayoutConfig.pageIndex + "px;font-size:16px;letter-spacing:" + LayoutConfig.lineCount + "px; ';>" + "<div style='" + "padding:10px" + "'>";

            // Same style stripping and wrapping as in parseEntities.
            Pattern fontSizeP = Pattern.compile("font-size:(.*?)px");
            Matcher fontSizeM = fontSizeP.matcher(quesBodyTfxt);
            quesBodyTfxt = fontSizeM.replaceAll("");

            Pattern lineHeightP = Pattern.compile("line-height:(.*?)px");
            Matcher lineHeightM = lineHeightP.matcher(quesBodyTfxt);
            quesBodyTfxt = lineHeightM.replaceAll("");

            quesBodyTfxt = quesBodyTfxt.replace("【题文】", "<font color='black'>" + "[题文]" + "</font>");
            quesBodyTfxt = topHtml + quesBodyTfxt;


            String quesParse = entity.getQuesParse();
            String quesParseTfxt = null;
            try {
                quesParseTfxt = readTfxtContent(quesParse, splitXyPath, xyPathArg);
            } catch (IOException e) {
                e.printStackTrace();
            }

            String quesAnswer = entity.getQuesAnswer();
            entity.getTypeName();
            int typeId = entity.getQuesTypeId();
            int quesID = entity.getQuesId();

            // Body and analysis use the file chosen by whether the body reference contains a
            // comma.
            if (isOnline) {
                quesBodyTfxt = resolveImages(quesBodyTfxt, bankId, quesID, splitXyPath);
                quesParseTfxt = resolveImages(quesParseTfxt, bankId, quesID, splitXyPath);
            } else {
                quesBodyTfxt = resolveImages(quesBodyTfxt, bankId, quesID, xyPathArg);
                quesParseTfxt = resolveImages(quesParseTfxt, bankId, quesID, xyPathArg);
            }

            //根据imageUrls内存储的列表进行html中图片宽度的控制
            for (String imagePath : imageUrls) {
                if (quesBodyTfxt.contains(imagePath)) {//判断题干中是否含有图片
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(imagePath.substring(7, imagePath.length()), options);
                    int oriWidth = options.outWidth;
                    if (oriWidth > imageWidth) {//超出最大可允许的宽度
                        quesBodyTfxt = quesBodyTfxt.replace("\"" + imagePath, "\"" + imagePath + "\" width=\"" + imageWidth + "px\" height=\"auto\" ");
                    }
                } else if (quesParseTfxt.contains("url")) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(imagePath.substring(7, imagePath.length()), options);
                    int oriWidth = options.outWidth;
                    if (oriWidth > imageWidth) {//超出最大可允许的宽度
                        quesParseTfxt = quesParseTfxt.replace("\"" + imagePath, "\"" + imagePath + "\" width=\"" + imageWidth + "px\" height=\"auto\" ");
                    }
                }
            }
            //对于选择题的整理,将选项部分单独解析出来
            if (QuesTextHelper.isAnswerLetters(quesAnswer)) {
                // Option extraction and placeholders follow the choice branch of parseEntities,
                // but without its option-count checks.
                String options = null;
                if (quesBodyTfxt.contains("<table")) {
                    String tdResult = quesBodyTfxt.substring(quesBodyTfxt.indexOf(">A"), quesBodyTfxt.length());
                    Matcher tdMatcher = Pattern.compile(">[A-Da-d{1}][．|\\.](.*?)</td>").matcher(tdResult);
                    StringBuilder option = new StringBuilder();
                    while (tdMatcher.find()) {
                        option.append(tdMatcher.group(1)).append("<xueyi>");
                    }
                    options = option.toString();
                    if (option.length() == 0) {
                        options = "如上文A<xueyi>如上文B<xueyi>如上文C<xueyi>如上文D<xueyi>";
                    } else {
                        quesBodyTfxt = quesBodyTfxt.substring(0, quesBodyTfxt.indexOf("<table"));
                    }
                } else if (quesBodyTfxt.contains("<tfxt")) {
                    String tdResult = quesBodyTfxt.substring(quesBodyTfxt.indexOf(">A"), quesBodyTfxt.length());
                    Matcher tdMatcher = Pattern.compile(">[A-Da-d{1}][．|\\.](.*?)</td>").matcher(tdResult);
                    StringBuilder option = new StringBuilder();
                    while (tdMatcher.find()) {
                        option.append(tdMatcher.group(1)).append("<xueyi>");
                    }
                    options = option.toString();
                    if (option.length() == 0) {
                        options = "如上文A<xueyi>如上文B<xueyi>如上文C<xueyi>如上文D<xueyi>";
                    } else {
                        quesBodyTfxt = quesBodyTfxt.substring(0, quesBodyTfxt.indexOf("<tfxt"));
                    }
                } else {
                    options = "如上文A<xueyi>如上文B<xueyi>如上文C<xueyi>如上文D<xueyi>";
                }

                String ques_answer = null;
                if (quesParseTfxt.contains("试题解析：")) {
                    //拆分答案与解析
                    ques_answer = quesParseTfxt.substring(0, quesParseTfxt.indexOf("试题解析："));
                    quesParseTfxt = quesParseTfxt.substring(quesParseTfxt.indexOf("试题解析："), quesParseTfxt.length());
                } else if (quesParseTfxt.contains("试题分析：")) {
                    ques_answer = quesParseTfxt.substring(0, quesParseTfxt.indexOf("试题分析："));
                    quesParseTfxt = quesParseTfxt.substring(quesParseTfxt.indexOf("试题分析："), quesParseTfxt.length());
                }

                try {
                    int boundary = quesBodyTfxt.indexOf("<font color='black'>") + 20;
                    String css = "<p  style=\"word-wrap:break-word;\">";//控制终端显示样式,使文字换行

                    quesBodyTfxt = quesBodyTfxt.substring(0, boundary) + css + quesBodyTfxt.substring(boundary, quesBodyTfxt.length()) + "</p>";
                } catch (Exception e) {
                    //do nothing
                }

                QuesInfo.setBankID(bankId);
                QuesInfo.setQuesID(quesID + "");
                QuesInfo.setQuesBody(quesBodyTfxt);
                QuesInfo.setQuesAnswerKeys(quesParseTfxt);
                QuesInfo.setAnswer(ques_answer);
                QuesInfo.setQuesType(entity.getTypeName());
                // Unlike parseEntities, the raw answer is stored without stripping its separators.
                QuesInfo.setAnswerRight(quesAnswer);
                QuesInfo.setQuesDiffGrade(entity.getQuesDiffGrade());
                QuesInfo.setAddTime(entity.getAddTime());
                QuesInfo.setShouldSplit(false);
                QuesInfo.setScanTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
                QuesInfo.setQuesTitle(entity.getTitle());
                QuesInfo.setOptions(options);

                QuesInfo.setKnowledgeIDs(entity.getKnowledgeIds());
                QuesInfo.setQuesTypeID(typeId);
            } else {
                // Non-letter answers give null; callers must check the result.
                QuesInfo = null;
            }
        } catch (Exception e) {
            Logger.logWarn("HandleKnowledgeFile", e.toString());
            QuesInfo = null;
        }
        return QuesInfo;
    }

    /**
     * Html.fromHtml calls the ImageSrcReplacer for each img tag and its Spanned result is
     * discarded; the method returns whatever htmlBuffer holds after that pass, and since it is set
     * to the input first, the text comes back unchanged unless the pass replaces it.
     */
    private static String resolveImages(String buffer, int bankId, int quesId, String xyPath) {
        if (buffer == null || buffer.length() == 0) return buffer;
        // Shared static buffer, so only one resolution at a time can use it.
        htmlBuffer = buffer;
        Html.fromHtml(buffer, new ImageSrcReplacer(bankId, quesId, xyPath), null);
        return htmlBuffer;
    }

    public static String htmlBuffer = null;

    /**
     * Returns the local file URI for an image reference: remote URLs are handed to a service, and
     * container references are copied out of the xy file unless the target file already exists; on
     * failure the URI is still returned and imageWriteFailed is set.
     */
    static String downloadImage(String path, String xyPath, int bankId, int quesId) {
        // The name is reserved before any work, so imageCounter advances even when the image
        // already exists or the copy fails.
        String savePath = buildImagePath(bankId, quesId);
        RandomAccessFile random = null;
        FileOutputStream fos = null;
        try {
            //确定解析图片的路径
            String sourcePath = !path.contains(",") && !path.contains("_") ? QuestionParser.xyPath : xyPathSplit;
            if (path.contains("http")) {
                Logger.logWarn("HandleKnowledgeFile", path);
                Intent mInitInteraction = new Intent("android.zxxk.examModule.NetInterActiveService");
                mInitInteraction.putExtra("type", 7);
                mInitInteraction.putExtra("savePath", savePath.substring(7, savePath.length()));
                mInitInteraction.putExtra("imgUrl", path);
                ExamModule.startInteractService(mInitInteraction);
                return savePath;
            }
            // "a#5,b#12" keeps the last comma part, "b#12", then the text after "#": record 12 of
            // the split file.
            if (path.contains(",")) {
                path = path.split(",")[path.split(",").length - 1].split("#")[1];
            } else if (path.contains("_")) {
                // "12_3" becomes "12": the record number is the text before the last underscore.
                path = path.substring(0, path.lastIndexOf("_"));
            } else if (path.contains("http")) {
                return path;
            }
            // Record numbers are 1-based; a reference that is not a number throws, is logged, and
            // sets imageWriteFailed.
            int pos = Integer.valueOf(path) - 1;
            File dest = new File(savePath.substring(7, savePath.length()));
            // An existing file is reused, so an image is copied out only once.
            if (dest.exists()) return savePath;
            random = new RandomAccessFile(sourcePath, "r");
            // Same 30-byte index layout as in readTfxtContent, after one leading byte.
            random.skipBytes(pos * 30 + 1);
            byte[] headBytes = new byte[30];
            random.read(headBytes, 0, 30);
            //指向文件内容
            int contentPosition = subBytesToInt(headBytes, 4);
            int contentSize = subBytesToInt(headBytes, 8);
            random.skipBytes(contentPosition - (pos * 30 + 1) - 30);
            byte[] contentBuffer = new byte[contentSize];
            random.read(contentBuffer, 0, contentSize);
            // The content is written as it is stored, not decrypted.
            fos = new FileOutputStream(dest);
            fos.write(contentBuffer, 0, contentBuffer.length);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError("HandleKnowledgeFile", "写入图片失败" + e.toString());
            imageWriteFailed = true;
        } finally {
            try {
                if (random != null) random.close();
                if (fos != null) fos.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        // Also returned after a failure, so the HTML can point at a file that was never written.
        return savePath;

    }

    private static String buildImagePath(int bankId, int quesId) {
        String imgUri = "file://" + ExamModule.imageDir + File.separator + bankId + File.separator + quesId + File.separator + (imageCounter++) + ".png";
        return imgUri;
    }

    /**
     * Reads one text record: the reference picks the file and record number, the 30-byte header
     * gives offset and size, and the content is AES-decrypted; returns "" when the size is 0 or
     * decryption yields null.
     */
    private static String readTfxtContent(String quesBody, String splitXyPath, String xyPathArg) throws IOException {

        String result = "";
        // Comma references come from the split file, the others from the main file.
        String xyPath = quesBody.contains(",") ? splitXyPath : xyPathArg;//含逗号的内容从拆分文件读取

        if (quesBody.contains(",")) {
            // As in downloadImage, "a#5,b#12" resolves to record "12".
            quesBody = quesBody.split(",")[quesBody.split(",").length - 1].split("#")[1];
        }
        RandomAccessFile random = new RandomAccessFile(xyPath, "r");
        try {
        // Record n's header starts at byte (n-1)*30+1: record 3 starts at 61, the first byte of
        // the file being skipped.
        int pos = Integer.valueOf(quesBody) - 1;
        //每条索引记录占30字节,偏移4处为内容位置,偏移8处为内容长度(小端序)
        random.skipBytes(pos * 30 + 1);
        // Bytes 4 to 7 of the header hold the content offset and bytes 8 to 11 its size, both
        // little-endian.
        byte[] headBytes = new byte[30];
        random.read(headBytes, 0, 30);
        //指向文件内容
        int contentPosition = subBytesToInt(headBytes, 4);
        int contentSize = subBytesToInt(headBytes, 8);
        // A size of 0 marks an empty record, and "" is returned without reading further.
        if (contentSize == 0) return result;

        // After the header the pointer is at (n-1)*30+31, so skipping offset minus that lands on
        // the content: record 3 with offset 5000 is read up to 91 and then skips 4909.
        random.skipBytes(contentPosition - (pos * 30 + 1) - 30);
        byte[] contentBuffer = new byte[contentSize];
        random.read(contentBuffer, 0, contentSize);
        //解密密文
        byte[] decrypted = CryptoUtil.aesDecrypt(contentBuffer, CryptoUtil.buildKey("YOUR_KEY_TAG", "TFXT", "1"));
        // A failed decryption gives "", which parseEntities treats as missing content.
        if (decrypted == null) return result;
        // Decoded with the platform default charset.
        result = new String(decrypted);
        } finally {
            // The file is closed on every path, including early returns and a record number that
            // is not numeric.
            random.close();
        }


        return result;
    }

    /**
     * Reads 4 bytes at start as little-endian by reversing them for the big-endian bytesToInt:
     * {0x10, 0x27, 0, 0} becomes {0, 0, 0x27, 0x10}, which is 10000.
     */
    private static int subBytesToInt(byte[] data, int start) {
        int l = 0;
        l = bytesToInt(new byte[]{
                subBytes(data, start, 4)[3],
                subBytes(data, start, 4)[2],
                subBytes(data, start, 4)[1],
                subBytes(data, start, 4)[0]});
        return l;
    }

    /**
     * Copies len bytes from src starting at start; it throws if the range runs past the end of
     * src.
     */
    public static byte[] subBytes(byte[] src, int start, int len) {
        byte[] result = new byte[len];
        for (int i = start; i < start + len; i++) {
            result[i - start] = src[i];
        }
        return result;
    }

    /**
     * Big-endian: the first byte is the most significant, and only the first four entries are
     * used.
     */
    public static int bytesToInt(byte[] bt) {
        int[] temp = new int[bt.length];
        for (int i = 0; i < bt.length; i++) {
            // Masking with 0xff keeps negative bytes unsigned: 0xFF gives 255, not -1.
            temp[i] = bt[i] & 0xff;
        }
        // A first byte of 0x80 or more makes the result negative, since the shift lands in the
        // sign bit.
        return (temp[0] << 24) + (temp[1] << 16) + (temp[2] << 8) + (temp[3]);
    }
}
