/*
 * Handles the hand-in button of a paper. It records when the paper was handed in, works out the
 * minutes spent and marks the paper complete. It then either reopens the questions for
 * self-marking or grades them and moves on to the score screen. On the grading route, onClick
 * starts a ScoreResultThread, which calls back into gradeAnswers and reads the fields that onClick
 * and grading fill in here. Grading reads the questions from SessionCache.provinceList and writes
 * each result back onto the question objects. It adds wrong questions to the QuesAnswerWrong
 * table, removes correct ones from it, and stores the paper score and a numbered attempt record.
 */
package com.callalio.xueyi.sdcard.exercise;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.callalio.analytics.SyncManager;
import com.callalio.analytics2.AnalyticsHelper;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.activity.HandPagerPresentAty;
import com.callalio.xueyi.sdcard.activity.PaperDetailFragmentAty;
import com.callalio.xueyi.sdcard.bean.CourseBean;
import com.callalio.xueyi.sdcard.bean.ExerciseBean;
import com.callalio.xueyi.sdcard.bean.QuestionInfoBean;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.customize.CustomToast;
import com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper;
import com.callalio.xueyi.sdcard.answer.AnswerJudge;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.state.SessionCache;
import com.callalio.xueyi.sdcard.tools.ClickThrottle;
import com.callalio.xueyi.sdcard.tools.QuestionOptionViews;
import com.callalio.xueyi.sdcard.tools.TypeCodeChecker;

import java.util.List;

public class HandPaperClickListener implements View.OnClickListener {

	Context context;
	/**
	 * Hand-in time in milliseconds. It is static, so every instance shares it; 0 means no hand-in
	 * marker has been written yet, and onClick resets it to 0 after starting grading.
	 */
	public static long handStartTime = 0;
	String paperTitle;
	int paperType;
	ExerciseBean paper;
	boolean hasWrong = false;
	/**
	 * Raised once for each question judged correct (result 1); it becomes the score numerator and
	 * the Count extra on the score screen.
	 */
	int wrongCount = 0;
	boolean fromPaperDetail = true;
	/**
	 * Total minutes spent, summed by onClick from the paper's history record before grading
	 * starts.
	 */
	long usedTime = 0;
	String subjectsNumber;
	private long startTime;
	
	/**
	 * Static and assigned in every constructor, so the last listener built decides the helper that
	 * gradeAnswers and the save methods use on all instances.
	 */
	public static XueYiAssetsDbHelper database;
	
	public HandPaperClickListener(Context context, String paperTitle,
			int paperType, ExerciseBean paper,long startTime, boolean fromPaperDetail,String subjectsNumber) {
		this.context = context;
		this.paperTitle = paperTitle;
		this.paperType = paperType;
		this.paper = paper;
		this.startTime = startTime;
		this.fromPaperDetail = fromPaperDetail;
		this.subjectsNumber = subjectsNumber;
		this.database = XueYiAssetsDbHelper.getInstance(context);
	}
	
