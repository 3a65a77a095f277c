/*
 * Holds one attachment link of a question: its title, address and type as strings.
 * ListUpdateHandler puts one of these into the reload broadcast with putSerializable, which is why
 * the class implements Serializable.
 */
package com.callalio.xueyi.sdcard.askmodule.bean;

import java.io.Serializable;

public class QuestionBcInfo implements Serializable {

	/**
	 * 链接名称
	 */
	private String title;// 名称
	/**
	 * 链接地址
	 */
	private String url;// 地址
	/**
	 * 链接类别
	 */
	private String type;// 类型
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
