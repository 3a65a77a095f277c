/*
 * Builds the answer-option area of one question page and records the answers a user gives.
 * createQuesView works out a kind for the question from its type string, stored answer and option
 * text. It then inflates a choice, multi-choice, match, judge or subjective layout into the page's
 * ques_options_layout container and binds click handlers. In review mode it instead colours the
 * right and wrong buttons and calls showAnalysis to fill the explanation panel. Each question's
 * state is read from and written to the QuesInfo that ExamQuesHelper.getFlatQues(where) returns,
 * and the answer submitters also keep the static ExamQuesHelper.pendingCount and the activity's
 * dirty flag in step. Option text comes either from an options string split on "<xueyi>" or from
 * table cells in the question HTML.
 */
package com.callalio.xueyi.parse;

import com.callalio.xueyi.sdcard.tools.ScreenUtils;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.DrawableRes;
import com.callalio.xueyi.IdResources;
import com.callalio.xueyi.MiscResources;
import com.callalio.xueyi.XueyiLayoutIds;
import com.callalio.xueyi.activity.ExamQuesAty;
import com.callalio.xueyi.beans.QuesInfo;
import com.callalio.xueyi.customview.CustomTextView;
import com.callalio.xueyi.customview.CustomWebView;
import com.callalio.xueyi.global.ExamQuesHelper;
import com.callalio.xueyi.listener.ChoiceClickHandler;
import com.callalio.xueyi.listener.ExcludeChoiceListener;
import com.callalio.xueyi.listener.JudgeClickListener;
import com.callalio.xueyi.listener.MultiChoiceListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every member is static, so the class keeps no state of its own; all per-question state lives in
 * ExamQuesHelper and ExamQuesAty.
 */
public class QuesViewManager {

    /* ========= judge -> view ids and drawables ========= */
    public static final int judgeLayoutYes          = IdResources.judge_layout_yes;
    public static final int judgeLayoutNo           = IdResources.judge_layout_no;
    public static final int judgeYesImageBtn        = IdResources.judge_yes_image_btn;
    public static final int judgeNoImageBtn         = IdResources.judge_no_image_btn;
    public static final int optionBtnNormalYes      = DrawableRes.option_btn_normal_yes;
    public static final int optionBtnNormalNo       = DrawableRes.option_btn_normal_no;
    /**
     * bindJudgeButtons applies these pressed drawables: the plain pair while answering and the
     * Parse pair when reviewing.
     */
    public static final int optionBtnPressedYes     = DrawableRes.option_btn_pressed_yes;
    public static final int optionBtnPressedNo      = DrawableRes.option_btn_pressed_no;
    public static final int optionBtnPressedYesParse= DrawableRes.option_btn_pressed_yesparse;
    public static final int optionBtnPressedNoParse = DrawableRes.option_btn_pressed_noparse;

    /* ========= subjective -> view ids and drawables ========= */
    public static final int subjectiveLayoutYes     = IdResources.subjective_layout_yes;
    public static final int subjectiveLayoutNo      = IdResources.subjective_layout_no;
    public static final int subjectiveYesImageBtn   = IdResources.subjective_yes_image_btn;
    public static final int subjectiveNoImageBtn    = IdResources.subjective_no_image_btn;
    public static final int subjectiveOptionBtnNormalYes = DrawableRes.subjective_option_btn_normal_yes;
    public static final int subjectiveOptionBtnNormalNo  = DrawableRes.subjective_option_btn_normal_no;
    public static final int subjectiveOptionBtnPressedYes= DrawableRes.subjective_option_btn_pressed_yes;
    public static final int subjectiveOptionBtnPressedNo = DrawableRes.subjective_option_btn_pressed_no;

    /* ========= choice / match -> view ids ========= */
    public static final int matchA = IdResources.infoMatchA;
    public static final int matchB = IdResources.infoMatchB;
    public static final int matchC = IdResources.infoMatchC;
    public static final int matchD = IdResources.infoMatchD;
    public static final int matchE = IdResources.infoMatchE;
    public static final int matchF = IdResources.infoMatchF;
    public static final int matchG = IdResources.infoMatchG;
    /**
     * Index i stands for option i in A-to-G order. bindInfoMatchOptions indexes this array,
     * btnSlots and textSlots with the same i, so all three must keep the same order and length.
     */
    public static final int[] matchSlots = new int[]{
            matchA, matchB, matchC, matchD, matchE, matchF, matchG
    };

    public static final int infoBtnA = IdResources.infoBtnA;
    public static final int infoBtnB = IdResources.infoBtnB;
    public static final int infoBtnC = IdResources.infoBtnC;
    public static final int infoBtnD = IdResources.infoBtnD;
    public static final int infoBtnE = IdResources.infoBtnE;
    public static final int infoBtnF = IdResources.infoBtnF;
    public static final int infoBtnG = IdResources.infoBtnG;
    /**
     * Also indexed by the position an answer string has in ExamQuesHelper.stringList, so that
     * list's order must match these seven buttons.
     */
    public static final int[] btnSlots = new int[]{
            infoBtnA, infoBtnB, infoBtnC, infoBtnD, infoBtnE, infoBtnF, infoBtnG
    };

    /**
     * Text views that receive the option text for match questions, parallel to matchSlots.
     */
    public static final int[] textSlots = new int[]{
            IdResources.infoTextA, IdResources.infoTextB, IdResources.infoTextC,
            IdResources.infoTextD, IdResources.infoTextE, IdResources.infoTextF, IdResources.infoTextG
    };

    /**
     * choiceLayouts, choiceBtns and choiceTexts are parallel by index, and resetMultiChoiceState
     * walks all seven entries of the first two.
     */
    public static final int[] choiceLayouts = new int[]{
            IdResources.choiceLayoutA, IdResources.choiceLayoutB, IdResources.choiceLayoutC,
            IdResources.choiceLayoutD, IdResources.choiceLayoutE, IdResources.choiceLayoutF, IdResources.choiceLayoutG
    };
    public static final int[] choiceBtns = new int[]{
            IdResources.choiceBtnA, IdResources.choiceBtnB, IdResources.choiceBtnC,
            IdResources.choiceBtnD, IdResources.choiceBtnE, IdResources.choiceBtnF, IdResources.choiceBtnG
    };
    /**
     * Text views that receive the option text in both single- and multi-choice layouts.
     */
    public static final int[] choiceTexts = new int[]{
            IdResources.choiceTextA, IdResources.choiceTextB, IdResources.choiceTextC,
            IdResources.choiceTextD, IdResources.choiceTextE, IdResources.choiceTextF, IdResources.choiceTextG,
    };

    /* ========= entry ========= */