	@Override
	public void onClick(View v) {
		// 行为统计
		AnalyticsHelper.trackEvent(XyApplication.getAppContext(),
				"0015_jiaoJuan");
		// 内部统计埋点
		SyncManager.uploadControlEvent(
				context,
				SettingsStore.getUserId(context),
				SettingsStore.getUsername(context),
				this.getClass().getName(),
				context.getString(R.string.BUTTON_HAND_PAPER_EVENT_ID), "交卷");
		// The analytics events above are sent even when a quick repeat click is dropped here.
		if(ClickThrottle.isFastClick()){
			Logger.logWarn("HandleClick", ""+ClickThrottle.isFastClick());
			return;
		}
		// 试卷id
		int paperId = 0;
		// 解析paper字符串到试卷id
		if (paper != null) {
			try {
				// The paper id is the number held in the paper's question field. If it is missing
				// or not a number, the id stays 0 and every database write keyed by the id is
				// skipped.
				paperId = Integer.parseInt(paper.getQuestion());
			} catch (Exception e) {
				e.getStackTrace();
			}
		}
		// 表明没有答案，则不能自动批改
		if (fromPaperDetail && hasYesMark() == true) {
			// This route is taken only from the paper detail screen and only when some answer is
			// the self-mark "Y", and it reopens the questions instead of grading them. context
			// must be a PaperDetailFragmentAty here, because it is cast and finished after the
			// next screen starts.
			handStartTime = System.currentTimeMillis();
			// 对交卷数据做入库操作
			if (paperId > 0) {
				// 保存交卷信息
				XueYiAssetsDbHelper database = XueYiAssetsDbHelper
						.getInstance(context);
				if (database != null) {
					database.appendHistoryRecord("," + handStartTime + "handed",
							paperId);
				}
			}
			// 当前界面为试卷详情进入，跳转到查看所有题目（查看解析）
			Intent intent = new Intent(context, HandPagerPresentAty.class);
			intent.putExtra("PaperType", paperType);
			intent.putExtra("paperTitle", paperTitle);
			intent.putExtra("paperDetail", paper);
			intent.putExtra("mStartTime", startTime);
			
			context.startActivity(intent);
			((PaperDetailFragmentAty) context).finish();
			return;
		} else { // 如果有客观题，则自动跳转到成绩单界面。
			// A nonzero value means a hand-in marker was already appended, for example by the
			// first route on an earlier click, so a second marker is not added.
			if (handStartTime == 0) {// 没有交卷的情况
				if (paperId > 0) {
					handStartTime = System.currentTimeMillis();
					XueYiAssetsDbHelper database = XueYiAssetsDbHelper
							.getInstance(context);
					if (database != null) {
						database.appendHistoryRecord(
								"," + handStartTime + "handed",
								paperId);
					}
				}
			}

			if (paperId > 0) {
				// 保存交卷信息
				XueYiAssetsDbHelper database = XueYiAssetsDbHelper
						.getInstance(context);

				if (database != null) {
					try {
						// Reset so that a repeated hand-in recomputes the total instead of adding
						// to it.
						usedTime = 0;
						String actions = database.getPaperById("" + paperId).getHistoryRecord();
						// Each ";"-separated item holds the start time after the last "#" of its
						// first ","-field, and the end time, possibly suffixed "handed", after the
						// last "#" of its last field. For example, "x#120000,240000handed" gives
						// start 120000 and end 240000, adding (240000 - 120000) / 60000 = 2
						// minutes. Items with fewer than two fields are ignored. Each item is cut
						// to whole minutes before summing, so an item under a minute adds nothing.
						String items[] = actions.split(";");
						for (String item : items) {
							String details[] = item.split(",");
							if (details.length >= 2) {
								String startTimes[] = details[0].split("#");

								// 开始时间
								Logger.logError("firstTime",
										startTimes[startTimes.length - 1]);
								long firstTime = Long.parseLong(startTimes[startTimes.length
										- 1]);

								// 解析结束时间，如果以handed结尾则去掉该后缀
								String lastTimes[] = details[details.length - 1]
										.split("#");
								String lastTime = lastTimes[lastTimes.length - 1];
								// Removes the last six characters, the length of "handed", which
								// the appends above put at the end of the value.
								if (lastTime.contains("handed")) {
									lastTime = lastTime.substring(0,
											lastTime.length() - 6);
								}

								// 添加到总用时，毫秒－－＞分钟
								usedTime += (Long.parseLong(lastTime)
										- firstTime) / 60000;
							}
						}
					} catch (Exception e) {
						// A malformed record leaves usedTime at whatever had been summed before
						// the failure.
						e.printStackTrace();
					}
				}

				// 试卷状态为已交卷
				database.updatePaperComplete(1, paperId);
			}
			// 进入显示成绩单界面
			try {
				// The loading dialog stays up while the thread grades; if starting the thread
				// throws, the dialog is dismissed and cleared below so it is not left showing.
				CustomToast.showLoading(context,"正在进入，请稍候...");				
				new ScoreResultThread(this).start();
			} catch (Exception e) {
				if(CustomToast.dialog != null && CustomToast.dialog.isShowing()) {
					CustomToast.dialog.dismiss();
					CustomToast.dialog = null;			
				}
			}
			// Cleared whether or not the thread has finished, so the next hand-in on any instance
			// writes a fresh marker.
			handStartTime = 0;
		}

	}

