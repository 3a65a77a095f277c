/*
 * Holds one entry of the question list as strings: ids, title, content, score, state codes, time,
 * subject code, asker data, media paths, a message-number string and a list of attachment links.
 * QuestionItemClickListener copies most of these into the Bundle for the detail screen.
 * MsgReadThread sends msgNos to the server and blanks it after a successful read report.
 */
package com.callalio.xueyi.sdcard.askmodule.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class QuestionItem implements Serializable {
	
	private String userId;
	/* 问题ID */
	private String questionId;

	/* 问题标题 */
	private String title;

	/* 问题内容 */
	private String content;

	/* 问题分数 */
	private String score;

	/* 问题状态码 */
	private String state;

	/* 是否阅读 */
	private String unread;

	/* 问题创建时间 */
	private String time;

	/* 问题学段、年级学科 */
	private String status;

	/* 问题科目代码 */
	private String bankId;

	/* 用户名称 */
	private String userName;
	
	/**
	 * Passed to the detail screen under the key quseid.
	 */
	private String userCode;
	
	/* 用户头像 */
	private String image;

	/* 录音文件 */
	private String audio;

	/* 备注 */
	private String remark;

	/**
	 * Sent URL-encoded as msgNos when the item is opened, and set to an empty string after the
	 * server reports success.
	 */
	private String msgNos;
	
	private String picPath;
	
	/**
	 * May be null or empty. When it has elements, the last one is what ListUpdateHandler puts in
	 * the reload broadcast.
	 */
	private ArrayList<QuestionBcInfo> attachments;
	

	public ArrayList<QuestionBcInfo> getAttachments() {
		return attachments;
	}

	public void setAttachments(ArrayList<QuestionBcInfo> attachments) {
		this.attachments = attachments;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUnread(String unread) {
		this.unread = unread;
	}

	public String getUnread() {
		return unread;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getState() {
		return state;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public String getQuestionId() {
		return questionId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTime() {
		return time;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * The click handler parses this with Integer.parseInt and uses the result as an index into the
	 * subject id array, so it must hold a plain integer string within that array's range.
	 */
	public void setBankId(String bankId) {
		this.bankId = bankId;
	}

	public String getBankId() {
		return bankId;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * The click handler keeps only the part before the first dot and treats zero or less as no
	 * score. For example, "15.0" is sent as "15", while "0.5" becomes "0" and is then sent as an
	 * empty value.
	 */
	public void setScore(String score) {
		this.score = score;
	}

	public String getScore() {
		return score;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getImage() {
		return image;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}

	public String getAudio() {
		return audio;
	}

	public void setMsgNos(String msgNos) {
		this.msgNos = msgNos;
	}

	public String getMsgNos() {
		return msgNos;
	}

}
