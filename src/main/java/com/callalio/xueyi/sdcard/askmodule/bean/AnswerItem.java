/*
 * Holds one answer to a question as plain string fields: record id, answerer, time, text and
 * state, each read and written through a getter and setter pair. It implements Serializable, so it
 * can be stored as a serializable extra or inside a serialized QuestionDetail answer list.
 */
package com.callalio.xueyi.sdcard.askmodule.bean;

import java.io.Serializable;

public class AnswerItem implements Serializable {

	private String answerId; // 回答记录ID

	private String answerer;// 回答者
	
	private String answerTime;// 回答时间
	
	private String answerText; //回答内容

	private String answerState;//回答的状态
	
	public String getAnswerId() {
		return answerId;
	}

	public void setAnswerId(String answerId) {
		this.answerId = answerId;
	}

	public String getAnswerer() {
		return answerer;
	}

	public void setAnswerer(String answerer) {
		this.answerer = answerer;
	}

	public String getAnswerTime() {
		return answerTime;
	}

	public void setAnswerTime(String answerTime) {
		this.answerTime = answerTime;
	}

	public String getAnswerText() {
		return answerText;
	}

	public void setAnswerText(String answerText) {
		this.answerText = answerText;
	}

	public String getAnswerState() {
		return answerState;
	}

	public void setAnswerState(String answerState) {
		this.answerState = answerState;
	}

}
