/*
 * Builds a QuesInfo from one question record: it reorders the title, rewrites or caches the images
 * inside the HTML fields according to quesNumber, then returns either one plain question or, when
 * QuesViewManager says the body holds sub-questions, a parent whose children each carry their own
 * stem, answer, analysis and options. Options travel as one string whose pieces end in "<xueyi>",
 * which countSeparators and hasOptionSegments measure. Image work runs through Html.fromHtml with
 * ImageGetter classes and comes back through the static fields currentHtml and imagePath, while
 * buildImageUrl numbers files with imageIndex. The static position counter carries question order
 * from one call to the next, so parses are expected to run one at a time and in display order.
 */
package com.callalio.xueyi.parse;

import android.graphics.BitmapFactory;
import android.text.Html;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.beans.QuesInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All members are static; the class is used without instances and keeps its working state in the
 * fields below.
 */
public class QuesParseUtils {
    /**
     * Running position for the next question; each parse copies it into a local counter and writes
     * it back at the end, while the unsplit fallbacks advance it directly.
     */
    public static int position = 0;
    /**
     * When non-null, replaces every parsed title, including one the genre-3 step has just
     * reordered, until the caller resets it.
     */
    public static String titleOverride = null;
    /**
     * Sequence number buildImageUrl uses for the next image file of the current question; the
     * finally block of parseQuesInfo resets it to 0 so each question's files restart at 0.png.
     */
    public static int imageIndex = 0;
    /**
     * Read by the image loops right after Html.fromHtml has run an ImageGetter on a single tag;
     * the loops depend on that getter having stored the tag's local URL here.
     */
    static String imagePath;
    public static int count = 0;

    /**
     * Working copy of the HTML handed to resolveImages or cacheImages; whatever it holds after
     * Html.fromHtml returns is what those methods return.
     */
    static String currentHtml = "";

