/*
 * Holds one exercise session's questions in static lists and converts between two views of them.
 * In the group view, a split item carries its sub-questions. In the flat view, each sub-question
 * or unsplit item takes one position. Lookup methods map flat positions to groups, offsets and
 * leaf questions, either over quesList or over filteredQuesList, the wrongly answered subset that
 * filterWrongQues and submitAndFilterWrong rebuild. Grading compares each leaf's answer with its
 * reference answer; submitting also writes answer counts and wrong records through the database
 * helpers and sends a service intent per comparable answer. Saved answer sheets in JSON arrays are
 * applied to questions by position, by question id and item index, or by a forward-only cursor.
 * Every method reads shared static state, so quesList must be filled first, and the filtered
 * lookups depend on a prior filter call.
 */
package com.callalio.xueyi.global;

import android.content.Intent;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.activity.ExamQuesAty;
import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.beans.ExerciseRecordBean;
import com.callalio.xueyi.beans.QuesInfo;
import com.callalio.xueyi.beans.ScanTronBean;
import com.callalio.xueyi.beans.SubjectRecordBean;
import com.callalio.xueyi.db.ExamDatabaseHelper;
import com.callalio.xueyi.db.ExamDbHelper;
import com.callalio.xueyi.db.ExamDbHelper2;
import com.callalio.xueyi.parse.QuesTextHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so all callers share one question set and one filtered view without
 * creating instances.
 */
public class ExamQuesHelper {
    /**
     * Top-level questions in display order. An item whose isShouldSplit() is true stands for its
     * getQuesInfos() children, each taking one flat position; any other item takes one position
     * itself. Example: [single, group of 3, single] spans flat positions 0 to 4.
     */
    public static List<QuesInfo> quesList = new ArrayList<>();
    public static List<String> stringList = new ArrayList<>();
    public static int currentPos = 0;
    public static int pageIndex = 0;
    public static boolean isLoaded = false;
    public static final String[] loadingTips = {"加载中 .", "加载中 . .", "加载中 . . .", "加载中 . . "};

    /**
     * Rebuilt in place by filterWrongQues and submitAndFilterWrong; both return this same list
     * object. Split entries are header copies holding only the wrong children, and the getFiltered
     * methods, getIndexInGroup and getPositionAt walk it with the same flat counting as quesList.
     */
    public static ArrayList<QuesInfo> filteredQuesList = new ArrayList<>();

    /**
     * Get the group index in filteredQuesList for a given flat position.
     */
    public static int getFilteredGroupIndex(int flatPosition) {
        // group counts top-level entries passed and flat the positions they cover. With [single,
        // group of 3, single], position 2 falls in [1,4) and gives 1, position 4 gives 2, and
        // position 5, past the end, gives 3.
        int group = 0;
        int flat = 0;
        for (QuesInfo q : filteredQuesList) {
            if (q.isShouldSplit()) {
                if (flatPosition >= flat && flatPosition < flat + q.getQuesInfos().size()) {
                    return group;
                }
                flat += q.getQuesInfos().size();
                group++;
            } else {
                if (flatPosition == flat) {
                    return group;
                }
                flat++;
                group++;
            }
        }
        // Reached only when the position lies beyond every entry; the result then equals the
        // number of groups, which is not a valid index into the list.
        return group;
    }

    /**
     * totalQuesCount, correctCount and answerRightCount keep the last results of getTotalCount,
     * getCorrectCount and getAnswerRightCount. They only change when those methods run again.
     */
    public static int totalQuesCount = 0;
    public static int correctCount = 0;
    public static int pendingCount = 0;
    public static int finishedCount = 0;
    public static int answerRightCount = 0;

