/*
 * Serializable record of one exercise session. It holds user, subject, grade, province and source
 * ids, a title, a record time, a finish flag, question and correct counts, the time used and a
 * scanTron string. It only stores and returns values and checks none of them. toString lists every
 * field for logging.
 */
package com.callalio.xueyi.beans;

import java.io.Serializable;

public class ExerciseRecordBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps previously serialized instances readable after compatible
	 * edits to the class, as long as this number stays the same.
	 */
	private static final long serialVersionUID = 101123L;
	private int id;
	private int userId;
	private int reId;
	private int subjectId;
	private int gradeId;
	private int provinceId;
	private int source;
	private int sourceId;
	private String title;
	private String recordTime;
	/**
	 * isFinish is an int flag whose allowed values are not defined in this class.
	 */
	private int isFinish;
	private int totalNum;
	/**
	 * rightCount and totalNum are set independently, and nothing here keeps rightCount at or below
	 * totalNum.
	 */
	private int rightCount;
	private int usedTime;
	private String scanTron;

	public int getId() {
		return id;
	}

	public int getUserId() {
		return userId;
	}

	public int getReId() {
		return reId;
	}

	public int getSubjectId() {
		return subjectId;
	}

	public int getGradeId() {
		return gradeId;
	}

	public int getProvinceId() {
		return provinceId;
	}

	public int getSource() {
		return source;
	}

	public int getSourceId() {
		return sourceId;
	}

	public String getTitle() {
		return title;
	}

	public String getRecordTime() {
		return recordTime;
	}

	public int getIsFinish() {
		return isFinish;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public int getRightCount() {
		return rightCount;
	}

	public int getUsedTime() {
		return usedTime;
	}

	public String getScanTron() {
		return scanTron;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setReId(int reId) {
		this.reId = reId;
	}

	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}

	public void setGradeId(int gradeId) {
		this.gradeId = gradeId;
	}

	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public void setSourceId(int sourceId) {
		this.sourceId = sourceId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}

	public void setIsFinish(int isFinish) {
		this.isFinish = isFinish;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public void setRightCount(int rightCount) {
		this.rightCount = rightCount;
	}

	public void setUsedTime(int usedTime) {
		this.usedTime = usedTime;
	}

	public void setScanTron(String scanTron) {
		this.scanTron = scanTron;
	}

	/**
	 * String fields are wrapped in single quotes, and a null string prints as null without
	 * throwing.
	 */
	@Override
	public String toString() {
		return "ExerciseRecordBean{" +
				"id=" + id +
				", userId=" + userId +
				", reId=" + reId +
				", subjectId=" + subjectId +
				", gradeId=" + gradeId +
				", provinceId=" + provinceId +
				", source=" + source +
				", sourceId=" + sourceId +
				", title='" + title + '\'' +
				", recordTime='" + recordTime + '\'' +
				", isFinish=" + isFinish +
				", totalNum=" + totalNum +
				", rightCount=" + rightCount +
				", usedTime=" + usedTime +
				", scanTron='" + scanTron + '\'' +
				'}';
	}
}