    public static Object createQuesView(Context context,
                                        View view,
                                        ViewPager viewPager,
                                        String type,
                                        String content,
                                        boolean isInteractiveMode,
                                        int where,
                                        String answerContent,
                                        int curPageIndex,
                                        boolean isMultiContent,
                                        String options) {
        // The options string is passed as the last argument, so the "<xueyi>" test inside both
        // candidate checks looks at the options, not the question content.
        boolean isSingleChoice = isSingleLetterCandidate(isMultiContent, type, answerContent, options);
        // For multi-content letter answers such as "AB", both flags can be true, because
        // isSingleLetterCandidate accepts any letters answer there. The single-choice branch below
        // requires !isMultiChoice, so those answers take the multi-choice branch.
        boolean isMultiChoice =  isMultiAnswerCandidate(isMultiContent, type, answerContent, options);
        // isJudgeType calls type.equals, so type must be non-null by this point; the branches
        // below also call type.contains.
        boolean isJudge = isJudgeType(type);
        boolean isInfoMatchOrFill = isMatchOrBlankType(type);

        // Stays null for the judge and subjective paths and when a choice question has no options,
        // so callers must allow a null listener.
        Object myChoiceOnClickListener = null;

        // Match and fill-in types take this path only when the question is multi-content;
        // otherwise they are judged like any other type below.
        if (isMultiContent && isInfoMatchOrFill) {
            myChoiceOnClickListener = showInfoMatch(context, view, viewPager, content, isInteractiveMode, where, curPageIndex, options, where);
        } else if (isSingleChoice && !isMultiChoice) {
            // Content that carries both the 【小题1】 and 【小题2】 markers is shown as subjective, even
            // when its answer looks like a single letter. A type containing "选择" is first
            // relabelled "主观题" on the stored question.
            if(!isMultiContent && content.contains("【小题1】") && content.contains("【小题2】")){
                if(type.contains("选择")){
                    ExamQuesHelper.getFlatQues(where).setQuesType("主观题");
                }
                showSubjective(context, view, viewPager, isInteractiveMode, where, curPageIndex);
            }else{
                // A non-empty answer that is at most one character after trimming, for example
                // "B", gets the choice layout, but only if options is non-empty. Otherwise nothing
                // is inflated and the container keeps whatever it held.
                if (answerContent.trim().length()<=1&&!answerContent.equals("")) {
                    if (options != null && options.length() > 0) {
                        myChoiceOnClickListener = showChoice(context, view, viewPager, content, isInteractiveMode, where, curPageIndex, options, where);
                    }
                } else {
                    // A longer answer such as "AB." is relabelled "主观题" on the stored question
                    // before the subjective layout is shown.
                    ExamQuesHelper.getFlatQues(where).setQuesType("主观题");
                    showSubjective(context, view, viewPager, isInteractiveMode, where, curPageIndex);
                }
            }
        } else if (isMultiChoice) {
            // Sub-question content is shown as subjective here as well. Content with more than
            // four "</td>" tokens, for example a five-cell table, also falls back to subjective;
            // only the remaining cases bind a MultiChoiceListener.
            if(!isMultiContent && content.contains("【小题1】") && content.contains("【小题2】"))
                showSubjective(context, view, viewPager, isInteractiveMode, where, curPageIndex);
            else if(QuesTextHelper.containsToken(content,"</td>")>4)
                showSubjective(context, view, viewPager, isInteractiveMode, where, curPageIndex);
            else
                myChoiceOnClickListener = showMultiChoice(context, view, viewPager, content, isInteractiveMode, where, curPageIndex);
        } else if (isJudge) {
            // Judge questions return no listener; their handlers are bound inside
            // bindJudgeButtons.
            showJudge(context, view, viewPager, content, isInteractiveMode, where, curPageIndex);
        } else {
            // Any question matching none of the earlier tests, including a null-safe match type
            // that is not multi-content, ends up as subjective.
            showSubjective(context, view, viewPager, isInteractiveMode, where, curPageIndex);
        }

        return myChoiceOnClickListener;
    }

    /**
     * Exact matches against three type names. The literals are the receivers, so a null type
     * returns false instead of throwing.
     */
    public static boolean isMatchOrBlankType(String type) {
        return "七选五".equals(type) || "信息匹配".equals(type) || "对话填空".equals(type);
    }

    /**
     * The layout is inflated with a null parent, so its root layout parameters are replaced by the
     * container's defaults when addView runs. Binding happens only after addView, because
     * bindInfoMatchOptions finds the new ids through the page view.
     */
    public static Object showInfoMatch(Context context, View view, ViewPager viewPager, String content, boolean isInteractiveMode, int where, int curPageIndex, String options, int where2){
        RelativeLayout optionsLayout = (RelativeLayout)view.findViewById(IdResources.ques_options_layout);
        LayoutInflater inflater = LayoutInflater.from(context);
        View optionsView = inflater.inflate(XueyiLayoutIds.info_match_layout, null);
        clearLayout(optionsLayout);
        optionsLayout.addView(optionsView);
        return bindInfoMatchOptions(context, view, content, where, options, isInteractiveMode);
    }

    private static Object bindInfoMatchOptions(Context context,
                                               View view,
                                               String content,
                                               int where,
                                               String options,
                                               boolean isInteractiveMode) {
        // Options under 28 characters take this branch, which shows no match slot and returns
        // null, so no click handling is attached.
        if (options == null || options.length() < 28) {
            content = content.replace("file://","");
            parseSpanned(context, content);
            parseTableTexts(context, content);
            return null;
        }

        options = options.replace("file://","");
        // parseSpannedOptions and splitOptionTexts split the same string on "<xueyi>", so entry i
        // of each list belongs to the same option and slot i. The options string must split into
        // at most seven parts, one per slot.
        List<Spanned> contents = parseSpannedOptions(context, options);
        List<String> stringContents = splitOptionTexts(context, options);

        // One ExcludeChoiceListener serves every slot; it handles both clicks and long clicks.
        ExcludeChoiceListener myChoiceOnClickListener =
                new ExcludeChoiceListener(context, view, where, isInteractiveMode);

        for (int i = 0; i < contents.size(); i++) {
            CustomTextView optionTextView = (CustomTextView)view.findViewById(textSlots[i]);
            optionTextView.setText(contents.get(i));
            applyOptionStyle(context, (CustomTextView)view.findViewById(textSlots[i]), stringContents.get(i));
            view.findViewById(matchSlots[i]).setVisibility(View.VISIBLE);
            // Interactive mode attaches the shared listener to both the match row and its letter
            // button, for click and long click alike.
            if (isInteractiveMode) {
                view.findViewById(matchSlots[i]).setOnClickListener(myChoiceOnClickListener);
                view.findViewById(matchSlots[i]).setOnLongClickListener(myChoiceOnClickListener);
                view.findViewById(btnSlots[i]).setOnLongClickListener(myChoiceOnClickListener);
                view.findViewById(btnSlots[i]).setOnClickListener(myChoiceOnClickListener);
            } else {
                // In review, the user's stored answer is looked up as a whole string in
                // ExamQuesHelper.stringList, and that button is painted btn_wrong. The right
                // answer is painted afterwards, so when both land on the same index the btn_right
                // drawable wins.
                if (ExamQuesHelper.getFlatQues(where).getAnswerContent()!=null&&QuesTextHelper.isAnswerLetters(ExamQuesHelper.getFlatQues(where).getAnswerContent())) {
                    // An answer that is not in stringList gives -1 and leaves every button
                    // unchanged.
                    int wrongIndex=ExamQuesHelper.stringList.indexOf(ExamQuesHelper.getFlatQues(where).getAnswerContent());
                    if(wrongIndex!=-1){
                        view.findViewById(btnSlots[wrongIndex]).setBackgroundResource(DrawableRes.btn_wrong);
                        ((TextView)view.findViewById(btnSlots[wrongIndex])).setTextColor(Color.WHITE);
                    }
                }
                // The right answer is looked up as it is stored; a value not present in
                // stringList, for example one with surrounding spaces, paints nothing.
                int valueIntAnswerRight=ExamQuesHelper.stringList.indexOf(ExamQuesHelper.getFlatQues(where).getAnswerRight());
                if(valueIntAnswerRight!=-1){
                    view.findViewById(btnSlots[valueIntAnswerRight]).setBackgroundResource(DrawableRes.btn_right);
                    ((TextView)view.findViewById(btnSlots[valueIntAnswerRight])).setTextColor(Color.WHITE);
                }
            }
        }

        // Runs once after all slots are filled. Review mode opens the analysis panel; interactive
        // mode restores the excluded options first and then marks the stored selection on top of
        // them.
        if (!isInteractiveMode) {
            showAnalysis(context, view, where);
        } else {
            myChoiceOnClickListener.refreshOptions(ExamQuesHelper.getFlatQues(where).getExcludeOptions());
            myChoiceOnClickListener.selectOption(ExamQuesHelper.getFlatQues(where).getAnswerContent());
        }

        return myChoiceOnClickListener;
    }

    private static List<Spanned> parseSpanned(Context context, String content){
        return null;
    }

    /**
     * Removes 【】 labels, HTML tags, square brackets and both full-width and ASCII parenthesised
     * text before the letters check. For example, "【答案】<p>B</p>" is reduced to "B". A secondType
     * of 2, 3 or 6 returns true whatever the answer holds, and answerStr must be non-null.
     */
    public static boolean isFillInAnswer(String answerStr,int secondType){
        answerStr=answerStr.replaceAll("【.*?】","");
        answerStr=answerStr.replaceAll("<.*?>","");
        answerStr=answerStr.replaceAll("[\\[\\]]","");
        answerStr=answerStr.replaceAll("（.*?）","");
        answerStr=answerStr.replaceAll("\\(.*?\\)","");
        if(QuesTextHelper.isAnswerLetters(answerStr)||secondType==2||secondType==3||secondType==6)
            return true;
        else
            return false;
    }