    /**
     * Get count of questions that have been answered (have answer content or a Y/N choice).
     */
    public static int getAnsweredCount() {
        int count = 0;
        if (quesList == null || quesList.size() == 0) return 0;
        for (QuesInfo q : quesList) {
            if (q.isShouldSplit()) {
                for (QuesInfo sub : q.getQuesInfos()) {
                    // A leaf counts once: first by non-empty answer text, otherwise by a Y/N
                    // choice above 0. The parsers below set 1 for Y and 2 for N.
                    if (sub.getAnswerContent() != null && sub.getAnswerContent().length() > 0) {
                        count++;
                    } else if (sub.getY_OR_N() > 0) {
                        count++;
                    }
                }
            } else {
                if (q.getAnswerContent() != null && q.getAnswerContent().length() > 0) {
                    count++;
                } else if (q.getY_OR_N() > 0) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Get a flat-compatible filtered quesInfo at position.
     */
    public static QuesInfo getFilteredQuesAt(int position) {
        // Resolves the group first; only a split group needs the second walk, which recomputes the
        // group's flat start and takes the child at position minus that start. Example: [single,
        // group of 3], position 2 gives group 1, start 1, child 1.
        int flat = 0;
        int group = getFilteredGroupIndex(position);
        // When the position is past the end, group equals the list size and ArrayList.get throws
        // IndexOutOfBoundsException.
        QuesInfo parent = filteredQuesList.get(group);
        if (parent.isShouldSplit()) {
            for (QuesInfo q : filteredQuesList) {
                if (q.isShouldSplit()) {
                    if (position >= flat && position < flat + q.getQuesInfos().size()) {
                        return q.getQuesInfos().get(position - flat);
                    }
                    flat += q.getQuesInfos().size();
                } else {
                    flat++;
                }
            }
            return new QuesInfo();
        }
        return filteredQuesList.get(group);
    }

    /**
     * Get the index within the group (sub-questions) for a given flat index.
     * Unsplit items only advance the running count, which is returned when no split group holds the index.
     */
    public static int getIndexInGroup(int flatIndex) {
        // Example over [group of 3, single, group of 2] with flatIndex 5: 5 is not in [0,3) so
        // flat becomes 3; the single makes it 4; 5 lies in [4,6), so the result is 1.
        int flat = 0;
        for (QuesInfo ques : filteredQuesList) {
            if (!ques.isShouldSplit()) {
                flat++;
                continue;
            }
            if (flatIndex >= flat && flatIndex < flat + ques.getQuesInfos().size()) {
                // flat is reused to hold the offset inside the matching group before the loop
                // ends.
                flat = flatIndex - flat;
                break;
            }
            flat += ques.getQuesInfos().size();
        }
        return flat;
    }

    /**
     * Get the position value for a given flat index.
     */
    public static int getPositionAt(int flatIndex) {
        // Uses the same two-step lookup as getFilteredQuesAt, but returns the leaf's getPosition()
        // instead of the leaf. A split walk that finds nothing yields 0.
        int group = getFilteredGroupIndex(flatIndex);
        QuesInfo parent = filteredQuesList.get(group);
        if (parent.isShouldSplit()) {
            int flat = 0;
            for (QuesInfo q : filteredQuesList) {
                if (q.isShouldSplit()) {
                    if (flatIndex >= flat && flatIndex < flat + q.getQuesInfos().size()) {
                        return q.getQuesInfos().get(flatIndex - flat).getPosition();
                    }
                    flat += q.getQuesInfos().size();
                } else {
                    flat++;
                }
            }
            return 0;
        }
        return filteredQuesList.get(group).getPosition();
    }

    /**
     * Load answer counts and collect/wrong state into questions.
     */
    public static void loadCollectWrongState(List<QuesInfo> quesInfoList) {
        // A null or empty list does nothing. Only leaves are loaded; split parents themselves get
        // no count or flags.
        if (quesInfoList != null && quesInfoList.size() > 0) {
            for (QuesInfo quesInfo : quesInfoList) {
                if (quesInfo.isShouldSplit()) {
                    for (QuesInfo childQuesInfo : quesInfo.getQuesInfos()) {
                        // Answer counts come from ExamDatabaseHelper and flags from ExamDbHelper2.
                        // A flag string starting with "1" sets collect and one ending with "1"
                        // sets wrong, so "10" marks collect only, "01" wrong only and "1" both.
                        ExamDatabaseHelper.getInstance(ExamModule.getApplication()).loadAnswerCount(childQuesInfo);
                        String flags = ExamDbHelper2.getInstance(ExamModule.getApplication()).getRecordFlags(childQuesInfo);
                        childQuesInfo.setIsCollect(flags.startsWith("1"));
                        childQuesInfo.setIsWrong(flags.endsWith("1"));
                    }
                } else {
                    ExamDatabaseHelper.getInstance(ExamModule.getApplication()).loadAnswerCount(quesInfo);
                    String flags = ExamDbHelper2.getInstance(ExamModule.getApplication()).getRecordFlags(quesInfo);
                    quesInfo.setIsCollect(flags.startsWith("1"));
                    quesInfo.setIsWrong(flags.endsWith("1"));
                }
            }
        }
    }

    /**
     * Filter questions that are already answered and wrong.
     * @param refresh not used
     * @return filtered list of wrong+answered questions
     */
    public static ArrayList<QuesInfo> filterWrongQues(boolean refresh) {
        // Cleared first so each call rebuilds from quesList. Callers that keep the returned list
        // see the next rebuild, because the object stays the same.
        filteredQuesList.clear();
        for (QuesInfo quesInfo1 : quesList) {
            if (quesInfo1.isShouldSplit()) {
                QuesInfo parent = null;
                List<QuesInfo> filterList = null;
                for (QuesInfo quesInfo2 : quesInfo1.getQuesInfos()) {
                    // Answer counts are loaded before the child is graded.
                    ExamDatabaseHelper.getInstance(ExamModule.getApplication()).loadAnswerCount(quesInfo2);
                    // A child counts as wrong only when both its key and its answer pass
                    // isAnswerLetters and they differ. Unanswered children or children without a
                    // letter key never enter the filtered list.
                    if (QuesTextHelper.isAnswerLetters(quesInfo2.getAnswerRight()) && QuesTextHelper.isAnswerLetters(quesInfo2.getAnswerContent())) {
                        if (!isAnswerCorrect(quesInfo2.getAnswerContent(), quesInfo2.getAnswerRight())) {
                            // The parent is created on the first wrong child, so groups with no
                            // wrong child are left out. The copy takes header fields only, and the
                            // new list set after the loop holds just the wrong children.
                            if (parent == null) {
                                parent = copyQuesInfo(new QuesInfo(), quesInfo1);
                                filterList = new ArrayList<>();
                            }
                            filterList.add(quesInfo2);
                        }
                    }
                }
                if (parent != null) {
                    parent.setQuesInfos(filterList);
                    filteredQuesList.add(parent);
                }
            } else {
                ExamDatabaseHelper.getInstance(ExamModule.getApplication()).loadAnswerCount(quesInfo1);
                if (QuesTextHelper.isAnswerLetters(quesInfo1.getAnswerRight()) && QuesTextHelper.isAnswerLetters(quesInfo1.getAnswerContent()) && !isAnswerCorrect(quesInfo1.getAnswerContent(), quesInfo1.getAnswerRight())) {
                    // Unsplit wrong items are added as the same object held in quesList.
                    filteredQuesList.add(quesInfo1);
                }
            }
        }
        return filteredQuesList;
    }

    /**
     * Submit: compare answers, update local records, send answer broadcasts
     * and return the wrong-filtered list.
     * @return filtered list of wrong questions
     */
    public static ArrayList<QuesInfo> submitAndFilterWrong() {
        // Each leaf takes at most one of three branches. Newly wrong: record status 2, save a
        // wrong record, list it, send isWrong 1. Previously flagged wrong and now correct: status
        // 1, clear the wrong flag, send isWrong 0. Otherwise correct: status 1, send isWrong 0.
        // Counts and flags are then reloaded.
        filteredQuesList.clear();
        for (QuesInfo quesInfo1 : quesList) {
            if (quesInfo1.isShouldSplit()) {
                QuesInfo parent = null;
                List<QuesInfo> filterList = null;
                for (QuesInfo quesInfo2 : quesInfo1.getQuesInfos()) {
                    if (QuesTextHelper.isAnswerLetters(quesInfo2.getAnswerRight()) && QuesTextHelper.isAnswerLetters(quesInfo2.getAnswerContent())
                            && !isAnswerCorrect(quesInfo2.getAnswerContent(), quesInfo2.getAnswerRight())) {
                        // A wrong answer is written with status 2 here and with 1 in the correct
                        // branches below.
                        ExamDatabaseHelper.getInstance(ExamModule.getApplication()).updateAnswerCount(quesInfo2, 2);
                        if (parent == null) {
                            parent = copyQuesInfo(new QuesInfo(), quesInfo1);
                            filterList = new ArrayList<>();
                        }
                        ExamDbHelper2.getInstance(ExamModule.getApplication()).saveQuesRecord(2, quesInfo2);
                        filterList.add(quesInfo2);
                        // The intent carries the item index as nodeIndex + 1, so the first
                        // sub-question is sent as 1. The clock is truncated to int, and the bank
                        // id comes from the top-level parent.
                        sendAnswerBroadcast(quesInfo2.getQuesID(), quesInfo2.getNodeIndex() + 1, 1, quesInfo2.getAnswerContent(), (int) quesInfo2.getClock(), quesInfo1.getBankID());
                    } else if (quesInfo2.isWrong()) {
                        if (QuesTextHelper.isAnswerLetters(quesInfo2.getAnswerContent()) && isAnswerCorrect(quesInfo2.getAnswerContent(), quesInfo2.getAnswerRight())) {
                            ExamDatabaseHelper.getInstance(ExamModule.getApplication()).updateAnswerCount(quesInfo2, 1);
                            // The question id is parsed as an int here. A non-numeric id makes
                            // Integer.valueOf throw NumberFormatException and ends the whole
                            // submit.
                            ExamDbHelper2.getInstance(ExamModule.getApplication()).clearWrongFlag(Integer.valueOf(quesInfo2.getQuesID()).intValue(), quesInfo2.getNodeIndex() + 1);
                            sendAnswerBroadcast(quesInfo2.getQuesID(), quesInfo2.getNodeIndex() + 1, 0, quesInfo2.getAnswerContent(), (int) quesInfo2.getClock(), quesInfo1.getBankID());
                        }
                    } else if (QuesTextHelper.isAnswerLetters(quesInfo2.getAnswerContent()) && quesInfo2.getAnswerContent().equals(quesInfo2.getAnswerRight())) {
                        ExamDatabaseHelper.getInstance(ExamModule.getApplication()).updateAnswerCount(quesInfo2, 1);
                        sendAnswerBroadcast(quesInfo2.getQuesID(), quesInfo2.getNodeIndex() + 1, 0, quesInfo2.getAnswerContent(), (int) quesInfo2.getClock(), quesInfo1.getBankID());
                    }
                    // Reloaded after the writes above, so isWrong and isCollect reflect this
                    // submit, and the next submit's second branch reads the updated flag.
                    ExamDatabaseHelper.getInstance(ExamModule.getApplication()).loadAnswerCount(quesInfo2);
                    String flags = ExamDbHelper2.getInstance(ExamModule.getApplication()).getRecordFlags(quesInfo2);
                    quesInfo2.setIsCollect(flags.startsWith("1"));
                    quesInfo2.setIsWrong(flags.endsWith("1"));
                }
                if (parent != null) {
                    parent.setQuesInfos(filterList);
                    filteredQuesList.add(parent);
                }
            } else if (QuesTextHelper.isAnswerLetters(quesInfo1.getAnswerRight()) && QuesTextHelper.isAnswerLetters(quesInfo1.getAnswerContent())
                    && !isAnswerCorrect(quesInfo1.getAnswerContent(), quesInfo1.getAnswerRight())) {
                ExamDatabaseHelper.getInstance(ExamModule.getApplication()).updateAnswerCount(quesInfo1, 2);
                ExamDbHelper2.getInstance(ExamModule.getApplication()).saveQuesRecord(2, quesInfo1);
                sendAnswerBroadcast(quesInfo1.getQuesID(), quesInfo1.getNodeIndex() + 1, 1, quesInfo1.getAnswerContent(), (int) quesInfo1.getClock(), quesInfo1.getBankID());
                filteredQuesList.add(quesInfo1);
            } else if (quesInfo1.isWrong()) {
                if (QuesTextHelper.isAnswerLetters(quesInfo1.getAnswerContent()) && isAnswerCorrect(quesInfo1.getAnswerContent(), quesInfo1.getAnswerRight())) {
                    ExamDatabaseHelper.getInstance(ExamModule.getApplication()).updateAnswerCount(quesInfo1, 1);
                    ExamDbHelper2.getInstance(ExamModule.getApplication()).clearWrongFlag(Integer.valueOf(quesInfo1.getQuesID()).intValue(), quesInfo1.getNodeIndex() + 1);
                    sendAnswerBroadcast(quesInfo1.getQuesID(), quesInfo1.getNodeIndex() + 1, 0, quesInfo1.getAnswerContent(), (int) quesInfo1.getClock(), quesInfo1.getBankID());
                }
            } else if (QuesTextHelper.isAnswerLetters(quesInfo1.getAnswerContent()) && quesInfo1.getAnswerContent().equals(quesInfo1.getAnswerRight())) {
                ExamDatabaseHelper.getInstance(ExamModule.getApplication()).updateAnswerCount(quesInfo1, 1);
                sendAnswerBroadcast(quesInfo1.getQuesID(), quesInfo1.getNodeIndex() + 1, 0, quesInfo1.getAnswerContent(), (int) quesInfo1.getClock(), quesInfo1.getBankID());
            }
            // Runs for every top-level item, including each split parent after its children are
            // processed.
            ExamDatabaseHelper.getInstance(ExamModule.getApplication()).loadAnswerCount(quesInfo1);
            String flags2 = ExamDbHelper2.getInstance(ExamModule.getApplication()).getRecordFlags(quesInfo1);
            quesInfo1.setIsCollect(flags2.startsWith("1"));
            quesInfo1.setIsWrong(flags2.endsWith("1"));
        }
        return filteredQuesList;
    }

    /**
     * Compare student answer with reference answer; they must be equal.
     */
    public static boolean isAnswerCorrect(String answer, String answerRight) {
        // Every path reduces to answer.equals(answerRight). "AC" against "CA" is false despite
        // equal length, and "a" against "A" is false. Both arguments must be non-null, since
        // length() and equals are called on them.
        if (answerRight.length() == 1 && answer.equals(answerRight)) {
            return true;
        }
        if (answer.length() != answerRight.length()) {
            return false;
        }
        return answer.equals(answerRight);
    }

    /**
     * Copies header fields from `from` into `to` and returns `to`. The sub-question list, answer
     * content, clock, Y/N choice, collect and wrong flags and node index are not copied, so filter
     * methods set their own child list afterwards.
     */
    public static QuesInfo copyQuesInfo(QuesInfo to, QuesInfo from) {
        to.setShouldSplit(from.isShouldSplit());
        to.setBankID(from.getBankID());
        to.setPosition(from.getPosition());
        to.setQuesID(from.getQuesID());
        to.setQuesTitle(from.getQuesTitle());
        to.setQuesType(from.getQuesType());
        to.setQuesDiffGrade(from.getQuesDiffGrade());
        to.setQuesBody(from.getQuesBody());
        to.setQuesAnswerKeys(from.getQuesAnswerKeys());
        to.setAddTime(from.getAddTime());
        to.setKnowledgePoint(from.getKnowledgePoint());
        to.setQuesTypeID(from.getQuesTypeID());
        to.setScanTime(from.getScanTime());
        to.setAnswer(from.getAnswer());
        to.setOptions(from.getOptions());
        to.setKnowledgeIDs(from.getKnowledgeIDs());
        return to;
    }

    /**
     * Builds an Intent with the fixed action and type 3 and hands it to
     * ExamModule.startInteractService. The isWrong extra carries y_or_n, which callers pass as 1
     * for wrong and 0 for right; bankid is sent as a String, while the other numeric extras are
     * ints.
     */
    private static void sendAnswerBroadcast(String quesId, int itemIndex, int y_or_n, String answerContent, int usedTime, int bankId) {
        Intent intent = new Intent("android.zxxk.examModule.NetInterActiveService");
        intent.putExtra("type", 3);
        intent.putExtra("quesId", quesId);
        intent.putExtra("nodeIndex", itemIndex);
        intent.putExtra("isWrong", y_or_n);
        intent.putExtra("myAnswer", answerContent);
        intent.putExtra("usedTime", usedTime);
        intent.putExtra("bankid", "" + bankId);
        ExamModule.startInteractService(intent);
    }

    /**
     * Get count of questions whose reference answer passes isAnswerLetters.
     */
    public static int getAnswerRightCount() {
        // Only leaves are counted, split parents never are. The total is also stored in
        // answerRightCount.
        int count = 0;
        for (QuesInfo q : quesList) {
            if (q.isShouldSplit()) {
                for (QuesInfo sub : q.getQuesInfos()) {
                    if (QuesTextHelper.isAnswerLetters(sub.getAnswerRight())) count++;
                }
            } else {
                if (QuesTextHelper.isAnswerLetters(q.getAnswerRight())) count++;
            }
        }
        answerRightCount = count;
        return count;
    }

    /**
     * Get count of questions already answered AND that have reference answers
     */
    public static int getAnsweredWithKeyCount() {
        // Counts leaves that can be graded, whether right or wrong. The result is not stored in a
        // field.
        int count = 0;
        for (QuesInfo q : quesList) {
            if (q.isShouldSplit()) {
                for (QuesInfo sub : q.getQuesInfos()) {
                    if (QuesTextHelper.isAnswerLetters(sub.getAnswerRight()) &&
                        sub.getAnswerContent() != null && QuesTextHelper.isAnswerLetters(sub.getAnswerContent())) {
                        count++;
                    }
                }
            } else {
                if (QuesTextHelper.isAnswerLetters(q.getAnswerRight()) &&
                    q.getAnswerContent() != null && QuesTextHelper.isAnswerLetters(q.getAnswerContent())) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Get correct answer count
     */
    public static int getCorrectCount() {
        // This local shadows the static field of the same name; the qualified assignment below
        // stores the result in the static field.
        int correctCount = 0;
        for (QuesInfo quesInfo : quesList) {
            if (quesInfo.isShouldSplit()) {
                for (QuesInfo childInfo : quesInfo.getQuesInfos()) {
                    if (QuesTextHelper.isAnswerLetters(childInfo.getAnswerRight()) && QuesTextHelper.isAnswerLetters(childInfo.getAnswerContent()) && isAnswerCorrect(childInfo.getAnswerContent(), childInfo.getAnswerRight())) {
                        correctCount++;
                    }
                }
            } else if (QuesTextHelper.isAnswerLetters(quesInfo.getAnswerRight()) && QuesTextHelper.isAnswerLetters(quesInfo.getAnswerContent()) && isAnswerCorrect(quesInfo.getAnswerContent(), quesInfo.getAnswerRight())) {
                correctCount++;
            }
        }
        ExamQuesHelper.correctCount = correctCount;
        return correctCount;
    }

    public static int getWrongCount() {
        // Uses the same test as filterWrongQues but does not load answer counts first. The result
        // is not stored in a field.
        int wrongCount = 0;
        for (QuesInfo quesInfo : quesList) {
            if (quesInfo.isShouldSplit()) {
                for (QuesInfo childInfo : quesInfo.getQuesInfos()) {
                    if (QuesTextHelper.isAnswerLetters(childInfo.getAnswerRight()) && QuesTextHelper.isAnswerLetters(childInfo.getAnswerContent()) && !isAnswerCorrect(childInfo.getAnswerContent(), childInfo.getAnswerRight())) {
                        wrongCount++;
                    }
                }
            } else if (QuesTextHelper.isAnswerLetters(quesInfo.getAnswerRight()) && QuesTextHelper.isAnswerLetters(quesInfo.getAnswerContent()) && !isAnswerCorrect(quesInfo.getAnswerContent(), quesInfo.getAnswerRight())) {
                wrongCount++;
            }
        }
        return wrongCount;
    }

    public static int getTotalCount() {
        // Counts leaves, so a group of 3 adds 3. A null or empty list gives 0.
        // applyScanTronAnswers and restoreExerciseRecord compare this count with the stored total.
        int tmpCount = 0;
        if (quesList != null && quesList.size() > 0) {
            for (QuesInfo quesInfo : quesList) {
                if (quesInfo.isShouldSplit()) {
                    tmpCount += quesInfo.getQuesInfos().size();
                } else {
                    tmpCount++;
                }
            }
        }
        totalQuesCount = tmpCount;
        return tmpCount;
    }

    /**
     * Returns the top-level item, not the child. In [single, group of 3], position 2 returns the
     * group itself; getFlatQues gives the child. A position past the end returns a fresh empty
     * QuesInfo.
     */
    public static QuesInfo findQuesAt(int position) {
        int flat = 0;
        for (QuesInfo ques : quesList) {
            if (ques.isShouldSplit()) {
                if (position >= flat && position < flat + ques.getQuesInfos().size()) {
                    return ques;
                }
                flat += ques.getQuesInfos().size();
            } else {
                if (position == flat) return ques;
                flat++;
            }
        }
        return new QuesInfo();
    }

    /**
     * Pairs with findQuesAt: in [single, group of 3], position 3 gives offset 2. Unsplit items and
     * positions past the end give 0.
     */
    public static int getSplitOffset(int position) {
        int flat = 0;
        for (QuesInfo ques : quesList) {
            if (ques.isShouldSplit()) {
                if (position >= flat && position < flat + ques.getQuesInfos().size()) {
                    return position - flat;
                }
                flat += ques.getQuesInfos().size();
            } else {
                if (position == flat) return 0;
                flat++;
            }
        }
        return 0;
    }

    /**
     * Get the index of the group that a flat position belongs to.
     */
    public static int getGroupIndex(int flatPosition) {
        // Same walk as getFilteredGroupIndex but over quesList. A position past the end returns
        // quesList.size().
        int flat = 0;
        int group = 0;
        for (QuesInfo ques : quesList) {
            if (ques.isShouldSplit()) {
                if (flatPosition >= flat && flatPosition < flat + ques.getQuesInfos().size()) {
                    return group;
                }
                flat += ques.getQuesInfos().size();
                group++;
            } else {
                if (flatPosition == flat) return group;
                flat++;
                group++;
            }
        }
        return group;
    }

    /**
     * Get the flat index for the item at given group index.
     * For "shouldSplit" items, returns the start flat index of that group.
     */
    public static int getFlatIndexOf(int groupIndex) {
        // quesList.get throws when groupIndex is out of range. Matching is by reference, and the
        // sum covers every entry before the target: in [single, group of 3, single], groupIndex 2
        // gives 1 + 3 = 4.
        QuesInfo targetQues = quesList.get(groupIndex);
        int flat = 0;
        for (QuesInfo ques : quesList) {
            if (ques == targetQues) {
                return flat;
            }
            if (ques.isShouldSplit()) {
                flat += ques.getQuesInfos().size();
            } else {
                flat++;
            }
        }
        return 0;
    }

    public static int getFlatIndexOfOffset(int groupIndex, int offset) {
        // Inverse of getGroupIndex plus getSplitOffset: in [single, group of 3], (1, 2) gives 1 +
        // 2 = 3. The offset is not checked against the group size.
        QuesInfo targetQues = quesList.get(groupIndex);
        int flat = 0;
        for (QuesInfo ques : quesList) {
            if (ques == targetQues) {
                return flat + offset;
            }
            if (ques.isShouldSplit()) {
                flat += ques.getQuesInfos().size();
            } else {
                flat++;
            }
        }
        return offset;
    }

    /**
     * Returns the leaf itself, so a split position yields the child. A position past the end
     * yields a fresh empty QuesInfo.
     */
    public static QuesInfo getFlatQues(int flatPosition) {
        int flat = 0;
        for (QuesInfo ques : quesList) {
            if (ques.isShouldSplit()) {
                if (flatPosition >= flat && flatPosition < flat + ques.getQuesInfos().size()) {
                    return ques.getQuesInfos().get(flatPosition - flat);
                }
                flat += ques.getQuesInfos().size();
            } else {
                if (flatPosition == flat) return ques;
                flat++;
            }
        }
        return new QuesInfo();
    }

    /**
     * Apply answers and used times from the record's scanTron JSON to quesList, in order.
     * @param item the record holding the scanTron JSON string
     */
    public static void parseScanTron(SubjectRecordBean item) {
        // A null or empty scanTron leaves quesList unchanged.
        String itemObj = item.getScanTron();
        if (itemObj != null) {
            if (itemObj.length() != 0) {
                try {
                    // Matching is purely positional. Entry i goes to the i-th leaf in flat order,
                    // and qid and itemIndex are not checked.
                    JSONArray obj0 = new JSONArray(itemObj);
                    int quesIndex = 0;
                    for (QuesInfo quesInfo1 : quesList) {
                        if (quesInfo1.isShouldSplit()) {
                            for (QuesInfo quesInfo2 : quesInfo1.getQuesInfos()) {
                                // If the array has fewer entries than leaves, optJSONObject
                                // returns null and the next call throws. The catch then ends the
                                // pass, leaving earlier leaves updated.
                                JSONObject obj = obj0.optJSONObject(quesIndex);
                                quesIndex++;
                                String myAnswer = obj.optString("myAnswer");
                                quesInfo2.setAnswerContent(myAnswer);
                                quesInfo2.setClock(obj.optInt("usedTime"));
                                // Y sets 1 and N sets 2; any other answer leaves the existing Y/N
                                // value unchanged. Collect and wrong flags are not refreshed here.
                                if ("Y".equals(myAnswer) || "N".equals(myAnswer)) {
                                    quesInfo2.setY_OR_N("Y".equals(myAnswer) ? 1 : 2);
                                }
                            }
                        } else {
                            JSONObject obj = obj0.optJSONObject(quesIndex);
                            quesIndex++;
                            String myAnswer = obj.optString("myAnswer");
                            quesInfo1.setAnswerContent(myAnswer);
                            quesInfo1.setClock(obj.optInt("usedTime"));
                            if ("Y".equals(myAnswer) || "N".equals(myAnswer)) {
                                quesInfo1.setY_OR_N("Y".equals(myAnswer) ? 1 : 2);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Pass every question, including sub-questions, to ExamDatabaseHelper.saveQuestion.
     */
    public static void clearRecords(List<QuesInfo> recordList) {
        // A null or empty list returns at once. Split parents themselves are not saved, only their
        // children.
        if (recordList == null || recordList.size() == 0) {
            return;
        }

        for (QuesInfo item : recordList) {
            if (item.isShouldSplit()) {
                for (QuesInfo child : item.getQuesInfos()) {
                    ExamDatabaseHelper.getInstance(ExamModule.getApplication()).saveQuestion(child);
                }
            } else {
                ExamDatabaseHelper.getInstance(ExamModule.getApplication()).saveQuestion(item);
            }
        }
    }

    /**
     * Apply the answers of the record's scanTron JSON to the given questions, matched by
     * question id and item index, and refresh their collect/wrong state.
     * Updates the stored total count if it differs from quesList.
     */
    public static void applyScanTronAnswers(List<QuesInfo> records, SubjectRecordBean item) {
        // Entries are keyed "qid-itemIndex", so a later entry with the same pair replaces an
        // earlier one.
        HashMap<String, ScanTronBean> scanTronBeanMap = new HashMap<>();

        try {
            JSONArray obj0 = new JSONArray(item.getScanTron());
            int length = obj0.length();
            // The total is counted from quesList, not from records. The stored total is updated
            // only after the JSON array parses, and before any entry is applied.
            int totalNum = getTotalCount();
            if (item.getTotalCount() != totalNum) {
                ExamDbHelper.getInstance(ExamModule.getApplication()).updateTotalNum(item.getSource(), item.getSourceId(), totalNum);
            }

            for (int idx = 0; idx < length; idx++) {
                JSONObject obj = obj0.optJSONObject(idx);
                // An element that is not an object gives a null obj; the optInt call then throws
                // and the catch below ends the pass.
                scanTronBeanMap.put(obj.optInt("qid") + "-" + obj.optInt("itemIndex"), parseScanTronBean(obj));
            }
            Logger.logWarn("GlobalData", scanTronBeanMap.toString());

            for (QuesInfo quesInfo1 : records) {
                if (quesInfo1.isShouldSplit()) {
                    for (QuesInfo quesInfo2 : quesInfo1.getQuesInfos()) {
                        // Lookup uses nodeIndex + 1. A question with id "57" and nodeIndex 0
                        // matches the key "57-1". Questions with no entry keep their answers and
                        // flags.
                        ScanTronBean scanTronBean = scanTronBeanMap.get(quesInfo2.getQuesID() + "-" + (quesInfo2.getNodeIndex() + 1));
                        if (scanTronBean != null) {
                            String myAnswer = scanTronBean.getMyAnswer();
                            scanTronBean.getAnswer();
                            quesInfo2.setAnswerContent(myAnswer);
                            // Used time goes into the clock. The flags are reloaded only for
                            // questions that found an entry.
                            quesInfo2.setClock(scanTronBean.getUsedTime());
                            if (myAnswer != null && ("Y".equals(myAnswer) || "N".equals(myAnswer))) {
                                quesInfo2.setY_OR_N("Y".equals(myAnswer) ? 1 : 2);
                            }
                            String flags = ExamDbHelper2.getInstance(ExamModule.getApplication()).getRecordFlags(quesInfo2);
                            quesInfo2.setIsCollect(flags.startsWith("1"));
                            quesInfo2.setIsWrong(flags.endsWith("1"));
                        }
                    }
                } else {
                    ScanTronBean scanTronBean = scanTronBeanMap.get(quesInfo1.getQuesID() + "-" + (quesInfo1.getNodeIndex() + 1));
                    if (scanTronBean != null) {
                        String myAnswer = scanTronBean.getMyAnswer();
                        scanTronBean.getAnswer();
                        quesInfo1.setAnswerContent(myAnswer);
                        quesInfo1.setClock(scanTronBean.getUsedTime());
                        if (myAnswer != null && ("Y".equals(myAnswer) || "N".equals(myAnswer))) {
                            quesInfo1.setY_OR_N("Y".equals(myAnswer) ? 1 : 2);
                        }
                        String flags = ExamDbHelper2.getInstance(ExamModule.getApplication()).getRecordFlags(quesInfo1);
                        quesInfo1.setIsCollect(flags.startsWith("1"));
                        quesInfo1.setIsWrong(flags.endsWith("1"));
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is logged and ends the pass; questions handled before it keep their
            // changes.
            Logger.logError("GlobalData", e.toString());
        }
    }

    /**
     * Parse a single ScanTron JSON object into a ScanTronBean.
     */
    private static ScanTronBean parseScanTronBean(JSONObject obj) {
        // Missing keys become 0 through optInt or "" through optString. isDo is kept as a string.
        int qid = obj.optInt("qid");
        int itemIndex = obj.optInt("itemIndex");
        int usedTime = obj.optInt("usedTime");
        String answer = obj.optString("answer");
        String myAnswer = obj.optString("myAnswer");
        String isDo = obj.optString("isDo");
        ScanTronBean scanTronBean = new ScanTronBean();
        scanTronBean.setqId(qid);
        scanTronBean.setItemIndex(itemIndex);
        scanTronBean.setUsedTime(usedTime);
        scanTronBean.setAnswer(answer);
        scanTronBean.setMyAnswer(myAnswer);
        scanTronBean.setIsDo(isDo);
        return scanTronBean;
    }

    /**
     * Restore the exercise record from local DB when it is unfinished:
     * parses its scanTron JSON and applies student answers to the questions in quesList.
     * Otherwise only the collect/wrong state is refreshed.
     * Also handles updating totalNum if mismatched.
     */
    public static void restoreExerciseRecord(int source, String sourceId) {
        // sourceId must be a numeric string, or Integer.valueOf throws NumberFormatException. A
        // null record falls through to the else branch.
        ExerciseRecordBean record = ExamDbHelper.getInstance(ExamModule.getApplication()).getLatestUnfinished(source, Integer.valueOf(sourceId));
        // Used only as the read cursor into the record's JSON array. It is shared across all
        // questions, so each entry is consumed at most once.
        int origSourceId = 0;
        int totalNum = getTotalCount();
        if (record != null && record.getIsFinish() == 0) {
            // The record's used time is copied into ExamQuesAty's static field before the answers
            // are restored.
            ExamQuesAty.usedTime = record.getUsedTime();
            if (record.getTotalNum() != totalNum) {
                ExamDbHelper.getInstance(ExamModule.getApplication()).updateTotalNum(record.getSource(), record.getSourceId(), totalNum);
            }
            try {
                String recordJsonStr = record.getScanTron();
                JSONArray arr = new JSONArray(recordJsonStr);
                // Example: entries [{qid 5, itemIndex 1}, {qid 5, itemIndex 2}, {qid 8, itemIndex
                // 0}] with quesList [group 5 of two children, single 8]. The children take entries
                // 0 and 1, and the single takes entry 2 because its itemIndex is 0.
                for (QuesInfo quesInfo : quesList) {
                    if (quesInfo.isShouldSplit()) {
                        for (QuesInfo childQues : quesInfo.getQuesInfos()) {
                            JSONObject recObj = arr.optJSONObject(origSourceId++);
                            // Walk forward past entries whose qid differs from this question. The
                            // cursor never moves back, so entries must appear in quesList order.
                            // If no later entry matches, optJSONObject returns null and the
                            // question keeps its answers, as one the record does not hold.
                            while (recObj != null && !quesInfo.getQuesID().equals(recObj.optString("qid"))) {
                                recObj = arr.optJSONObject(origSourceId);
                                origSourceId++;
                            }
                            // A child takes the next entry with its parent's qid in array order.
                            // That entry's itemIndex is only checked against 0, not compared with
                            // nodeIndex, and an entry that ends the group is consumed.
                            if (recObj == null || recObj.optInt("itemIndex") == 0) {
                                // skip the rest of this group
                                break;
                            }
                            // Only answer content and the Y/N choice are restored; the clock is
                            // left as it is.
                            String myAnswer = recObj.optString("myAnswer");
                            childQues.setAnswerContent(myAnswer);
                            if ("Y".equals(myAnswer) || "N".equals(myAnswer)) {
                                childQues.setY_OR_N("Y".equals(myAnswer) ? 1 : 2);
                            }
                            String flags = ExamDbHelper2.getInstance(ExamModule.getApplication()).getRecordFlags(childQues);
                            childQues.setIsCollect(flags.startsWith("1"));
                            childQues.setIsWrong(flags.endsWith("1"));
                        }
                    } else {
                        // Same forward scan for a single question. Its entry must have itemIndex
                        // 0; otherwise the question is skipped with the cursor already past that
                        // entry.
                        JSONObject recObj = arr.optJSONObject(origSourceId);
                        origSourceId++;
                        while (recObj != null && !quesInfo.getQuesID().equals(recObj.optString("qid"))) {
                            recObj = arr.optJSONObject(origSourceId);
                            origSourceId++;
                        }
                        if (recObj == null || recObj.optInt("itemIndex") != 0) {
                            continue;
                        }
                        String myAnswer = recObj.optString("myAnswer");
                        quesInfo.setAnswerContent(myAnswer);
                        if ("Y".equals(myAnswer) || "N".equals(myAnswer)) {
                            quesInfo.setY_OR_N("Y".equals(myAnswer) ? 1 : 2);
                        }
                        String flags = ExamDbHelper2.getInstance(ExamModule.getApplication()).getRecordFlags(quesInfo);
                        quesInfo.setIsCollect(flags.startsWith("1"));
                        quesInfo.setIsWrong(flags.endsWith("1"));
                    }
                }
            } catch (JSONException e) {
                // A parse failure is printed, and questions handled before it keep their restored
                // answers.
                e.printStackTrace();
            }
        } else {
            // No record, or a finished one: the stored total is still synced when a record exists.
            // Only collect and wrong flags are refreshed, and answers stay untouched.
            if (record != null && record.getTotalNum() != totalNum) {
                ExamDbHelper.getInstance(ExamModule.getApplication()).updateTotalNum(record.getSource(), record.getSourceId(), totalNum);
            }
            for (QuesInfo quesInfo : quesList) {
                if (quesInfo.isShouldSplit()) {
                    for (QuesInfo childQues : quesInfo.getQuesInfos()) {
                        String flags = ExamDbHelper2.getInstance(ExamModule.getApplication()).getRecordFlags(childQues);
                        childQues.setIsCollect(flags.startsWith("1"));
                        childQues.setIsWrong(flags.endsWith("1"));
                    }
                } else {
                    String flags = ExamDbHelper2.getInstance(ExamModule.getApplication()).getRecordFlags(quesInfo);
                    quesInfo.setIsCollect(flags.startsWith("1"));
                    quesInfo.setIsWrong(flags.endsWith("1"));
                }
            }
        }
    }
}
