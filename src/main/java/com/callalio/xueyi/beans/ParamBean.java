/*
 * Serializable pair of a question id string and a node index, with plain accessors and a toString
 * for logging.
 */
package com.callalio.xueyi.beans;

import java.io.Serializable;

public class ParamBean implements Serializable {

	private static final long serialVersionUID = 1023L;
	private String quesId;
	private int nodeIndex;
	
	public String getQuesId() {
		return quesId;
	}
	public int getNodeIndex() {
		return nodeIndex;
	}
	
	public void setQuesId(String quesId) {
		this.quesId = quesId;
	}
	public void setNodeIndex(int nodeIndex) {
		this.nodeIndex = nodeIndex;
	}
	
	@Override
	public String toString() {
		return "ParamBean{" +
				"quesId='" + quesId + '\'' +
				", nodeIndex=" + nodeIndex +
				'}';
	}
}