    public static boolean isSingleChoiceAnswer(String name,String type,String answer){
        if(answer.replaceAll("【答案】","").replaceAll(".","").replaceAll("<br />","").replaceAll("&nbsp;","").trim().length()>1&&answer.length()<=4&&QuesTextHelper.isAnswerLetters(answer)) {
            // the result does not depend on this check
        }
        // Uses literal replace, so only real dots are removed. True when the type is in the list
        // and the answer is not a short letter run: cleaned length at most one, raw length over
        // four, or not letters. For example, type "单选题" with "【答案】B" cleans to "B" of length 1 and
        // returns true. For "选择题" and "2", which are also in isMultiChoiceAnswer's list, this test
        // is the exact negation of that method's answer test, so exactly one of the two holds.
        if((type.equals("选择题")||type.equals("单选题")||type.equals("单项选择")||type.equals("2")||type.equals("3")||type.equals("6"))&&(answer.replace("【答案】","").replace(".","").replace("<br />","").replace("&nbsp;","").trim().length()<=1||answer.length()>4||!QuesTextHelper.isAnswerLetters(answer))){
            return true;
        }else{
            return false;
        }
    }

    /**
     * The return depends on the "<xueyi>" guard, the multi-content letters test and, failing
     * those, on the cleaned answer being one letter character. A null content or answer returns
     * false.
     */
    public static boolean isSingleLetterCandidate(boolean isMultiContent, String type, String answerContent, String content){
        if(content!=null&&content.contains("<xueyi>")&&answerContent!=null){
            // Multi-content questions accept any letters answer here, whatever its length, so
            // "ABC" passes as well as "A".
            if(isMultiContent&&QuesTextHelper.isAnswerLetters(answerContent))
                return true;
            else{
                if(!isMultiContent&&!type.equals("选择题")&&!type.equals("单选题")&&!type.equals("单项选择")&&!type.equals("2")&&!type.equals("3")&&!type.equals("6")||answerContent.replace("【答案】","").replace(".","").replace("<br />","").replace("&nbsp;","").trim().length()<=1||answerContent.length()>4||QuesTextHelper.isAnswerLetters(answerContent)) {
                    // the result does not depend on this check
                }
                // Strips "&nbsp; ", full-width parentheses with their contents, tags, 【】 labels,
                // full- and half-width periods and all whitespace. Example: "【答案】A．<br />" becomes
                // "A".
                String returnAnswer=answerContent.replaceAll("&nbsp; ","").replaceAll("（[\\s\\S]*?）","").replaceAll("<.*?>","").replaceAll("【[\\s\\S]*?】","").replaceAll("．","").replaceAll("\\.","").replaceAll("[\\s]","").trim();
                // The cleaned answer must be exactly one character, so "AB" fails here even though
                // it is all letters.
                if(QuesTextHelper.isAnswerLetters(returnAnswer)&&returnAnswer.length()==1)
                    return true;
                else
                    return false;
            }
        }
        return false;
    }

    /**
     * Same test as isSingleLetterCandidate without the "<xueyi>" guard on the options, with a null
     * answer returning false.
     */
    public static boolean isSingleLetterAnswer(boolean isMultiContent, String type, String answerContent){
        if(answerContent==null)
            return false;
        else if(isMultiContent&&QuesTextHelper.isAnswerLetters(answerContent))
            return true;
        else{
            if(!isMultiContent&&!type.equals("选择题")&&!type.equals("单选题")&&!type.equals("单项选择")&&!type.equals("2")&&!type.equals("3")&&!type.equals("6")||answerContent.replace("【答案】","").replace(".","").replace("<br />","").replace("&nbsp;","").trim().length()<=1||answerContent.length()>4||QuesTextHelper.isAnswerLetters(answerContent)) {
                // the result does not depend on this check
            }
            // Same cleaning as isSingleLetterCandidate. For example, "（2分）C．" loses the full-width
            // bracketed text and the full-width period, leaving "C", which then passes only as a
            // single character.
            String returnAnswer=answerContent.replaceAll("&nbsp; ","").replaceAll("（[\\s\\S]*?）","").replaceAll("<.*?>","").replaceAll("【[\\s\\S]*?】","").replaceAll("．","").replaceAll("\\.","").replaceAll("[\\s]","").trim();
            if(QuesTextHelper.isAnswerLetters(returnAnswer)&&returnAnswer.length()==1)
                return true;
            else
                return false;
        }
    }

    /**
     * True only when the type is in the list, the cleaned answer is longer than one character, the
     * raw answer is at most four characters and the raw answer passes isAnswerLetters. For
     * example, type "多选题" with "ACD" has cleaned length 3 and raw length 3, so it passes if
     * isAnswerLetters accepts "ACD". A labelled answer such as "【答案】AC" fails the raw-length
     * limit.
     */
    public static boolean isMultiChoiceAnswer(String name,String type,String answer){
        if((type.equals("选择题")||type.equals("多选题")||type.equals("不定项选择题")||type.equals("双选题")||type.equals("4")||type.equals("5")||type.equals("7")||type.equals("2"))&&answer.replace("【答案】","").replace(".","").replace("<br />","").replace("&nbsp;","").trim().length()>1&&answer.length()<=4&&QuesTextHelper.isAnswerLetters(answer))
            return true;
        else
            return false;
    }

    /**
     * A multi-content letters answer of length 2 or 3 is accepted directly unless the type is
     * "阅读表达". Otherwise the isMultiChoiceAnswer rule is tried, and finally any cleaned letters
     * answer longer than one character passes. For example, "【答案】A C" cleans to "AC".
     */
    public static boolean isMultiAnswerCandidate(boolean isMultiContent, String type, String answerContent, String content){
        if(content!=null&&content.contains("<xueyi>")&&answerContent!=null){
            // This branch caps the raw length below four, while the typed branch below allows up
            // to four characters.
            if(isMultiContent&&QuesTextHelper.isAnswerLetters(answerContent)&&answerContent.length()>1&&answerContent.length()<4&&!"阅读表达".equals(type))
                return true;
            else if((type.equals("选择题")||type.equals("多选题")||type.equals("不定项选择题")||type.equals("双选题")||type.equals("4")||type.equals("5")||type.equals("7")||type.equals("2"))&&answerContent.replace("【答案】","").replace(".","").replace("<br />","").replace("&nbsp;","").trim().length()>1&&answerContent.length()<=4&&QuesTextHelper.isAnswerLetters(answerContent))
                return true;
            else{
                String returnAnswer=answerContent.replaceAll("&nbsp; ","").replaceAll("（[\\s\\S]*?）","").replaceAll("<.*?>","").replaceAll("【[\\s\\S]*?】","").replaceAll("．","").replaceAll("\\.","").replaceAll("[\\s]","").trim();
                if(QuesTextHelper.isAnswerLetters(returnAnswer)&&returnAnswer.trim().length()>1)
                    return true;
                else
                    return false;
            }
        }
        return false;
    }

    /**
     * Same three-step rule as isMultiAnswerCandidate without the "<xueyi>" guard; only a null
     * answer short-circuits to false.
     */
    public static boolean isMultiAnswerOnly(boolean isMultiContent, String type, String answerContent){
        if(answerContent!=null){
            if(isMultiContent&&QuesTextHelper.isAnswerLetters(answerContent)&&answerContent.length()>1&&answerContent.length()<4&&!"阅读表达".equals(type))
                return true;
            else if((type.equals("选择题")||type.equals("多选题")||type.equals("不定项选择题")||type.equals("双选题")||type.equals("4")||type.equals("5")||type.equals("7")||type.equals("2"))&&answerContent.replace("【答案】","").replace(".","").replace("<br />","").replace("&nbsp;","").trim().length()>1&&answerContent.length()<=4&&QuesTextHelper.isAnswerLetters(answerContent))
                return true;
            else{
                String returnAnswer=answerContent.replaceAll("&nbsp; ","").replaceAll("（[\\s\\S]*?）","").replaceAll("<.*?>","").replaceAll("【[\\s\\S]*?】","").replaceAll("．","").replaceAll("\\.","").replaceAll("[\\s]","").trim();
                if(QuesTextHelper.isAnswerLetters(returnAnswer)&&returnAnswer.trim().length()>1)
                    return true;
                else
                    return false;
            }
        }
        return false;
    }

