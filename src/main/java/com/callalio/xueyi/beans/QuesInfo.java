/*
 * Holds what the app tracks for one question: its content and answer key, its knowledge-point
 * links, the learner's answer state, and display flags for the screens that show it. Nearly every
 * member is a plain field with a getter and setter, so a value changes only when a caller sets it,
 * and no field is derived from another. The two constructors and setQuesDetail fill the core
 * content fields in one call. The exclude-option pair is the only real logic: it keeps a growing
 * string of struck-out choices. Being Serializable, a question can be passed or stored whole,
 * together with its nested sub-question list.
 */
package com.callalio.xueyi.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 这是询问的题目的Bean
 */
public class QuesInfo implements Serializable{
    /**
     * The fixed UID lets Java serialization read back a stream written before fields were added or
     * removed. On such a read, field initializers do not run, so a field absent from the stream
     * comes back as 0, false or null rather than the default declared here. For example,
     * indexWrong comes back as 0 instead of -1.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Read by isFormat() and written by both setFormat and setIsFormat, which do the same thing;
     * it is separate from isFormat_QuesInfoXueYiAty.
     */
    private boolean isFormat = false;

    public boolean isFormat() {
        return isFormat;
    }

    public void setFormat(boolean format) {
        isFormat = format;
    }

    /**
     * bankID, quesID, quesTitle, quesType, quesDiffGrade, addTime, quesBody, quesAnswerKeys,
     * knowledgePoint, answerRight and indexWrong are the set that the eleven-argument constructor
     * and setQuesDetail fill together; every other field starts at its declared default.
     */
    private int bankID;
    private String quesID;
    private String quesTitle;
    private String quesType;
    private String quesDiffGrade;
    private String addTime;
    private String quesBody;
    private String quesAnswerKeys;
    private String knowledgePoint;
    private String answerContent;
    private String answerRight;
    /**
     * Starts at -1. The no-argument and fourteen-argument constructors never assign it, so it
     * stays -1 until setIndexWrong or setQuesDetail runs.
     */
    private int indexWrong = -1;
    private String quesTypeName;
    private String quesBodyIndex;
    private String quesAnswerIndex;
    private String answer;
    private String videoID;
    private String videoInfo;
    private String knowledgeIDs;
    private String categoryID;
    private String round;
    private String scanTime;
    private String userAnswer;

    /**
     * Text, and independent of isWrong, answerResult and rightCount: setting one never updates the
     * others.
     */
    private String isRight;
    //这题是否收藏
    private boolean isCollect;
    //是否是做错的题目
    private boolean isWrong;
    //答错的次数
    private int wrongCount;
    //做对的次数
    private int rightCount;
    //作答的时候选中的Answer
    private String options;
    //这道题是否需要显示解析，默认不需要
    private boolean shouldSplit = false;
    //这道题是否要显示批改的对号和错号，默认是false
    private boolean shouldCheck = false;
    //最大的子题的个数
    private String quesCount;
    //子题在本题中的位置
    private int location = 0;
    //这题的数据来源
    private int QuesSource = -1;
    //当前页面的总数
    private int allCount=0;
    //当前是第几页
    private int curpage=0;
    /**原来的简单body**/
    private String simpleBody;
    private String isAllOver;
    /**易错点**/
    private String easyWrong;
    /** 作答时间 **/
    private long clock;

    /**
     * Starts at 1; setFormatVersion replaces it with any int, with no range check.
     */
    private int formatVersion = 1;
    /**查看这道题是从哪进来的**/
    private int nodeIndex = -1;
    private boolean isNode = false;
    /**
     * Separate from isFormat. Both setIsFormat_QuesInfoXueYiAty and setFormat_QuesInfoXueYiAty
     * write this field.
     */
    private boolean isFormat_QuesInfoXueYiAty = false;
    //做这道题的结果，0：还没有作答
    private int answerResult = 0;
    //这道题是属于哪张自测的试卷
    private int paperID = -1;
    //这道题的操作类型，-1默认不做任何操作
    private int operateType = -1;
    /**排除选项**/
    private String excludeOptions;
    //是否是知识点生成题，True 是，False 否
    private boolean isKnowledgePage = false;

