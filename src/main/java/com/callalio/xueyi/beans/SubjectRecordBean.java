/*
 * Stores one practice-session record for a subject. It holds the source and source id, title,
 * finish state, counts of right and total questions, accuracy, time used, answer-sheet text, and
 * grade and province ids. Every value is set and read back unchanged, and nothing here computes
 * one field from another.
 */
package com.callalio.xueyi.beans;

import java.io.Serializable;

public class SubjectRecordBean implements Serializable {

	/**
	 * A fixed UID keeps serialized records readable across compatible field changes; fields absent
	 * from the stream read back as 0 or null.
	 */
	private static final long serialVersionUID = 1145465L;

	private int id;
	// 作答在一起，做得题目
	private int recordCount;
	// 学科
	private int subjectId;
	private String recordTime;
	// 来源
	private int source;
	// 来源ID
	private int sourceId;
	private int reId;
	// 是否完成
	private int isFinish;
	// 名称
	private String title;
	private String subjectName;
	// 正确率
	private String averageAccuracy;
	// 做对的个数
	private int rightCount;
	// 所有的题的个数
	private int totalCount;
	// 用时
	private int usedTime;
	/**
	 * The answer-sheet data is kept as a single String; this class neither parses nor builds it.
	 */
	private String scanTron;
	//年级ID
	private int gradeId;
	//省ID
	private int proviceId;

	public int getUsedTime() {
		return usedTime;
	}


	public void setUsedTime(int usedTime) {
		this.usedTime = usedTime;
	}

	public void setScanTron(String scanTron) {
		this.scanTron = scanTron;
	}


	public void setReId(int reId) {
		this.reId = reId;
	}

	public void setIsFinish(int isFinish) {
		this.isFinish = isFinish;
	}

	public String getScanTron() {
		return scanTron;
	}

	public int getReId() {
		return reId;
	}

	public int getIsFinish() {
		return isFinish;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getId() {
		return id;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setRightCount(int rightCount) {
		this.rightCount = rightCount;
	}

	/**
	 * Accuracy is stored as text exactly as given and is not recomputed from rightCount and
	 * totalCount. Setting rightCount 3 and totalCount 4 leaves whatever string was set here
	 * unchanged.
	 */
	public void setAverageAccuracy(String averageAccuracy) {
		this.averageAccuracy = averageAccuracy;
	}

	public String getTitle() {
		return title;
	}
	public int getTotalCount() {
		return totalCount;
	}

	public int getRightCount() {
		return rightCount;
	}

	public String getAverageAccuracy() {
		return averageAccuracy;
	}
	public void setRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}
	public void setSource(int source) {
		this.source = source;
	}
	public void setSourceId(int sourceId) {
		this.sourceId = sourceId;
	}
	public String getRecordTime() {
		return recordTime;
	}
	public int getSource() {
		return source;
	}
	public int getSourceId() {
		return sourceId;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public int getSubjectId() {
			return subjectId;
	}

	public int getRecordCount() {
		return recordCount;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}
	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}
	public void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}

	public int getGradeId() {
		return gradeId;
	}

	public void setGradeId(int gradeId) {
		this.gradeId = gradeId;
	}
	/**
	 * The accessors are named provinceId, but the value lives in the field proviceId, which
	 * getProvinceId reads back.
	 */
	public void setProvinceId(int proviceId) {
		this.proviceId = proviceId;
	}
	public int getProvinceId() {
		return proviceId;
	}
	/**
	 * Prints id, recordCount, subjectId, source, sourceId, reId, isFinish, title and rightCount;
	 * rightCount is wrapped in quotes although it is an int. usedTime, scanTron, averageAccuracy
	 * and the grade and province ids are not shown.
	 */
	@Override
	public String toString() {
		return "SubjectRecordBean{" +
				"id=" + id +
				", recordCount=" + recordCount +
				", subjectId=" + subjectId +
				", source=" + source +
				", sourceId=" + sourceId +
				", reId=" + reId +
				", isFinish=" + isFinish +
				", title='" + title + '\'' +
				", rightCount = '"+ rightCount +'\''+
				'}';
	}
}
