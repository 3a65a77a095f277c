/*
 * Holds one paper as plain fields where many setters copy their value into a partner field, so a
 * value written under one name is read back under the other. Because each tied setter overwrites
 * its partner, the last call decides both. All fields are ints or Strings, so a whole instance can
 * be serialized and restored. compareTo orders papers by ascending orderIndex alone, and the two
 * flag strings start as "false".
 */
package com.callalio.xueyi.sdcard.bean;

import java.io.Serializable;

/**
 * One paper (or paper record): its ids, titles, type, counts and state. Papers sort by order index.
 * The lists read some values under other names than the database code stores them: the paper id
 * as question, its title as difficulty and paper name, year as answer, province as analysis,
 * school as type id, times as score, bank as exercise id, type as time limit, version as
 * attempts, isNew as correct flag, isComplete as wrong count and status, the history record as
 * answer record; each setter of the stored name sets both, the list's setters of paper id, title,
 * year, province, bank, type and version set the stored names too, and a score given is the
 * accuracy stored.
 */
public class ExerciseBean implements Serializable, Comparable<ExerciseBean> {
    private int accuracy;
    private String analysis;
    private String answer;
    private String answerRecord;
    private int attempts;
    private int bankId;
    /**
     * Holds "false" until setIsNew copies its value here; correctFlag has no setter of its own.
     */
    private String correctFlag = "false";
    private String difficulty;
    private int exerciseId;
    private String historyRecord;
    private int isDownload;
    private int learnGradeId;
    private int orderIndex;
    private int pageNo;
    private String paperId;
    private String paperName;
    private String paperTime;
    private String paperTitle;
    private int paperType;
    private String paperYear;
    private String province;
    private String question;
    private String recordTag;
    private int retryCount;
    private int schoolId;
    private int score;
    private int sequence;
    private int status;
    private String tag;
    private int timeLimit;
    private int times;
    private int typeId;
    private int versionCode;
    private int weight;
    private int wrongCount;
    private String explanation;
    private int groupCode;
    private int isComplete;
    private String isDownLoad;
    private String isGood;
    private String isNew = "false";
    private String paperClassName;
    private int paperTypeId;
    private String provinceId;
    private int questionCount;
    private String remark;

    public int getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(int accuracy) {
        // Sets accuracy alone, and setScore sets it too, so getRank returns whichever of the two
        // ran last.
        this.accuracy = accuracy;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
        // analysis and province mirror each other both ways.
        this.province = analysis;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
        // answer and paperYear share one value, and setPaperYear writes the pair back.
        this.paperYear = answer;
    }

    public String getAnswerRecord() {
        return answerRecord;
    }

    public int getAttempts() {
        return attempts;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
        // attempts and versionCode move together, and setVersionCode writes the pair from the
        // other side.
        this.versionCode = attempts;
    }

    public int getBankId() {
        return bankId;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
        // bankId and exerciseId are one value, so setBankId(3) makes getExerciseId() return 3.
        this.exerciseId = bankId;
    }

    public String getCorrectFlag() {
        return correctFlag;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
        // The title fills difficulty, paperTitle and paperName, while setPaperName changes only
        // paperName, so a later setPaperTitle or setDifficulty overwrites it.
        this.paperTitle = difficulty;
        this.paperName = difficulty;
    }

    public int getExerciseId() {
        return exerciseId;
    }

    public void setExerciseId(int exerciseId) {
        this.exerciseId = exerciseId;
        this.bankId = exerciseId;
    }

    public String getHistoryRecord() {
        return historyRecord;
    }

    public void setHistoryRecord(String historyRecord) {
        this.historyRecord = historyRecord;
        // answerRecord has no setter of its own and follows historyRecord only.
        this.answerRecord = historyRecord;
    }

    public int getIsDownload() {
        return isDownload;
    }

    public void setIsDownload(int isDownload) {
        this.isDownload = isDownload;
    }

    public int getLearnGradeId() {
        return learnGradeId;
    }

    public void setLearnGradeId(int learnGradeId) {
        this.learnGradeId = learnGradeId;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        // The only input to compareTo, so changing it while the paper sits in a sorted collection
        // leaves that collection's order stale.
        this.orderIndex = orderIndex;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
        // paperId and question mirror each other, and setQuestion writes the pair back.
        this.question = paperId;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public String getPaperTime() {
        return paperTime;
    }

    public void setPaperTime(String paperTime) {
        this.paperTime = paperTime;
    }

    public String getPaperTitle() {
        return paperTitle;
    }

    public void setPaperTitle(String paperTitle) {
        this.paperTitle = paperTitle;
        this.difficulty = paperTitle;
        this.paperName = paperTitle;
    }

    public int getPaperType() {
        return paperType;
    }

    public void setPaperType(int paperType) {
        this.paperType = paperType;
        // paperType and timeLimit are one value, which getWhere also returns.
        this.timeLimit = paperType;
    }

    public String getPaperYear() {
        return paperYear;
    }

    public void setPaperYear(String paperYear) {
        this.paperYear = paperYear;
        this.answer = paperYear;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
        this.analysis = province;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
        this.paperId = question;
    }

    /**
     * The paper's accuracy, which lists show as its rank.
     */
    public int getRank() {
        return accuracy;
    }

    public String getRecordTag() {
        return recordTag;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
        // schoolId is copied into typeId, but setTypeId leaves schoolId alone, so the tie runs one
        // way.
        this.typeId = schoolId;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
        // A score becomes the accuracy too, so getRank follows the last setScore.
        this.accuracy = score;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getStatus() {
        return status;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
        this.paperType = timeLimit;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
        // times feeds score but not accuracy, so setTimes(4) makes getScore() return 4 while
        // getRank() keeps its last value.
        this.score = times;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        // Writes attempts back, keeping the pair equal whichever setter ran last.
        this.attempts = versionCode;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /** The paper's type (0 special topic, 1 real exam, 2 mock), which the detail screen takes as where. */
    public int getWhere() {
        return paperType;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public void setGroupCode(int groupCode) {
        this.groupCode = groupCode;
    }

    public void setIsComplete(int isComplete) {
        this.isComplete = isComplete;
        // One value fills isComplete, wrongCount and status, and neither wrongCount nor status has
        // a setter of its own.
        this.wrongCount = isComplete;
        this.status = isComplete;
    }

    public void setIsDownLoad(String isDownLoad) {
        this.isDownLoad = isDownLoad;
    }

    public void setIsGood(String isGood) {
        this.isGood = isGood;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
        // Writes correctFlag too, replacing its starting "false".
        this.correctFlag = isNew;
    }

    public void setPaperClassName(String paperClassName) {
        this.paperClassName = paperClassName;
    }

    public void setPaperTypeId(int paperTypeId) {
        this.paperTypeId = paperTypeId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public int compareTo(ExerciseBean other) {
        // Integer.compare avoids the overflow that subtracting the indices could give at extreme
        // values, and papers with equal orderIndex compare as 0 whatever their other fields hold.
        return Integer.compare(orderIndex, other.orderIndex);
    }
}
