/*
 * Carries the full view of one question as string fields, such as asker, subject, grade, bank id,
 * audio, time, content, score and picture path, plus a list of AnswerItem replies. Every field
 * starts as null and is filled only through its setter.
 */
package com.callalio.xueyi.sdcard.askmodule.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class QuestionDetail implements Serializable {

	private String userId;

	private String userName;

	private String subject;

	private String grade;

	/**
	 * Kept as a string, like every other scalar field here; nothing in this class checks its
	 * format.
	 */
	private String bankId;

	private String audio;

	private String time;

	private String content;

	private String score;

	private String picPath;

	/**
	 * Stays null until setAnswers is called, so readers must check for null before iterating.
	 * setAnswers stores the caller's list reference, so later changes to that list show up here.
	 */
	private ArrayList<AnswerItem> answers;
	
	public ArrayList<AnswerItem> getAnswers() {
		return answers;
	}

	public void setAnswers(ArrayList<AnswerItem> answers) {
		this.answers = answers;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getBankId() {
		return bankId;
	}

	public void setBankId(String bankId) {
		this.bankId = bankId;
	}

	public String getAudio() {
		return audio;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

}
