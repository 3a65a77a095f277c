/*
 * Updates the database after the copy, started by WelcomeHandler when copyState is NONEED. For
 * each subject table named in a string resource, it loads questions through dbManager and writes
 * them into the database. It also inserts the courses whose cover URL matches a fixed id list for
 * that subject. Afterwards it deletes one question, rewrites knowledge fields for nine questions
 * and sets the school id of five papers. It uses the screen's itemList as a per-table buffer and
 * finally posts message 10.
 */
package com.callalio.xueyi.sdcard.activity;

import android.os.Message;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.bean.CourseBean;
import com.callalio.xueyi.sdcard.online.R;

class SubjectDataLoader extends Thread {
	final WelcomeAty welcomeAty;

	SubjectDataLoader(WelcomeAty welcomeAty) {
		this.welcomeAty = welcomeAty;
	}

	@Override
	public void run() {
		super.run();
		// Start time, used only for the elapsed-time log at the end.
		long timeSpace = System.currentTimeMillis();

		// Per-subject id lists; a course from the matching table is also inserted on its own when
		// its cover URL equals one of these ids written as a decimal string.
		int huaxueIds[] = { 2132298 };
		int lishiIds[] = { 2176048, 2107446 };
		int shengwuIds[] = { 2168856 };
		int shuxueIds[] = { 2190049, 2193360, 1204984 };
		int wuliIds[] = { 2142044, 1607195 };

		for (String table : welcomeAty.context.getResources().getStringArray(R.array.SubjectTableName)) {
			// itemList is shared with the screen and is reassigned for every table.
			welcomeAty.itemList = welcomeAty.dbManager.loadQuestions(table);

			// YingYu is inserted anew; every other table gets its question bodies appended.
			if (table.equals("YingYu")) {
				welcomeAty.database.batchInsertQuestions(welcomeAty.itemList, table);
			} else {
				welcomeAty.database.appendQuestionBodies(welcomeAty.itemList, table);
			}
			for (CourseBean course : welcomeAty.itemList) {
				if (table.equals("HuaXue")) {
					// Concatenating with an empty string gives the id's decimal text, so it can be
					// compared with the String cover URL; in HuaXue only courses whose cover URL
					// is that single id qualify.
					if (course.getCoverUrl().equals("" + huaxueIds[0])) {
						welcomeAty.database.insertQuestion(course, table);
					}
				} else if (table.equals("LiShi")) {
					if (course.getCoverUrl().equals("" + lishiIds[0]) || course.getCoverUrl().equals("" + lishiIds[1])) {
						welcomeAty.database.insertQuestion(course, table);
					}
				} else if (table.equals("ShengWu")) {
					if (course.getCoverUrl().equals("" + shengwuIds[0])) {
						welcomeAty.database.insertQuestion(course, table);
					}
				} else if (table.equals("ShuXue")) {
					if (course.getCoverUrl().equals("" + shuxueIds[0]) || course.getCoverUrl().equals("" + shuxueIds[1])
							|| course.getCoverUrl().equals("" + shuxueIds[2])) {
						welcomeAty.database.insertQuestion(course, table);
					}
				} else if (table.equals("WuLi")) {
					if (course.getCoverUrl().equals("" + wuliIds[0]) || course.getCoverUrl().equals("" + wuliIds[1])) {
						welcomeAty.database.insertQuestion(course, table);
					}
				}
			}
			// Emptied after each table, so the shared list does not keep the last table's rows
			// once the loop ends.
			welcomeAty.itemList.clear();
		}

		welcomeAty.database.deleteQuestionById(2198147, "ShuXue");

		// Each call takes a question id, three numeric ids, three names and a table; every
		// question id here except the ZhengZhi one appears in the id lists above.
		welcomeAty.database.updateQuestionKnowledgeNames("673527", 1928, 1932, 1932, "公民德道与伦理常识", "对环境的伦理关怀", "对环境的伦理关怀", "ZhengZhi");
		welcomeAty.database.updateQuestionKnowledgeNames("2142044", 703, 739, 743, "电磁学", "电磁感应", "自感现象与涡流", "WuLi");
		welcomeAty.database.updateQuestionKnowledgeNames("1607195", 635, 641, 644, "功和机械能", "动能定理", "摩擦力做功", "WuLi");
		welcomeAty.database.updateQuestionKnowledgeNames("2190049", 1522, 1533, 1534, "统计与概率", "概率", "古典概型", "ShuXue");
		welcomeAty.database.updateQuestionKnowledgeNames("2193360", 1494, 1501, 1503, "解析几何", "圆", "直线与圆的位置关系", "ShuXue");
		welcomeAty.database.updateQuestionKnowledgeNames("1204984", 1456, 1472, 1476, "不等式", "不等式选讲", "不等式证明", "ShuXue");
		welcomeAty.database.updateQuestionKnowledgeNames("2176048", 1992, 2009, 2013, "近代史", "近代科学技术", "电气技术的应用", "LiShi");
		welcomeAty.database.updateQuestionKnowledgeNames("2107446", 2097, 2123, 2126, "其他", "历史杰出人物", "欧美资产阶级革命时代的杰出人物", "LiShi");
		welcomeAty.database.updateQuestionKnowledgeNames("2132298", 1728, 1740, 1744, "有机化学基础", "烃的衍生物", "醛", "HuaXue");

		// All five papers get the same second argument.
		welcomeAty.database.updatePaperSchoolId("46958", "73397");
		welcomeAty.database.updatePaperSchoolId("46520", "73397");
		welcomeAty.database.updatePaperSchoolId("46928", "73397");
		welcomeAty.database.updatePaperSchoolId("92236", "73397");
		welcomeAty.database.updatePaperSchoolId("90514", "73397");

		Logger.logError("TimeSpan", "************* " + (System.currentTimeMillis() - timeSpace));

		// Message 10 makes WelcomeHandler close the update dialog and set dataReady, and it starts
		// the logo animation once appVersion is set.
		Message msg = new Message();
		msg.what = 10;
		welcomeAty.handler.sendMessage(msg);
	}
}