    /**
     * 该方法用于解析题目
     */
    public static QuesInfo parseQuesInfo(int quesGenre, int paperID, int quesNumber, String quesTypeName, int quesTypeID,
                                         String quesTitle, String quesDiffGrade, String sourceText,
                                         String quesBody, String quesOptions, String quesAnswer,
                                         int quesID, String addTime, String quesAnswerKeys, int bankId,
                                         String knowledgeIds) {
        // One object serves either as the plain question or as the parent of split sub-questions,
        // depending on the path taken below.
        QuesInfo quesInfo = new QuesInfo();

        // Genre 3 only: the first 【…】 tag in the title moves to its front, so "第2题【单选】abc" becomes
        // "【单选】第2题abc". With no tag, quesTitle1 stays empty, replaceAll("", "") leaves the title
        // as it was and nothing is prepended. A null title throws here and is only logged.
        if (quesGenre == 3) {
            try {
                //将【*】移到标题开头
                Pattern pattern = Pattern.compile("【[\\s\\S]+?】");
                Matcher matcher = pattern.matcher(quesTitle);
                String quesTitle1 = "";
                if (matcher.find()) {
                    quesTitle1 = matcher.group();
                }
                // The matched tag is used as a regex here, so every occurrence of it is removed
                // before the single copy is put back in front.
                quesTitle = quesTitle.replaceAll(quesTitle1, "");
                quesTitle = quesTitle1 + quesTitle;
            } catch (Exception e) {
                Logger.logError("ParseQuesUtils", e.toString());
            }
        }

        // Applied after the genre-3 reorder, so a non-null override wins over it.
        if (titleOverride != null) {
            quesTitle = titleOverride;
        }

        // Children created during splitting receive the same format version.
        quesInfo.setFormatVersion(ExamModule.formatVersion);

        // Computed from the original body before any image rewriting; the result decides below
        // whether the body is split into sub-questions.
        boolean isNeedSplit = QuesViewManager.shouldShowOptions(quesTypeName, quesBody, bankId + "");
        // Screen width converted from pixels to density-independent units, less a 50-unit margin;
        // a 1080-pixel screen at density 3.0 gives 360 - 50 = 310, the cap used for image widths.
        int widthMax = (int) (ExamModule.getScreenWidth() / ExamModule.getDensity()) - 50;
        // Starts empty so the addAll calls work even when the body holds no image; findImgTags
        // replaces it when the body does.
        List<String> srcList = new ArrayList<>();
        // quesNumber selects the preparation: 1 rewrites image paths, 2 separates the answer from
        // the analysis text, 3 caches images locally; any other value goes straight to splitting
        // with the fields untouched.
        switch (quesNumber) {
            case 1:
                // Each field passes through resolveImages, which returns the HTML as left in
                // currentHtml after ImagePathReplacer has run; options are skipped when null or
                // empty.
                quesBody = resolveImages(quesBody, quesID, bankId);
                if (quesOptions != null && quesOptions.length() > 0) {
                    quesOptions = resolveImages(quesOptions, quesID, bankId);
                }
                quesAnswer = resolveImages(quesAnswer, quesID, bankId);
                quesAnswerKeys = resolveImages(quesAnswerKeys, quesID, bankId);
                // The three type checks come after image rewriting, so they see the rewritten
                // answer HTML.
                boolean isChoiceAnswer2 = QuesViewManager.isChoiceAnswerType(quesTypeName, quesAnswer);
                boolean isMultiAnswer2 = QuesViewManager.isMultiAnswerType(quesTypeName, quesAnswer);
                boolean isJudgeType2 = QuesViewManager.isJudgeType(quesTypeName);
                //加载图片
                if (quesBody.contains("<img")) {
                    srcList = ImageTagExtractor.findImgTags(quesBody);
                }
                if (quesOptions != null && quesOptions.length() > 0 && quesOptions.contains("<img")) {
                    srcList.addAll(ImageTagExtractor.findImgTags(quesOptions));
                }
                if (quesAnswer != null && quesAnswer.length() > 0 && quesAnswer.contains("<img")) {
                    srcList.addAll(ImageTagExtractor.findImgTags(quesAnswer));
                }
                if (quesAnswerKeys.contains("<img")) {
                    srcList.addAll(ImageTagExtractor.findImgTags(quesAnswerKeys));
                }
                // Choice, multi-answer and judge questions store the bare answer letters for
                // marking; an answer made of an image stores "", and every other type stores "Y".
                if (isChoiceAnswer2 || isMultiAnswer2 || isJudgeType2) {
                    if (quesAnswer != null && !quesAnswer.contains("<img")) {
                        // Entities and tags are stripped before formatting, so "<p>A&nbsp;</p>"
                        // becomes "A".
                        String answerRight = quesAnswer.replaceAll("&([^;]*);", "");
                        answerRight = answerRight.replaceAll("<([^>]*)>", "");
                        //处理答案
                        answerRight = XyParser.formatAnswer(answerRight);
                        quesInfo.setAnswerRight(answerRight);
                    } else {
                        quesInfo.setAnswerRight("");
                    }
                } else {
                    quesInfo.setAnswerRight("Y");
                }
                // For each collected tag, Html.fromHtml runs the getter on that tag alone and
                // imagePath is read afterwards. inJustDecodeBounds makes decodeFile fill only
                // outWidth and outHeight without allocating pixels. substring(5) drops the first
                // five characters, which for a URL built by buildImageUrl is the "file:" scheme.
                for (String url : srcList) {
                    Html.ImageGetter imageGetter = new ImageSourceGetter();
                    Html.fromHtml(url, imageGetter, null);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(imagePath.substring(5, imagePath.length()), options);
                    // Only the first field in the else-if chain that qualifies is rewritten, and
                    // String.replace swaps every copy of the tag within it. The new width is
                    // widthMax for wider images and the natural width otherwise, so with widthMax
                    // 310 an 800-pixel image gets width="310px" and a 200-pixel one width="200px".
                    if (quesBody.contains(url)) {
                        if (options.outWidth > widthMax) {
                            quesBody = quesBody.replace(url, "<img src=\"" + imagePath + "\"  width=\"" + widthMax + "px\"  height=\"auto\"/>");
                        } else
                            quesBody = quesBody.replace(url, "<img src=\"" + imagePath + "\"  width=\"" + options.outWidth + "px\"  height=\"auto\"/>");
                    } else if (quesOptions != null && quesOptions.length() > 0 && quesOptions.contains(url)) {
                        if (options.outWidth > widthMax) {
                            quesOptions = quesOptions.replace(url, "<img src=\"" + imagePath + "\"  width=\"" + widthMax + "px\"  height=\"auto\"/>");
                        } else
                            quesOptions = quesOptions.replace(url, "<img src=\"" + imagePath + "\"  width=\"" + options.outWidth + "px\"  height=\"auto\"/>");
                    } else if (quesAnswerKeys != null && quesAnswerKeys.contains("src")) {
                        if (options.outWidth > widthMax) {
                            quesAnswerKeys = quesAnswerKeys.replace(url, "<img src=\"" + imagePath + "\"  width=\"" + widthMax + "px\"  height=\"auto\"/>");
                        } else
                            quesAnswerKeys = quesAnswerKeys.replace(url, "<img src=\"" + imagePath + "\"  width=\"" + options.outWidth + "px\"  height=\"auto\"/>");
                    } else if (quesAnswer != null && quesAnswer.contains("src")) {
                        if (options.outWidth > widthMax) {
                            quesAnswer = quesAnswer.replace(url, "<img src=\"" + imagePath + "\"  width=\"" + widthMax + "px\"  height=\"auto\"/>");
                        } else
                            quesAnswer = quesAnswer.replace(url, "<img src=\"" + imagePath + "\"  width=\"" + options.outWidth + "px\"  height=\"auto\"/>");
                    }
                }

                break;
            // Answer and analysis arrive together in quesAnswerKeys; the text before the marker
            // becomes the answer and the rest, marker included, stays as analysis. For
            // "答案B试题解析：因为…" the answer becomes "答案B".
            case 2:
                //从解析中拆出答案
                if (quesBody != null && quesAnswerKeys != null) {
                    try {
                        // indexOf returns -1 when the marker is missing, so substring throws and
                        // the catch retries with "试题分析："; if that marker is missing too, both
                        // fields stay unchanged and only logs are written.
                        quesAnswer = quesAnswerKeys.substring(0, quesAnswerKeys.indexOf("试题解析："));
                        quesAnswerKeys = quesAnswerKeys.substring(quesAnswerKeys.indexOf("试题解析："), quesAnswerKeys.length());
                    } catch (Exception e) {//当数据不存在该字段时，按试题分析切割
                        try {
                            quesAnswer = quesAnswerKeys.substring(0, quesAnswerKeys.indexOf("试题分析："));
                            quesAnswerKeys = quesAnswerKeys.substring(quesAnswerKeys.indexOf("试题分析："), quesAnswerKeys.length());
                        } catch (Exception e1) {//当数据不存在该字段时，不切割
                            Logger.logError("ParseQuesUtils", e1.toString());
                        }
                        Logger.logError("ParseQuesUtils", e.toString());
                    }
                } else {
                    // A missing body or analysis yields null; this return comes before the try
                    // block, so the finally reset of imageIndex does not run for it.
                    return null;
                }
                break;
            case 3:
                //图片保存到本地目录
                if (quesBody != null) {
                    quesBody = cacheImages(quesBody, quesID, bankId);
                    if (quesOptions != null && quesOptions.length() > 0) {
                        quesOptions = cacheImages(quesOptions, quesID, bankId);
                    }

                    if (quesAnswer != null && quesAnswer.length() > 0) {
                        quesAnswer = cacheImages(quesAnswer, quesID, bankId);
                    }
                    if (quesAnswerKeys != null && quesAnswerKeys.length() > 0) {
                        quesAnswerKeys = cacheImages(quesAnswerKeys, quesID, bankId);
                    }
                    //加载图片
                    if (quesBody.contains("<img")) {
                        srcList = ImageTagExtractor.findImgTags(quesBody);
                    }
                    if (quesOptions != null && quesOptions.length() > 0 && quesOptions.contains("<img")) {
                        srcList.addAll(ImageTagExtractor.findImgTags(quesOptions));
                    }
                    if (quesAnswer != null && quesAnswer.length() > 0 && quesAnswer.contains("<img")) {
                        srcList.addAll(ImageTagExtractor.findImgTags(quesAnswer));
                    }
                    if (quesAnswerKeys != null && quesAnswerKeys.contains("<img")) {
                        srcList.addAll(ImageTagExtractor.findImgTags(quesAnswerKeys));
                    }

                    // The type checks run after caching so they see the cached answer HTML.
                    boolean isChoiceAnswer = QuesViewManager.isChoiceAnswerType(quesTypeName, quesAnswer);
                    boolean isMultiAnswer = QuesViewManager.isMultiAnswerType(quesTypeName, quesAnswer);
                    boolean isJudgeType = QuesViewManager.isJudgeType(quesTypeName);

                    if (isChoiceAnswer || isMultiAnswer || isJudgeType) {
                        if (quesAnswer != null && !quesAnswer.contains("<img")) {
                            //处理答案
                            String answerRight = quesAnswer.replaceAll("&([^;]*);", "");
                            answerRight = answerRight.replaceAll("<([^>]*)>", "");
                            answerRight = XyParser.formatAnswer(answerRight);
                            quesInfo.setAnswerRight(answerRight);
                        } else {
                            quesInfo.setAnswerRight("");
                        }
                    } else {
                        quesInfo.setAnswerRight("Y");
                    }

                    // Same sizing loop as case 1, with ImageSourceRecorder as the getter that runs
                    // before each imagePath read.
                    for (String url : srcList) {
                        Html.ImageGetter imageGetter = new ImageSourceRecorder();
                        Html.fromHtml(url, imageGetter, null);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(imagePath.substring(5, imagePath.length()), options);
                        if (quesBody.contains(url)) {
                            if (options.outWidth > widthMax) {
                                quesBody = quesBody.replace(url, "<img src=\"" + imagePath + "\"  width=\"" + widthMax + "px\"  height=\"auto\"/>");
                            } else
                                quesBody = quesBody.replace(url, "<img src=\"" + imagePath + "\"  width=\"" + options.outWidth + "px\"  height=\"auto\"/>");
                        } else if (quesOptions != null && quesOptions.length() > 0 && quesOptions.contains(url)) {
                            if (options.outWidth > widthMax) {
                                quesOptions = quesOptions.replace(url, "<img src=\"" + imagePath + "\"  width=\"" + widthMax + "px\"  height=\"auto\"/>");
                            } else
                                quesOptions = quesOptions.replace(url, "<img src=\"" + imagePath + "\"  width=\"" + options.outWidth + "px\"  height=\"auto\"/>");
                        } else if (quesAnswerKeys != null && quesAnswerKeys.contains(url)) {
                            if (options.outWidth > widthMax) {
                                quesAnswerKeys = quesAnswerKeys.replace(url, "<img src=\"" + imagePath + "\"  width=\"" + widthMax + "px\"  height=\"auto\"/>");
                            } else
                                quesAnswerKeys = quesAnswerKeys.replace(url, "<img src=\"" + imagePath + "\"  width=\"" + options.outWidth + "px\"  height=\"auto\"/>");
                        } else if (quesAnswer != null && quesAnswer.contains("src")) {
                            if (options.outWidth > widthMax) {
                                quesAnswer = quesAnswer.replace(url, "<img src=\"" + imagePath + "\"  width=\"" + widthMax + "px\"  height=\"auto\"/>");
                            } else
                                quesAnswer = quesAnswer.replace(url, "<img src=\"" + imagePath + "\"  width=\"" + options.outWidth + "px\"  height=\"auto\"/>");
                        }
                    }
                } else {
                    return null;
                }
                break;
        }
        // Local copy of the shared counter; the plain path and every child take numbers from it,
        // so the shared value changes only once at the end.
        int index = position;
        // The finally block resets imageIndex on every exit from here on, including the early
        // returns and thrown exceptions.
        try {
            if (isNeedSplit) {
                try {
                    // Collects option texts for the table-based types, each followed by "<xueyi>";
                    // it is also the starting value of optionsSegement for every child.
                    StringBuilder options = new StringBuilder();
                    String[] bodySource = null;
                    String rootBody = null;
                    // Types other than "七选五", "信息匹配" and "对话填空" mark each sub-question in the body
                    // with 【小题n】.
                    if (!"七选五".equals(quesTypeName) && !"信息匹配".equals(quesTypeName)
                            && !"对话填空".equals(quesTypeName)) {
                        //划分小题题干：使用正则表达式，匹配【小题n】
                        String reg = "【小题[\\d]{1,2}】";
                        // Splitting removes the markers and the loop puts them back with
                        // positional numbers: "stem【小题1】a【小题2】b" becomes ["stem", "【小题1】a",
                        // "【小题2】b"].
                        bodySource = Pattern.compile(reg).split(quesBody);
                        for (int i = 1; i < bodySource.length; i++) {
                            bodySource[i] = "【小题" + i + "】" + bodySource[i];
                        }
                        // Slot 0, the text before the first marker, is the shared stem; a body
                        // with no marker gives a one-slot array, so the child loop below creates
                        // no children.
                        rootBody = bodySource[0];
                    } else {
                        // Table-based types: the stem is everything before the first "<table", and
                        // five fixed placeholder stems fill slots 1 to 5 while slot 0 stays null.
                        try {
                            //划分小题题干
                            rootBody = quesBody.substring(0, quesBody.indexOf("<table"));
                            bodySource = new String[6];
                            for (int i = 1; i < bodySource.length; i++) {
                                bodySource[i] = "【小题" + i + "】请根据题意选出正确选项().";
                            }
                            //提取选项
                            Pattern pattern = Pattern.compile("<td width=\"[\\d]{1,3}%\".*?>[a-gA-G{1}][．|\\.](.*?)(</td>)");
                            Matcher matcher = pattern.matcher(quesBody);
                            while (matcher.find()) {
                                options.append(matcher.group(1)).append("<xueyi>");
                            }
                            // Fewer than seven captured options means the table cannot be used, so
                            // the question is returned whole and the shared position is advanced
                            // directly.
                            if (countSeparators(options.toString()) < 7) {
                                quesInfo.setShouldSplit(false);
                                quesInfo.setBankID(bankId);
                                quesInfo.setPosition(position++);
                                quesInfo.setQuesID(quesID + "");
                                quesInfo.setQuesTitle(quesTitle);
                                quesInfo.setQuesType(quesTypeName);
                                quesInfo.setQuesDiffGrade(quesDiffGrade);
                                String body = quesBody;
                                if (quesNumber != 3) {
                                    try {
                                        // The part after the <font color='black'> marker is
                                        // wrapped in a paragraph styled to break long words; the
                                        // same step recurs in each builder below, is skipped for
                                        // quesNumber 3, and on any exception the body is kept as
                                        // is.
                                        int pos = quesBody.indexOf("<font color='black'>") + "<font color='black'>".length();
                                        String body1 = quesBody.substring(0, pos);
                                        String body2 = quesBody.substring(pos, quesBody.length());
                                        body = body1 + "<p  style=\"word-wrap:break-word;\">" + body2 + "</p>";
                                    } catch (Exception e) {
                                        Logger.logWarn("ParseQuesUtils", e.toString());
                                    }
                                }
                                quesInfo.setQuesBody(body);
                                quesInfo.setQuesAnswerKeys(quesAnswerKeys);
                                quesInfo.setAddTime(addTime);
                                quesInfo.setQuesTypeID(quesTypeID);
                                // Scan time is the current local time at millisecond precision.
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                                String ctime = format.format(new Date());
                                quesInfo.setScanTime(ctime);
                                quesInfo.setAnswer(quesAnswer);
                                quesInfo.setOptions(quesOptions);
                                quesInfo.setKnowledgeIDs(knowledgeIds);
                                return quesInfo;
                            }
                        } catch (Exception e) {
                            // Reached when there is no "<table" (substring(0, -1) throws) or the
                            // table step fails; the body is then split on 【小题n】, the stem ends
                            // before "<br/>A.", and options are read from "A. text<br/>" runs.
                            Logger.logWarn("ParseQuesUtils", e.toString());
                            try {
                                rootBody = quesBody.substring(0, quesBody.indexOf("<br/>A."));
                                String reg = "【小题[\\d]{1,2}】";
                                bodySource = Pattern.compile(reg).split(quesBody);
                                for (int i = 1; i < bodySource.length; i++) {
                                    bodySource[i] = "【小题" + i + "】" + bodySource[i];
                                }
                                Pattern pattern = Pattern.compile("[A-F{1}]\\. (.*?)(<br/>)");
                                Matcher matcher = pattern.matcher(quesBody);
                                while (matcher.find()) {
                                    options.append(matcher.group(1)).append("<xueyi>");
                                }
                                // Again fewer than seven options returns the question whole with
                                // the shared counter advanced.
                                if (countSeparators(options.toString()) < 7) {
                                    quesInfo.setShouldSplit(false);
                                    quesInfo.setBankID(bankId);
                                    quesInfo.setPosition(position++);
                                    quesInfo.setQuesID(quesID + "");
                                    quesInfo.setQuesTitle(quesTitle);
                                    quesInfo.setQuesType(quesTypeName);
                                    quesInfo.setQuesDiffGrade(quesDiffGrade);
                                    String body = quesBody;
                                    if (quesNumber != 3) {
                                        try {
                                            int pos = quesBody.indexOf("<font color='black'>") + "<font color='black'>".length();
                                            String body1 = quesBody.substring(0, pos);
                                            String body2 = quesBody.substring(pos, quesBody.length());
                                            body = body1 + "<p  style=\"word-wrap:break-word;\">" + body2 + "</p>";
                                        } catch (Exception e2) {
                                            Logger.logWarn("ParseQuesUtils", e2.toString());
                                        }
                                    }
                                    quesInfo.setQuesBody(body);
                                    quesInfo.setQuesAnswerKeys(quesAnswerKeys);
                                    quesInfo.setAddTime(addTime);
                                    quesInfo.setQuesTypeID(quesTypeID);
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                                    String ctime = format.format(new Date());
                                    quesInfo.setScanTime(ctime);
                                    quesInfo.setAnswer(quesAnswer);
                                    quesInfo.setOptions(quesOptions);
                                    quesInfo.setKnowledgeIDs(knowledgeIds);
                                    return quesInfo;
                                }
                            } catch (Exception e1) {
                                // Both layouts failed: the parent is filled as an unsplit question
                                // using the local counter, but execution continues into the shared
                                // code below, which sets most fields again and re-enables
                                // splitting; if bodySource was never assigned, that code throws
                                // and the outer catch returns the unsplit question.
                                Logger.logWarn("ParseQuesUtils", e1.toString());
                                quesInfo.setShouldSplit(false);
                                quesInfo.setBankID(bankId);
                                quesInfo.setPosition(index++);
                                quesInfo.setQuesID(quesID + "");
                                quesInfo.setQuesTitle(quesTitle);
                                quesInfo.setQuesType(quesTypeName);
                                quesInfo.setQuesDiffGrade(quesDiffGrade);
                                String body = quesBody;
                                if (quesNumber != 3) {
                                    try {
                                        int pos = quesBody.indexOf("<font color='black'>") + "<font color='black'>".length();
                                        String body1 = quesBody.substring(0, pos);
                                        String body2 = quesBody.substring(pos, quesBody.length());
                                        body = body1 + "<p  style=\"word-wrap:break-word;\">" + body2 + "</p>";
                                    } catch (Exception e2) {
                                        Logger.logWarn("ParseQuesUtils", e2.toString());
                                    }
                                }
                                quesInfo.setQuesBody(body);
                                quesInfo.setQuesAnswerKeys(quesAnswerKeys);
                                quesInfo.setAddTime(addTime);
                                quesInfo.setQuesTypeID(quesTypeID);
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                                String ctime = format.format(new Date());
                                quesInfo.setScanTime(ctime);
                                quesInfo.setAnswer(quesAnswer);
                                quesInfo.setOptions(quesOptions);
                                quesInfo.setKnowledgeIDs(knowledgeIds);
                            }
                        }
                    }


                    // Children are collected here and attached to the parent only after the loop
                    // finishes.
                    ArrayList<QuesInfo> quesInfoList = new ArrayList<>();

                    // The parent keeps only the shared stem as its body; its answer, analysis and
                    // options remain the full originals.
                    quesInfo.setShouldSplit(isNeedSplit);
                    quesInfo.setPaperID(paperID);
                    quesInfo.setBankID(bankId);
                    quesInfo.setQuesID(quesID + "");
                    quesInfo.setQuesTitle(quesTitle);
                    quesInfo.setQuesType(quesTypeName);
                    quesInfo.setQuesDiffGrade(quesDiffGrade);
                    if (quesNumber != 3) {
                        try {
                            int pos = rootBody.indexOf("<font color='black'>") + "<font color='black'>".length();
                            String body1 = rootBody.substring(0, pos);
                            String body2 = rootBody.substring(pos, rootBody.length());
                            rootBody = body1 + "<p  style=\"word-wrap:break-word;\">" + body2 + "</p>";
                        } catch (Exception e) {
                            Logger.logError("ParseQuesUtils", e.toString());
                        }
                    }
                    quesInfo.setQuesBody(rootBody);
                    quesInfo.setQuesAnswerKeys(quesAnswerKeys);
                    quesInfo.setAddTime(addTime);
                    quesInfo.setQuesTypeID(quesTypeID);
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    String ctime = format.format(new Date());
                    quesInfo.setScanTime(ctime);
                    quesInfo.setAnswer(quesAnswer);
                    quesInfo.setOptions(quesOptions);
                    quesInfo.setKnowledgeIDs(knowledgeIds);

                    //按小题拆分答案
                    String[] answers = new String[bodySource.length];
                    String[] answerSources = Pattern.compile("【小题[\\d]{1,2}】").split(quesAnswer);
                    if (answerSources.length < answers.length) {
                        for (int i = 0; i < answers.length; i++) {
                            answers[i] = quesAnswer;
                        }
                    } else if (answerSources.length == answers.length) {
                        answers = answerSources;
                    }

                    //分析题
                    if (quesAnswerKeys.contains("试题解析")) {
                        quesAnswerKeys = quesAnswerKeys.substring(quesAnswerKeys.indexOf("试题解析"), quesAnswerKeys.length());
                    }
                    // Finds the general analysis between "试题分析：" and "【小题1】"; the last match wins,
                    // and since . excludes line terminators a match cannot cross a line break,
                    // leaving judge empty in that case.
                    Pattern pattern = Pattern.compile("试题分析：(.*?)【小题1】");
                    Matcher matcher = pattern.matcher(quesAnswerKeys);
                    String judge = "";
                    while (matcher.find()) {
                        judge = matcher.group();
                        judge = judge.replace("【小题1】", "").replace("<br />", "").replace("<br/>", "");
                    }
                    // Analysis pieces are used only when their count equals the slot count;
                    // otherwise each slot holds the full analysis.
                    String[] analysis = new String[answers.length];
                    String[] answerKeySources = Pattern.compile("【小题[\\d]{1,2}】").split(quesAnswerKeys);
                    if (answerKeySources.length != analysis.length) {
                        for (int i = 0; i < analysis.length; i++) {
                            analysis[i] = quesAnswerKeys;
                        }
                    } else if (analysis.length == answerKeySources.length) {
                        analysis = answerKeySources;
                    }
                    // Slot 0 gets the general analysis, and each sub-question's analysis is
                    // prefixed with it and its own marker, adding a line break only when judge has
                    // text beyond the label. With judge "试题分析：x", sub-question 2 becomes
                    // "试题分析：x\n【小题2】…".
                    analysis[0] = judge;
                    for (int i = 1; i < analysis.length; i++) {
                        if (judge.replace("试题分析：", "").length() > 0)
                            analysis[i] = judge + "\n【小题" + i + "】" + analysis[i];
                        else
                            analysis[i] = judge + "【小题" + i + "】" + analysis[i];
                    }
                    // Starts as the shared table options so the three table types reuse them for
                    // every child; plain-answer children replace it with a fresh builder.
                    StringBuilder optionsSegement = options;
                    // Children start at slot 1 because slot 0 is the stem already stored on the
                    // parent.
                    for (int i = 1; i < bodySource.length; i++) {
                        if ("完型填空".equals(quesTypeName))
                            Logger.logWarn("ParseQuesUtils", "bodySource[" + i + "]" + bodySource[i]);
                        // Each child copies the parent's metadata, keeps the shared stem as its
                        // root body and takes the next number from the local counter; location and
                        // node index are zero-based, so 【小题1】 gets 0.
                        QuesInfo quesInfo1 = new QuesInfo();
                        quesInfo1.setFormatVersion(ExamModule.formatVersion);
                        boolean isSingleLetterAnswer = QuesViewManager.isSingleLetterAnswer(true, quesTypeName, answers[i]);
                        boolean isMultiAnswerOnly = QuesViewManager.isMultiAnswerOnly(true, quesTypeName, answers[i]);
                        // Single-letter and multi-answer children store cleaned letters; besides
                        // tags and entities, one-digit score notes are removed, so "<p>B（2分）</p>"
                        // becomes "B" before formatAnswer. Image answers store "" and all other
                        // answers "Y".
                        if (isSingleLetterAnswer || isMultiAnswerOnly) {
                            if (!answers[i].contains("<img")) {
                                String answerRight = answers[i].replaceAll("&([^;]*);", "");
                                answerRight = answerRight.replaceAll("<([^>]*)>", "");
                                answerRight = answerRight.replaceAll("(（[\\d]分）)", "");
                                //处理答案
                                answerRight = XyParser.formatAnswer(answerRight);
                                quesInfo1.setAnswerRight(answerRight);
                            } else {
                                quesInfo1.setAnswerRight("");
                            }
                        } else {
                            quesInfo1.setAnswerRight("Y");
                        }
                        quesInfo1.setPaperID(paperID);
                        quesInfo1.setRootBody(rootBody);
                        quesInfo1.setScanTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
                        quesInfo1.setBankID(bankId);
                        quesInfo1.setQuesID(quesID + "");
                        quesInfo1.setQuesTitle(quesTitle);
                        quesInfo1.setQuesType(quesTypeName);
                        quesInfo1.setQuesDiffGrade(quesDiffGrade);
                        quesInfo1.setAddTime(addTime);
                        quesInfo1.setLocation(i - 1);
                        quesInfo1.setNodeIndex(i - 1);
                        quesInfo1.setQuesTypeID(quesTypeID);
                        quesInfo1.setKnowledgeIDs(knowledgeIds);
                        quesInfo1.setPosition(index++);
                        quesInfo1.setShouldSplit(false);
                        quesInfo1.setAnswer(answers[i]);
                        quesInfo1.setQuesAnswerKeys(analysis[i]);
                        Logger.logWarn("ParseQuesUtils", "bodySource[" + i + "] = " + bodySource[i]);
                        Logger.logWarn("ParseQuesUtils", "answerSource[" + i + "] = " + answers[i]);
                        //处理选项
                        if (QuesViewManager.isPlainAnswer(answers[i]) && !"七选五".equals(quesTypeName) && !"信息匹配".equals(quesTypeName)
                                && !"对话填空".equals(quesTypeName)) {
                            // The formatted answer replaces the array entry only; the child
                            // already received the unformatted value through setAnswer above.
                            answers[i] = XyParser.formatAnswer(answers[i]);
                            optionsSegement = new StringBuilder();
                            // First layout: option cells with a numeric width and optional %,
                            // closed by </td>; [\s\S] lets a cell span lines.
                            Pattern optionPattern = Pattern.compile("<td[\\s]{0,5}width=\"[\\d]{1,3}[%]?\"[\\s\\S]*?>[\\s]?[a-fA-F][．|\\.]([\\s\\S]*?)[\\s]?</td>");
                            Matcher optionMatcher = optionPattern.matcher(bodySource[i]);
                            while (optionMatcher.find()) {
                                String option = optionMatcher.group(1);
                                optionsSegement.append(option + "<xueyi>");
                            }
                            if (optionsSegement.length() == 0) {
                                // Second layout: the same cells, with option text ending at
                                // </span>.
                                optionPattern = Pattern.compile("<td width=\"[\\d]{1,3}[%]?\"[\\s\\S]*?>[\\s]?[a-fA-F][．|\\.]([\\s\\S]*?)[\\s]?</span>");
                                optionMatcher = optionPattern.matcher(bodySource[i]);
                                while (optionMatcher.find()) {
                                    optionsSegement.append(optionMatcher.group(1) + "<xueyi>");
                                }
                            }
                            // Third layout: slices after the first ">A". Each piece runs from just
                            // after ">A", ">B" or ">C" to the first "B", "C" or "D" in the
                            // element, so ">A. red<br/>B. …" gives ". red<br/>". Without ">E",
                            // option D runs to the last "<br/>", or failing that from two
                            // characters past the first "D" to the last "</div>".
                            if (optionsSegement.length() == 0 && bodySource[i].contains(">A")) {
                                String element = bodySource[i].substring(bodySource[i].indexOf(">A"), bodySource[i].length());
                                try {
                                    optionsSegement.append(element.substring(element.indexOf(">A") + ">A".length(), element.indexOf("B")))
                                            .append("<xueyi>");
                                    optionsSegement.append(element.substring(element.indexOf(">B") + ">B".length(), element.indexOf("C")))
                                            .append("<xueyi>");
                                    optionsSegement.append(element.substring(element.indexOf(">C") + ">C".length(), element.indexOf("D")))
                                            .append("<xueyi>");
                                    if (!element.contains(">E")) {
                                        try {
                                            optionsSegement.append(element.substring(element.indexOf(">D") + ">D".length(), element.lastIndexOf("<br/>")))
                                                    .append("<xueyi>");
                                        } catch (Exception e) {
                                            try {
                                                optionsSegement.append(element.substring(element.indexOf("D") + 2, element.lastIndexOf("</div>")))
                                                        .append("<xueyi>");
                                            } catch (Exception e1) {
                                                e1.printStackTrace();
                                                Logger.logWarn("ParseQuesUtils", e1.toString());
                                            }
                                        }
                                    } else {
                                        try {
                                            optionsSegement.append(element.substring(element.indexOf(">D") + ">D".length(), element.lastIndexOf("E")))
                                                    .append("<xueyi>");
                                            optionsSegement.append(element.substring(element.indexOf(">E") + ">E".length(), element.lastIndexOf("<br")))
                                                    .append("<xueyi>");
                                        } catch (Exception e) {
                                            try {
                                                optionsSegement.append(element.substring(element.indexOf("E") + 2, element.lastIndexOf("</div>")))
                                                        .append("<xueyi>");
                                            } catch (Exception e1) {
                                                e1.printStackTrace();
                                                Logger.logWarn("ParseQuesUtils", e1.toString());
                                            }
                                        }
                                    }
                                } catch (Exception e) {//选项截取异常，没有ABCD标记
                                    Logger.logWarn("ParseQuesUtils", e.toString());
                                    try {
                                        optionsSegement.append(element.substring(element.indexOf("D") + 2, element.lastIndexOf("</div>")))
                                                .append("<xueyi>");
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                        Logger.logWarn("ParseQuesUtils", e1.toString());
                                        optionsSegement.delete(0, optionsSegement.length());
                                        optionsSegement.append("如上文" + "A" + "<xueyi>")
                                                .append("如上文" + "B" + "<xueyi>")
                                                .append("如上文" + "C" + "<xueyi>")
                                                .append("如上文" + "D" + "<xueyi>");
                                    }
                                }
                            } else if (optionsSegement.length() == 0 && bodySource[i].contains("A")) {
                                String element = bodySource[i].substring(bodySource[i].indexOf("A"), bodySource[i].length());
                                try {
                                    optionsSegement.append(element.substring(element.indexOf("A") + 2, element.indexOf("B")))
                                            .append("<xueyi>");
                                    optionsSegement.append(element.substring(element.indexOf("B") + 2, element.indexOf("C")))
                                            .append("<xueyi>");
                                    optionsSegement.append(element.substring(element.indexOf("C") + 2, element.indexOf("D")))
                                            .append("<xueyi>");
                                    optionsSegement.append(element.substring(element.indexOf("D") + 2, element.lastIndexOf("<br/>")))
                                            .append("<xueyi>");
                                } catch (Exception e) {//选项截取异常，没有ABCD标记
                                    Logger.logWarn("ParseQuesUtils", e.toString());
                                    try {
                                        optionsSegement.delete(0, optionsSegement.length());
                                        optionsSegement.append("如上文" + "A" + "<xueyi>")
                                                .append("如上文" + "B" + "<xueyi>")
                                                .append("如上文" + "C" + "<xueyi>")
                                                .append("如上文" + "D" + "<xueyi>");
                                    } catch (Exception e1) {
                                        Logger.logWarn("ParseQuesUtils", e1.toString());
                                        e1.printStackTrace();
                                    }
                                }
                            }
                            // An empty result becomes four placeholders, except for "完型填空", which
                            // instead abandons splitting when it lacks exactly four separators or
                            // holds placeholders, returning the whole question and discarding the
                            // children built so far.
                            if (optionsSegement.length() == 0 && !("完型填空".equals(quesTypeName))) {
                                optionsSegement.append("如上文" + "A" + "<xueyi>")
                                        .append("如上文" + "B" + "<xueyi>")
                                        .append("如上文" + "C" + "<xueyi>")
                                        .append("如上文" + "D" + "<xueyi>");
                            } else if ("完型填空".equals(quesTypeName) && (optionsSegement.toString() == null ||
                                    countSeparators(optionsSegement.toString()) != 4 || optionsSegement.toString().contains("如上文"))) {
                                quesInfo.setShouldSplit(false);
                                quesInfo.setBankID(bankId);
                                quesInfo.setPosition(index++);
                                quesInfo.setQuesID(quesID + "");
                                quesInfo.setQuesTitle(quesTitle);
                                quesInfo.setQuesType(quesTypeName);
                                quesInfo.setQuesDiffGrade(quesDiffGrade);
                                String body = quesBody;
                                if (quesNumber != 3) {
                                    try {
                                        int pos = quesBody.indexOf("<font color='black'>") + "<font color='black'>".length();
                                        String body1 = quesBody.substring(0, pos);
                                        String body2 = quesBody.substring(pos, quesBody.length());
                                        body = body1 + "<p  style=\"word-wrap:break-word;\">" + body2 + "</p>";
                                    } catch (Exception e1) {

                                    }
                                }
                                quesInfo.setQuesBody(body);
                                quesInfo.setQuesAnswerKeys(quesAnswerKeys);
                                quesInfo.setAddTime(addTime);
                                quesInfo.setQuesTypeID(quesTypeID);
                                format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                                ctime = format.format(new Date());
                                quesInfo.setScanTime(ctime);
                                quesInfo.setAnswer(quesAnswer);
                                quesInfo.setOptions(quesOptions);
                                quesInfo.setKnowledgeIDs(knowledgeIds);
                                return quesInfo;
                            }
                            // A child gets no options when fewer than three pieces remain or any
                            // piece is empty; split drops trailing empty pieces, so
                            // "a<xueyi><xueyi>c<xueyi>" yields ["a", "", "c"] and is rejected.
                            if (optionsSegement != null && optionsSegement.length() > 0) {
                                String[] three = optionsSegement.toString().split("<xueyi>");
                                if (three.length < 3) {
                                    quesInfo1.setQuesBody(bodySource[i]);
                                    quesInfo1.setOptions("");
                                    quesInfo1.setIsNode(true);
                                    quesInfoList.add(quesInfo1);
                                    // continue skips the remaining option checks, but the child
                                    // has already been added as a node.
                                    continue;
                                } else {
                                    boolean result = false;
                                    for (String s : three) {
                                        if (s.length() == 0) {
                                            result = true;
                                            break;
                                        }
                                    }
                                    if (result) {
                                        quesInfo1.setQuesBody(bodySource[i]);
                                        quesInfo1.setOptions("");
                                        quesInfo1.setIsNode(true);
                                        quesInfoList.add(quesInfo1);
                                        continue;
                                    }
                                }
                            }

                            // A visible "E." label inside the collected text with fewer than five
                            // separators means the options were merged, so the child is kept
                            // without options; the F and G checks below use six and seven.
                            Pattern pattern1 = Pattern.compile("<[\\s\\S]{0,30}>[\\s]{1,2}[eE][．|\\.][\\s\\S]*?<[\\s\\S]{1,6}>");
                            Matcher matcher1 = pattern1.matcher(optionsSegement.toString());
                            if (matcher1.find() && countSeparators(optionsSegement.toString()) < 5) {//包含选项E，
                                quesInfo1.setQuesBody(bodySource[i]);
                                quesInfo1.setOptions("");
                                quesInfo1.setIsNode(true);
                                quesInfoList.add(quesInfo1);
                                continue;
                            }

                            pattern1 = Pattern.compile("<[\\s\\S]{0,30}>[\\s]{1,2}[fF][．|\\.][\\s\\S]*?<[\\s\\S]{1,6}>");
                            matcher1 = pattern1.matcher(optionsSegement.toString());
                            if (matcher1.find() && countSeparators(optionsSegement.toString()) < 6) {//包含选项F，
                                quesInfo1.setQuesBody(bodySource[i]);
                                quesInfo1.setOptions("");
                                quesInfo1.setIsNode(true);
                                quesInfoList.add(quesInfo1);
                                continue;
                            }

                            pattern1 = Pattern.compile("<[\\s\\S]{0,30}>[\\s]{1,2}[gG][．|\\.][\\s\\S]*?<[\\s\\S]{1,6}>");
                            matcher1 = pattern1.matcher(optionsSegement.toString());
                            if (matcher1.find() && countSeparators(optionsSegement.toString()) < 7) {//包含选项G
                                quesInfo1.setQuesBody(bodySource[i]);
                                quesInfo1.setOptions("");
                                quesInfo1.setIsNode(true);
                                quesInfoList.add(quesInfo1);
                                continue;
                            }

                            // With real options the child's stem is cut at ">A" so the option text
                            // does not appear twice.
                            if (hasOptionSegments(optionsSegement.toString())) {
                                try {
                                    bodySource[i] = bodySource[i].substring(0, bodySource[i].indexOf(">A"));
                                } catch (Exception e) {
                                    Logger.logWarn("ParseQuesUtils", e.toString());
                                    e.printStackTrace();
                                }
                            }
                            // The marker "【小题n】" is five characters for n below 10 and six
                            // otherwise; when the stem starts with "</td>" right after it, the
                            // stem is empty and a generic prompt replaces it. Otherwise any table
                            // left in the stem is cut off.
                            if (bodySource[i].substring(5, bodySource[i].length()).startsWith("</td>") || bodySource[i].substring(6, bodySource[i].length()).startsWith("</td>")) {
                                quesInfo1.setQuesBody("【小题" + i + "】请根据题意选出正确选项().");
                            } else if (bodySource[i].contains("<table")) {
                                quesInfo1.setQuesBody(bodySource[i].substring(0, bodySource[i].indexOf("<table")));
                            } else {
                                quesInfo1.setQuesBody(bodySource[i]);
                            }
                            quesInfo1.setOptions(optionsSegement.toString());
                        } else if ("七选五".equals(quesTypeName) || "信息匹配".equals(quesTypeName)
                                || "对话填空".equals(quesTypeName)) {
                            quesInfo1.setQuesBody(bodySource[i]);
                            quesInfo1.setOptions(optionsSegement.toString());
                        } else {
                            // Children whose answer is not plain keep the full sub-body with no
                            // options.
                            quesInfo1.setQuesBody(bodySource[i]);
                            quesInfo1.setOptions("");
                        }
                        quesInfo1.setIsNode(true);
                        quesInfoList.add(quesInfo1);
                    }
                    // Reached only when no return fired inside the loop; the shared counter is
                    // then updated from index after the if/else.
                    quesInfo.setQuesInfos(quesInfoList);
                } catch (Exception e) {
                    Logger.logWarn("ParseQuesUtils", e.toString());
                    quesInfo.setShouldSplit(false);
                    quesInfo.setBankID(bankId);
                    quesInfo.setPosition(position++);
                    quesInfo.setPaperID(paperID);
                    quesInfo.setQuesID(quesID + "");
                    quesInfo.setQuesTitle(quesTitle);
                    quesInfo.setQuesType(quesTypeName);
                    quesInfo.setQuesDiffGrade(quesDiffGrade);
                    if (quesNumber != 3) {
                        try {
                            int pos = quesBody.indexOf("<font color='black'>") + "<font color='black'>".length();
                            String body1 = quesBody.substring(0, pos);
                            String body2 = quesBody.substring(pos, quesBody.length());
                            quesBody = body1 + "<p  style=\"word-wrap:break-word;\">" + body2 + "</p>";
                        } catch (Exception e1) {

                        }
                    }
                    quesInfo.setQuesBody(quesBody);
                    quesInfo.setQuesAnswerKeys(quesAnswerKeys);
                    quesInfo.setAddTime(addTime);
                    quesInfo.setQuesTypeID(quesTypeID);
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    String ctime = format.format(new Date());
                    quesInfo.setScanTime(ctime);
                    quesInfo.setAnswer(quesAnswer);
                    quesInfo.setOptions(quesOptions);
                    quesInfo.setKnowledgeIDs(knowledgeIds);
                    return quesInfo;
                }
            } else {//普通试题，非大题
                try {
                    // Plain questions without options, when the source text is answer letters or
                    // the answer is of a fill-in type, take their options from table cells
                    // labelled A–F in the body.
                    if((quesOptions==null||quesOptions.length()==0) &&
                            (QuesTextHelper.isAnswerLetters(sourceText) || QuesViewManager.isFillInAnswer(quesAnswer,quesTypeID))){
                        //从题干表格中提取选项
                        Pattern pattern1 = Pattern.compile("<td[\\s\\S]*?>\\s{0,3}[A-Fa-f][．|\\.]([\\s\\S]*?)<\\s{0,3}/\\s{0,3}td>");
                        Matcher matcher1 = pattern1.matcher(quesBody);
                        StringBuilder sb = new StringBuilder();
                        while (matcher1.find()) {
                            sb.append(matcher1.group(1)).append("<xueyi>");
                        }
                        quesOptions = sb.toString();
                    }
                    // Options count only when they contain "<xueyi>", split into three or more
                    // pieces and have no empty piece; "甲<xueyi>乙<xueyi>" has two pieces and is
                    // cleared.
                    if (quesOptions != null && quesOptions.length() > 0) {
                        if (quesOptions.contains("<xueyi>")) {
                            String option[] = quesOptions.split("<xueyi>");
                            if (option.length < 3) {
                                quesOptions = "";
                            } else {
                                for (String s : option) {
                                    if (s.length() == 0) {
                                        quesOptions = "";
                                        break;
                                    }
                                }
                            }
                        } else {
                            quesOptions = "";
                        }
                    }
                    // Same E/F/G checks as for sub-questions: a visible label with too few
                    // separators clears the options.
                    if (quesOptions != null && quesOptions.length() > 0) {
                        Pattern pattern1 = Pattern.compile("<[\\s\\S]{0,30}>[\\s]{1,2}[eE][．|\\.][\\s\\S]*?<[\\s\\S]{1,6}>");
                        Matcher matcher1 = pattern1.matcher(quesOptions);
                        if (matcher1.find() && countSeparators(quesOptions) < 5) {//包含选项E，
                            quesOptions = "";
                        }

                        pattern1 = Pattern.compile("<[\\s\\S]{0,30}>[\\s]{1,2}[fF][．|\\.][\\s\\S]*?<[\\s\\S]{1,6}>");
                        matcher1 = pattern1.matcher(quesOptions);
                        if (matcher1.find() && countSeparators(quesOptions) < 6) {//包含选项F，
                            quesOptions = "";
                        }

                        pattern1 = Pattern.compile("<[\\s\\S]{0,30}>[\\s]{1,2}[gG][．|\\.][\\s\\S]*?<[\\s\\S]{1,6}>");
                        matcher1 = pattern1.matcher(quesOptions);
                        if (matcher1.find() && countSeparators(quesOptions) < 7) {//包含选项G
                            quesOptions = "";
                        }
                    }
                    quesInfo.setShouldSplit(false);
                    quesInfo.setBankID(bankId);
                    // Takes a number from the local counter, which is written back to position
                    // after this block.
                    quesInfo.setPosition(index++);
                    quesInfo.setQuesID(quesID + "");
                    quesInfo.setQuesTitle(quesTitle);
                    quesInfo.setQuesType(quesTypeName);
                    quesInfo.setQuesDiffGrade(quesDiffGrade);
                    String body = quesBody;
                    if (quesNumber != 3) {
                        try {
                            int pos = quesBody.indexOf("<font color='black'>") + "<font color='black'>".length();
                            String body1 = quesBody.substring(0, pos);
                            String body2 = quesBody.substring(pos, quesBody.length());
                            // indexOf returns -1 without the marker, making pos 19 because the
                            // marker is 20 characters long, so this check wraps only when the
                            // marker is present.
                            if (pos >= "<font color='black'>".length())
                                body = body1 + "<p  style=\"word-wrap:break-word;\">" + body2 + "</p>";
                        } catch (Exception e) {

                        }
                    }
                    quesInfo.setPaperID(paperID);
                    quesInfo.setQuesBody(body);
                    quesInfo.setQuesAnswerKeys(quesAnswerKeys);
                    quesInfo.setAddTime(addTime);
                    quesInfo.setQuesTypeID(quesTypeID);
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    String ctime = format.format(new Date());
                    quesInfo.setScanTime(ctime);
                    quesInfo.setAnswer(quesAnswer);
                    quesInfo.setOptions(quesOptions);
                    quesInfo.setKnowledgeIDs(knowledgeIds);
                } catch (Exception e) {
                    // A failure here returns the question with whatever options had been reached,
                    // advancing the shared counter directly.
                    Logger.logWarn("ParseQuesUtils", e.toString());
                    quesInfo.setShouldSplit(false);
                    quesInfo.setBankID(bankId);
                    quesInfo.setPosition(position++);
                    quesInfo.setPaperID(paperID);
                    quesInfo.setQuesID(quesID + "");
                    quesInfo.setQuesTitle(quesTitle);
                    quesInfo.setQuesType(quesTypeName);
                    quesInfo.setQuesDiffGrade(quesDiffGrade);
                    if (quesNumber != 3) {
                        try {
                            int pos = quesBody.indexOf("<font color='black'>") + "<font color='black'>".length();
                            String body1 = quesBody.substring(0, pos);
                            String body2 = quesBody.substring(pos, quesBody.length());
                            quesBody = body1 + "<p  style=\"word-wrap:break-word;\">" + body2 + "</p>";
                        } catch (Exception e1) {

                        }
                    }
                    quesInfo.setQuesBody(quesBody);
                    quesInfo.setQuesAnswerKeys(quesAnswerKeys);
                    quesInfo.setAddTime(addTime);
                    quesInfo.setQuesTypeID(quesTypeID);
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    String ctime = format.format(new Date());
                    quesInfo.setScanTime(ctime);
                    quesInfo.setAnswer(quesAnswer);
                    quesInfo.setOptions(quesOptions);
                    quesInfo.setKnowledgeIDs(knowledgeIds);
                    return quesInfo;
                }
            }

            // Only this path writes the advanced counter back to position. The early unsplit
            // returns inside the split block and the two catch blocks advance position themselves.
            position = index;

            return quesInfo;
        } finally {
            // Runs on every exit from the try, so the next question's images start at 0.png again.
            imageIndex = 0;
        }
    }