	/******************************************************************************
	 * @Description 试题打分 <br>
	 ******************************************************************************/
	final void gradeAnswers() {
		// 题目成绩比较
		for (final CourseBean provinceList : SessionCache.provinceList) {

			// 已有作答的题目单独判断
			if (provinceList.getUserAnswer() != null
					&& !provinceList.getUserAnswer().equals("")
					) {
				// The question's type name, which picks how the answer is judged.
				String fixedOption = provinceList
						.getAuthor();
				String option = provinceList.getUserAnswer();
				if (TextUtils.isEmpty(option)) {
					continue;
				}
				// The type check below decides how the answer is judged: judge questions by a set
				// of accepted words, choice questions by exact match, and all other types only by
				// the user's own "Y" mark.
				String answerOption = provinceList.getRightAnswer();
				// 对于选择题只有用户作答和标准答案相同才算正确，对于填空题系统无法判断，用户自己比对等级
				// 判断是否是判断题
				if (QuestionOptionViews.isJudgeType(fixedOption)) {
					// "对" counts as correct when the right answer is "对", "正确" or "√". A judge
					// answer that is neither "对" nor "错" gets no result.
					if (option.equals("对")) {
						if (answerOption.equals(option)
								|| answerOption.equals("正确")
								|| answerOption.equals("√")
								|| answerOption.equals("对")) {
							// A correct answer gets result 1 and adds to the correct count, and
							// the question is taken out of the wrong-question book if it is there.
							provinceList.setResult(1);
							wrongCount++;
							if(database.questionExists(provinceList.getQuesId(), "QuesAnswerWrong")) {
								database.deleteQuestion(provinceList.getQuesId(), "QuesAnswerWrong");
							}
						} else {
							// A wrong answer gets result -1 and goes into the wrong-question book
							// through savePaper, which skips questions already stored there.
							provinceList.setResult(-1);
							hasWrong = true;
							savePaper(provinceList);
						}
					} else if (option.equals("错")) {
						if (answerOption.equals(option)
								|| answerOption.equals("错误")
								|| answerOption.equals("×")
								|| answerOption.equals("不对")) {
							provinceList.setResult(1);
							wrongCount++;
							if(database.questionExists(provinceList.getQuesId(), "QuesAnswerWrong")) {
								database.deleteQuestion(provinceList.getQuesId(), "QuesAnswerWrong");
							}
						} else {
							provinceList.setResult(-1);
							savePaper(provinceList);
							hasWrong = true;
						}
					}
				}
				// 单选题和多选题
				else if (QuestionOptionViews.isSingleChoiceAnswer(fixedOption,
								answerOption)
						|| QuestionOptionViews.isMultipleChoiceAnswer(
								fixedOption, answerOption)) {
					// A choice answer is right when it equals the stored answer exactly, so "AC"
					// does not match "CA", or when the user marked it "Y".
					if ((answerOption.equals(option) || option.equals("Y"))) {
						provinceList.setResult(1);
						wrongCount++;
						if(database.questionExists(provinceList.getQuesId(), "QuesAnswerWrong")) {
							database.deleteQuestion(provinceList.getQuesId(), "QuesAnswerWrong");
						}
					} else {
						provinceList.setResult(-1);
						savePaper(provinceList);
						hasWrong = true;
					}
				}
				// 填空题和主观题
				else {
					// Fill-in and subjective answers are not compared with the stored answer, so
					// only the user's "Y" self-mark counts as correct.
					if (option.equals("Y")) {
						provinceList.setResult(1);
						wrongCount++;
						if(database.questionExists(provinceList.getQuesId(), "QuesAnswerWrong")) {
							database.deleteQuestion(provinceList.getQuesId(), "QuesAnswerWrong");
						}
					} else {
						provinceList.setResult(-1);
						savePaper(provinceList);
						hasWrong = true;
					}

				}
				// Mastery is updated for every answered question, right or wrong, but only for
				// these paper type codes.
				if(TypeCodeChecker.isCode7(paperType)||TypeCodeChecker.isCode9(paperType)||TypeCodeChecker.isCodeIn8Or11(paperType)){
					AnswerJudge.updateMastery(database, provinceList);
				}

			}
			// 如果是主题（包括子题），则根据子题的做题情况判断成绩。
			else if (provinceList.getSubQuestions().size() > 0) {
				// A parent question starts at result 0 and is graded from its sub-questions. Each
				// sub-question whose two stored values are non-null and equal adds to subCount.
				// The first unequal pair marks the whole parent wrong and stops the loop.
				provinceList.setResult(0);
				int subCount = 0;
				subBreakOut:
				for (int i = 0; i < provinceList.getSubQuestions().size(); i++) {
					// A sub-question with either value null is neither counted nor treated as
					// wrong.
					if (((QuestionInfoBean) provinceList.getSubQuestions().get(i)).getVersionName() != null
							&& ((QuestionInfoBean) provinceList.getSubQuestions().get(i)).getStageName() != null)
						if (((QuestionInfoBean) provinceList.getSubQuestions().get(i)).getVersionName()
								.equals(((QuestionInfoBean) provinceList.getSubQuestions().get(i)).getStageName())) {
							subCount++;
						} else {
							// 将做错的题目放入错题本
							database.insertQuestion(provinceList, "QuesAnswerWrong");
							hasWrong = true;
							provinceList.setResult(-1);
							subCount = 0;
							break subBreakOut;
						}

				}
				// The parent counts as correct only when every sub-question matched. For example,
				// 3 matches out of 3 gives result 1, while 2 matches plus one null pair gives 2 !=
				// 3 and leaves result 0.
				if (subCount == provinceList.getSubQuestions().size()) {
					wrongCount++;
					provinceList.setResult(1);
				}
			}
		}
		// 将试卷插入到数据库做最近做过试卷的用
		if (paper != null) {
			// 如果不是含主观题的试卷，则将分数写入试卷表
			if (!TypeCodeChecker.isCodeIn10To12(paperType)
					&&!TypeCodeChecker.isCodeIn13To15(paperType)) {
				// The score is the percentage of questions judged correct, with integer division,
				// so 7 correct out of 9 gives 700 / 9 = 77. Sub-questions count only through their
				// parent.
				paper.setScore(wrongCount * 100 / SessionCache.provinceList.size());
				// 将试卷入库
				saveExercise(paper);
				// 将试卷写入用户最近使用的试卷表
				insertExercise(paper);
			}
		}
	}
	
