/*
 * Holds three levels of a knowledge hierarchy, each as an id string and a name string that may
 * carry several comma-separated entries. Indexed accessors split the string on commas and return
 * one entry. Count accessors return how many entries an id string holds. Callers that pair
 * getSecondLevelID(i) with getSecondName(i) rely on the id list and the name list being in the
 * same order, which this class does not check.
 */
package com.callalio.xueyi.beans;

public class KnowledgeLevelBean {
	
	private String highestLevelName;
	private String secondLevelName;
	private String thirdLevelName;
	
	/**
	 * highestLevel is only stored and returned; no method splits it the way the second and third
	 * levels are split.
	 */
	private String highestLevel;
	private String secondLevel;
	private String thirdLevel;
	
	public String getHighestLevelName() {
		return highestLevelName;
	}
	public String getSecondLevelName() {
		return secondLevelName;
	}
	public String getThirdLevelName() {
		return thirdLevelName;
	}
	public void setHighestLevelName(String highestLevelName) {
		this.highestLevelName = highestLevelName;
	}
	public void setSecondLevelName(String secondLevelName) {
		this.secondLevelName = secondLevelName;
	}
	public void setThirdLevelName(String thirdLevelName) {
		this.thirdLevelName = thirdLevelName;
	}
	
	/**
	 * A string with a comma is split and indexed, so "A,B,C" with position 1 gives "B", and
	 * position 3 throws ArrayIndexOutOfBoundsException. A string without a comma is returned whole
	 * for any position, so "A" with position 5 gives "A". A null name gives null.
	 */
	public String getSecondName(int position){
		String reSecondName = null;
		
		if(secondLevelName != null && secondLevelName.contains(",")){
			String[] array = secondLevelName.split(",");
			reSecondName = array[position];
		}else if(secondLevelName != null && !secondLevelName.contains(",")){
			reSecondName = secondLevelName;
		}
		
		return reSecondName;
	}
	/**
	 * Follows the same rules as getSecondName, applied to thirdLevelName.
	 */
	public String getThirdName(int position){
		String reThirdName = null;
		
		if(thirdLevelName != null && thirdLevelName.contains(",")){
			String[] array3 = thirdLevelName.split(",");
			reThirdName = array3[position];
		}else if(thirdLevelName != null && !thirdLevelName.contains(",")){
			reThirdName = thirdLevelName;
		}
		
		return reThirdName;
	}

	
	/**
	 * "1,2,3" gives 3, "7" gives 1 and null gives 0. String.split drops trailing empty entries, so
	 * "1,2," counts as 2.
	 */
	public int getSecondLevelCounts(){
		int counts = 0;
		if(secondLevel != null && secondLevel.contains(",")){
			String[] array = secondLevel.split(",");
			counts = array.length;
		}else if(secondLevel != null && !secondLevel.contains(",")){
			counts = 1;
		}
		return counts;
	}
	/**
	 * Indexes thirdLevel with the same split-or-whole rule as the name accessors, so an
	 * out-of-range position throws only when the string holds a comma.
	 */
	public String getThirdLevelID(int position) {
		String reThirdID = null;
		
		if(thirdLevel != null && thirdLevel.contains(",")){
			String[] array3 = thirdLevel.split(",");
			reThirdID = array3[position];
		}else if(thirdLevel != null && !thirdLevel.contains(",")){
			reThirdID = thirdLevel;
		}
		return reThirdID;
	}
	public int getThirdLevelCounts() {
		int counts = 0;
		
		if(thirdLevel != null && thirdLevel.contains(",")){
			String[] array3 = thirdLevel.split(",");
			counts = array3.length;
		}else if(thirdLevel != null && !thirdLevel.contains(",")){
			counts = 1;
		}
		return counts;
	}
	
	/**
	 * Counts from getSecondLevelCounts bound the valid positions here only when the string holds a
	 * comma; a single id ignores position.
	 */
	public String getSecondLevelID(int position) {
		String reSecondID = null;
		
		if(secondLevel != null && secondLevel.contains(",")){
			String[] array3 = secondLevel.split(",");
			reSecondID = array3[position];
		}else if(secondLevel != null && !secondLevel.contains(",")){
			reSecondID = secondLevel;
		}
		return reSecondID;
	}
	public String getHighestLevel() {
		return highestLevel;
	}
	public String getSecondLevel() {
		return secondLevel;
	}
	public String getThirdLevel() {
		return thirdLevel;
	}
	
	public void setHighestLevel(String highestLevel) {
		this.highestLevel = highestLevel;
	}
	public void setSecondLevel(String secondLevel) {
		this.secondLevel = secondLevel;
	}
	public void setThirdLevel(String thirdLevel) {
		this.thirdLevel = thirdLevel;
	}
	/**
	 * Prints only the three id strings; the name strings are left out.
	 */
	@Override
	public String toString() {
		return "KnowledgeLevelBean{highestLevel='" + highestLevel
				+ "', secondLevel='" + secondLevel + "', thirdLevel='" + thirdLevel
				+ "'}";
	}

}