    /**
     * Counts "<xueyi>" separators; null and strings under 10 characters count as 0, so "A<xueyi>"
     * (8 characters) returns 0 while "A<xueyi>B<xueyi>" (16 characters) returns 2.
     */
    public static int countSeparators(String str) {
        int count = 0;
        if (str == null || str.length() < 10) {
            return count;
        }

        Pattern pattern = Pattern.compile("<xueyi>");
        Matcher matcher = pattern.matcher(str);
        while (matcher.find()) {
            count++;
        }
        return count;

    }

    /**
     * True when the text splits into more than two pieces and is not the placeholder set;
     * "x<xueyi>y<xueyi>z<xueyi>" splits into three pieces and passes.
     */
    private static boolean hasOptionSegments(String optionsSegement) {
        return optionsSegement != null && optionsSegement.length() > 0
                && optionsSegement.split("<xueyi>").length > 2
                && !optionsSegement.contains("如上文" + "A" + "<xueyi>");
    }

    /**
     * Returns the HTML as it stands in currentHtml after ImagePathReplacer has run over the image
     * tags during Html.fromHtml; the rendered result is discarded. The shared field means calls
     * must not overlap.
     */
    public static String resolveImages(String html, int quesID, int bankId) {
        currentHtml = html;
        Html.ImageGetter imageGetter = new ImagePathReplacer(quesID, bankId);
        Html.fromHtml(currentHtml, imageGetter, null);
        return currentHtml;
    }

    /**
     * Creates imageDir/bankId/quesID first, the folder buildImageUrl names, then runs
     * ImageDownloader over the tags and returns currentHtml; the result of mkdirs is not checked.
     */
    public static String cacheImages(String html, int quesID, int bankId) {
        currentHtml = html;
        Html.ImageGetter imageGetter = new ImageDownloader(quesID, bankId);
        File imageDir = new File(ExamModule.imageDir + File.separator + bankId + File.separator + quesID);
        if (!imageDir.exists())
            imageDir.mkdirs();
        Html.fromHtml(currentHtml, imageGetter, null);
        return currentHtml;
    }

    /**
     * Returns a file URL for the next image and advances imageIndex; for bankId 7 and quesID 42
     * the first two calls end in 7/42/0.png and 7/42/1.png under imageDir.
     */
    public static String buildImageUrl(int quesID, int bankId) {
        return "file://" + ExamModule.imageDir + File.separator + bankId + File.separator + quesID + File.separator + (imageIndex++) + ".png";
    }

}
