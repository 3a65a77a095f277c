/*
 * Mutable record of one question-answer exchange: question id, title, asker, time and state,
 * reward amounts, media flags and counts, and the answer and its analysis as text and image paths.
 * Every value, including counts, flags and coin amounts, is a String, so callers parse them and
 * must allow for null. Several setters overlap: setAnswer and setAnswerText both write answerText,
 * and setMsgNos writes draft as well as msgNos, so the last call of either pair decides what the
 * getter returns.
 */
package com.callalio.xueyi.sdcard.bean;

public class TopicAnswerInfo {
    //答疑信息
    private String id;// 答疑主键
    private String quesTitle;// 答疑问题
    private String quesTime;// 答疑时间
    private String queserName;// 提问人姓名
    private String imgpath;// 题目图片路径
    private String quesState;// 提问状态
    private String bankId;// 题目库类型
    private String quesId;// 题目编号
    /**
     * Stored as text; arithmetic on it needs parsing first, and an unset value stays null.
     */
    private String point;// 获取学币数量
    private String money;// 变现需求币
    private String satisfactionState;// 满意度状态
    private String imgFlag;//题目图片标志
    private String audioFlag;//语音视频标志
    private String videoFlag;//语音视频标志
    /**
     * A count held as text, like point and money.
     */
    private String imgcount;//题目图片数量
    /**
     * Independent of answerText: only setAnswerTextField and getAnswerTextField touch this field.
     */
    private String answerTextField;
    private String analysis;//答案解析文本
    private String answerText;//答疑回答文本
    private String analysisImg;//答案解析图片
    private String answerImg;//答疑回答图片
    private String remark;
    private String draft;
    private String tip;
    /**
     * msgNos has no getter; its value is read back through getDraft, which setMsgNos also fills.
     */
    private String msgNos;

    private boolean hasQuesId = true;

    @Override
    public String toString() {
        // Lists only the question-side fields up to imgcount, so answer, analysis, image paths,
        // remark, draft, tip and msgNos never appear in this text. The labels bankID, quesID and
        // satisfactionSate are spelled as written here, not as the field names, so search log
        // output by these labels.
        return "TopicAnswerInfo [id=" + id + ", quesTitle=" + quesTitle
                + ", quesTime=" + quesTime + ", queserName=" + queserName
                + ", imgpath=" + imgpath + ", quesState=" + quesState
                + ", bankID=" + bankId + ", quesID=" + quesId + ", point="
                + point + ", money=" + money + ", satisfactionSate="
                + satisfactionState + ",imgFlag=" + imgFlag + ",audioFlag=" + audioFlag + ",videoFlag=" + videoFlag + ",imgcount=" + imgcount + "]";
    }

    public String getImgFlag() {
        return imgFlag;
    }

    public void setImgFlag(String imgFlag) {
        this.imgFlag = imgFlag;
    }

    public String getAudioFlag() {
        return audioFlag;
    }

    public void setAudioFlag(String audioFlag) {
        this.audioFlag = audioFlag;
    }

    public String getVideoFlag() {
        return videoFlag;
    }

    public void setVideoFlag(String videoFlag) {
        this.videoFlag = videoFlag;
    }

    public String getImgcount() {
        return imgcount;
    }

    public void setImgcount(String imgcount) {
        this.imgcount = imgcount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuesTitle() {
        return quesTitle;
    }

    public void setQuesTitle(String quesTitle) {
        this.quesTitle = quesTitle;
    }

    public String getQuesTime() {
        return quesTime;
    }

    public void setQuesTime(String quesTime) {
        this.quesTime = quesTime;
    }

    public String getQueserName() {
        return queserName;
    }

    public void setQueserName(String queserName) {
        this.queserName = queserName;
    }

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public String getQuesState() {
        return quesState;
    }

    public void setQuesState(String quesState) {
        this.quesState = quesState;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankID) {
        this.bankId = bankID;
    }

    public String getQuesId() {
        return quesId;
    }

    public void setQuesId(String quesID) {
        this.quesId = quesID;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getSatisfactionState() {
        return satisfactionState;
    }

    public void setSatisfactionState(String satisfactionSate) {
        this.satisfactionState = satisfactionSate;
    }

    /**
     * @return the analysis
     */
    public String getAnalysis() {
        return analysis;
    }

    /**
     * @param analysis the analysis to set
     */
    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    /**
     * @return the answer
     */
    public String getAnswerText() {
        return answerText;
    }

    /**
     * @param answer the answer to set
     */
    public void setAnswer(String answer) {
        // Equivalent to setAnswerText; whichever of the two runs last decides what getAnswerText
        // returns.
        this.answerText = answer;
    }

    /**
     * @return the analysisImg
     */
    public String getAnalysisImg() {
        return analysisImg;
    }

    /**
     * @param analysisImg the analysisImg to set
     */
    public void setAnalysisImg(String analysisImg) {
        this.analysisImg = analysisImg;
    }

    /**
     * @return the answerImg
     */
    public String getAnswerImg() {
        return answerImg;
    }

    /**
     * @param answerImg the answerImg to set
     */
    public void setAnswerImg(String answerImg) {
        this.answerImg = answerImg;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getAnswerTextField() {
        return answerTextField;
    }

    public void setAnswerTextField(String answer) {
        this.answerTextField = answer;
    }

    /**
     * Writes the same field as setAnswer, so the two are interchangeable.
     */
    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    /**
     * Returns whichever of setDraft or setMsgNos ran last.
     */
    public String getDraft() {
        return draft;
    }

    /**
     * Setting message numbers also overwrites draft; calling setDraft afterwards changes getDraft
     * but leaves msgNos at the older value.
     */
    public void setMsgNos(String msgNos) {
        this.msgNos = msgNos;
        // The list and its clear-messages call read a question's message numbers as its draft.
        this.draft = msgNos;
    }
}
