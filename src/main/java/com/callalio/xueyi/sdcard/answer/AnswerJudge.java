/*
 * Grades one answered question held in a CourseBean and keeps the QuesAnswerWrong table in step.
 * judgeQuestion takes the question from SessionCache.provinceList and passes it to judgeAnswer.
 * judgeAnswer compares the value in getUpdateTime against the reference in getGrade according to
 * the type in getAuthor, sets enrolledCount to 1, -1 or 0, and removes, adds or restores the
 * question's wrong-answer entry. Every graded question then goes through updateMastery. The static
 * database field is reassigned on every judgeQuestion call.
 */
package com.callalio.xueyi.sdcard.answer;

import android.content.Context;
import android.os.Message;

import com.callalio.xueyi.sdcard.bean.CourseBean;
import com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper;
import com.callalio.xueyi.sdcard.state.SessionCache;
import com.callalio.xueyi.sdcard.tools.QuestionOptionViews;

/**
 * 判断用户答题完成后对试题直接判断对错，并且吧用户答题数据入库
 */

public class AnswerJudge {

    public static XueYiAssetsDbHelper database;

    /**
     * Any exception, such as an out-of-range position in provinceList or a database failure, is
     * swallowed and reported as false.
     */
    public static boolean judgeQuestion(Context c, int position) {
        database = XueYiAssetsDbHelper.getInstance(c);
        boolean sign = false;
        try {
            // judgeAnswer changes the list element in place, so callers holding the same
            // CourseBean see the new enrolledCount.
            sign = judgeAnswer(database, SessionCache.provinceList.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }

    /**
     * 更新单个试题对错
     * <p/>
     * return true:答对了 ,false:答错了
     *
     * @return 答对答错
     */

    public static boolean judgeAnswer(XueYiAssetsDbHelper database, CourseBean question) {
        // Starts as true and is cleared on every branch that does not match.
        boolean sign = true;
        // A null or empty reference means there is nothing to grade. The result is false with
        // enrolledCount 0, and neither the wrong-answer table nor mastery is touched.
        if (question.getGrade() != null && !question.getGrade().equals("")) {

            String qname = question.getAuthor();
            String realGrade = question.getGrade();
            String grade = question.getUpdateTime();
            boolean isMatch = false;
            // True/false questions accept several spellings. A reference of "对" matches "对", "正确"
            // or "√", and "错" matches "错", "错误", "×" or "不对". Any other reference returns false
            // without touching enrolledCount or the wrong-answer table, but mastery is still
            // updated.
            if (QuestionOptionViews.isJudgeType(qname)) {
                if (realGrade.equals("对")) {
                    isMatch = grade.equals(realGrade) || grade.equals("正确") || grade.equals("√") || grade.equals("对");
                    if (isMatch) {
                        question.setEnrolledCount(1);
                        // On a correct answer, an existing wrong-answer entry is marked deleted so
                        // the question leaves the wrong-answer list.
                        if (database.questionExists(question.getCoverUrl(), "QuesAnswerWrong"))
                            database.markQuestionDeleted(question.getCoverUrl(), "QuesAnswerWrong");
                    } else {
                        sign = false;
                        question.setEnrolledCount(-1);
                        saveWrongQuestion(database, question);
                    }
                } else if (realGrade.equals("错")) {

                    isMatch = grade.equals(realGrade) || grade.equals("错误") || grade.equals("×") || grade.equals("不对");
                    if (isMatch) {
                        question.setEnrolledCount(1);
                        if (database.questionExists(question.getCoverUrl(), "QuesAnswerWrong"))
                            database.markQuestionDeleted(question.getCoverUrl(), "QuesAnswerWrong");
                    } else {
                        sign = false;
                        question.setEnrolledCount(-1);
                        saveWrongQuestion(database, question);
                    }
                } else {
                    sign = false;
                }
            } else if (QuestionOptionViews.isSingleChoiceAnswer(qname, question.getUpdateTime()) || QuestionOptionViews.isMultipleChoiceAnswer(qname, question.getUpdateTime())) {

                // Choice answers must equal the reference exactly, so "AC" against "CA" counts as
                // wrong. A reference of "Y" counts as correct whatever was answered.
                isMatch = grade.equals(realGrade) || realGrade.equals("Y");
                if (isMatch) {
                    question.setEnrolledCount(1);
                    if (database.questionExists(question.getCoverUrl(), "QuesAnswerWrong"))
                        database.markQuestionDeleted(question.getCoverUrl(), "QuesAnswerWrong");
                } else {
                    sign = false;
                    question.setEnrolledCount(-1);
                    saveWrongQuestion(database, question);
                }
            } else {
                // Other question types are not compared; only a reference of "Y" counts as
                // correct.
                if (realGrade.equals("Y")) {
                    question.setEnrolledCount(1);
                    if (database.questionExists(question.getCoverUrl(), "QuesAnswerWrong"))
                        database.markQuestionDeleted(question.getCoverUrl(), "QuesAnswerWrong");
                } else {
                    sign = false;
                    question.setEnrolledCount(-1);
                    saveWrongQuestion(database, question);
                }
            }
            // Runs for every graded question, right or wrong, and only after enrolledCount is set,
            // so the stored result matches the judgement.
            updateMastery(database, question);
        } else {
            sign = false;
            question.setEnrolledCount(0);
        }
        return sign;
    }

    /**
     * 保存错题
     * <p/>
     * return true:保存成功 ,false:保存失败
     */
    public static boolean saveWrongQuestion(XueYiAssetsDbHelper database,
                                            CourseBean question) {
        // Returns true only when a new row is inserted. A restored record, or an insert that
        // throws, gives false.
        boolean sign = false;
        // 判断之前有没有记录

        if (!hasWrongRecord(database, question.getCoverUrl(), question
                .getMaxCount()))
        // 如果没有，就添加之
        {
            try {
                sign = database.saveWrongQuestion(question);
            } catch (Exception e) {
                Message msg = new Message();
                msg.getData().putInt("type", 4);
                msg.getData().putString("error", "将试卷入库出错（database）");
            }

        } else
        // 如果记录过
        {
            // An existing record, possibly marked deleted after an earlier correct answer, is
            // restored instead of being inserted a second time.
            database.markQuestionRestored(question.getCoverUrl(), "QuesAnswerWrong");
        }
        return sign;
    }

    /**
     * 判断是否已有该试题的错题记录
     */
    public static boolean hasWrongRecord(XueYiAssetsDbHelper database,
                                         String questionId, int type) {
        try {
            // A lookup that throws is treated as "no record", which makes saveWrongQuestion
            // attempt an insert.
            if (database.getWrongQuestion(questionId, type) != null)
                return true;
        } catch (Exception e) {
        }
        return false;

    }

    /**
     * 更新掌握度
     */
    public static boolean updateMastery(XueYiAssetsDbHelper database,
                                        CourseBean course) {
        try {
            // Returns true only when updateQuestionIsRight reports success. Exceptions give false.
            if (database.updateQuestionIsRight(course))
                return true;
        } catch (Exception e) {
            Message msg = new Message();
            msg.getData().putInt("type", 4);
            msg.getData().putString("error", "更新掌握度DB出错!");
        }
        return false;
    }
}