    /**
     * type is the receiver of the first test, so a null type throws here.
     */
    public static boolean isJudgeType(String type){
        return type.equals("判断题")||"39".equals(type);
    }

    /**
     * Mirrors showInfoMatch with the choice layout: clear the container, add the freshly inflated
     * view, then bind through the page view.
     */
    public static Object showChoice(Context context, View view, ViewPager viewPager, String content, boolean isInteractiveMode, int where, int curPageIndex, String options, int where2){
        RelativeLayout optionsLayout = (RelativeLayout)view.findViewById(IdResources.ques_options_layout);
        LayoutInflater inflater = LayoutInflater.from(context);
        View optionsView = inflater.inflate(XueyiLayoutIds.choice_layout, null);
        clearLayout(optionsLayout);
        optionsLayout.addView(optionsView);
        return bindChoiceOptions(context, view, content, where, options, isInteractiveMode);
    }

    private static Object bindChoiceOptions(Context context,
                                            View view,
                                            String content,
                                            int where,
                                            String options,
                                            boolean isInteractiveMode) {
        List<Spanned> contents;
        List<String> stringContents;
        // Options of 28 characters or more are split on "<xueyi>". Shorter or null options fall
        // back to table cells parsed from the question content.
        if (options != null && options.length() >= 28) {
            options = options.replace("file://","");
            contents = parseSpannedOptions(context, options);
            stringContents = splitOptionTexts(context, options);
        } else {
            content = content.replace("file://","");
            // parseTableOptions and parseTableTexts filter cells differently, so their lists can
            // differ in length. The loop reads stringContents.get(i) for every rendered option, so
            // the text list must be at least as long.
            contents = parseTableOptions(context, content);
            stringContents = parseTableTexts(context, content);
        }

        // A single ChoiceClickHandler is shared by every row and button of this page.
        ChoiceClickHandler myChoiceOnClickListener = new ChoiceClickHandler(context, isInteractiveMode, view, where);

        if (contents != null) {
            int size = contents.size();
            // At most seven options are shown, one per slot; any further options are left out.
            for (int i = 0; i < size && i < 7; i++) {
                view.findViewById(choiceLayouts[i]).setVisibility(View.VISIBLE);
                ((CustomTextView)view.findViewById(choiceTexts[i])).setText(contents.get(i));
                applyOptionStyle(context, (CustomTextView)view.findViewById(choiceTexts[i]), stringContents.get(i));
                if (isInteractiveMode) {
                    // The handler's state is restored from the stored answer and excluded options
                    // before its click listeners are attached.
                    myChoiceOnClickListener.restoreState(ExamQuesHelper.getFlatQues(where).getAnswerContent(),ExamQuesHelper.getFlatQues(where).getExcludeOptions());
                    view.findViewById(choiceBtns[i]).setOnClickListener(myChoiceOnClickListener);
                    view.findViewById(choiceLayouts[i]).setOnClickListener(myChoiceOnClickListener);
                }
            }
            // Review mode opens the analysis first, then paints the user's answer wrong and the
            // right answer right. Painting right last means a correct answer ends up showing
            // btn_right.
            if (!isInteractiveMode) {
                showAnalysis(context, view, where);
                String tempAnswer=ExamQuesHelper.getFlatQues(where).getAnswerContent();
                // Only a letters answer is looked up, and it is looked up as a whole string, for
                // example "B".
                if (QuesTextHelper.isAnswerLetters(tempAnswer)) {
                    int wrongIndex=ExamQuesHelper.stringList.indexOf(tempAnswer);
                    if(wrongIndex!=-1){
                        view.findViewById(choiceBtns[wrongIndex]).setBackgroundResource(DrawableRes.btn_wrong);
                        ((TextView)view.findViewById(choiceBtns[wrongIndex])).setTextColor(Color.WHITE);
                    }
                }
                // The right answer is trimmed before lookup, so " B" and "B" find the same button.
                int valueIntAnswerRight=ExamQuesHelper.stringList.indexOf(ExamQuesHelper.getFlatQues(where).getAnswerRight().trim());
                if(valueIntAnswerRight!=-1){
                    view.findViewById(choiceBtns[valueIntAnswerRight]).setBackgroundResource(DrawableRes.btn_right);
                    ((TextView)view.findViewById(choiceBtns[valueIntAnswerRight])).setTextColor(Color.WHITE);
                }
            }
        }
        return myChoiceOnClickListener;
    }
    private static void applyOptionStyle(Context context, TextView textView, String content) {}

    /**
     * Takes no options argument; bindMultiChoiceOptions reads them from the stored question
     * instead.
     */
    public static Object showMultiChoice(Context context, View view, ViewPager viewPager, String content, boolean isInteractiveMode, int where, int curPageIndex){
        RelativeLayout optionsLayout = (RelativeLayout)view.findViewById(IdResources.ques_options_layout);
        LayoutInflater inflater = LayoutInflater.from(context);
        View optionsView = inflater.inflate(XueyiLayoutIds.choice_layout, null);
        clearLayout(optionsLayout);
        optionsLayout.addView(optionsView);
        return bindMultiChoiceOptions(context, view, content, where, isInteractiveMode);
    }

    private static MultiChoiceListener bindMultiChoiceOptions(Context context,
                                                              View view,
                                                              String content,
                                                              int where,
                                                              boolean isInteractiveMode) {
        // The options come from the stored question, not from the caller, and follow the same
        // 28-character rule as bindChoiceOptions.
        String options = ExamQuesHelper.getFlatQues(where).getOptions();
        List<Spanned> contents;
        List<String> stringContents;
        if (options != null && options.length() >= 28) {
            options = options.replace("file://","");
            contents = parseSpannedOptions(context, options);
            stringContents = splitOptionTexts(context, options);
        } else {
            content = content.replace("file://","");
            contents = parseTableOptions(context, content);
            stringContents = parseTableTexts(context, content);
        }

        MultiChoiceListener myChoiceOnClickListener =
                new MultiChoiceListener(context, isInteractiveMode, view, where);

        if (contents != null) {
            int size = contents.size();
            // No seven-slot cap here, so contents must hold at most seven entries or the slot
            // arrays are overrun.
            for (int i = 0; i < size; i++) {
                ((CustomTextView)view.findViewById(choiceTexts[i])).setText(contents.get(i));
                applyOptionStyle(context, (CustomTextView)view.findViewById(choiceTexts[i]), stringContents.get(i));
                view.findViewById(choiceLayouts[i]).setVisibility(View.VISIBLE);
                // Each shown button starts from btn_multi_normal before restored or review state
                // is painted over it.
                view.findViewById(choiceBtns[i]).setBackgroundResource(DrawableRes.btn_multi_normal);
                if (isInteractiveMode) {
                    // Restores the stored selection and excluded options into the listener before
                    // the clicks are wired.
                    myChoiceOnClickListener.restoreChoices(ExamQuesHelper.getFlatQues(where).getAnswerContent(),ExamQuesHelper.getFlatQues(where).getExcludeOptions());
                    view.findViewById(choiceBtns[i]).setOnClickListener(myChoiceOnClickListener);
                    view.findViewById(choiceLayouts[i]).setOnClickListener(myChoiceOnClickListener);
                }
            }
            // Review mode hands all painting and listener removal to resetMultiChoiceState.
            if (!isInteractiveMode) {
                resetMultiChoiceState(context, view, where);
            }
        }
        // When ExamQuesAty.where is 7, the confirm button is shown and its listener wraps this
        // page's MultiChoiceListener.
        if(ExamQuesAty.where==7){
            view.findViewById(IdResources.btnEnsureAnswer).setVisibility(View.VISIBLE);
            view.findViewById(IdResources.btnEnsureAnswer).setOnClickListener(new ItemActionClickListener(myChoiceOnClickListener, context, view, where));
        }
        return myChoiceOnClickListener;
    }

