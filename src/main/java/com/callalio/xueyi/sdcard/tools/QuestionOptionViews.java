/*
 * Builds the answer area of one question page and records what the learner answers. bindQuestion
 * picks one of four layouts from the type code, the answer text and the question HTML: single
 * choice, multiple choice, true/false, or yes/no self-assessment buttons for every other question.
 * It inflates the chosen layout into ques_options_layout and wires the listeners. In exercise mode
 * the controls are clickable and show the learner's stored answer. Otherwise they are disabled,
 * show the correct answer and call showAnswerParse for the video button, the answer line and the
 * explanation WebView. All state lives in the static SessionCache.provinceList, where getGrade is
 * the learner's answer, getUpdateTime the correct one and getStatus the explanation HTML;
 * saveAnswer, submitAnswer and saveCheckedAnswer write answers back, and the first two also append
 * history records and move the pagers.
 */
package com.callalio.xueyi.sdcard.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activity.PaperDetailFragmentAty;
import com.callalio.xueyi.sdcard.activity.ZhiShiGongGuListAty;
import com.callalio.xueyi.sdcard.bean.CourseBean;
import com.callalio.xueyi.sdcard.bean.QuestionInfoBean;
import com.callalio.xueyi.sdcard.state.SessionCache;
import com.callalio.xueyi.sdcard.customize.CustomToast;
import com.callalio.xueyi.sdcard.database.MainDatabaseHelper;
import com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper;
import com.callalio.xueyi.sdcard.answer.AnswerJudge;
import com.callalio.xueyi.sdcard.exercise.JudgeOptionListener;
import com.callalio.xueyi.sdcard.exercise.MultiChoiceListener;
import com.callalio.xueyi.sdcard.exercise.OptionClickListener;
import com.callalio.xueyi.sdcard.exercise.PaperPageListener;
import com.callalio.xueyi.sdcard.exercise.SubjectiveClickListener;
import com.callalio.xueyi.sdcard.exercise.VideoPlayClickListener;
import com.callalio.xueyi.sdcard.online.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QuestionOptionViews {

	/**
	 * Cache of ids from PaperFlashUpdater.loadPaperFlash, shared by all calls. showAnswerParse
	 * fills it when it is null or empty, then checks each question's getCoverUrl against it to
	 * decide whether an online video exists.
	 */
	public static List<String> videoIds = null;

	/**
	 * Chooses and builds the option widget for one page. ques is the question HTML and authName
	 * the answer text that the type checks inspect. sum is the page index into
	 * SessionCache.provinceList, and childNum is the sub-question index, negative when the page is
	 * a top-level question.
	 */
	public static void bindQuestion(Context context, View view,
			final ViewPager viewPager, final String typeName, String ques,
			boolean isExercise, int sum, String authName, int bankId,
			int childNum) throws UnsupportedEncodingException {

		boolean isSingle = false;
		boolean isMult = false;
		boolean isJudge = false;

		// A sub-question (childNum >= 0) is always treated as single choice without looking at its
		// answer. A top-level question is single choice only when isSingleChoiceAnswer accepts its
		// type and answer.
		if (childNum < 0) {
			if (isSingleChoiceAnswer(typeName, authName)) {
				isSingle = true;
			}
		} else {
			isSingle = true;
		}
		// isMult and isJudge are computed independently, but the if/else chain below gives single
		// choice precedence, then multiple choice, then judge.
		if (isMultipleChoiceAnswer(typeName, authName)) {
			isMult = true;
		}
		if (isJudgeType(typeName)) {
			isJudge = true;
		}

		if (isSingle) {
			if(childNum<0){
				//小题处理
				if (ques != null && ques.contains("【小题1】")
						&& ques.contains("【小题2】")) {
					createSubjectiveOptions(context, view, viewPager, isExercise, sum, bankId, childNum);
				} else if(authName.trim().length()>1||authName.equals("")){
					createSubjectiveOptions(context, view, viewPager, isExercise, sum, bankId, childNum);
				}else{
					// The question HTML, not the answer, is what createSingleOptions parses for
					// option text.
					createSingleOptions(context, view, viewPager, ques, isExercise, sum,
							bankId,childNum);
				}
			}else{
				createSingleOptions(context, view, viewPager, ques, isExercise, sum,
						bankId,childNum);
			}
		} else if (isMult) {
			// An answer containing E needs a fifth option, which the four-checkbox layout cannot
			// show, so the question falls back to self-assessment. ques must be non-null on this
			// path.
			if (authName.contains("E")
					|| (ques.contains("【小题1】") && ques.contains("【小题2】"))) {
				createSubjectiveOptions(context, view, viewPager, isExercise, sum,
						bankId, childNum);
			} else {
				// Options are measured twice: by what containsMarker returns for "</td>" in the
				// <tfxt> block (or the whole HTML when there is none), and by the number of cells
				// parseOptionSpans extracts. Both must be at most four for the checkbox layout;
				// five cells give five spans and route to self-assessment. An empty span list, as
				// with border:solid HTML, still passes and leaves the checkbox labels unset.
				String tfxt = QuestionOptionViews.extractTfxtBlock(ques);
				int tdCount = QuestionHtmlUtil.containsMarker(tfxt, "</td>");

				List<Spanned> options = QuestionOptionViews.parseOptionSpans(context, ques);
				if (tdCount <= 4 && options.size() <= 4) {

					createMultipleOptions(context, view, viewPager, ques, isExercise, sum,
							bankId,childNum);
				} else {
					createSubjectiveOptions(context, view, viewPager, isExercise, sum,
							bankId, childNum);
				}
			}

		} else if (isJudge) {
			createJudgeOptions(context, view, viewPager, ques, isExercise,
					sum, bankId,childNum);
		} else {
			createSubjectiveOptions(context, view, viewPager, isExercise, sum,
					bankId, childNum);
		}
	}

	/**
	 * Single choice needs one of the listed type names or codes and an answer that, after removing
	 * 【答案】, dots, <br /> and &nbsp; and trimming, is at most one character and that isAbcdOnly
	 * accepts. For example, "【答案】A." strips to "A" and passes, while "AB" has length 2 and fails.
	 * typeName must not be null.
	 */
	public static boolean isSingleChoiceAnswer(String typeName, String answer) {
		boolean single = false;
		if (typeName.equals("选择题") || typeName.equals("单选题")
				|| typeName.equals("单项选择") || typeName.equals("2")||typeName.equals("3")||typeName.equals("6")) {
			Logger.logDebug("单选答案", "answer:" + answer);

			String alternative = answer.replace("【答案】", "").replace(".", "")
					.replace("<br />", "").replace("&nbsp;", "").trim();
			// isAbcdOnly gets the raw answer; only the length test uses the stripped copy.
			if (alternative.length() <= 1 && QuestionHtmlUtil.isAbcdOnly(answer)) {
				single = true;
			}
		}
		return single;
	}

	/**
	 * Multiple choice needs a listed type and a stripped answer longer than satisfy and at most
	 * four characters, with isAbcdOnly passing on the raw answer. "2" and "选择题" appear in both
	 * this list and the single-choice list, so for them the answer length alone separates single
	 * from multiple.
	 */
	public static boolean isMultipleChoiceAnswer(String typeName, String answer) {
		boolean multiple = false;
		if (typeName != null && (typeName.equals("选择题") || typeName.equals("多选题")
				|| typeName.equals("不定项选择题") || typeName.equals("不定项选择")
				|| typeName.equals("双选题") || typeName.equals("4")
				|| typeName.equals("5")||typeName.equals("7")||typeName.equals("2"))) {
			// satisfy is the length the stripped answer must exceed. It is 1 for ordinary multiple
			// choice, so "AC" (2) passes and "A" fails, and 0 for indeterminate types, so a lone
			// "A" also counts. Among the accepted type strings, only "不定项选择题", "不定项选择" and "7"
			// lower it.
			int satisfy = 1;
			if (typeName.contains("不定项选择") || typeName.contains("7"))
				satisfy = 0;

			Logger.logDebug("多选答案", "answer:" + answer);

			String alternative = answer.replace("【答案】", "").replace(".", "")
					.replace("<br />", "").replace("&nbsp;", "").trim();

			// The upper bound of four matches the four checkboxes, so "ABCDE" (5) is rejected.
			if (alternative.length() > satisfy
					&& answer.replace("【答案】", "").replace(".", "")
							.replace("<br />", "").replace("&nbsp;", "").trim()
							.length() <= 4
					&& QuestionHtmlUtil.isAbcdOnly(answer)) {
				multiple = true;
			}
		}
		return multiple;
	}

	/**
	 * Judge questions are recognised by type alone; the answer is not inspected. typeName must not
	 * be null.
	 */
	public static boolean isJudgeType(String typeName) {
		return typeName.equals("判断题") || "39".equals(typeName);
	}

	/**
	 * Replaces whatever sits in ques_options_layout with the A–D single-choice layout, fills its
	 * texts and binds its listeners. authName carries the question HTML from bindQuestion. sum
	 * indexes SessionCache.provinceList and childSum selects a sub-question item, negative for
	 * none.
	 */
	public static View createSingleOptions(Context context, View root,
			final ViewPager viewPager, String authName,
			boolean isExercise, final int sum, final int bankId,final int childSum) throws UnsupportedEncodingException {
		RelativeLayout relativeLayout = (RelativeLayout) root
				.findViewById(R.id.ques_options_layout);
		LayoutInflater inflater = LayoutInflater.from(context);
		View abcdView = inflater.inflate(R.layout.ques_single_options, null);

		// Clearing first means the container holds only the new layout when a page is rebound.
		clearLayout(relativeLayout);
		relativeLayout.addView(abcdView);
		
		// Stays null for top-level questions; fillSingleOptionText treats null as "parse the HTML
		// in authName".
		List<String> sigleAbcdParse = null;
		// Sub-question options come from the QuestionInfoBean's tags instead of from parsing the
		// question HTML.
		if(childSum>=0){
			// getItems is the sub-question list, cast to QuestionInfoBean. Its tags are the option
			// strings, and fillSingleOptionText maps index 0 to A through index 3 to D.
			sigleAbcdParse = ((QuestionInfoBean) SessionCache.provinceList.get(sum)
					.getItems().get(childSum)).getTags();
		}

		fillSingleOptionText(context, abcdView, authName, sigleAbcdParse);
		return bindSingleOptionListeners(context, root, abcdView,
				viewPager, isExercise, sum, bankId, childSum);
	}

	/**
	 * Puts option text into the four TextViews. Display spans and the raw strings used for the
	 * image check come from the same source: the sub-question tag list when given, otherwise the
	 * question HTML through parseOptionSpans and parseOptionTexts.
	 */
	private static void fillSingleOptionText(Context context, View abcdView,
			String authName, List<String> sigleAbcdParse) throws UnsupportedEncodingException {

		List<Spanned> optionSpans = null;
		if(sigleAbcdParse != null){
			optionSpans = parseOptionSpansFromList(context,sigleAbcdParse);
		}else{
			optionSpans = parseOptionSpans(context, authName);
		}
		
		if(sigleAbcdParse==null){
			sigleAbcdParse = parseOptionTexts(context, authName);
		}
		
		TextView tvA = (TextView) abcdView
				.findViewById(R.id.ques_option_single_A);
		TextView tvB = (TextView) abcdView
				.findViewById(R.id.ques_option_single_B);
		TextView tvC = (TextView) abcdView
				.findViewById(R.id.ques_option_single_C);
		TextView tvD = (TextView) abcdView
				.findViewById(R.id.ques_option_single_D);

		// Text is set only when at least four spans exist. A fifth option is ignored, and fewer
		// than four leave every view as inflated. The raw-string list must then also hold four
		// entries, or get(3) throws.
		if (optionSpans.size() >= 4) {
			tvA.setText(optionSpans.get(0));
			tvB.setText(optionSpans.get(1));
			tvC.setText(optionSpans.get(2));
			tvD.setText(optionSpans.get(3));

			// Each option's own HTML decides whether its TextView gets clickable image spans.
			setupOptionLink(context, tvA, replaceUnderlineSpans(stripOptionPrefix(sigleAbcdParse.get(0))));
			setupOptionLink(context, tvB, replaceUnderlineSpans(stripOptionPrefix(sigleAbcdParse.get(1))));
			setupOptionLink(context, tvC, replaceUnderlineSpans(stripOptionPrefix(sigleAbcdParse.get(2))));
			setupOptionLink(context, tvD, replaceUnderlineSpans(stripOptionPrefix(sigleAbcdParse.get(3))));
		}
	}

	/**
	 * 去除选项文本开头的字母前缀（如 "A.", "B．", "Ｃ."）
	 */
	private static String stripOptionPrefix(String html) {
		// Covers only capital A–D, with an ASCII or full-width letter and an ASCII or full-width
		// full stop. Each is one UTF-16 char, so substring(2) drops exactly the prefix: "Ａ．x"
		// becomes "x". "E.x", "a.x" and "A x" come back unchanged.
		if (html.startsWith("A.") || html.startsWith("B.")
				|| html.startsWith("C.") || html.startsWith("D.")
				|| html.startsWith("A．") || html.startsWith("B．")
				|| html.startsWith("C．") || html.startsWith("D．")
				|| html.startsWith("Ａ.") || html.startsWith("Ｂ.")
				|| html.startsWith("Ｃ.") || html.startsWith("Ｄ.")
				|| html.startsWith("Ａ．") || html.startsWith("Ｂ．")
				|| html.startsWith("Ｃ．") || html.startsWith("Ｄ．")) {
			return html.substring(2);
		}
		return html;
	}

	/**
	 * 设置选项 TextView 的链接点击事件（仅当 HTML 中含有图片时）
	 */
	private static void setupOptionLink(Context context, TextView tv, String html) {
		// LinkMovementMethod is what lets the spans set up by ClickableImageSpan receive touches.
		// Without an image tag, the TextView keeps its default movement method.
		if (FileUtil.containsImgTag(html)) {
			tv.setMovementMethod(LinkMovementMethod.getInstance());
			ClickableImageSpan.linkTextViewImageSpans(context, tv);
		}
	}

	/**
	 * 设置选项 CheckBox 的链接点击事件（仅当 HTML 中含有图片时）
	 */
	private static void setupCheckBoxLink(Context context, CheckBox cb, String html) {
		if (FileUtil.containsImgTag(html)) {
			cb.setMovementMethod(LinkMovementMethod.getInstance());
			ClickableImageSpan.linkCheckBoxImageSpans(context, cb);
		}
	}

	/**
	 * Builds the four-checkbox layout; authName carries the question HTML. After filling and
	 * binding, a hand-in button is shown only for page types accepted by
	 * TypeCodeChecker.isCodeIn7To9Or11, and hidden otherwise.
	 */
	@SuppressLint("InflateParams")
	public static View createMultipleOptions(Context context, View root,
			final ViewPager viewPager, String authName,
			boolean isExercise, final int sum, final int bankId,final int childSum) throws UnsupportedEncodingException{
		RelativeLayout relativeLayout = (RelativeLayout) root
				.findViewById(R.id.ques_options_layout);
		LayoutInflater inflater = LayoutInflater.from(context);
		View multView = null;
		// Exercise and review inflate different layouts, and both must define the checkbox, row
		// and button ids used below.
		if(isExercise)
			multView = inflater.inflate(R.layout.ques_mult_options, null);
		else
			multView = inflater.inflate(R.layout.ques_mult_optionsparse, null);

		clearLayout(relativeLayout);
		relativeLayout.addView(multView);

		fillMultipleOptionText(context, multView, authName);
		bindMultipleOptionListeners(context, root, multView, viewPager,
				isExercise, sum, bankId,childSum);

		// pageType is read from a static on PaperDetailFragmentAty, so it must be set before the
		// page is built.
		if (TypeCodeChecker.isCodeIn7To9Or11(PaperDetailFragmentAty.pageType)) {
			View btnHandleQuestion = multView
					.findViewById(R.id.btn_hand_mult_ques);
			btnHandleQuestion.setVisibility(View.VISIBLE);
			btnHandleQuestion.setOnClickListener(new PagerItemClickListener(
					context, sum, viewPager, sum, childSum));
		} else {
			(multView.findViewById(R.id.btn_hand_mult_ques))
					.setVisibility(View.GONE);
		}
		return multView;
	}
	
	/**
	 * Fills the four checkbox labels from the question HTML and, on devices older than API 17,
	 * pads them by hand.
	 */
	private static void fillMultipleOptionText(Context context, View multView,
			String authName) throws UnsupportedEncodingException {
		// Both paddings are converted from dp to pixels up front; the tag check below picks one.
		int paddingLayout = ScreenUtils.dpToPx(context, 50.0F);
		int paddingHtml = ScreenUtils.dpToPx(context, 70.0F);

		List<Spanned> optionSpans = parseOptionSpans(context, authName);
		List<String> allParse = parseOptionTexts(context, authName);

		CheckBox A = (CheckBox) multView
				.findViewById(R.id.cb_optionA);
		CheckBox B = (CheckBox) multView
				.findViewById(R.id.cb_optionB);
		CheckBox C = (CheckBox) multView
				.findViewById(R.id.cb_optionC);
		CheckBox D = (CheckBox) multView
				.findViewById(R.id.cb_optionD);

		// Applies only below API 17. The tag on checkbox A must be set in the layout, since
		// getTag().toString() is called unguarded. A tag of "layout" gives 50 dp left padding to
		// all four boxes, and any other tag gives 70 dp.
		if (Build.VERSION.SDK_INT < 17) {
			if (A.getTag().toString().equals("layout")) {
				A.setPadding(paddingLayout, 0, 0, 0);
				B.setPadding(paddingLayout, 0, 0, 0);
				C.setPadding(paddingLayout, 0, 0, 0);
				D.setPadding(paddingLayout, 0, 0, 0);
			} else {
				A.setPadding(paddingHtml, 0, 0, 0);
				B.setPadding(paddingHtml, 0, 0, 0);
				C.setPadding(paddingHtml, 0, 0, 0);
				D.setPadding(paddingHtml, 0, 0, 0);
			}
		}

		// As with single choice, labels are set only when at least four spans exist, and allParse
		// must then hold four entries too.
		if (optionSpans.size() >= 4) {
			A.setText(optionSpans.get(0));
			B.setText(optionSpans.get(1));
			C.setText(optionSpans.get(2));
			D.setText(optionSpans.get(3));

			setupCheckBoxLink(context, A, allParse.get(0));
			setupCheckBoxLink(context, B, allParse.get(1));
			setupCheckBoxLink(context, C, allParse.get(2));
			setupCheckBoxLink(context, D, allParse.get(3));
		}
	}

	/**
	 * Builds the true/false layout in place of any previous option layout and binds its listeners.
	 */
	public static View createJudgeOptions(Context context, View root,
			final ViewPager viewPager, String authName,
			boolean isExercise, final int sum, final int bankId,final int childSum) {
		RelativeLayout relativeLayout = (RelativeLayout) root
				.findViewById(R.id.ques_options_layout);
		LayoutInflater inflater = LayoutInflater.from(context);
		View judgeView = inflater.inflate(R.layout.ques_judge_options, null);

		clearLayout(relativeLayout);
		relativeLayout.addView(judgeView);

		bindJudgeTextViews(context, judgeView, authName);
		return bindJudgeListeners(context, root, judgeView, viewPager,
				isExercise, sum, bankId,childSum);
	}

	private static void bindJudgeTextViews(Context context, View judgeView, String authName) {
		judgeView.findViewById(R.id.judge_no_textv);
		judgeView.findViewById(R.id.judge_yes_textv);
	}

	/**
	 * Builds the two-button self-assessment layout, whose answers are stored as "Y" and "N". Every
	 * question not drawn as choice or true/false uses it, including stems that contain several
	 * sub-questions.
	 */
	public static View createSubjectiveOptions(Context context, View root,
			final ViewPager viewPager, boolean isExercise, final int sum,
			final int bankId,final int childSum) {
		RelativeLayout relativeLayout = (RelativeLayout) root
				.findViewById(R.id.ques_options_layout);
		LayoutInflater inflater = LayoutInflater.from(context);
		View judgeView = inflater.inflate(R.layout.ques_subjective_options,
				null);

		clearLayout(relativeLayout);
		relativeLayout.addView(judgeView);

		return bindSubjectiveListeners(context, root, judgeView, viewPager,
				isExercise, sum, bankId, childSum);
	}

	/**
	 * In exercise mode, wires the four rows and four round buttons to one shared
	 * OptionClickListener and marks the learner's letter: getVersionName for a sub-question,
	 * getGrade otherwise. In review mode it marks the correct letter (getStageName or
	 * getUpdateTime) and shows the explanation.
	 */
	private static View bindSingleOptionListeners(Context context, View root,
			View optionView, final ViewPager viewPager, boolean isExercise,
			final int sum, final int bankId,final int childSum) {
		RelativeLayout relA = (RelativeLayout) optionView
				.findViewById(R.id.ques_option_single_layoutA);
		RelativeLayout relB = (RelativeLayout) optionView
				.findViewById(R.id.ques_option_single_layoutB);
		RelativeLayout relC = (RelativeLayout) optionView
				.findViewById(R.id.ques_option_single_layoutC);
		RelativeLayout relD = (RelativeLayout) optionView
				.findViewById(R.id.ques_option_single_layoutD);

		ImageButton ib_A = (ImageButton) optionView
				.findViewById(R.id.ques_option_single_imgbtn_A);
		ImageButton ib_B = (ImageButton) optionView
				.findViewById(R.id.ques_option_single_imgbtn_B);
		ImageButton ib_C = (ImageButton) optionView
				.findViewById(R.id.ques_option_single_imgbtn_C);
		ImageButton ib_D = (ImageButton) optionView
				.findViewById(R.id.ques_option_single_imgbtn_D);

		String answer = null;
		if (isExercise) {
			OptionClickListener oclAbcd = new OptionClickListener(context,
					viewPager, optionView, bankId, sum, childSum);
			relA.setOnClickListener(oclAbcd);
			relB.setOnClickListener(oclAbcd);
			relC.setOnClickListener(oclAbcd);
			relD.setOnClickListener(oclAbcd);

			ib_A.setOnClickListener(oclAbcd);
			ib_B.setOnClickListener(oclAbcd);
			ib_C.setOnClickListener(oclAbcd);
			ib_D.setOnClickListener(oclAbcd);
			
			if (childSum >= 0) {
				answer = ((QuestionInfoBean) SessionCache.provinceList.get(sum)
						.getItems().get(childSum)).getVersionName();
			} else {
				answer = SessionCache.provinceList.get(sum).getGrade();
			}
		} else {
			if (childSum >= 0) {
				answer = ((QuestionInfoBean) SessionCache.provinceList.get(sum).getItems()
						.get(childSum)).getStageName();
			} else {
				answer = SessionCache.provinceList.get(sum).getUpdateTime();
			}
			// Review mode passes true as showAnswerParse's isExercise, so sub-question summaries
			// take its right/wrong colouring branch. Top-level questions do not consult the flag.
			showAnswerParse(context, root, sum, childSum,true);
		}

		// Matching is case-insensitive but exact, so only a bare letter lights a button; "A." or
		// "AB" leaves all four unmarked. Exercise and review use different pressed drawables.
		if (answer != null && answer.equalsIgnoreCase("A")) {
			if (isExercise) {
				ib_A.setBackgroundResource(R.drawable.option_btn_single_pressed_a);
			} else {
				ib_A.setBackgroundResource(R.drawable.option_btn_single_pressed_aparse);
			}
		} else if (answer != null && answer.equalsIgnoreCase("B")) {
			if (isExercise) {
				ib_B.setBackgroundResource(R.drawable.option_btn_single_pressed_b);
			} else {
				ib_B.setBackgroundResource(R.drawable.option_btn_single_pressed_bparse);
			}
		} else if (answer != null && answer.equalsIgnoreCase("C")) {
			if (isExercise) {
				ib_C.setBackgroundResource(R.drawable.option_btn_single_pressed_c);
			} else {
				ib_C.setBackgroundResource(R.drawable.option_btn_single_pressed_cparse);
			}
		} else if (answer != null && answer.equalsIgnoreCase("D")) {
			if (isExercise) {
				ib_D.setBackgroundResource(R.drawable.option_btn_single_pressed_d);
			} else {
				ib_D.setBackgroundResource(R.drawable.option_btn_single_pressed_dparse);
			}
		}

		// Review mode disables every row and button. In exercise mode, setOnClickListener has
		// already made them clickable, so these calls keep that.
		relA.setClickable(isExercise);
		relB.setClickable(isExercise);
		relC.setClickable(isExercise);
		relD.setClickable(isExercise);

		ib_A.setClickable(isExercise);
		ib_B.setClickable(isExercise);
		ib_C.setClickable(isExercise);
		ib_D.setClickable(isExercise);

		return optionView;
	}

	/**
	 * One MultiChoiceListener serves as both the checked-change listener of the boxes and the
	 * click listener of their rows. The stored answer always comes from the top-level question
	 * (getGrade in exercise mode, getUpdateTime in review), even when childSum is set.
	 */
	private static View bindMultipleOptionListeners(Context context, View root,
			View optionView, final ViewPager viewPager, boolean isExercise,
			final int sum, final int bankId,final int childSum) {
		RelativeLayout relA = (RelativeLayout) optionView
				.findViewById(R.id.ques_option_mult_layoutA);
		RelativeLayout relB = (RelativeLayout) optionView
				.findViewById(R.id.ques_option_mult_layoutB);
		RelativeLayout relC = (RelativeLayout) optionView
				.findViewById(R.id.ques_option_mult_layoutC);
		RelativeLayout relD = (RelativeLayout) optionView
				.findViewById(R.id.ques_option_mult_layoutD);

		CheckBox A = (CheckBox) optionView.findViewById(R.id.cb_optionA);
		CheckBox B = (CheckBox) optionView.findViewById(R.id.cb_optionB);
		CheckBox C = (CheckBox) optionView.findViewById(R.id.cb_optionC);
		CheckBox D = (CheckBox) optionView.findViewById(R.id.cb_optionD);

		String answer = null;
		if (isExercise) {
			MultiChoiceListener oclAbcd = new MultiChoiceListener(context,
					optionView, viewPager, sum, bankId);
			A.setOnCheckedChangeListener(oclAbcd);
			B.setOnCheckedChangeListener(oclAbcd);
			C.setOnCheckedChangeListener(oclAbcd);
			D.setOnCheckedChangeListener(oclAbcd);

			// In exercise mode, the setClickable(isExercise) calls further down run later and make
			// the boxes clickable again.
			A.setClickable(false);
			B.setClickable(false);
			C.setClickable(false);
			D.setClickable(false);

			relA.setOnClickListener(oclAbcd);
			relB.setOnClickListener(oclAbcd);
			relC.setOnClickListener(oclAbcd);
			relD.setOnClickListener(oclAbcd);

			answer = SessionCache.provinceList.get(sum).getGrade();
		} else {
			answer = SessionCache.provinceList.get(sum).getUpdateTime();
			showAnswerParse(context, root, sum, childSum,true);
		}

		// A letter is checked if it appears anywhere in the answer, so "CA" checks A and C, and
		// lower-case letters check nothing. In exercise mode the listener is attached first, so
		// restoring a saved answer fires MultiChoiceListener for each box that becomes checked.
		if (answer != null) {
			if (answer.contains("A")) {
				A.setChecked(true);
			}

			if (answer.contains("B")) {
				B.setChecked(true);
			}

			if (answer.contains("C")) {
				C.setChecked(true);
			}

			if (answer.contains("D")) {
				D.setChecked(true);
			}
		}

		relA.setClickable(isExercise);
		relB.setClickable(isExercise);
		relC.setClickable(isExercise);
		relD.setClickable(isExercise);

		A.setClickable(isExercise);
		B.setClickable(isExercise);
		C.setClickable(isExercise);
		D.setClickable(isExercise);

		return optionView;

	}

	/**
	 * 
	 * @param root
	 *            :原布局
	 * @param optionView
	 *            ：选项布局
	 * @param viewPager
	 *            ：题目ViewPager
	 * @param isExercise
	 *            ：是否为作答模式 false:显示解析
	 * @return 包含作答的布局
	 */
	public static View bindJudgeListeners(Context context, View root,
			View optionView, final ViewPager viewPager, boolean isExercise,
			final int sum, final int bankId,final int childSum) {
		String answer = null;

		RelativeLayout yes = (RelativeLayout) optionView
				.findViewById(R.id.judge_layout_yes);
		RelativeLayout no = (RelativeLayout) optionView
				.findViewById(R.id.judge_layout_no);

		ImageButton ibYes = (ImageButton) optionView
				.findViewById(R.id.judge_yes_image_btn);
		ImageButton ibNo = (ImageButton) optionView
				.findViewById(R.id.judge_no_image_btn);

		// One JudgeOptionListener instance handles clicks on both rows and both buttons.
		if (isExercise) {
			final JudgeOptionListener judgeListener = new JudgeOptionListener(
					context, optionView, viewPager, bankId, sum, childSum);
			yes.setOnClickListener(judgeListener);
			no.setOnClickListener(judgeListener);
			ibYes.setOnClickListener(judgeListener);
			ibNo.setOnClickListener(judgeListener);

			answer = SessionCache.provinceList.get(sum).getGrade();
		} else {
			answer = SessionCache.provinceList.get(sum).getUpdateTime();
			showAnswerParse(context, root, sum, childSum,true);
		}
		// Stored values are 对 and 错; any other value, including null, marks neither button.
		if (answer != null && answer.equals("对")) {
			if (isExercise) {
				ibYes.setBackgroundResource(R.drawable.option_btn_pressed_yes);
			} else {
				ibYes.setBackgroundResource(R.drawable.option_btn_pressed_yesparse);
			}
		} else if (answer != null && answer.equalsIgnoreCase("错")) {
			if (isExercise) {
				ibNo.setBackgroundResource(R.drawable.option_btn_pressed_no);
			} else {
				ibNo.setBackgroundResource(R.drawable.option_btn_pressed_noparse);
			}
		}
		yes.setClickable(isExercise);
		no.setClickable(isExercise);
		ibYes.setClickable(isExercise);
		ibNo.setClickable(isExercise);

		return optionView;
	}

	/**
	 * Same pattern as bindJudgeListeners, for the self-assessment buttons. Stored values "Y" and
	 * "N" are compared case-insensitively. The exercise answer is read from getGrade of the
	 * top-level question even for sub-questions.
	 */
	public static View bindSubjectiveListeners(Context context, View root,
			View optionView, final ViewPager viewPager, boolean isExercise,
			final int sum, final int bankId,final int childSum) {
		String answer = null;

		RelativeLayout yes = (RelativeLayout) optionView
				.findViewById(R.id.subjective_layout_yes);
		RelativeLayout no = (RelativeLayout) optionView
				.findViewById(R.id.subjective_layout_no);
		ImageButton ibYes = (ImageButton) optionView
				.findViewById(R.id.subjective_yes_image_btn);
		ImageButton ibNo = (ImageButton) optionView
				.findViewById(R.id.subjective_no_image_btn);

		if (isExercise) {
			SubjectiveClickListener judgeListener = new SubjectiveClickListener(
					context, optionView, viewPager, bankId, sum, childSum);
			yes.setOnClickListener(judgeListener);
			no.setOnClickListener(judgeListener);
			ibYes.setOnClickListener(judgeListener);
			ibNo.setOnClickListener(judgeListener);

			answer = SessionCache.provinceList.get(sum).getGrade();
		} else {
			answer = SessionCache.provinceList.get(sum).getUpdateTime();
			showAnswerParse(context, root, sum, childSum,true);
		}
		if (answer != null && answer.equalsIgnoreCase("Y")) {
			if (isExercise) {
				ibYes.setBackgroundResource(R.drawable.subjective_option_btn_pressed_yes);
			} else {
				ibYes.setBackgroundResource(R.drawable.subjective_option_btn_pressed_yesparse);
			}
		} else if (answer != null && answer.equalsIgnoreCase("N")) {
			if (isExercise) {
				ibNo.setBackgroundResource(R.drawable.subjective_option_btn_pressed_no);
			} else {
				ibNo.setBackgroundResource(R.drawable.subjective_option_btn_pressed_noparse);
			}
		}

		yes.setClickable(isExercise);
		no.setClickable(isExercise);
		ibYes.setClickable(isExercise);
		ibNo.setClickable(isExercise);

		return optionView;
	}

	/**
	 * Tolerates a null container; each caller adds the new option layout right after this.
	 */
	public static void clearLayout(RelativeLayout relativeLayout) {
		if (relativeLayout != null) {
			relativeLayout.removeAllViews();
		}
	}

	/**
	 * 显示解析
	 * 
	 * @param root
	 *            ：原布局
	 * @param index
	 *            ：当前Viewpager的位置（第几道题）
	 * @param childIndex
	 *            ：小题的位置，小于0表示没有小题
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public static void showAnswerParse(Context context, View root, int index,int childIndex, boolean isExercise) {
		// Fills the review area: the video button, the line comparing the correct and given
		// answers, and the explanation in a WebView. Sub-questions (childIndex >= 0) read from
		// their QuestionInfoBean item, top-level questions from the list entry itself.
		RelativeLayout quesParse = (RelativeLayout) root
				.findViewById(R.id.ques_parse_layout);

		RelativeLayout videoLayout = (RelativeLayout) root
				.findViewById(R.id.video_layout);

		TextView answerParse = (TextView) root
				.findViewById(R.id.answer_parse_content);
		ImageView answerVideo = (ImageView) root
				.findViewById(R.id.answer_parse_video_btn);
		WebView quesParseView = (WebView) root
				.findViewById(R.id.ques_parse_webv);

		TextView answerInfo = (TextView) root.findViewById(R.id.answer_info);

		answerInfo.setText("");
		if (answerInfo.getText() != null && answerInfo.getText().length() > 0) {
			return;
		}
		// 寻找视频
		Map<String, String> video_map = null;
		// Up to three keys are tried in order through loadVideoInfo: getOwnerName, then
		// getChapterCount, then getPageCount. The next key is tried only when the previous lookup
		// gave no map or a map without videoID. An exception leaves video_map as it was when the
		// exception was thrown.
		try {
			video_map = loadVideoInfo(context, SessionCache.provinceList
					.get(index).getOwnerName());
			if (video_map == null || video_map.get("videoID") == null) {
				if (video_map != null) video_map.clear();
				video_map = loadVideoInfo(context, "" + SessionCache.provinceList
						.get(index).getChapterCount());
			}

			if (video_map == null || video_map.get("videoID") == null) {
				if (video_map != null) video_map.clear();
				video_map = loadVideoInfo(context, "" + SessionCache.provinceList
						.get(index).getPageCount());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		String native_video_PATH = null;
		String addr = null;
		if (video_map != null) {
			String videoID = video_map.get("videoID");
			addr = video_map.get("videoInfo");
			// The local file is looked for at <storage>/xueyi_tf_online/video/<videoID>.mp4, under
			// the root that StorageUtil resolves.
			native_video_PATH = StorageUtil.getStoragePath("/xueyi_tf_online/video/" + videoID + ".mp4");
		}

		PaperFlashUpdater flashUpdate = new PaperFlashUpdater();
		// The list is reloaded whenever it is null or empty, so an empty result makes every later
		// call retry loadPaperFlash.
		if (videoIds == null || videoIds.size() == 0)
			videoIds = flashUpdate.loadPaperFlash();

		// Online video takes precedence. If the cover url is in videoIds, the button shows the
		// online icon and the listener gets the local path and that id. Otherwise, an existing
		// local file shows the native icon. With neither, the button is hidden.
		if (videoIds != null
				&& videoIds.size() > 0
				&& videoIds.contains(SessionCache.provinceList
						.get(index).getCoverUrl())) {
			answerVideo.setBackgroundResource(R.drawable.img_parse_video_online);
			VideoPlayClickListener oclAbcd = new VideoPlayClickListener(context, native_video_PATH,
					SessionCache.provinceList.get(index)
							.getCoverUrl());
			videoLayout.setOnClickListener(oclAbcd);

		} else if (native_video_PATH != null
				&& new File(native_video_PATH).exists()) {
			answerVideo.setBackgroundResource(R.drawable.img_parse_video_native);
			videoLayout.setOnClickListener(new VideoPlayClickListener(context, native_video_PATH,null));
		} else {
			answerVideo.setVisibility(View.GONE);
		}

		// Sub-question path: getStageName is the correct answer, getVersionName the learner's,
		// getGradeName the explanation and getTypeCode the type. The answer, explanation and type
		// go straight into the WebView HTML, separated by line breaks.
		if (childIndex >= 0) {
			String answerLittle = ((QuestionInfoBean) SessionCache.provinceList.get(index).getItems()
					.get(childIndex)).getVersionName();
			String explain = ((QuestionInfoBean) SessionCache.provinceList.get(index).getItems()
					.get(childIndex)).getGradeName();
			String type = ((QuestionInfoBean) SessionCache.provinceList.get(index).getItems()
					.get(childIndex)).getTypeCode();
			String answer= ((QuestionInfoBean) SessionCache.provinceList.get(index).getItems()
					.get(childIndex)).getStageName();
			quesParseView.loadDataWithBaseURL(null, "试题答案：  "+answer+"</br></br>"+"答案解析：  "
				+explain + "</br></br>"+type, "text/html", "UTF-8", null);
			quesParseView.setVisibility(View.VISIBLE);

			quesParse.setVisibility(View.VISIBLE);
			// If the learner has not answered, the line shows the correct answer followed by
			// "你未回答". In non-exercise mode, a mismatch shows in the error colour and a match
			// prints nothing after "你的回答是". In exercise mode, which every call in this class uses,
			// the learner's answer is coloured right or wrong. answer must be non-null, because
			// its length is read.
			if (((QuestionInfoBean) SessionCache.provinceList.get(index).getItems()
					.get(childIndex)).getVersionName() == null) {
				answerInfo.setVisibility(View.VISIBLE);
				answerInfo.setText("");
				answerInfo.append("正确答案是：");
				answerInfo.append(QuestionHtmlUtil.buildBoldLargeText(answer,
						context.getResources().getColor(R.color.ques_right_answer), answer.length()));
				answerInfo.append("    你未回答。");
			} else if (!isExercise) {
				answerInfo.setVisibility(View.VISIBLE);
				answerInfo.setText("");
				answerInfo.append("正确答案是：");
				answerInfo.append(QuestionHtmlUtil.buildBoldLargeText(answer,
						context.getResources().getColor(R.color.ques_right_answer), answer.length()));
				answerInfo.append("    你的回答是：");

				if (!answerLittle.equals(answer)) {
					answerInfo.append(QuestionHtmlUtil.buildBoldLargeText(answerLittle,
							context.getResources().getColor(R.color.ques_answer_error), answerLittle.length()));
					answerInfo.append("  回答错误");
				}
			} else {
				answerInfo.setVisibility(View.VISIBLE);
				answerInfo.setText("");
				answerInfo.append("正确答案是：");
				answerInfo.append(QuestionHtmlUtil.buildBoldLargeText(answer,
						context.getResources().getColor(R.color.ques_right_answer), answer.length()));
				answerInfo.append("    你的回答是：");
				if (!TextUtils.isEmpty(answerLittle)) {
					if (answerLittle.equals(answer)) {
						answerInfo.append(QuestionHtmlUtil.buildBoldLargeText(answerLittle,
								context.getResources().getColor(R.color.ques_answer_right), answerLittle.length()));
						answerInfo.append("  回答正确");
					} else {
						answerInfo.append(QuestionHtmlUtil.buildBoldLargeText(answerLittle,
								context.getResources().getColor(R.color.ques_answer_error), answerLittle.length()));
						answerInfo.append("  回答错误");
					}
				}
			}
		} else {
			// Top-level path: getAuthor is the type, getUpdateTime the correct answer, getGrade
			// the learner's answer and getStatus the explanation HTML.
			String type = SessionCache.provinceList.get(index).getAuthor();
			String answer = SessionCache.provinceList.get(index).getUpdateTime();
			String answerUser = SessionCache.provinceList.get(index).getGrade();
			String parse = SessionCache.provinceList.get(index).getStatus();

			// The TextView stays hidden, but its text size still sets the WebView font below.
			answerParse.setVisibility(View.GONE);
			float density = ScreenUtils.getDensity(context);
			// Every inline font-size is rewritten to the TextView's size in dp, so the WebView
			// matches the app text. For example, a 48 px text size at density 3 gives
			// font-size:16px. The lazy (.*?) stops at the first px after each font-size:.
			parse = parse.replaceAll("font-size:(.*?)px", "font-size:"+ (int) (answerParse.getTextSize() / density) + "px");
			// Rules of the form table td{font-size:Npx;} are then dropped entirely.
			if (parse.contains("table td{font-size:")) {
				parse = parse.replaceAll("table td\\{font-size:(.*?)px;\\}", "");
			}
			Logger.logDebug("eeeeeeeee", parse);

			// Each string in R.array.emojis is removed from the explanation wherever it occurs.
			String[] emojis = context.getResources().getStringArray(R.array.emojis);
			for (String emoji : emojis)
				if (parse.contains(emoji)) {
					parse = parse.replace(emoji, "");
				}

			// 替换为file://
	    	String regex = "<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>";  
            Pattern pt = Pattern.compile(regex);  
            Matcher matcher = pt.matcher(parse);
            while(matcher.find()){
                String imgPath = matcher.group(1);
                if(!imgPath.startsWith("file")) {
                	parse = parse.replace(matcher.group(0), "<img src=\"file://"+imgPath+"\" " + "style=\"vertical-align:middle;\"" + " />");
                }
            }
			
            // getEnrolledCount holds the marking result. 1 prints the learner's answer as correct
            // and -1 as wrong; any other value leaves the line ending at "你的回答是".
            int typeNum = SessionCache.provinceList.get(index).getEnrolledCount();
            // Type detection runs on the correct answer. When it matches none of single, multiple
            // or judge, the answer line is hidden.
            boolean isSingle = isSingleChoiceAnswer(type, answer);
            boolean isMult = isMultipleChoiceAnswer(type, answer);
            boolean isJudge = isJudgeType(type);
			quesParse.setVisibility(View.VISIBLE);
			// getLanguage holds the question HTML. It is used here only to find the sub-question
			// markers and to measure cells in the <tfxt> block.
			String authName = SessionCache.provinceList.get(index).getLanguage();
			String tfxt = QuestionOptionViews.extractTfxtBlock(authName);
			int tdCount = QuestionHtmlUtil.containsMarker(tfxt, "</td>");

			if (!isSingle && !isMult && !isJudge) {
				answerInfo.setVisibility(View.GONE);
			} else if (SessionCache.provinceList.get(index).getGrade() == null) {
				answerInfo.setVisibility(View.VISIBLE);
				answerInfo.setText("");
				answerInfo.append("正确答案是：");
				answerInfo.append(QuestionHtmlUtil.buildBoldLargeText(answer,
						context.getResources().getColor(R.color.ques_right_answer), answer.length()));
				answerInfo.append("    你未回答。");
			} else if (((authName.contains("【小题1】") && authName.contains("【小题2】"))
					|| tdCount > 4) && answer.trim().length() <= 1 && !answer.equals("")) {
				answerInfo.setVisibility(View.GONE);
			} else {
				answerInfo.setVisibility(View.VISIBLE);
				answerInfo.setText("");
				answerInfo.append("正确答案是：");
				answerInfo.append(QuestionHtmlUtil.buildBoldLargeText(answer,
						context.getResources().getColor(R.color.ques_right_answer), answer.length()));
				answerInfo.append("    你的回答是：");

				if (typeNum == 1) {
					answerInfo.append(QuestionHtmlUtil.buildBoldLargeText(answerUser,
							context.getResources().getColor(R.color.ques_answer_right), answerUser.length()));
					answerInfo.append("  回答正确");
				} else if(typeNum == -1){
					// A wrong multi-letter answer is coloured character by character, by whether
					// each character occurs in the correct answer. With correct "AC" and learner
					// "AB", A shows in the right colour and B in the error colour.
					if(answerUser.length() > 1) {
						String tempString[] = answerUser.split("");
						for (String s : tempString) {
							if(answer.contains(s)) {
								answerInfo.append(QuestionHtmlUtil.buildBoldLargeText(s,
										context.getResources().getColor(R.color.ques_answer_right), s.length()));
							} else {
								answerInfo.append(QuestionHtmlUtil.buildBoldLargeText(s,
										context.getResources().getColor(R.color.ques_answer_error), s.length()));
							}
						}
					} else {
						// A wrong one-character answer is shown whole in the error colour.
						answerInfo.append(QuestionHtmlUtil.buildBoldLargeText(answerUser,
								context.getResources().getColor(R.color.ques_answer_error), answerUser.length()));
					}
					answerInfo.append("  回答错误");
				}
			}

			quesParseView.setVisibility(View.VISIBLE);
			// The explanation WebView runs with JavaScript enabled, no cache and no scroll bars.
			quesParseView.getSettings().setJavaScriptEnabled(true);
			quesParseView.getSettings().setCacheMode(
					WebSettings.LOAD_NO_CACHE);
			quesParseView.setVerticalScrollBarEnabled(false);
			quesParseView.setHorizontalScrollBarEnabled(false);

			// 让webview长按事件变为不可用
			quesParseView.setOnLongClickListener(new NoOpLongClickListener());

			parse.replace("str=\"/", "str=\"file:///");
			quesParseView.loadDataWithBaseURL(null, parse, "text/html", "UTF-8",
					null);
			
			if (FileUtil.containsImgTag(parse)) {
				answerParse.setMovementMethod(LinkMovementMethod.getInstance());
				ClickableImageSpan.linkTextViewImageSpans(context, answerParse);
			}

		}
	}

	/**
	 * Looks up a video category by id through MainDatabaseHelper and returns two entries: videoID
	 * from the row's getSchool and videoInfo from getSubject. When no row exists it returns null
	 * rather than an empty map, which the fallback chain in showAnswerParse relies on.
	 */
	private static Map<String, String> loadVideoInfo(Context context, String param) {
		Map<String, String> video_map = new HashMap<String, String>();

		MainDatabaseHelper manager = MainDatabaseHelper.getInstance(context);
		CourseBean section = manager.getVideoCategoryById(param);

		if (section != null) {
			String videoID = section.getSchool();
			String videoInfo = section.getSubject();
			video_map.put("videoID", videoID);
			video_map.put("videoInfo", videoInfo);
		} else {
			video_map = null;
		}

		return video_map;
	}

	/**
	 * Copies the checkbox state of choice pages into SessionCache.provinceList and returns that
	 * same shared list. viewArray must be indexed like provinceList, because get(i) runs for every
	 * synced question.
	 */
	public static List<CourseBean> syncCheckedAnswers(
			List<View> viewArray) {

		for (int i = 0; i < SessionCache.provinceList.size(); i++) {

			String type = SessionCache.provinceList.get(i).getAuthor();
			String trueAnswer = SessionCache.provinceList.get(i)
					.getUpdateTime();

			// Single-choice pages are synced only when the raw answer is longer than one
			// character, such as "A." or "【答案】B"; a bare "A" is skipped. The view checked is the
			// first child of ques_options_layout.
			if (isSingleChoiceAnswer(type, trueAnswer)) {
				if (trueAnswer.length() > 1) {
					View view = viewArray.get(i);
					RelativeLayout layoutAll = (RelativeLayout) view
							.findViewById(R.id.ques_options_layout);
					View view_temp = layoutAll.getChildAt(0);
					saveCheckedAnswer(view_temp, i);
				}
			}

			// Multiple-choice pages are always synced.
			if (isMultipleChoiceAnswer(type, trueAnswer)) {
				View view = viewArray.get(i);
				RelativeLayout layoutAll = (RelativeLayout) view
						.findViewById(R.id.ques_options_layout);
				View view_temp = layoutAll.getChildAt(0);
				saveCheckedAnswer(view_temp, i);
			}
		}
		return SessionCache.provinceList;
	}

	/**
	 * Builds the answer from the four checkboxes in fixed A, B, C, D order, so checking D and then
	 * A stores "AD". If any box is missing, findViewById returns null, the NullPointerException is
	 * caught and nothing is written. With none checked, the grade becomes "" rather than null,
	 * which showAnswerParse's unanswered test does not match.
	 */
	public static void saveCheckedAnswer(View view_temp, int questionPosition) {
		boolean cbA = false;
		boolean cbB = false;
		boolean cbC = false;
		boolean cbD = false;
		try {
			cbA = ((CheckBox) view_temp.findViewById(R.id.cb_optionA))
					.isChecked();
			cbB = ((CheckBox) view_temp.findViewById(R.id.cb_optionB))
					.isChecked();
			cbC = ((CheckBox) view_temp.findViewById(R.id.cb_optionC))
					.isChecked();
			cbD = ((CheckBox) view_temp.findViewById(R.id.cb_optionD))
					.isChecked();
		} catch (NullPointerException npe) {
			return;
		}

		String abcd_answer = "";
		if (cbA) {
			abcd_answer += "A";
		}
		if (cbB) {
			abcd_answer += "B";
		}
		if (cbC) {
			abcd_answer += "C";
		}
		if (cbD) {
			abcd_answer += "D";
		}

		SessionCache.provinceList.get(questionPosition)
				.setGrade(abcd_answer);
	}

	/**
	 * 记录用户的作答
	 * 
	 * @param userAnswer
	 *            :用户当前的作答
	 */
	public static void saveAnswer(Context context, String userAnswer,
			ViewPager viewPager, int bankId) {
		// Stores the answer on the page the pager currently shows, so it must be called while that
		// page is current.
		try {
			int curPage = viewPager.getCurrentItem();
			SessionCache.provinceList.get(curPage).setGrade(userAnswer);

			SessionCache.provinceList.get(curPage)
					.setGrade(userAnswer);

			// Adapters are refreshed only on the last two pages: with 10 questions, that is
			// positions 8 and 9. A null adapter is skipped.
			if (curPage >= SessionCache.provinceList
					.size() - 2) {

				if (PaperPageListener.questionAdapter != null)
					PaperPageListener.questionAdapter.notifyDataSetChanged();

				if (PaperDetailFragmentAty.answerSheetAdapter != null)
					PaperDetailFragmentAty.answerSheetAdapter
							.notifyDataSetChanged();
			}

			// History is appended only for a positive bankId. The record starts with a comma and
			// reads ",<page>#<answer>#<epoch millis>".
			if (bankId > 0) {
				XueYiAssetsDbHelper helper = XueYiAssetsDbHelper
						.getInstance(context);
				if (helper != null) {
					String questionInfo = ","
							+ curPage
							+ "#"
							+ userAnswer
							+ "#"
							+ System.currentTimeMillis();
					helper.appendHistoryRecord(questionInfo, bankId);
				}
			}
		} catch (Exception e) {
			// Any failure, such as a page index outside the list, ends in this toast with code
			// 1016. Writes made before the failure stay in place.
			CustomToast.show(context, "设置回答内容出错（1016）", Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 提交用户的作答
	 *
	 * @param grade
	 *            ：用户当前的作答
	 */
	public static void submitAnswer(final Context context, String grade,
                                    ViewPager viewPager, int bankId, int pos, int childPos) {

		// A null or empty grade stops here with a prompt to choose an answer, and nothing is
		// stored.
		if (grade == null || grade.length() == 0) {
			Toast.makeText(context, "请选择答案", Toast.LENGTH_SHORT).show();
			return;
		}

		try {
			int curPage = viewPager.getCurrentItem();
			// A sub-question answer is stored on its QuestionInfoBean, and its index is recorded on
			// the parent question.
			if (childPos >= 0) {
				((QuestionInfoBean) SessionCache.provinceList.get(pos).getItems()
						.get(childPos)).setVersionName(grade);
				// The parent's lesson count records which sub-question was answered last.
				SessionCache.provinceList.get(pos).setLessonCount(childPos);
			} else {
			// A top-level answer goes to the page the pager shows, not to pos.
			SessionCache.provinceList.get(curPage)
						 .setGrade(grade);
			}

			// From here on, curPage is the parent page for sub-questions too, so the refresh test
			// below refers to that page.
			if (childPos >= 0) {
				curPage = pos;
			}

			if (curPage >= SessionCache.provinceList
					.size() - 2) {
				// 刷新答题页面以其相关控件
				if (PaperPageListener.questionAdapter != null)
					PaperPageListener.questionAdapter.notifyDataSetChanged();
				if (PaperDetailFragmentAty.answerSheetAdapter != null)
					PaperDetailFragmentAty.answerSheetAdapter
							.notifyDataSetChanged();
			}

			// 保存用户作答记录
			if (bankId > 0) {
				XueYiAssetsDbHelper helper = XueYiAssetsDbHelper
						.getInstance(context);
				if (helper != null) {

					String questionInfo = null;
					// Sub-question records carry both indexes as pos$childPos. The second
					// sub-question of page 3 answered B gives ",3$1#B#<millis>". Top-level records
					// match saveAnswer's format.
					if (childPos >= 0){
						questionInfo = "," + pos + "$" + childPos
								+ "#" + grade + "#"
								+ System.currentTimeMillis();
					}else{
						questionInfo = ","
								+ curPage
								+ "#"
								+ grade
								+ "#"
								+ System.currentTimeMillis();
					}
					helper.appendHistoryRecord(questionInfo, bankId);
				}
			}

			// Page types 7–9 and 11 follow knowledgeMode. Mode 0 gives feedback at once and
			// advances only on a right answer, mode 1 just advances, and any other mode neither
			// judges nor moves. All other page types advance without feedback.
			if (TypeCodeChecker.isCodeIn7To9Or11(PaperDetailFragmentAty.pageType)){
				int mode = ZhiShiGongGuListAty.knowledgeMode;//知识攻关模式
				if (mode == 0) {
					// A sub-question is judged by comparing the answer just stored with
					// getStageName. State becomes 1 for right and -1 for wrong, and either way an
					// AnswerAndParseFragment broadcast carries childNum, pageNum and
					// isRightLittle.
					if (childPos >= 0){
						String answerLittle = ((QuestionInfoBean) SessionCache.provinceList.get(pos).getItems()
                                .get(childPos)).getVersionName();
						if(answerLittle !=null) {
							if (answerLittle.equals(((QuestionInfoBean) SessionCache.provinceList.get(pos).getItems().get(childPos)).getStageName())) {
								ToastUtils.showToast(context, "您答对了请看下一题", Toast.LENGTH_SHORT);

								((QuestionInfoBean) SessionCache.provinceList.get(pos).getItems()
                                        .get(childPos)).setState(1);

								// After the last sub-question, the outer paper pager (a static on
								// PaperDetailFragmentAty) moves to the next paper page; otherwise
								// the pager passed in moves one item.
								if (childPos == SessionCache.provinceList.get(pos).getItems().size() - 1) {
									PaperDetailFragmentAty.viewPager.setCurrentItem(pos + 1, true);
								} else {
									viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
								}
								((QuestionInfoBean) SessionCache.provinceList.get(pos).getItems()
                                        .get(childPos)).setState(1);

								Intent intent = new Intent();
								intent.putExtra("childNum", childPos);
								intent.putExtra("pageNum", pos);
								intent.putExtra("isRightLittle", true);
								intent.setAction("android.intent.action.AnswerAndParseFragment");
								context.sendBroadcast(intent);
							} else {
								((QuestionInfoBean) SessionCache.provinceList.get(pos).getItems()
                                        .get(childPos)).setState(-1);
								Toast.makeText(context, "您答错了请查看解析！", Toast.LENGTH_SHORT).show();

								Intent intent = new Intent();
								intent.putExtra("childNum", childPos);
								intent.putExtra("pageNum", pos);
								intent.putExtra("isRightLittle", false);
								intent.setAction("android.intent.action.AnswerAndParseFragment");
								context.sendBroadcast(intent);
							}
						}else{
							((QuestionInfoBean) SessionCache.provinceList.get(pos).getItems()
                                    .get(childPos)).setState(0);
						}
					}else{
						// 对作答结果做出判断处理
						if (AnswerJudge.judgeQuestion(context, curPage)) {

							if (SessionCache.provinceList.size() > curPage + 1) {

								if (grade.equals("Y")) {
									Toast.makeText(context, "您这道题会了请看下一题", Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(context, "您答对了请看下一题", Toast.LENGTH_SHORT).show();
								}

								viewPager.setCurrentItem(curPage + 1, true);
							} else {
								Toast.makeText(context, "您答对了，已经是最后一题了！", Toast.LENGTH_SHORT).show();
							}

						} else {
							if (grade.equals("N")){
								Toast.makeText(context, "您这道题不会做请看解析后学会了再做下一道题！", Toast.LENGTH_SHORT).show();
							}else {
								Toast.makeText(context, "您答错了请查看解析！", Toast.LENGTH_SHORT).show();
							}
						}

						// The QuestionInfoFragment broadcast is sent whether the answer was right
						// or wrong.
						Intent intent = new Intent();
						intent.putExtra("pageNum", curPage);
						intent.setAction("android.intent.action.QuestionInfoFragment");
						context.sendBroadcast(intent);
					}
				} else if (mode == 1) {
					if (childPos >= 0){
						if (childPos == SessionCache.provinceList.get(pos).getItems().size() - 1) {
							PaperDetailFragmentAty.viewPager.setCurrentItem(pos + 1, true);
						} else {
							viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
						}
					}else{
						PaperDetailFragmentAty.viewPager.setCurrentItem(pos + 1,true);
					}
				}
			} else {
				if (childPos >= 0){
					if (childPos == SessionCache.provinceList.get(pos).getItems().size() - 1) {
						PaperDetailFragmentAty.viewPager.setCurrentItem(pos + 1, true);
					} else {
						viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
					}
				}else{
					PaperDetailFragmentAty.viewPager.setCurrentItem(pos + 1,true);
				}
			}
		} catch (Exception e) {
			// Errors anywhere above, such as an index outside provinceList or getItems, end in the
			// same 1016 toast; the answer may already be stored.
			CustomToast.show(context, "设置回答内容出错（1016）", Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 解析a.b.c.d选项的HTML内容，返回每个选项的富文本。
	 */
	public static List<Spanned> parseOptionSpans(Context context, String allansHTML) throws UnsupportedEncodingException {
		// Returns one span per <td> cell in document order, which callers map to A, B, C, D. The
		// list is empty when the HTML contains border:solid, and also when the bordered-table case
		// below removes every </td>.
		List<Spanned> abcdHtmlArr = new ArrayList<Spanned>();

		if (allansHTML.contains("<tfxt>")) {
			// 小题特殊处理
			int index_tfxt = allansHTML.indexOf("<tfxt>");
			int end_tfxt = allansHTML.indexOf("</tfxt>");
			// Only the first <tfxt>...</tfxt> block is kept; adding 7, the length of "</tfxt>",
			// keeps the closing tag in.
			allansHTML = allansHTML.substring(index_tfxt, end_tfxt + 7);
		} else {
			String beforeTable = null;

			if (allansHTML.contains("</table>")) {
				int table = allansHTML.indexOf("</table>");
				beforeTable = allansHTML.substring(table + 8,
						allansHTML.length());
			}
			// When a second </table> follows the first, the first table is removed: from the first
			// "<table" to the end of the first "</table>" (8 characters). The cells then come from
			// what follows.
			if (beforeTable != null && beforeTable.contains("</table>")) {

				int index_start = allansHTML.indexOf("<table");
				int index_last = allansHTML.indexOf("</table>");
				allansHTML = allansHTML.replace(
						allansHTML.substring(index_start, index_last + 8), "");
			} else if (allansHTML.contains("border=")
					|| allansHTML.contains("border =")) {
				allansHTML = allansHTML.replace("</td>", "");
			}

			if (allansHTML.contains("border:solid")) {
				return abcdHtmlArr;
			}

		}

		// DOTALL lets a cell span several lines. group(1) starts right after "<td", so it still
		// holds the tag's attributes and its '>'. When the letter prefix is found below, those are
		// cut off with it.
		String regexString = "<td(.+?)</td>";
		Pattern pattern = Pattern.compile(regexString, Pattern.DOTALL);
		Matcher matcher = pattern.matcher(allansHTML);

		int index = 0;
		while (matcher.find()) {
			index++;

			String match_temp = matcher.group(1);

			match_temp = TextUtil.toHalfWidthKeepAngle(match_temp, true);

			// 【去除前面的 A、B、C、D】
			if (index == 1) {

				boolean dotUpper = match_temp.contains("A."), spaceUpper = match_temp
						.contains("A ");
				boolean dotUpperZhao = match_temp.contains("A、");
				boolean dotUpperLing = match_temp.contains("A。");

				boolean dotLower = match_temp.contains("a."), spaceLower = match_temp
						.contains("a ");
				boolean dotLowerZhao = match_temp.contains("a、");
				boolean dotLowerLing = match_temp.contains("a。");

				if (dotUpper || spaceUpper || dotUpperZhao || dotUpperLing) {
					if (dotUpper) {
						int equal_index = match_temp.indexOf("A.");
						match_temp = match_temp.substring(equal_index + 2,
								match_temp.length());
					} else if (spaceUpper) {
						int equal_index = match_temp.indexOf("A ");
						match_temp = match_temp.substring(equal_index + 1,
								match_temp.length());
					} else if (dotUpperZhao) {
						int equal_index = match_temp.indexOf("A、");
						match_temp = match_temp.substring(equal_index + 2,
								match_temp.length());
					} else if (dotUpperLing) {
						int equal_index = match_temp.indexOf("A。");
						match_temp = match_temp.substring(equal_index + 2,
								match_temp.length());
					}

				} else if (dotLower || spaceLower || dotLowerZhao
						|| dotLowerLing) {
					if (dotLower) {
						int equal_index = match_temp.indexOf("a.");
						match_temp = match_temp.substring(equal_index + 2,
								match_temp.length());
					} else if (spaceLower) {
						int equal_index = match_temp.indexOf("a ");
						match_temp = match_temp.substring(equal_index + 1,
								match_temp.length());
					} else if (dotLowerZhao) {
						int equal_index = match_temp.indexOf("a、");
						match_temp = match_temp.substring(equal_index + 2,
								match_temp.length());
					} else if (dotLowerLing) {
						int equal_index = match_temp.indexOf("a。");
						match_temp = match_temp.substring(equal_index + 2,
								match_temp.length());
					}
				}

			} else if (index == 2) {
				boolean dotUpper = match_temp.contains("B."), spaceUpper = match_temp
						.contains("B ");
				boolean dotUpperZhao = match_temp.contains("B、");
				boolean dotUpperLing = match_temp.contains("B。");

				boolean dotLower = match_temp.contains("b."), spaceLower = match_temp
						.contains("b ");
				boolean dotLowerZhao = match_temp.contains("b、");
				boolean dotLowerLing = match_temp.contains("b。");

				if (dotUpper || spaceUpper || dotUpperZhao || dotUpperLing) {
					if (dotUpper) {
						int equal_index = match_temp.indexOf("B.");
						match_temp = match_temp.substring(equal_index + 2,
								match_temp.length());
					} else if (spaceUpper) {
						int equal_index = match_temp.indexOf("B ");
						match_temp = match_temp.substring(equal_index + 1,
								match_temp.length());
					} else if (dotUpperZhao) {
						int equal_index = match_temp.indexOf("B、");
						match_temp = match_temp.substring(equal_index + 2,
								match_temp.length());
					} else if (dotUpperLing) {
						int equal_index = match_temp.indexOf("B。");
						match_temp = match_temp.substring(equal_index + 2,
								match_temp.length());
					}
				} else if (dotLower || spaceLower || dotLowerZhao
						|| dotLowerLing) {
					if (dotLower) {
						int equal_index = match_temp.indexOf("b.");
						match_temp = match_temp.substring(equal_index + 2,
								match_temp.length());
					} else if (spaceLower) {
						int equal_index = match_temp.indexOf("b ");
						match_temp = match_temp.substring(equal_index + 1,
								match_temp.length());
					} else if (dotLowerZhao) {
						int equal_index = match_temp.indexOf("b、");
						match_temp = match_temp.substring(equal_index + 2,
								match_temp.length());
					} else if (dotLowerLing) {
						int equal_index = match_temp.indexOf("b。");
						match_temp = match_temp.substring(equal_index + 2,
								match_temp.length());
					}
				}

			} else if (index == 3) {
				boolean dotUpper = match_temp.contains("C."), spaceUpper = match_temp
						.contains("C ");
				boolean dotUpperZhao = match_temp.contains("C、");
				boolean dotUpperLing = match_temp.contains("C。");

				boolean dotLower = match_temp.contains("c."), spaceLower = match_temp
						.contains("c ");
				boolean dotLowerZhao = match_temp.contains("c、");
				boolean dotLowerLing = match_temp.contains("c。");

				if (dotUpper || spaceUpper || dotUpperZhao || dotUpperLing) {
					if (dotUpper) {
						int equal_index = match_temp.indexOf("C.");
						match_temp = match_temp.substring(equal_index + 2,
								match_temp.length());
					} else if (spaceUpper) {
						int equal_index = match_temp.indexOf("C ");
						match_temp = match_temp.substring(equal_index + 1,
								match_temp.length());
					} else if (dotUpperZhao) {
						int equal_index = match_temp.indexOf("C、");
						match_temp = match_temp.substring(equal_index + 2,
								match_temp.length());
					} else if (dotUpperLing) {
						int equal_index = match_temp.indexOf("C。");
						match_temp = match_temp.substring(equal_index + 2,
								match_temp.length());
					}
				} else if (dotLower || spaceLower || dotLowerZhao
						|| dotLowerLing) {
					if (dotLower) {
						int equal_index = match_temp.indexOf("c.");
						match_temp = match_temp.substring(equal_index + 2,
								match_temp.length());
					} else if (spaceLower) {
						int equal_index = match_temp.indexOf("c ");
						match_temp = match_temp.substring(equal_index + 1,
								match_temp.length());
					} else if (dotLowerZhao) {
						int equal_index = match_temp.indexOf("c、");
						match_temp = match_temp.substring(equal_index + 2,
								match_temp.length());
					} else if (dotLowerLing) {
						int equal_index = match_temp.indexOf("c。");
						match_temp = match_temp.substring(equal_index + 2,
								match_temp.length());
					}
				}

			} else if (index == 4) {
				boolean dotUpper = match_temp.contains("D."), spaceUpper = match_temp
						.contains("D ");
				boolean dotUpperZhao = match_temp.contains("D、");
				boolean dotUpperLing = match_temp.contains("D。");

				boolean dotLower = match_temp.contains("d."), spaceLower = match_temp
						.contains("d ");
				boolean dotLowerZhao = match_temp.contains("d、");
				boolean dotLowerLing = match_temp.contains("d。");

				if (dotUpper || spaceUpper || dotUpperZhao || dotUpperLing) {
					if (dotUpper) {
						int equal_index = match_temp.indexOf("D.");
						match_temp = match_temp.substring(equal_index + 2,
								match_temp.length());
					} else if (spaceUpper) {
						int equal_index = match_temp.indexOf("D ");
						match_temp = match_temp.substring(equal_index + 1,
								match_temp.length());
					} else if (dotUpperZhao) {
						int equal_index = match_temp.indexOf("D、");
						match_temp = match_temp.substring(equal_index + 2,
								match_temp.length());
					} else if (dotUpperLing) {
						int equal_index = match_temp.indexOf("D。");
						match_temp = match_temp.substring(equal_index + 2,
								match_temp.length());
					}
				} else if (dotLower || spaceLower || dotLowerZhao
						|| dotLowerLing) {
					if (dotLower) {
						int equal_index = match_temp.indexOf("d.");
						match_temp = match_temp.substring(equal_index + 2,
								match_temp.length());
					} else if (spaceLower) {
						int equal_index = match_temp.indexOf("d ");
						match_temp = match_temp.substring(equal_index + 1,
								match_temp.length());
					} else if (dotLowerZhao) {
						int equal_index = match_temp.indexOf("d、");
						match_temp = match_temp.substring(equal_index + 2,
								match_temp.length());
					} else if (dotLowerLing) {
						int equal_index = match_temp.indexOf("d。");
						match_temp = match_temp.substring(equal_index + 2,
								match_temp.length());
					}
				}

			} else if (index == 5) {

				boolean dotUpper = match_temp.contains("E."), spaceUpper = match_temp
						.contains("E ");
				boolean dotUpperZhao = match_temp.contains("E、");
				boolean dotUpperLing = match_temp.contains("E。");

				boolean dotLower = match_temp.contains("e."), spaceLower = match_temp
						.contains("e ");
				boolean dotLowerZhao = match_temp.contains("e、");
				boolean dotLowerLing = match_temp.contains("e。");

				if (dotUpper || spaceUpper || dotUpperZhao || dotUpperLing) {

					if (dotUpper) {
						int equal_index = match_temp.indexOf("E.");
						match_temp = match_temp.substring(equal_index + 2,
								match_temp.length());
					} else if (spaceUpper) {
						int equal_index = match_temp.indexOf("E ");
						match_temp = match_temp.substring(equal_index + 1,
								match_temp.length());
					} else if (dotUpperZhao) {
						int equal_index = match_temp.indexOf("E、");
						match_temp = match_temp.substring(equal_index + 2,
								match_temp.length());
					} else if (dotUpperLing) {
						int equal_index = match_temp.indexOf("E。");
						match_temp = match_temp.substring(equal_index + 2,
								match_temp.length());
					}
				} else if (dotLower || spaceLower || dotLowerZhao
						|| dotLowerLing) {

					if (dotLower) {
						int equal_index = match_temp.indexOf("e.");
						match_temp = match_temp.substring(equal_index + 2,
								match_temp.length());
					} else if (spaceLower) {
						int equal_index = match_temp.indexOf("e ");
						match_temp = match_temp.substring(equal_index + 1,
								match_temp.length());
					} else if (dotLowerZhao) {
						int equal_index = match_temp.indexOf("e、");
						match_temp = match_temp.substring(equal_index + 2,
								match_temp.length());
					} else if (dotLowerLing) {
						int equal_index = match_temp.indexOf("e。");
						match_temp = match_temp.substring(equal_index + 2,
								match_temp.length());
					}
				}

			}

			// 将html转换为Spanned富文本
			match_temp = replaceUnderlineSpans(match_temp);
			Spanned sp = QuestionHtmlUtil.fromHtmlWithImages(context, match_temp);
			abcdHtmlArr.add(sp);
		}

		return abcdHtmlArr;
	}

	/**
	 * 从预解析的题目HTML字符串列表中，构建每个选项的Spanned富文本。
	 */
	public static List<Spanned> parseOptionSpansFromList(Context context, List<String> htmlList) throws UnsupportedEncodingException {
		// Makes one span per list entry, in list order, with no cell parsing. The prefix is
		// stripped before half-width conversion, so only the forms stripOptionPrefix lists are
		// removed.
		List<Spanned> result = new ArrayList<Spanned>();

		for (String html : htmlList) {
			html = stripOptionPrefix(html);

			html = TextUtil.toHalfWidthKeepAngle(html, true);
			html = replaceUnderlineSpans(html);
			Spanned sp = QuestionHtmlUtil.fromHtmlWithImages(context, html);
			result.add(sp);
		}
		return result;
	}

	/**
	 * 获取每个选项的原始文本
	 * 
	 * @param allansHTML
	 *            ：选项的HTML文本
	 * @return 选项的文本列表
	 */
	public static List<String> parseOptionTexts(Context context,
			String allansHTML) {
		// Returns each option cell's HTML for the image check, with the same preprocessing as
		// parseOptionSpans, except in two ways. After the first table is removed, a string that
		// still splits into more than two parts on "<table>" is cut down to its last part. And
		// border:solid does not empty the result.
		String beforeTable = null;
		if (allansHTML.contains("<tfxt>")) {
			// 小题特殊处理
			int index_tfxt = allansHTML.indexOf("<tfxt>");
			int end_tfxt = allansHTML.indexOf("</tfxt>");
			allansHTML = allansHTML.substring(index_tfxt, end_tfxt + 7);
		} else {
			String allansHTML_ = allansHTML;

			if (allansHTML.contains("</table>")) {
				int table = allansHTML.indexOf("</table>");
				beforeTable = allansHTML.substring(table + 8,
						allansHTML.length());
			}

			if (beforeTable != null && beforeTable.contains("</table>")) {

				int index_start = allansHTML.indexOf("<table");
				int index_last = allansHTML.indexOf("</table>");

				allansHTML_ = allansHTML.replace(
						allansHTML.substring(index_start, index_last + 8), "");

				String[] tableText = allansHTML_.split("<table>");
				if (tableText.length > 2) {
					allansHTML_ = tableText[tableText.length - 1];
				}

			} else if (allansHTML.contains("border=")
					|| allansHTML.contains("border =")) {
				allansHTML_ = allansHTML.replace("</td>", "");
			}

			allansHTML = allansHTML_;
		}

		List<String> abcdTextArr = new ArrayList<String>();
		// A bare "<td>" becomes "<td >" because the pattern needs at least one character between
		// "<td" and ">". Without that, the lazy .+? would run past the tag's own '>' into the cell
		// text. group(1) is then the content after the tag.
		allansHTML = allansHTML.replace("<td>", "<td >");
		String regexString = "<td.+?>(.+?)</td>";
		Pattern pattern = Pattern.compile(regexString, Pattern.DOTALL);
		Matcher matcher = pattern.matcher(allansHTML);

		while (matcher.find()) {
			String match_1_temp = matcher.group(1);
			// The first two characters, taken as the letter and its mark, are dropped
			// unconditionally: "A.foo" gives "foo". A one-character cell makes substring throw.
			match_1_temp = match_1_temp.substring(2, match_1_temp.length());
			match_1_temp = replaceUnderlineSpans(match_1_temp);

			abcdTextArr.add(match_1_temp);
		}

		return abcdTextArr;
	}

	public static String stripHiddenOptions(Context context, String ques,
			String typeName, String authName) throws UnsupportedEncodingException {

		// Removes option text from the question HTML when the options will be drawn as buttons.
		// That needs an answer isAbcdOnly accepts and at most four parsed options. With a <tfxt>
		// block, the whole first block is cut out; otherwise, for single and multiple choice, each
		// cell's captured text is removed.
		if (QuestionHtmlUtil.isAbcdOnly(authName)) {
			List<Spanned> abcdStartHtml = parseOptionSpans(
					context, ques);

            if (abcdStartHtml.size() <= 4) {

				if (ques.contains("<tfxt>")) {
					String beginXml = ques.substring(ques.indexOf("<tfxt>"),
							ques.indexOf("</tfxt>") + 7);

					ques = ques.replace(beginXml, "");
				} else {
					String regexString2 = "<td(.+?)</td>";
					Pattern pattern2 = Pattern.compile(regexString2, Pattern.DOTALL);
					Matcher matcher2 = pattern2.matcher(ques);
					if (ques != null
                            && typeName != null
                            && (isSingleChoiceAnswer(typeName, authName) || isMultipleChoiceAnswer(
                                    typeName, authName))) {
						// The matcher scans the original question. Each cell's text is removed
						// with String.replace, so every occurrence of that text goes, and <td</td>
						// shells remain. Nothing is removed when the question has a border
						// attribute or both sub-question markers.
						while (matcher2.find()) {
							if (!ques.contains("border=")
									&& (!ques.contains("【小题1】") || !ques
											.contains("【小题2】"))) {
								String need_temp = matcher2.group(1);

								ques = ques.toString().replace(need_temp, "");
							}
						}
					}
				}
			}
		}
		return ques;
	}

	/**
	 * Returns the first <tfxt>...</tfxt> block with both tags, or the whole string when there is
	 * no opening tag. question must not be null.
	 */
	public static String extractTfxtBlock(String question) {
		if (question.contains("<tfxt>")) {
			int index_b = question.indexOf("<tfxt>");
			int index_l = question.indexOf("</tfxt>");
			return question.substring(index_b, index_l + 7);
		}
		return question;
	}

	/**
	 * Turns underline spans, written with or without a space after the colon, into <u > tags. Each
	 * opening tag becomes "<u >" and the first "</span>" after it becomes "</u>". For example,
	 * x<span style="text-decoration:underline;">ab</span>y gives x<u >ab</u>y.
	 */
	public static String replaceUnderlineSpans(String htmlSpanStyle){

		if (htmlSpanStyle.contains("<span style=\"text-decoration:underline;\">")
				&& htmlSpanStyle.contains("<span style=\"text-decoration: underline;\">")) {

			// With both spellings present, the text is split on the compact spelling and each
			// piece again on the spaced one. Every entry after the first in the combined list
			// therefore began right after an underline tag.
			String temp[] = htmlSpanStyle.split("<span style=\"text-decoration:underline;\">");
			List<String> list=new ArrayList<>();
			for(int i=0;i<temp.length;i++){
				if(temp[i].contains("<span style=\"text-decoration: underline;\">")){
					String temps[] = temp[i].split("<span style=\"text-decoration: underline;\">");
					for(int j=0;j<temps.length;j++){
						list.add(temps[j]);
					}
				}else{
					list.add(temp[i]);
				}
			}

			StringBuilder builder = new StringBuilder();
			builder.append(list.get(0));
			for (int i = 1; i < list.size(); i++) {
				builder.append("<u >");
				builder.append(list.get(i).replaceFirst("</span>", "</u>"));
			}
			htmlSpanStyle = builder.toString();

		} else if (htmlSpanStyle.contains("<span style=\"text-decoration:underline;\">")){
			// Single-spelling case: temp[0] is the text before the first underline, and each later
			// piece opens one <u > element.
			String temp[] = htmlSpanStyle.split("<span style=\"text-decoration:underline;\">");
			StringBuilder builder = new StringBuilder();
			builder.append(temp[0]);
			for (int i = 1; i < temp.length; i++) {
				builder.append("<u >");
				builder.append(temp[i].replaceFirst("</span>", "</u>"));
			}
			htmlSpanStyle = builder.toString();
		} else if(htmlSpanStyle.contains("<span style=\"text-decoration: underline;\">")){
			String temp[] = htmlSpanStyle.split("<span style=\"text-decoration: underline;\">");
			StringBuilder builder = new StringBuilder();
			builder.append(temp[0]);
			for (int i = 1; i < temp.length; i++) {
				builder.append("<u >");
				builder.append(temp[i].replaceFirst("</span>", "</u>"));
			}
			htmlSpanStyle = builder.toString();
		}
		return htmlSpanStyle;
	}

}
