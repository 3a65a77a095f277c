/*
 * Serializable category node with its own ID, a ParentID and Category text, plus a separate
 * parentCategory string. There is no explicit serialVersionUID, so the runtime derives one from
 * the class's shape, and changing fields can make earlier serialized data unreadable.
 */
package com.callalio.xueyi.beans;

import java.io.Serializable;

public class QuesCategoryEntity implements Serializable {

	private String ID;
	private String ParentID;
	private String Category;

	private String parentCategory;

	public String getParentCategory() {
		return parentCategory;
	}

	public void setParentCategory(String parentCategory) {
		this.parentCategory = parentCategory;
	}

	public String getID() {
		return ID;
	}

	public String getParentID() {
		return ParentID;
	}

	public String getCategory() {
		return Category;
	}

	/**
	 * The parameter differs from the field only in case, so the plain assignment targets the
	 * field.
	 */
	public void setID(String iD) {
		ID = iD;
	}

	public void setParentID(String parentID) {
		ParentID = parentID;
	}

	public void setCategory(String category) {
		Category = category;
	}

	/**
	 * parentCategory is left out of the printed form.
	 */
	@Override
	public String toString() {
		return "QuesCategoryEntity{" +
				"ID='" + ID + '\'' +
				", ParentID='" + ParentID + '\'' +
				", Category='" + Category + '\'' +
				'}';
	}
}