    /**
     * Hides the confirm button and opens the analysis. It then paints each letter of the user's
     * answer btn_multi_wrong and each letter of the right answer btn_multi_right, so letters that
     * are in both end up right. Last, it detaches click listeners from all seven slots.
     */
    public static void resetMultiChoiceState(Context context, View view, int where) {
        view.findViewById(IdResources.btnEnsureAnswer).setVisibility(View.GONE);
        view.findViewById(IdResources.btnEnsureAnswer).setOnClickListener(null);
        showAnalysis(context, view, where);
        if (QuesTextHelper.isAnswerLetters(ExamQuesHelper.getFlatQues(where).getAnswerContent())) {
            // split("") yields one-character strings, for example "ACD" gives "A", "C", "D". The
            // empty check skips the leading empty string that some Java versions produce.
            for (String letter : (ExamQuesHelper.getFlatQues(where).getAnswerContent().split(""))) {
                if (!("".equals(letter))) {
                    int wrongIndex=ExamQuesHelper.stringList.indexOf(letter);
                    if(wrongIndex!=-1){
                        view.findViewById(choiceBtns[wrongIndex]).setBackgroundResource(DrawableRes.btn_multi_wrong);
                        ((TextView)view.findViewById(choiceBtns[wrongIndex])).setTextColor(Color.WHITE);
                    }
                }
            }
        }
        // Only the letters test uses the trimmed right answer; the split uses the raw value, and
        // any character whose index is -1 is skipped.
        if(QuesTextHelper.isAnswerLetters(ExamQuesHelper.getFlatQues(where).getAnswerRight().trim())){
            for (String letter : (ExamQuesHelper.getFlatQues(where).getAnswerRight().split(""))) {
                if (!("".equals(letter))) {
                    int valueIntAnswerRight=ExamQuesHelper.stringList.indexOf(letter);
                    if(valueIntAnswerRight!=-1){
                        view.findViewById(choiceBtns[valueIntAnswerRight]).setBackgroundResource(DrawableRes.btn_multi_right);
                        ((TextView)view.findViewById(choiceBtns[valueIntAnswerRight])).setTextColor(Color.WHITE);
                    }
                }
            }
        }
        // All seven slots are detached, not only those that hold options, so the row stays inert
        // after review.
        for(int j=0;j<7;j++){
            view.findViewById(choiceBtns[j]).setOnClickListener(null);
            view.findViewById(choiceLayouts[j]).setOnClickListener(null);
        }
    }

    /**
     * The inflated judge view is returned, and bindJudgeButtons looks up its buttons on that view
     * directly rather than through the page view.
     */
    public static View showJudge(Context context, View view, ViewPager viewPager, String content, boolean isInteractiveMode, int where, int curPageIndex){
        RelativeLayout optionsLayout = (RelativeLayout)view.findViewById(IdResources.ques_options_layout);
        LayoutInflater inflater = LayoutInflater.from(context);
        View optionsView = inflater.inflate(XueyiLayoutIds.ques_judge_options, null);
        clearLayout(optionsLayout);
        optionsLayout.addView(optionsView);
        bindJudgeTexts(context, optionsView, content);
        bindJudgeButtons(context, view, optionsView, viewPager, isInteractiveMode, where, curPageIndex);
        return optionsView;
    }

    private static void bindJudgeTexts(Context context, View optionsView, String content) {
        optionsView.findViewById(IdResources.judge_no_textv);
        optionsView.findViewById(IdResources.judge_yes_textv);
    }

    /**
     * The Y or N highlight is applied before the view is added. Y_OR_N 1 or answer "Y" highlights
     * Y, and 2 or "N" highlights N; Y is tested first, so it wins if both could hold.
     */
    public static View showSubjective(Context context, View view, ViewPager viewPager, boolean isInteractiveMode, int where, int curPageIndex){
        RelativeLayout optionsLayout = (RelativeLayout)view.findViewById(IdResources.ques_options_layout);
        LayoutInflater inflater = LayoutInflater.from(context);
        View optionsView = inflater.inflate(XueyiLayoutIds.subjectivity_layout, null);
        clearLayout(optionsLayout);
        if (ExamQuesHelper.getFlatQues(where).getY_OR_N() == 1 || "Y".equals(ExamQuesHelper.getFlatQues(where).getAnswerContent())) {
            optionsView.findViewById(IdResources.subjectivityBtnY).setBackgroundResource(DrawableRes.btn_press);
            ((TextView)optionsView.findViewById(IdResources.subjectivityBtnY)).setTextColor(Color.WHITE);
        } else if (ExamQuesHelper.getFlatQues(where).getY_OR_N() == 2 || "N".equals(ExamQuesHelper.getFlatQues(where).getAnswerContent())) {
            optionsView.findViewById(IdResources.subjectivityBtnN).setBackgroundResource(DrawableRes.btn_press);
            ((TextView)optionsView.findViewById(IdResources.subjectivityBtnN)).setTextColor(Color.WHITE);
        }
        optionsLayout.addView(optionsView);
        // The analysis panel is opened only in review mode.
        if (!isInteractiveMode)
            showAnalysis(context, view, where);
        // The Y and N listeners are attached in both interactive and review mode, but never in
        // video mode.
        if(!ExamQuesAty.isVideoMode()) {
            optionsView.findViewById(IdResources.subjectivityLayoutY).setOnClickListener(new YesClickListener(where, context, optionsView));
            optionsView.findViewById(IdResources.subjectivityLayoutN).setOnClickListener(new NoClickListener(where, context, optionsView));
        }
        return optionsView;
    }

    /**
     * Interactive mode shares one JudgeClickListener across the two rows and two buttons and reads
     * the stored user answer. Review mode reads getAnswer instead and opens the analysis.
     */
    public static View bindJudgeButtons(Context context,
                                        View view,
                                        View optionsView,
                                        ViewPager viewPager,
                                        boolean isInteractiveMode,
                                        int where,
                                        int curPageIndex) {
        RelativeLayout judgeLayoutYes = (RelativeLayout)optionsView.findViewById(IdResources.judge_layout_yes);
        RelativeLayout judgeLayoutNo  = (RelativeLayout)optionsView.findViewById(IdResources.judge_layout_no);
        ImageButton judgeYesBtn = (ImageButton)optionsView.findViewById(IdResources.judge_yes_image_btn);
        ImageButton judgeNoBtn  = (ImageButton)optionsView.findViewById(IdResources.judge_no_image_btn);
        String answerContent = null;

        if (isInteractiveMode) {
            JudgeClickListener judgeClickListener =
                    new JudgeClickListener(context, optionsView, viewPager, curPageIndex);
            judgeLayoutYes.setOnClickListener(judgeClickListener);
            judgeLayoutNo.setOnClickListener(judgeClickListener);
            judgeYesBtn.setOnClickListener(judgeClickListener);
            judgeNoBtn.setOnClickListener(judgeClickListener);
            answerContent = ExamQuesHelper.getFlatQues(where).getAnswerContent();
        } else {
            answerContent = ExamQuesHelper.getFlatQues(where).getAnswer();
            showAnalysis(context, view, where);
        }

        // Only the exact strings "对" and "错" are highlighted; any other value, or null, leaves
        // both buttons in their normal state.
        if (answerContent != null && answerContent.equals("对")) {
            if (isInteractiveMode)
                judgeYesBtn.setBackgroundResource(optionBtnPressedYes);
            else
                judgeYesBtn.setBackgroundResource(optionBtnPressedYesParse);
        } else if (answerContent != null && answerContent.equalsIgnoreCase("错")) {
            if (isInteractiveMode)
                judgeNoBtn.setBackgroundResource(optionBtnPressedNo);
            else
                judgeNoBtn.setBackgroundResource(optionBtnPressedNoParse);
        }

        // Sheet mode 2 makes the buttons clickable only while answering. Sheet mode 1 locks all
        // four once any answer exists and shows the analysis, even in interactive mode. Other
        // modes keep the clickability that setOnClickListener gave the views.
        if (ExamQuesAty.getAnswerSheetMode(context) == 2) {
            judgeLayoutYes.setClickable(isInteractiveMode);
            judgeLayoutNo.setClickable(isInteractiveMode);
            judgeYesBtn.setClickable(isInteractiveMode);
            judgeNoBtn.setClickable(isInteractiveMode);
        } else if (ExamQuesAty.getAnswerSheetMode(context) == 1) {
            if (answerContent != null && !"".equals(answerContent)) {
                judgeLayoutYes.setClickable(false);
                judgeLayoutNo.setClickable(false);
                judgeYesBtn.setClickable(false);
                judgeNoBtn.setClickable(false);
                showAnalysis(context, view, where);
            }
        }
        return optionsView;
    }