    /**
     * Defaults to 0. The setter assigns it without this, because the parameter name differs only
     * in case.
     */
    private int Y_OR_N = 0;


    /**知识点ID**/
    private String knowledgePointID;

    //选择那里以及所需要的数据
    private List<QuesInfo> quesInfos;

    /**
     * Holds body text apart from quesBody and simpleBody; this class never fills any of them from
     * another.
     */
    private String quesBodyToListView;
    private int position;
    /**
     * quescount and quesCount are two distinct fields that differ only in case. Each has its own
     * accessor pair (getQuescount versus getQuesCount), so a caller must use the same one that the
     * reading code uses.
     */
    private String quescount;// 知识点的题的总数
    private String quesdiffid;// 题的那个难度的id
    //试题的题号
    private String quesNum;
    //试题的参考答案
    private String quesRight;
    //试题的解析
    private String quesParse;
    /**
     * The three name fields and the int fields knowledgePoint1 to knowledgePoint3 are set one at a
     * time. Nothing here checks that a name matches the id with the same suffix, or relates them
     * to knowledgePoint, knowledgePointID or knowledgeIDs.
     */
    private String knowledgePointName1;
    private String knowledgePointName2;
    private String knowledgePointName3;
    private int knowledgePoint1;
    private int knowledgePoint2;
    private int knowledgePoint3;
    /**
     * quesTypeID, quesType and quesTypeName are stored independently and nothing keeps them in
     * step.
     */
    private int quesTypeID;


    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public String getRound() {
        return round;
    }

    public void setRound(String round) {
        this.round = round;
    }

    public String getIsAllOver() {
        return isAllOver;
    }

