/*
 * Keeps region lists, lookup maps, a user id and name arrays in public static fields for the whole
 * process; apart from selectedIndex at 0, each starts null.
 */
package com.callalio.xueyi.sdcard.state;

import com.callalio.xueyi.sdcard.bean.CourseBean;

import java.util.HashMap;
import java.util.List;

public class SessionCache
{
	public static int selectedIndex = 0;
	public static List<CourseBean> provinceList = null, cityList = null, countyList = null;
	public static HashMap<String, String> nameMap = null;
	public static HashMap<String, String> regionIdMap = null;
	public static String userId;
	public static String[] areaNames;
	public static String[] gradeNames;
}