    /**
     * A null container is ignored, so the show methods can go on to use it.
     */
    public static void clearLayout(RelativeLayout optionsLayout) {
        if (optionsLayout != null)
            optionsLayout.removeAllViews();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void showAnalysis(Context context,
                                    View view,
                                    int where) {
        // All text comes from the stored question: the right answer, the user's answer and the
        // explanation HTML.
        String answer = ExamQuesHelper.getFlatQues(where).getAnswerRight();
        String answerContent = ExamQuesHelper.getFlatQues(where).getAnswerContent();
        String quesAnswerKeys = ExamQuesHelper.getFlatQues(where).getQuesAnswerKeys();
        TextView answerTV = (TextView)view.findViewById(IdResources.examQuesFragmentAnswerContentTV);
        TextView quesInfoTV = (TextView)view.findViewById(IdResources.examQuesFragmentQuesInfoTV);
        CustomWebView parseWebView = (CustomWebView)view.findViewById(IdResources.quesFragmentParseWebView);
        LinearLayout parseLayout = (LinearLayout)view.findViewById(IdResources.examQuesFragmentParseLayout);
        // The panel is made visible before any content is filled in, in every path.
        parseLayout.setVisibility(View.VISIBLE);

        // Each "font-size:Npx" in the explanation is set to the answer TextView's size in dp. For
        // example, a 48px text size at density 3.0 gives "font-size:16px".
        float density = ScreenUtils.getDensity(context);
        quesAnswerKeys = quesAnswerKeys.replaceAll("font-size:(.*?)px",
                "font-size:" + (int)(answerTV.getTextSize() / density) + "px");
        quesAnswerKeys = quesAnswerKeys.replace("table td{font-size:16px;}", "");
        quesAnswerKeys = quesAnswerKeys.replace("table td{font-size:26px;}", "");

        // Each string in the emojis resource array is removed from the explanation wherever it
        // occurs.
        String[] emoji_array = context.getResources().getStringArray(MiscResources.emojis);
        for (String s : emoji_array) {
            if (quesAnswerKeys.contains(s)) {
                quesAnswerKeys = quesAnswerKeys.replace(s, "");
            }
        }

        String imgPattern = "<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>";
        Pattern p = Pattern.compile(imgPattern);
        Matcher m = p.matcher(quesAnswerKeys);
        while (m.find()) {
            String imgUrl = m.group(1);
            if (!imgUrl.startsWith("file"))
                quesAnswerKeys = quesAnswerKeys.replace(m.group(0),
                        "<img src=\"file://" + imgUrl + "\" style=\"vertical-align:middle;\" />");
        }

        // Only a letters right answer gets the scored summary and accuracy line; anything else
        // shows just the viewing time.
        if (QuesTextHelper.isAnswerLetters(answer)) {
            // Removes every non-word character, so "A, C" becomes "AC".
            answer = answer.replaceAll("[^\\w]", "");
            StringBuilder answerStr = new StringBuilder();
            if (ExamQuesHelper.getFlatQues(where).getIsKnowledgePage()) {
                String addTime = ExamQuesHelper.getFlatQues(where).getAddTime();
                if (answerContent == null || answerContent.length() == 0) {
                    if (addTime != null && addTime.length() > 0) {
                        // addTime must be at least ten characters long, since its first ten
                        // characters are cut out as the date.
                        String date = addTime.substring(0, 10);
                        answerStr.append("正确答案是").append(answer).append("，本试题最近一次操作于").append(date).append("。");
                    } else
                        answerStr.append("正确答案是").append(answer).append("。");
                } else
                    answerStr.append("正确答案是").append(answer).append("，你最近一次选择了").append(answerContent).append("。");
            } else {
                // Correctness is decided by ExamQuesHelper.isAnswerCorrect. A non-correct letters
                // answer counts as wrong, and any other answer, including null, counts as not
                // answered.
                if (answerContent != null && ExamQuesHelper.isAnswerCorrect(answerContent, answer)) {
                    answerStr.append("正确答案是").append(answer);
                    answerStr.append("，回答正确。").append("作答用时").append(ExamQuesHelper.getFlatQues(where).getClock()).append("秒。");
                } else if (QuesTextHelper.isAnswerLetters(answerContent)) {
                    answerStr.append("正确答案是").append(answer);
                    answerStr.append("，您的答案是").append(answerContent).append("，回答错误。").append("作答用时").append(ExamQuesHelper.getFlatQues(where).getClock()).append("秒。");
                } else {
                    answerStr.append("正确答案是").append(answer);
                    answerStr.append("，您未作答。").append("用时").append(ExamQuesHelper.getFlatQues(where).getClock()).append("秒。");
                }
            }

            int rightCount = ExamQuesHelper.getFlatQues(where).getRightCount();
            int wrongCount = ExamQuesHelper.getFlatQues(where).getWrongCount();
            answerTV.setText(answerStr.toString());
            StringBuilder infoText = new StringBuilder();
            // The accuracy has two decimals. For example, 3 right and 1 wrong gives 3 × 100 / 4 =
            // "75.00%". With no attempts the zero-count text is used, which avoids dividing by
            // zero.
            if ((rightCount + wrongCount) > 0) {
                DecimalFormat decimalFormat = new DecimalFormat("##0.00");
                infoText.append("本题目共作答了").append((rightCount + wrongCount)).append("次，正确率").append(decimalFormat.format(rightCount * 100F / (rightCount + wrongCount))).append("%。");
            } else
                infoText.append("本题目共作答了").append(0).append("次。");
            quesInfoTV.setText(infoText.toString());
        } else {
            answerTV.setText("浏览用时" + ExamQuesHelper.getFlatQues(where).getClock() + "秒。");
            quesInfoTV.setVisibility(View.GONE);
        }

        // JavaScript is turned on and caching off before the rewritten HTML is loaded with a null
        // base URL.
        parseWebView.getSettings().setJavaScriptEnabled(true);
        parseWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        parseWebView.setVerticalScrollBarEnabled(false);
        parseWebView.setHorizontalScrollBarEnabled(false);
        parseWebView.loadDataWithBaseURL(null, quesAnswerKeys, "text/html", "UTF-8", null);
        // The scale is read straight after loading starts and handed to the touch listener.
        float scale = 1.0F * parseWebView.getScale();
        parseWebView.setOnTouchListener(new WebViewTouchListener(scale, parseWebView, context));
        parseWebView.setWebChromeClient(new WebProgressClient(parseWebView));
        parseWebView.setOnLongClickListener(new ConsumeLongClickListener());
    }

    /**
     * All four flags must hold. imgFlag is false only when name is one of the three match types
     * and the content contains "<img". For example, name "七选五" with "【小题" and "<img" in the
     * content returns false.
     */
    public static boolean shouldShowOptions(String name, String content, String type) {
        boolean typeFlag = !name.equals("语法填空") && !name.equals("短文改错") && !name.equals("其他") && !name.equals("阅读填写") && !name.equals("阅读填空");
        boolean contentFlag = content.contains("【小题") || "七选五".equals(name) || "信息匹配".equals(name) || "对话填空".equals(name);
        boolean secondCodeFlag = type.equals("1") || type.equals("10") || type.equals("3") || type.equals("12") || type.equals("9") || type.equals("18") || type.equals("7") || type.equals("16") || type.equals("8") || type.equals("17");
        boolean imgFlag = !"七选五".equals(name) && !"信息匹配".equals(name) && !"对话填空".equals(name) || !content.contains("<img");
        return typeFlag && contentFlag && secondCodeFlag && imgFlag;
    }

    public static void submitMultiAnswer(Context context, String res, int where) {
        // A null or empty result clears the stored answer to null and leaves pendingCount and the
        // dirty flag untouched.
        if (res == null || "".endsWith(res))
            ExamQuesHelper.getFlatQues(where).setAnswerContent(null);
        else {
            // The letters are sorted before comparing, so "CA" and "AC" count as the same answer
            // and a repeat selection changes nothing.
            char[] answerArr = res.toCharArray();
            Arrays.sort(answerArr);
            res = new String(answerArr);
            if (!res.equals(ExamQuesHelper.getFlatQues(where).getAnswerContent())) {
                // A letters answer increments pendingCount only when the previous answer was not
                // letters. A non-letters answer stores "" and decrements pendingCount whatever the
                // previous answer was.
                if (QuesTextHelper.isAnswerLetters(res)) {
                    ExamQuesAty.activity.setDirty(true);
                    if(!QuesTextHelper.isAnswerLetters(ExamQuesHelper.getFlatQues(where).getAnswerContent()))
                        ExamQuesHelper.pendingCount += 1;
                    ExamQuesHelper.getFlatQues(where).setAnswerContent(res);
                }else {
                    ExamQuesAty.activity.setDirty(true);
                    ExamQuesHelper.pendingCount -= 1;
                    ExamQuesHelper.getFlatQues(where).setAnswerContent("");
                }
            }
        }
    }

    /**
     * Does nothing in video mode. A question that should be split sends the next-page broadcast
     * with actionCode 0; any other question moves the pager forward by one item.
     */
    private static void goToNextQues(Context context,int where){
        if(!ExamQuesAty.isVideoMode()){
            if(ExamQuesHelper.findQuesAt(where).isShouldSplit()){
                Intent intent = new Intent("zxxk.intent.action.nextPage");
                intent.putExtra("actionCode",0);
                context.sendBroadcast(intent);
            }else{
                ExamQuesAty.getViewPager().setCurrentItem(ExamQuesAty.getViewPager().getCurrentItem()+1);
            }
        }
    }

    /**
     * A yes or no answer on a subjective question changes the paper, so it is marked unsaved.
     */
    public static void setSubjectBtnBg(Context context, int where) {
        ExamQuesAty.activity.setDirty(true);
    }

    /**
     * Marks the activity dirty on every call, including a repeat of the same answer. A letters
     * answer increments pendingCount only if the previous answer was not letters. A
     * non-letters answer decrements it only if the previous answer was letters.
     */
    public static void submitSingleAnswer(Context context,
                                          String answer,
                                          ViewPager viewPager,
                                          int where) {
        ExamQuesAty.activity.setDirty(true);
        QuesInfo que = ExamQuesHelper.getFlatQues(where);
        // Logs the new answer with the right answer at warn level before anything is stored.
        Logger.logWarn("QuesViewManager","answer = "+answer+" , answerRight = "+que.getAnswerRight());
        // A non-letters answer is stored but never moves the page forward.
        if(!QuesTextHelper.isAnswerLetters(answer)){
            if(QuesTextHelper.isAnswerLetters(que.getAnswerContent()))
                ExamQuesHelper.pendingCount -= 1;
            ExamQuesHelper.getFlatQues(where).setAnswerContent(answer);
        }else{
            if(!QuesTextHelper.isAnswerLetters(que.getAnswerContent()))
                ExamQuesHelper.pendingCount += 1;
            ExamQuesHelper.getFlatQues(where).setAnswerContent(answer);
            // When ExamQuesAty.where is 7, the page-number broadcast is sent and the page advances
            // only if the stored right answer equals the new answer exactly. In every other case a
            // letters answer always advances.
            if(ExamQuesAty.where==7){
                Intent intent = new Intent("android.intent.action.ExamQuesFragment");
                intent.putExtra("pageNum",where);
                context.sendBroadcast(intent);
                if(que.getAnswerRight().equals(que.getAnswerContent())){
                    goToNextQues(context,where);
                }
            }else {
                goToNextQues(context,where);
            }
        }
    }

    /**
     * String.split drops trailing empty parts. For example, "A.x<xueyi>B.y<xueyi>" gives two
     * options, matching what splitOptionTexts returns for the same string.
     */
    public static List<Spanned> parseSpannedOptions(Context context, String content) {
        List<Spanned> list = new ArrayList<>();
        String[] options=content.split("<xueyi>");
        for (String anOptions : options) {
            list.add(QuesTextHelper.fromHtmlWithImages(context,anOptions));
        }
        return list;
    }

    public static List<Spanned> parseTableOptions(Context context, String content) {
        List<Spanned> list = new ArrayList<>();
        String tdStr=null;
        // tdStr is the text after the first "</table>". When it contains another table, the first
        // table is cut out so that only later cells are read.
        if(content.contains("</table>")){
            tdStr=content.substring(content.indexOf("</table>")+8,content.length());
        }

        if(tdStr!=null&&tdStr.contains("</table>")){
            content=content.replace(content.substring(content.indexOf("<table"),content.indexOf("</table>")+8),"");
        }else{
            // With a single table that has a border attribute, every "</td>" is removed, so the
            // cell pattern below finds nothing and the list comes back empty.
            if(content.contains("border=")||content.contains("border =")){
                content=content.replace("</td>","");
            }
        }
        // Content with "border:solid" also yields an empty list.
        if(!content.contains("border:solid")) {
            int count=0;
            // count is the 1-based cell position. Cells 1 to 4 have a leading marker for A, B, C
            // or D cut off, trying the uppercase letter before the lowercase one and '.', space,
            // '、', '。' in that order. Cells after the fourth are kept whole.
            Matcher matcher = Pattern.compile("<td(.+?)</td>").matcher(content);
            while (matcher.find()) {
                count++;
                // Marker search runs on the EncodingUtils.toHalfWidthKeepLessThan result of the
                // cell text that follows "<td".
                String temp = EncodingUtils.toHalfWidthKeepLessThan(matcher.group(1),true);
                if(count==1){
                    boolean contA=temp.contains("A.");
                    boolean contASpace=temp.contains("A ");
                    boolean contADunHao=temp.contains("A、");
                    boolean contAJuHao=temp.contains("A。");
                    boolean conta=temp.contains("a.");
                    boolean contaSpace=temp.contains("a ");
                    boolean contaDunHao=temp.contains("a、");
                    boolean contAJuHaoSmall=temp.contains("a。");
                    if(contA||contASpace||contADunHao||contAJuHao){
                        if(contA){
                            // Everything up to and including the marker is dropped, including the
                            // tag's closing ">". For example, ">A.apple" becomes "apple". The
                            // space marker keeps its space, so ">A apple" becomes " apple".
                            temp=temp.substring(temp.indexOf("A.")+2, temp.length());
                        }else if(contASpace){
                            temp=temp.substring(temp.indexOf("A ")+1, temp.length());
                        }else if(contADunHao){
                            temp=temp.substring(temp.indexOf("A、")+2, temp.length());
                        }else if(contAJuHao){
                            temp=temp.substring(temp.indexOf("A。")+2, temp.length());
                        }
                    }else if(conta||contaSpace||contaDunHao||contAJuHaoSmall){
                        if(conta){
                            temp=temp.substring(temp.indexOf("a.")+2, temp.length());
                        }else if(contaSpace){
                            temp=temp.substring(temp.indexOf("a ")+1, temp.length());
                        }else if(contaDunHao){
                            temp=temp.substring(temp.indexOf("a、")+2, temp.length());
                        }else if(contAJuHaoSmall){
                            temp=temp.substring(temp.indexOf("a。")+2, temp.length());
                        }
                    }
                }else if(count==2){
                    boolean contA=temp.contains("B.");
                    boolean contASpace=temp.contains("B ");
                    boolean contADunHao=temp.contains("B、");
                    boolean contAJuHao=temp.contains("B。");
                    boolean conta=temp.contains("b.");
                    boolean contaSpace=temp.contains("b ");
                    boolean contaDunHao=temp.contains("b、");
                    boolean contAJuHaoSmall=temp.contains("b。");
                    if(contA||contASpace||contADunHao||contAJuHao){
                        if(contA){
                            temp=temp.substring(temp.indexOf("B.")+2, temp.length());
                        }else if(contASpace){
                            temp=temp.substring(temp.indexOf("B ")+1, temp.length());
                        }else if(contADunHao){
                            temp=temp.substring(temp.indexOf("B、")+2, temp.length());
                        }else if(contAJuHao){
                            temp=temp.substring(temp.indexOf("B。")+2, temp.length());
                        }
                    }else if(conta||contaSpace||contaDunHao||contAJuHaoSmall){
                        if(conta){
                            temp=temp.substring(temp.indexOf("b.")+2, temp.length());
                        }else if(contaSpace){
                            temp=temp.substring(temp.indexOf("b ")+1, temp.length());
                        }else if(contaDunHao){
                            temp=temp.substring(temp.indexOf("b、")+2, temp.length());
                        }else if(contAJuHaoSmall){
                            temp=temp.substring(temp.indexOf("b。")+2, temp.length());
                        }
                    }
                }else if(count==3){
                    boolean contA=temp.contains("C.");
                    boolean contASpace=temp.contains("C ");
                    boolean contADunHao=temp.contains("C、");
                    boolean contAJuHao=temp.contains("C。");
                    boolean conta=temp.contains("c.");
                    boolean contaSpace=temp.contains("c ");
                    boolean contaDunHao=temp.contains("c、");
                    boolean contAJuHaoSmall=temp.contains("c。");
                    if(contA||contASpace||contADunHao||contAJuHao){
                        if(contA){
                            temp=temp.substring(temp.indexOf("C.")+2, temp.length());
                        }else if(contASpace){
                            temp=temp.substring(temp.indexOf("C ")+1, temp.length());
                        }else if(contADunHao){
                            temp=temp.substring(temp.indexOf("C、")+2, temp.length());
                        }else if(contAJuHao){
                            temp=temp.substring(temp.indexOf("C。")+2, temp.length());
                        }
                    }else if(conta||contaSpace||contaDunHao||contAJuHaoSmall){
                        if(conta){
                            temp=temp.substring(temp.indexOf("c.")+2, temp.length());
                        }else if(contaSpace){
                            temp=temp.substring(temp.indexOf("c ")+1, temp.length());
                        }else if(contaDunHao){
                            temp=temp.substring(temp.indexOf("c、")+2, temp.length());
                        }else if(contAJuHaoSmall){
                            temp=temp.substring(temp.indexOf("c。")+2, temp.length());
                        }
                    }
                }else if(count==4){
                    boolean contA=temp.contains("D.");
                    boolean contASpace=temp.contains("D ");
                    boolean contADunHao=temp.contains("D、");
                    boolean contAJuHao=temp.contains("D。");
                    boolean conta=temp.contains("d.");
                    boolean contaSpace=temp.contains("d ");
                    boolean contaDunHao=temp.contains("d、");
                    boolean contAJuHaoSmall=temp.contains("d。");
                    if(contA||contASpace||contADunHao||contAJuHao){
                        if(contA){
                            temp=temp.substring(temp.indexOf("D.")+2, temp.length());
                        }else if(contASpace){
                            temp=temp.substring(temp.indexOf("D ")+1, temp.length());
                        }else if(contADunHao){
                            temp=temp.substring(temp.indexOf("D、")+2, temp.length());
                        }else if(contAJuHao){
                            temp=temp.substring(temp.indexOf("D。")+2, temp.length());
                        }
                    }else if(conta||contaSpace||contaDunHao||contAJuHaoSmall){
                        if(conta){
                            temp=temp.substring(temp.indexOf("d.")+2, temp.length());
                        }else if(contaSpace){
                            temp=temp.substring(temp.indexOf("d ")+1, temp.length());
                        }else if(contaDunHao){
                            temp=temp.substring(temp.indexOf("d、")+2, temp.length());
                        }else if(contAJuHaoSmall){
                            temp=temp.substring(temp.indexOf("d。")+2, temp.length());
                        }
                    }
                }
                // Every matched cell becomes one option, whether or not a marker was found.
                list.add(QuesTextHelper.fromHtmlWithImages(context,temp));
            }
        }

        return list;
    }

    /**
     * Each cell loses its first two characters, the option marker. Example: "<td>A.apple</td>" is
     * rewritten to "<td >A.apple</td>" so the pattern's ".+?>" can match, giving "apple". A
     * one-character cell gives an empty string. No tables or borders are removed here, so the count can differ
     * from parseTableOptions for the same content.
     */
    public static List<String> parseTableTexts(Context context, String content) {
        List<String> list = new ArrayList<>();
        Matcher matcher = Pattern.compile("<td.+?>(.+?)</td>").matcher(content.replace("<td>", "<td >"));
        while (matcher.find()) {
            String temp = matcher.group(1);
            list.add(temp.substring(Math.min(2,temp.length()),temp.length()));
        }
        return list;
    }

    /**
     * Same split as parseSpannedOptions, so both lists have the same length and order for one
     * options string.
     */
    public static List<String> splitOptionTexts(Context context, String content) {
        List<String> list = new ArrayList<>();
        String[] parts = content.split("<xueyi>");
        Collections.addAll(list, parts);
        return list;
    }

    public static String stripTableCells(String content, String name, String answer) {
        // The matcher scans the content as passed in, while each removal below edits the working
        // copy.
        Matcher tableMatcher = Pattern.compile("<td(.+?)</td>").matcher(content);
        // content is passed where the single- and multi-choice checks expect a name, and name
        // where they expect the type. Only when one of them holds are cell bodies removed.
        if (content != null && name != null && (isSingleChoiceAnswer(content, name, answer) || isMultiChoiceAnswer(content, name, answer))) {
            while (tableMatcher.find()) {
                // For each cell, the text between "<td" and "</td>" is removed everywhere in the
                // content, unless the edited content has a border attribute or both sub-question
                // markers. For example, "<td>A.x</td>" becomes "<td</td>".
                if (!content.contains("border=") && (!content.contains("【小题1】") || !content.contains("【小题2】")))
                    content = content.replace(tableMatcher.group(1), "");
            }
        }
        return content;
    }

    public static boolean isChoiceAnswerType(String name, String answer) {
        // Same rule as isSingleChoiceAnswer; name here is the type string.
        return (name.equals("选择题")||name.equals("单选题")||name.equals("单项选择")||name.equals("2")||name.equals("3")||name.equals("6"))&&(answer.replace("【答案】","").replace(".","").replace("<br />","").replace("&nbsp;","").trim().length()<=1||answer.length()>4||!QuesTextHelper.isAnswerLetters(answer));
    }

    /**
     * Unlike isMultiChoiceAnswer, the length limit and letters test are applied to the cleaned
     * answer. For example, "【答案】AB" cleans to "AB", so it can pass here, whereas
     * isMultiChoiceAnswer rejects it for its six-character raw length. A null type returns false,
     * but a null answer throws.
     */
    public static boolean isMultiAnswerType(String type, String answer) {
        if(type!=null){
            String cleanedAnswer = answer.replace("【答案】","").replace(".","").replace("<br />", "").replace("&nbsp;","").trim();
            if((type.equals("选择题")||type.equals("多选题")||type.equals("不定项选择题")||type.equals("双选题")||type.equals("4")||type.equals("5")||type.equals("7")||type.equals("2")) && cleanedAnswer.trim().length() > 1 && cleanedAnswer.length() <= 4 && QuesTextHelper.isAnswerLetters(cleanedAnswer))
                return true;
        }
        return false;

    }

    /**
     * Same cleaning as the candidate checks without whitespace removal or trimming. For example,
     * "（1分）A．" is reduced to "A" before the letters test.
     */
    public static boolean isPlainAnswer(String answer){
        String returnAnswer = answer.replaceAll("&nbsp; ", "").replaceAll("（[\\s\\S]*?）", "").replaceAll("<.*?>", "").replaceAll("【[\\s\\S]*?】", "").replaceAll("．", "").replaceAll("\\.", "");
        return QuesTextHelper.isAnswerLetters(returnAnswer);
    }
}
