/*
 * Serializable record made of an id, a type, an int success flag and two parameter strings, with
 * plain accessors and toString. None of these values is interpreted or checked in this class.
 */
package com.callalio.xueyi.beans;

import java.io.Serializable;

public class PostBean implements Serializable {
	private static final long serialVersionUID = 1147415L;
	private int id;
	private int type;
	/**
	 * postSuccess is an int whose meaning for each value is not defined here.
	 */
	private int postSuccess;
	private String gParam;
	private String pParam;
	
	public int getId() {
		return id;
	}
	public int getType() {
		return type;
	}
	public int getPostSuccess() {
		return postSuccess;
	}
	public String getgParam() {
		return gParam;
	}
	public String getpParam() {
		return pParam;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setPostSuccess(int postSuccess) {
		this.postSuccess = postSuccess;
	}
	public void setgParam(String gParam) {
		this.gParam = gParam;
	}
	public void setpParam(String pParam) {
		this.pParam = pParam;
	}
	@Override
	public String toString() {
		return "PostBean{id=" + id + ", type=" + type + ", postSuccess="
				+ postSuccess + ", gParam='" + gParam + "', pParam='" + pParam
				+ "'}";
	}
	
}
