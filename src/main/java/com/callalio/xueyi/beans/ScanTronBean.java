/*
 * Holds one item of a scanned answer sheet: question or request id, time used, item index, list
 * position, whether it was answered, the learner's answer and the correct one. It is a plain
 * Serializable holder, and nothing here compares myAnswer with answer or derives isDo from them.
 */
package com.callalio.xueyi.beans;

import java.io.Serializable;

/**
 * 选择题的bean [{"qId":12190,"usedTime":3,"itemIndex":0,"position":0,"isDo":"false","myanswer":"null","answer":"A"},
 * {"qId":12238,"usedTime":2,"itemIndex":0,"position":1,"isDo":"false","myanswer":"null","answer":"A"}]
 * 每道扫描题生成的JOSN的Bean
 */
public class ScanTronBean implements Serializable{
    public ScanTronBean() {
    }
    /**
     * A fixed UID keeps serialized instances readable across compatible field changes.
     */
    private static final long serialVersionUID = 2453318L;
    /**qid或者是RequestID**/
    private int qId;
    private int usedTime;
    /**
     * itemIndex and position are stored as given, with no range check.
     */
    private int itemIndex;
    private int position;
    // 判断是否作答
    private String isDo;
    /**我的答案**/
    private String myAnswer;
    /**正确答案**/
    private String answer;
    
    public int getqId() {
        return qId;
    }

    public int getUsedTime() {
        return usedTime;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public int getPosition() {
        return position;
    }

    /**
     * isDo is a String rather than a boolean, so callers must test its text.
     */
    public String getIsDo() {
        return isDo;
    }

    public String getMyAnswer() {
        return myAnswer;
    }

    public String getAnswer() {
        return answer;
    }

    public void setqId(int qId) {
        this.qId = qId;
    }

    public void setUsedTime(int usedTime) {
        this.usedTime = usedTime;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setIsDo(String isDo) {
        this.isDo = isDo;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    /**
     * Prints all seven fields, with the string values in quotes.
     */
    @Override
    public String toString() {
        return "ScanTronBean{" +
                "qId=" + qId +
                ", usedTime=" + usedTime +
                ", itemIndex=" + itemIndex +
                ", position=" + position +
                ", isDo='" + isDo + '\'' +
                ", myAnswer='" + myAnswer + '\'' +
                ", answer='" + answer + '\'' +
                '}';
    }
}
