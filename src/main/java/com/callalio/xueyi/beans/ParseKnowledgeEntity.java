/*
 * Serializable holder for one question and its metadata. It stores the body, parse, answer,
 * knowledge ids, paper ids, type name and type id, difficulty grade, learning grade, bank id,
 * question id, title and add time. Field declarations are spread through the class instead of
 * gathered at the top, and every accessor simply stores or returns a value with no checks.
 */
package com.callalio.xueyi.beans;

import java.io.Serializable;

public class ParseKnowledgeEntity implements Serializable{

	private static final long serialVersionUID = 46515L;
	/**
	 * The capitalised field name matches the setter's parameter name, so the setter needs this. to
	 * assign the field.
	 */
	private String QuesDiffGrade;
	private int learnGradeId;
	private String typeName;
	public int getLearnGradeId() {
		return learnGradeId;
	}

	public void setLearnGradeId(int learnGradeId) {
		this.learnGradeId = learnGradeId;
	}

	private String quesBody;
	private String quesParse;
	private String quesAnswer;
	/**
	 * knowledgeIds is kept as one string; nothing in this class splits it.
	 */
	private String knowledgeIds;
	private String addTime;
	
	public String getAddTime() {
		return addTime;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getTypeName() {
		return typeName;
	}

	public int getQuesTypeId() {
		return quesTypeId;
	}

	public void setQuesTypeId(int quesTypeId) {
		this.quesTypeId = quesTypeId;
	}

	private int bankId;
	/**
	 * quesId is an int here, while ParamBean holds quesId as a String, so moving ids between the
	 * two needs a conversion.
	 */
	private int quesId;
	private String title;
	private int quesTypeId;
	public void setQuesBody(String quesBody) {
		this.quesBody = quesBody;
	}

	public void setQuesParse(String quesParse) {
		this.quesParse = quesParse;
	}

	public void setQuesAnswer(String quesAnswer) {
		this.quesAnswer = quesAnswer;
	}

	public void setKnowledgeIds(String knowledgeIds) {
		this.knowledgeIds = knowledgeIds;
	}

	public void setBankId(int bankId) {
		this.bankId = bankId;
	}

	public void setQuesId(int quesId) {
		this.quesId = quesId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getQuesBody() {
		return quesBody;
	}

	public String getQuesParse() {
		return quesParse;
	}

	public String getQuesAnswer() {
		return quesAnswer;
	}

	public String getKnowledgeIds() {
		return knowledgeIds;
	}

	public int getBankId() {
		return bankId;
	}

	public int getQuesId() {
		return quesId;
	}

	public String getTitle() {
		return title;
	}

	

	/**
	 * Leaves out QuesDiffGrade, learnGradeId, typeName, addTime and paperIds. quesBody and
	 * quesParse are printed without quotes.
	 */
	@Override
	public String toString() {
		return "ParseKnowledgeEntity{" +
				"quesBody=" + quesBody +
				", quesParse=" + quesParse +
				", quesAnswer='" + quesAnswer + '\'' +
				", knowledgeIds='" + knowledgeIds + '\'' +
				", bankId=" + bankId +
				", quesId=" + quesId +
				", title='" + title + '\'' +
				", quesTypeId=" + quesTypeId +
				'}';
	}

	public String getPaperIds() {
		return paperIds;
	}

	public void setPaperIds(String paperIds) {
		this.paperIds = paperIds;
	}

	private String paperIds;

	public String getQuesDiffGrade() {
		return QuesDiffGrade;
	}

	public void setQuesDiffGrade(String QuesDiffGrade) {
		this.QuesDiffGrade = QuesDiffGrade;
	}
}