    public void setIsAllOver(String isAllOver) {
        this.isAllOver = isAllOver;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public String getQuesNum() {
        return quesNum;
    }

    public void setQuesNum(String quesNum) {
        this.quesNum = quesNum;
    }

    public String getQuesRight() {
        return quesRight;
    }

    public void setQuesRight(String quesRight) {
        this.quesRight = quesRight;
    }

    public String getQuesParse() {
        return quesParse;
    }

    public void setQuesParse(String quesParse) {
        this.quesParse = quesParse;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public boolean isCollect() {
        return isCollect;
    }
    /**
     * Prints a subset of fields for logging: answerRight, options, the core content fields,
     * answer, knowledgePointID, rootBody, isNode and knowledgeIDs. Counters, display flags and the
     * exclude string are not shown. rootBody is declared further down, which Java allows inside a
     * method.
     */
    @Override
    public String toString() {
        return "QuesInfo{" +
                "answerRight="+answerRight+" " +
                ", options="+options+
                ", bankID=" + bankID +
                ", quesID='" + quesID + '\'' +
                ", quesType='" + quesType + '\'' +
                ", quesTitle='" + quesTitle + '\'' +
                ", quesDiffGrade='" + quesDiffGrade + '\'' +
                ", quesBody='" + quesBody + '\'' +
                ", quesAnswerKeys='" + quesAnswerKeys + '\'' +
                ", answer='" + answer + '\'' +
                ", knowledgePointID='" + knowledgePointID + '\'' +
                ", rootBody='" + rootBody + '\'' +
                ", isNode=" + isNode +
                ", knowledgeIDs='" + knowledgeIDs + '\'' +
                '}';
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    public int getAnswerResult() {
        return answerResult;
    }

    public void setAnswerResult(int answerResult) {
        this.answerResult = answerResult;
    }

    /**
     * Overwrites the same eleven fields as the eleven-argument constructor, so an existing object
     * can be refilled in place. Every other field, such as answerResult or excludeOptions, keeps
     * its current value.
     */
    public void setQuesDetail(int bankID, String quesID, String quesTitle, String quesType, String quesDiffGrade, String addTime, String quesBody, String quesAnswerKeys, String knowledgePoint, String answerRight, int indexWrong) {
        this.bankID = bankID;
        this.quesID = quesID;
        this.quesTitle = quesTitle;
        this.quesType = quesType;
        this.quesDiffGrade = quesDiffGrade;
        this.addTime = addTime;
        this.quesBody = quesBody;
        this.quesAnswerKeys = quesAnswerKeys;
        this.knowledgePoint = knowledgePoint;
        this.answerRight = answerRight;
        this.indexWrong = indexWrong;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnswer() {
        return answer;
    }

    /**
     * Leaves every field at its declared default, for example answerResult 0, paperID -1,
     * operateType -1 and formatVersion 1.
     */
    public QuesInfo() {
    }

    public int getPaperID() {
        return paperID;
    }

    public void setPaperID(int paperID) {
        this.paperID = paperID;
    }

    public int getBankID() {
        return bankID;
    }

    public void setBankID(int bankID) {
        this.bankID = bankID;
    }

    public String getQuesTitle() {
        return quesTitle;
    }

    public void setQuesTitle(String quesTitle) {
        this.quesTitle = quesTitle;
    }

    public String getQuesType() {
        return quesType;
    }

    public void setQuesType(String quesType) {
        this.quesType = quesType;
    }

    public String getQuesDiffGrade() {
        return quesDiffGrade;
    }

    public void setQuesDiffGrade(String quesDiffGrade) {
        this.quesDiffGrade = quesDiffGrade;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getQuesBody() {
        return quesBody;
    }

    public void setQuesBody(String quesBody) {
        this.quesBody = quesBody;
    }

    public String getQuesAnswerKeys() {
        return quesAnswerKeys;
    }

    public void setQuesAnswerKeys(String quesAnswerKeys) {
        this.quesAnswerKeys = quesAnswerKeys;
    }

    public String getQuesID() {
        return quesID;
    }

    public void setQuesID(String quesID) {
        this.quesID = quesID;
    }

    public String getKnowledgePoint() {
        return knowledgePoint;
    }

    public void setKnowledgePoint(String knowledgePoint) {
        this.knowledgePoint = knowledgePoint;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public String getAnswerRight() {
        return answerRight;
    }

    public void setAnswerRight(String answerRight) {
        this.answerRight = answerRight;
    }

    public int getIndexWrong() {
        return indexWrong;
    }

    public void setIndexWrong(int indexWrong) {
        this.indexWrong = indexWrong;
    }

    public String getQuesTypeName() {
        return quesTypeName;
    }

    public void setQuesTypeName(String quesTypeName) {
        this.quesTypeName = quesTypeName;
    }

    public int getKnowledgePoint1() {
        return knowledgePoint1;
    }

    public void setKnowledgePoint1(int knowledgePoint1) {
        this.knowledgePoint1 = knowledgePoint1;
    }

    public int getKnowledgePoint2() {
        return knowledgePoint2;
    }

    public void setKnowledgePoint2(int knowledgePoint2) {
        this.knowledgePoint2 = knowledgePoint2;
    }

    public int getKnowledgePoint3() {
        return knowledgePoint3;
    }

    public void setKnowledgePoint3(int knowledgePoint3) {
        this.knowledgePoint3 = knowledgePoint3;
    }

    public String getKnowledgePointName1() {
        return knowledgePointName1;
    }

    public void setKnowledgePointName1(String knowledgePointName1) {
        this.knowledgePointName1 = knowledgePointName1;
    }

    public String getKnowledgePointName2() {
        return knowledgePointName2;
    }

    public void setKnowledgePointName2(String knowledgePointName2) {
        this.knowledgePointName2 = knowledgePointName2;
    }

    public String getKnowledgePointName3() {
        return knowledgePointName3;
    }

    public void setKnowledgePointName3(String knowledgePointName3) {
        this.knowledgePointName3 = knowledgePointName3;
    }

    public int getQuesSource() {
        return QuesSource;
    }

    public void setQuesSource(int quesSource) {
        QuesSource = quesSource;
    }

    public int getQuesTypeID() {
        return quesTypeID;
    }

    public void setQuesTypeID(int quesTypeID) {
        this.quesTypeID = quesTypeID;
    }

    public String getIsRight() {
        return isRight;
    }

    public void setIsRight(String isRight) {
        this.isRight = isRight;
    }

    public String getVideoID() {
        return videoID;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

    public String getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(String videoInfo) {
        this.videoInfo = videoInfo;
    }

    public String getKnowledgePointID() {
        return knowledgePointID;
    }

    public void setKnowledgePointID(String knowledgePointID) {
        this.knowledgePointID = knowledgePointID;
    }

    public String getQuesBodyIndex() {
        return quesBodyIndex;
    }

    public void setQuesBodyIndex(String quesBodyIndex) {
        this.quesBodyIndex = quesBodyIndex;
    }

    public String getQuesAnswerIndex() {
        return quesAnswerIndex;
    }

    public void setQuesAnswerIndex(String quesAnswerIndex) {
        this.quesAnswerIndex = quesAnswerIndex;
    }

    public String getScanTime() {
        return scanTime;
    }

    public void setScanTime(String scanTime) {
        this.scanTime = scanTime;
    }

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public int getCurpage() {
        return curpage;
    }

    public void setCurpage(int curpage) {
        this.curpage = curpage;
    }

    /**
     * Sets the same eleven fields as setQuesDetail; options, scanTime, answer and knowledgeIDs
     * stay null.
     */
    public QuesInfo(int bankID, String quesID, String quesTitle, String quesType, String quesDiffGrade, String addTime, String quesBody, String quesAnswerKeys,
                    String knowledgePoint, String answerRight, int indexWrong) {
        this.bankID = bankID;
        this.quesID = quesID;
        this.quesTitle = quesTitle;
        this.quesType = quesType;
        this.quesDiffGrade = quesDiffGrade;
        this.addTime = addTime;
        this.quesBody = quesBody;
        this.quesAnswerKeys = quesAnswerKeys;
        this.knowledgePoint = knowledgePoint;
        this.answerRight = answerRight;
        this.indexWrong = indexWrong;
    }

    /**
     * Fills options, scanTime, answer and knowledgeIDs instead of indexWrong, so after this
     * constructor indexWrong keeps its -1 default.
     */
    public QuesInfo(int bankID, String quesID, String quesTitle, String quesType, String quesDiffGrade, String addTime, String quesBody, String quesAnswerKeys, String knowledgePoint, String answerRight, String options, String scanTime, String answer, String knowledgeIDs) {
        this.bankID = bankID;
        this.quesID = quesID;
        this.quesTitle = quesTitle;
        this.quesType = quesType;
        this.quesDiffGrade = quesDiffGrade;
        this.addTime = addTime;
        this.quesBody = quesBody;
        this.quesAnswerKeys = quesAnswerKeys;
        this.knowledgePoint = knowledgePoint;
        this.answerRight = answerRight;
        this.options = options;
        this.scanTime = scanTime;
        this.answer = answer;
        this.knowledgeIDs = knowledgeIDs;
    }

    public String getSimpleBody() {
        return simpleBody;
    }

    public void setSimpleBody(String simpleBody) {
        this.simpleBody = simpleBody;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public String getKnowledgeIDs() {

        return knowledgeIDs;
    }

    public void setKnowledgeIDs(String knowledgeIDs) {
        this.knowledgeIDs = knowledgeIDs;
    }

    public String getQuesBodyToListView() {
        return quesBodyToListView;
    }

    public void setQuesBodyToListView(String quesBodyToListView) {
        this.quesBodyToListView = quesBodyToListView;
    }
    /**
     * Collects struck-out options into one string, in call order, and the duplicate check is by
     * substring. With "AC" stored, passing "C" changes nothing, while passing "B" gives "ACB". An
     * empty argument is always contained, so it adds nothing. A null argument is stored on the
     * first call, but once a value exists String.contains throws NullPointerException for it.
     */
    public void setExcludeOptions(String excludeOptions) {
        // While nothing is stored, the argument is taken as-is with no containment check.
        if(this.excludeOptions==null){
            this.excludeOptions = excludeOptions;
        }else
        if(!this.excludeOptions.contains(excludeOptions)){
            this.excludeOptions = this.excludeOptions+excludeOptions;
        }
    }

    public boolean isKnowledgePage() {
        return isKnowledgePage;
    }

    public int getY_OR_N() {
        return Y_OR_N;
    }

    public void setY_OR_N(int y_OR_N) {
        Y_OR_N = y_OR_N;
    }

    /**
     * String.replace removes every occurrence, so "ACA" minus "A" leaves "C". Removing all options
     * leaves an empty string rather than null, so the next setExcludeOptions takes the containment
     * branch and appends. A null field is left alone, but a null argument with a non-null field
     * makes replace throw NullPointerException.
     */
    public void removeExcludeOptions(String removeexcludeOptions) {
        if(excludeOptions!=null){
          excludeOptions = excludeOptions.replace(removeexcludeOptions, "");
        }
    }

    public String getExcludeOptions() {
        return excludeOptions;
    }

    public boolean isShouldCheck() {
        return shouldCheck;
    }
    public void setShouldCheck(boolean shouldCheck) {
        this.shouldCheck = shouldCheck;
    }

    public long getClock() {
        return clock;
    }

    public void setClock(long clock) {
        this.clock = clock;
    }

    public String getEasyWrong() {
        return easyWrong;
    }

    public void setEasyWrong(String easyWrong) {
        this.easyWrong = easyWrong;
    }

    public void setFormatVersion(int i) {
       this.formatVersion = i;
    }
    public int getFormatVersion(){
        return formatVersion;
    }


    /**
     * Reads the same field as isKnowledgePage(), so either getter gives the same result.
     */
    public boolean getIsKnowledgePage() {
        return isKnowledgePage;
    }

    public void setIsKnowledgePage(boolean knowledgePage) {
        isKnowledgePage = knowledgePage;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public int getRightCount() {
        return rightCount;
    }

    /**
     * Writes the same field as setFormat.
     */
    public void setIsFormat(boolean isFormat) {
        this.isFormat = isFormat;
    }

    public void setWrongCount(int wrongCount) {
        this.wrongCount = wrongCount;
    }

    public void setRightCount(int rightCount) {
        this.rightCount = rightCount;
    }

    /**
     * Starts false and changes only through setIsShow.
     */
    private boolean isShow;

    public boolean isShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isWrong() {
        return isWrong;
    }

    public void setIsWrong(boolean isWrong) {
        this.isWrong = isWrong;
    }

    public int getNodeIndex() {
        return nodeIndex;
    }

    public void setNodeIndex(int nodeIndex) {
        this.nodeIndex = nodeIndex;
    }

    public String getRootBody() {
        return rootBody;
    }

    public void setRootBody(String rootBody) {
        this.rootBody = rootBody;
    }

    /**
     * Declared after its accessors and read in toString; Java lets methods use instance fields
     * declared later.
     */
    private String rootBody;

    public void setIsNode(boolean isNode) {
        this.isNode = isNode;
    }

    public boolean isNode() {
        return isNode;
    }

    public boolean isFormat_QuesInfoXueYiAty() {
        return isFormat_QuesInfoXueYiAty;
    }

    public void setIsFormat_QuesInfoXueYiAty(boolean isFormat) {
        this.isFormat_QuesInfoXueYiAty = isFormat;
    }

    public void setShouldSplit(boolean shouldSplit) {
        this.shouldSplit = shouldSplit;
    }

    public String getQuesCount() {
        return quesCount;
    }

    public void setQuesCount(String quesCount) {
        this.quesCount = quesCount;
    }

    /**
     * Stored as given; nothing checks it against quesCount, which is held as a String.
     */
    public void setLocation(int location) {
        this.location = location;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show through
     * getQuesInfos. For serialization, the runtime list class must itself be Serializable, or
     * writing this object throws NotSerializableException.
     */
    public void setQuesInfos(List<QuesInfo> quesInfos) {
        this.quesInfos = quesInfos;
    }


    public void setFormat_QuesInfoXueYiAty(boolean format_QuesInfoXueYiAty) {
        isFormat_QuesInfoXueYiAty = format_QuesInfoXueYiAty;
    }

    public boolean isShouldSplit() {
        return shouldSplit;
    }

    public int getLocation() {
        return location;
    }

    public List<QuesInfo> getQuesInfos() {
        return quesInfos;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getQuesdiffid() {
        return quesdiffid;
    }

    public void setQuesdiffid(String quesdiffid) {
        this.quesdiffid = quesdiffid;
    }

    public String getQuescount() {
        return quescount;
    }

    public void setQuescount(String quescount) {
        this.quescount = quescount;
    }
}
