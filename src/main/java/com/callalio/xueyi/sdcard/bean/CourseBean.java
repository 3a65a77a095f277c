/*
 * Holds one question as plain fields tied together in pairs and triples, where most setters copy
 * their value into the partner fields so both readers find it. Because each tied setter overwrites
 * its partners, the last call wins: setBankId(5) then setGradeLevel(9) leaves both at 9. Some ties
 * run one way only, so the partner changes while having no setter of its own. The four
 * sub-question list fields start as one shared list object, so filling it under any name fills it
 * under all.
 */
package com.callalio.xueyi.sdcard.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One question. The database code stores its columns under their names (bankId, quesId, quesBody,
 * …) while the paper and question-bank readers store the same values under others (gradeLevel,
 * coverUrl, tagline, …); each setter of either name sets both.
 */
public class CourseBean {
    private String addTime;
    private int answerState;
    private int attempts;
    private String author;
    private int bankId;
    private String bodyHtml;
    private int chapterCount;
    /** The sub-questions, read under each of the list names below. */
    private List<CourseBean> childQuestions = new ArrayList<>();
    private String content;
    private int courseId;
    private String coverUrl;
    private String difficulty;
    private String draftHtml;
    private int enrolledCount;
    private String exerciseId;
    private int explanation;
    private String fileName;
    private String folderName;
    private String grade;
    private int gradeLevel;
    private int gradeName;
    private int groupCode;
    private String handAnswer;
    private String isGood;
    private String isRight;
    /**
     * Starts as the very childQuestions list, not a copy, and Java runs field initializers in
     * textual order, so childQuestions must stay declared above this line or items would start as
     * null.
     */
    private List items = childQuestions;
    private String knowledgeIds;
    private String knowledgePoint;
    private int knowledgePointId01;
    private String knowledgePointId01Name;
    private int knowledgePointId02;
    private String knowledgePointId02Name;
    private int knowledgePointId03;
    private String knowledgePointId03Name;
    private String knowledgePointName01;
    private String knowledgePointName02;
    private String knowledgePointName03;
    private String label;
    private String language;
    private int learnGradeId;
    private int maxCount;
    private int minCount;
    private String newQuesAnswer;
    private String newQuesBody;
    private String ownerName;
    private int pageCount;
    private String pageNo;
    private int paperId;
    private String parseHtml;
    private String quesAnswer;
    private String quesBody;
    private String quesDiffGrade;
    private String quesId;
    private String quesRight;
    private int quesSource;
    private int quesType;
    private String quesTypeLabel;
    private String quesTypeName;
    /**
     * Same list object as items and so as childQuestions, so adding to any of the four shows in
     * all.
     */
    private List questionInfoList = items;
    private List questionInfos = items;
    private String questionType;
    private String rank;
    private String rightAnswer;
    private String school;
    private String score;
    private int sectionCount;
    private int sourceType;
    private int state;
    private String status;
    private int studentTotal;
    /**
     * Fourth alias of the same list; no setter replaces any of them, but anything that assigns one
     * of these fields directly gives it its own list and ends the sharing.
     */
    private List subQuestions = items;
    private String subject;
    private String summary;
    private String tagline;
    /**
     * Stays null until setTags, unlike the sub-question lists, which start as an empty list.
     */
    private List<QuestionInfoBean> tags;
    private String title;
    private String unit;
    private String updateTime;
    private String userAnswer;
    private String category;
    private String choice;
    private String comment;
    private String createdAt;
    private String endDate;
    private int lessonCount;
    private int mode;
    private int operateType;
    private String plainQuesAnswer;
    private String plainQuesBody;
    private int progress;
    private String queryFieldValue;
    private int rating;
    private String region;
    private String startDate;
    private String teacher;
    private String typeName;
    private String version;

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        // Ties addTime and region both ways, and setRegion writes the same pair.
        this.addTime = addTime;
        this.region = addTime;
    }

    public int getAnswerState() {
        return answerState;
    }

    public void setAnswerState(int answerState) {
        this.answerState = answerState;
        // answerState and enrolledCount are one value, and setEnrolledCount and setResult write
        // the same pair.
        this.enrolledCount = answerState;
    }

    public int getAttempts() {
        return attempts;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
        // One-way: pageNo follows author and has no setter, so pageNo only changes through
        // setAuthor.
        this.pageNo = author;
    }

    public int getBankId() {
        return bankId;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
        // bankId and gradeLevel move together, and setGradeLevel writes the pair from the other
        // side.
        this.gradeLevel = bankId;
    }

    public String getBodyHtml() {
        return bodyHtml;
    }

    public void setBodyHtml(String bodyHtml) {
        this.bodyHtml = bodyHtml;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
        // chapterCount mirrors knowledgePointId02 both ways.
        this.knowledgePointId02 = chapterCount;
    }

    public List<CourseBean> getChildQuestions() {
        return childQuestions;
    }

    public String getContent() {
        return content;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
        // One cover URL fills three fields, quesId and score included, but setQuesId sets coverUrl
        // back and leaves score alone, so setCoverUrl("a") then setQuesId("b") ends with coverUrl
        // and quesId "b" while score stays "a".
        this.quesId = coverUrl;
        this.score = coverUrl;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public String getDraftHtml() {
        return draftHtml;
    }

    public int getEnrolledCount() {
        return enrolledCount;
    }

    public void setEnrolledCount(int enrolledCount) {
        this.enrolledCount = enrolledCount;
        // Writes answerState back, keeping the pair equal whichever setter ran last.
        this.answerState = enrolledCount;
    }

    public String getExerciseId() {
        return exerciseId;
    }

    public int getExplanation() {
        return explanation;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getGrade() {
        return grade;
    }

    /** The user's answer, which the screens read as grade, user answer, choice and rank. */
    public void setGrade(String grade) {
        this.grade = grade;
        this.userAnswer = grade;
        this.choice = grade;
        this.rank = grade;
    }

    public int getGradeLevel() {
        return gradeLevel;
    }

    public void setGradeLevel(int gradeLevel) {
        this.gradeLevel = gradeLevel;
        this.bankId = gradeLevel;
    }

    public int getGradeName() {
        return gradeName;
    }

    public int getGroupCode() {
        return groupCode;
    }

    public String getHandAnswer() {
        return handAnswer;
    }

    public String getIsGood() {
        return isGood;
    }

    public void setIsGood(String isGood) {
        this.isGood = isGood;
        // isGood and unit share one value, and setUnit and setRemark write the same pair.
        this.unit = isGood;
    }

    public String getIsRight() {
        return isRight;
    }

    public List getItems() {
        return items;
    }

    public String getKnowledgeIds() {
        return knowledgeIds;
    }

    public String getKnowledgePoint() {
        return knowledgePoint;
    }

    public void setKnowledgePoint(String knowledgePoint) {
        this.knowledgePoint = knowledgePoint;
        // knowledgePoint and label mirror each other both ways.
        this.label = knowledgePoint;
    }

    public int getKnowledgePointId01() {
        return knowledgePointId01;
    }

    public void setKnowledgePointId01(int knowledgePointId01) {
        this.knowledgePointId01 = knowledgePointId01;
        // knowledgePointId01 and pageCount are one value, and setPageCount writes the pair from
        // the other side.
        this.pageCount = knowledgePointId01;
    }

    public String getKnowledgePointId01Name() {
        return knowledgePointId01Name;
    }

    public void setKnowledgePointId01Name(String knowledgePointId01Name) {
        this.knowledgePointId01Name = knowledgePointId01Name;
        // The first knowledge point's name fills three fields, and setStartDate fills the same
        // three, so whichever of the two runs last decides all of them.
        this.knowledgePointName01 = knowledgePointId01Name;
        this.startDate = knowledgePointId01Name;
    }

    public int getKnowledgePointId02() {
        return knowledgePointId02;
    }

    public void setKnowledgePointId02(int knowledgePointId02) {
        this.knowledgePointId02 = knowledgePointId02;
        this.chapterCount = knowledgePointId02;
    }

    public String getKnowledgePointId02Name() {
        return knowledgePointId02Name;
    }

    public void setKnowledgePointId02Name(String knowledgePointId02Name) {
        this.knowledgePointId02Name = knowledgePointId02Name;
        // The second knowledge point's name fills three fields, and setEndDate writes the same
        // three.
        this.endDate = knowledgePointId02Name;
        this.knowledgePointName02 = knowledgePointId02Name;
    }

    public int getKnowledgePointId03() {
        return knowledgePointId03;
    }

    public void setKnowledgePointId03(int knowledgePointId03) {
        this.knowledgePointId03 = knowledgePointId03;
        // knowledgePointId03 and sectionCount move together both ways.
        this.sectionCount = knowledgePointId03;
    }

    public String getKnowledgePointId03Name() {
        return knowledgePointId03Name;
    }

    public void setKnowledgePointId03Name(String knowledgePointId03Name) {
        this.knowledgePointId03Name = knowledgePointId03Name;
        // The third knowledge point's name is shared with createdAt and knowledgePointName03, and
        // setCreatedAt writes the same three.
        this.createdAt = knowledgePointId03Name;
        this.knowledgePointName03 = knowledgePointId03Name;
    }

    public String getKnowledgePointName01() {
        return knowledgePointName01;
    }

    public String getKnowledgePointName02() {
        return knowledgePointName02;
    }

    public String getKnowledgePointName03() {
        return knowledgePointName03;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
        this.knowledgePoint = label;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
        // One-way: difficulty takes the language value and has no setter, so it only changes here.
        this.difficulty = language;
    }

    public int getLearnGradeId() {
        return learnGradeId;
    }

    public void setLearnGradeId(int learnGradeId) {
        this.learnGradeId = learnGradeId;
        // learnGradeId and rating share one value, and setRating writes the pair back.
        this.rating = learnGradeId;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getMinCount() {
        return minCount;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
        // minCount also becomes attempts and paperId, and setPaperId routes back here, so
        // setPaperId(12) leaves all three at 12.
        this.attempts = minCount;
        this.paperId = minCount;
    }

    public String getNewQuesAnswer() {
        return newQuesAnswer;
    }

    public String getNewQuesBody() {
        return newQuesBody;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        this.knowledgePointId01 = pageCount;
    }

    public String getPageNo() {
        return pageNo;
    }

    public int getPaperId() {
        return paperId;
    }

    public void setPaperId(int paperId) {
        // Delegates so the three fields tied to minCount never drift apart.
        setMinCount(paperId);
    }

    public String getParseHtml() {
        return parseHtml;
    }

    public void setParseHtml(String parseHtml) {
        this.parseHtml = parseHtml;
    }

    public String getQuesAnswer() {
        return quesAnswer;
    }

    public void setQuesAnswer(String quesAnswer) {
        this.quesAnswer = quesAnswer;
        // quesAnswer and summary mirror each other, and setSummary writes the pair from the other
        // side.
        this.summary = quesAnswer;
    }

    public String getQuesBody() {
        return quesBody;
    }

    public void setQuesBody(String quesBody) {
        this.quesBody = quesBody;
        // quesBody and tagline are one value, and setTagline writes the same pair.
        this.tagline = quesBody;
    }

    public String getQuesDiffGrade() {
        return quesDiffGrade;
    }

    public void setQuesDiffGrade(String quesDiffGrade) {
        this.quesDiffGrade = quesDiffGrade;
        // quesDiffGrade and category move together both ways.
        this.category = quesDiffGrade;
    }

    public String getQuesId() {
        return quesId;
    }

    public void setQuesId(String quesId) {
        this.quesId = quesId;
        // Sets coverUrl too but not score, so score keeps whatever setCoverUrl last gave it.
        this.coverUrl = quesId;
    }

    public String getQuesRight() {
        return quesRight;
    }

    public void setQuesRight(String quesRight) {
        this.quesRight = quesRight;
        // quesRight and updateTime share a value, and setUpdateTime also writes rightAnswer, which
        // this setter leaves alone.
        this.updateTime = quesRight;
    }

    public int getQuesSource() {
        return quesSource;
    }

    public void setQuesSource(int quesSource) {
        this.quesSource = quesSource;
    }

    public int getQuesType() {
        return quesType;
    }

    public void setQuesType(int quesType) {
        this.quesType = quesType;
        // quesType and progress mirror each other, and setProgress writes the same pair.
        this.progress = quesType;
    }

    public String getQuesTypeLabel() {
        return quesTypeLabel;
    }

    public String getQuesTypeName() {
        return quesTypeName;
    }

    public void setQuesTypeName(String quesTypeName) {
        this.quesTypeName = quesTypeName;
        // quesTypeName and version share one value, and setVersion writes the pair back.
        this.version = quesTypeName;
    }

    public List getQuestionInfoList() {
        return questionInfoList;
    }

    public List getQuestionInfos() {
        return questionInfos;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getRank() {
        return rank;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getScore() {
        return score;
    }

    public int getSectionCount() {
        return sectionCount;
    }

    public void setSectionCount(int sectionCount) {
        this.sectionCount = sectionCount;
        this.knowledgePointId03 = sectionCount;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getState() {
        return state;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getStudentTotal() {
        return studentTotal;
    }

    public void setStudentTotal(int studentTotal) {
        this.studentTotal = studentTotal;
    }

    public List getSubQuestions() {
        return subQuestions;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
        this.quesAnswer = summary;
    }

    public String getTagline() {
        return tagline;
    }

    public void setTagline(String tagline) {
        this.tagline = tagline;
        this.quesBody = tagline;
    }

    public List<QuestionInfoBean> getTags() {
        return tags;
    }

    public void setTags(List<QuestionInfoBean> tags) {
        this.tags = tags;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
        this.isGood = unit;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
        this.quesRight = updateTime;
        // rightAnswer has no setter of its own and only changes here.
        this.rightAnswer = updateTime;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        // Routes through setGrade, so after any of setGrade, setUserAnswer or setChoice the four
        // answer fields hold the same string.
        setGrade(userAnswer);
    }

    public void setCategory(String category) {
        this.category = category;
        this.quesDiffGrade = category;
    }

    public void setChoice(String choice) {
        // Same path as setUserAnswer, so the four answer fields are filled together.
        setGrade(choice);
    }

    public void setComment(String comment) {
        this.comment = comment;
        // One-way: exerciseId has no setter and takes the comment value, while comment itself
        // keeps no partner on the other side.
        this.exerciseId = comment;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
        // Writes the same three fields as setKnowledgePointId03Name, so the two stay
        // interchangeable.
        this.knowledgePointId03Name = createdAt;
        this.knowledgePointName03 = createdAt;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
        // Writes the same three fields as setKnowledgePointId02Name.
        this.knowledgePointId02Name = endDate;
        this.knowledgePointName02 = endDate;
    }

    public void setLessonCount(int lessonCount) {
        this.lessonCount = lessonCount;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public void setPlainQuesAnswer(String plainQuesAnswer) {
        this.plainQuesAnswer = plainQuesAnswer;
    }

    public void setPlainQuesBody(String plainQuesBody) {
        this.plainQuesBody = plainQuesBody;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        this.quesType = progress;
    }

    public void setQueryFieldValue(String queryFieldValue) {
        this.queryFieldValue = queryFieldValue;
    }

    public void setRating(int rating) {
        this.rating = rating;
        this.learnGradeId = rating;
    }

    public void setRegion(String region) {
        this.region = region;
        // Writes addTime back, matching setAddTime from the other side.
        this.addTime = region;
    }

    /** The good (1) or bad (-1) mark given on the page, kept as the question's IsGood. */
    public void setRemark(String remark) {
        setUnit(remark);
    }

    public void setResult(int result) {
        // The result is kept as answerState and enrolledCount, through setAnswerState.
        setAnswerState(result);
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
        this.knowledgePointId01Name = startDate;
        // Writes the same three fields as setKnowledgePointId01Name, so a later call to either
        // replaces all three.
        this.knowledgePointName01 = startDate;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
        // One-way: isRight takes the teacher value and has no setter of its own.
        this.isRight = teacher;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setVersion(String version) {
        this.version = version;
        this.quesTypeName = version;
    }
}