	/**
	 * Returns true only when the wrong-question lookup for this id and type gives a non-null
	 * result; any exception counts as not cached.
	 */
	public boolean hasCachedPaper(String examNo, int examType) {
		boolean isCached = false;
		try {		
			if (database.getWrongQuestion(examNo, examType) != null) {
				isCached = true;
			}
		} catch (Exception ex) {
		}
		return isCached;
	}
	
	// 将试卷数据入库
	public boolean saveExercise(final ExerciseBean exercise) {
		// Returns the insert result, or false if the insert throws.
		boolean isSaved = false;
		try {
			isSaved = database.insertPaper(exercise);
		} catch (Exception ex) {
			Message message = new Message();
			message.getData().putInt("type", 4);
			message.getData().putString("error", "将试卷入库出错（database）");
		}
		return isSaved;
	}
	
	public boolean savePaper(final CourseBean questions) {
		// Keeps a question from being added to the wrong-question book twice; returns false when
		// it is already there or the insert throws.
		if (!hasCachedPaper(questions.getQuesId(), questions.getSourceType())) {
			try {
				return database.insertQuestion(questions, "QuesAnswerWrong");
			} catch (Exception ex) {
				Message message = new Message();
				message.getData().putInt("type", 4);
				message.getData().putString("error", "将试卷入库出错（database）");
			}
		}
		return false;
	}
	
	// 将试卷插入到最近测试的表中
	public boolean insertExercise(final ExerciseBean paper) {

		// 首先获取数据库中的试卷列表
		List<ExerciseBean> exercises = null;
		try {
			exercises = database.getPaperScores(paper.getQuestion());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Attempt numbers follow the last stored score row for this paper. With rows numbered 1, 2
		// and 3, the new row gets 4; with no rows, or if the lookup throws, it gets 1.
		if (exercises == null || exercises.size() == 0) {
			paper.setSequence(1);
		} else {
			paper.setSequence(1 + exercises.get(exercises.size() - 1).getSequence());
		}

		// 将试卷入库
		boolean isSaved = false;
		try {
			// The minutes computed in onClick are stored with the score as a string.
			isSaved = database.insertPaperScore(paper, usedTime + "");
		} catch (Exception ex) {
			Message message = new Message();
			message.getData().putInt("type", 4);
			message.getData().putString("error", "将试卷入库出错（database）");			
		}
		return isSaved;
	}

	/**
	 * 检测卷子上是否有作答标记为Y的题目
	 */
	private boolean hasYesMark() {
		// Returns true at the first answer that is exactly "Y"; unanswered questions are skipped.
		for (final CourseBean questionInfos2 : SessionCache.provinceList) {
			if (questionInfos2.getUserAnswer() != null && questionInfos2.getUserAnswer().equals("Y")) {
				return true;
			}
		}

		return false;
	}
	
}
