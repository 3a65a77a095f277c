/*
 * Turns messages from worker threads into UI updates on one AnswerInfoFragment, picking the branch
 * from the integer "type" in each message's Bundle. The branches cover the loading footer, hiding
 * progress, marking and drawing the best answer, showing thumbnails, filling the question header,
 * and a server error dialog. Every branch reads and writes state kept on the fragment, such as
 * answerItems, answerIndex, bestPaths, answerShown and solved. Some branches start
 * QuestionLoadThread, AnswerSatisfactionThread or PictureDownloadThread with the fragment, and the
 * header branch posts a type 15 message back to the fragment's resultHandler.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activity.TopicAnswerFreeInfoFragmentAty;
import com.callalio.xueyi.sdcard.bean.TopicAnswerInfo;
import com.callalio.xueyi.sdcard.online.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds no state of its own; every view and flag it touches belongs to the fragment passed to the
 * constructor.
 */
class ResultHandler extends Handler {
	final AnswerInfoFragment fragment;

	ResultHandler(AnswerInfoFragment answerInfoFragment) {
		fragment = answerInfoFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Drops every message once the fragment is detached, since getActivity() can then return
		// null and the views are no longer shown.
		if (fragment.detached) {
			return;
		}
		Bundle b = msg.getData();
		// A message with no "type" key reads as 0, which matches no case and falls to default.
		int i = b.getInt("type");
		String value;
		switch (i) {
		case 1: // 正在加载
			fragment.showFootLoading();
			// The footer view is added to layoutFoot only once; adding a view that already has a
			// parent throws IllegalStateException.
			if (!fragment.headerAdded) {
				fragment.headerAdded = true;
				fragment.layoutFoot.addView(fragment.footView);
			} else {
				fragment.showFootLoading();
			}
			fragment.appendItemViews();
			break;
		case 2: // 加载失败
			((TopicAnswerFreeInfoFragmentAty) fragment.getActivity()).hideProgress();
			break;
		case 6:
			((TopicAnswerFreeInfoFragmentAty) fragment.getActivity()).hideProgress();
			break;
		case 9:
			// Reloads the answers, then shows the "value" text from the message as a short toast.
			fragment.reloadAnswers();
			Toast.makeText(AnswerInfoFragment.context,
					b.getString("value"), Toast.LENGTH_SHORT).show();
			break;
		case 7:
			Logger.logDebug("设置为最佳答案", ">>>>>>>>>>设置最佳答案"
					+ b.getString("success").trim());
			// With no answer items this breaks before reading answerIndex, which also skips the
			// hideProgress call at the end of this case.
			if (fragment.answerItems.size() == 0) {
				break;
			}
			// Only "True" or "true" after trimming counts as success; for example "TRUE" or "1"
			// takes the failure branch.
			if (!b.getString("success").trim().equals("True") 
				&& !b.getString("success").trim().equals("true")) {
				Toast.makeText(AnswerInfoFragment.context,
						"设置最佳答案失败哦!-_-", Toast.LENGTH_LONG)
						.show();
				fragment.answerShown = false;
			} else {
				((TopicAnswerFreeInfoFragmentAty) fragment.getActivity()).hideProgress();
				fragment.solved = false;
				fragment.bestWebView.setVisibility(View.GONE);
				fragment.bestUserNameView.setVisibility(View.GONE);
				fragment.bestContentView.setVisibility(View.GONE);
				fragment.bestView.setVisibility(View.VISIBLE);
				fragment.bestTimeView.setVisibility(View.GONE);
				fragment.bestInfoLayout.setVisibility(View.GONE);
				fragment.answerShown = true;
				// The best-answer views are filled from answerItems at answerIndex: getAnalysisImg
				// gives the content, getAnalysis the user name, and getAnswerImg the time string.
				fragment.bestWebView
						.loadDataWithBaseURL(null,
								(fragment.answerItems
										.get(fragment.answerIndex))
										.getAnalysisImg(), "text/html",
										"utf-8", null);
				fragment.bestContentView
						.setText((fragment.answerItems
								.get(fragment.answerIndex))
								.getAnalysisImg());
				fragment.bestWebView.setBackgroundColor(0);
				if ((fragment.answerItems
						.get(fragment.answerIndex)).getTip().equals("1")) {
					fragment.bestUserGroupView.setVisibility(View.GONE);
					fragment.bestUserGroupView
							.setText(R.string.str_topic_answer_usergroup);
				} else {
					fragment.bestUserGroupView.setVisibility(View.GONE);
				}

				fragment.bestUserNameView
						.setText((fragment.answerItems
								.get(fragment.answerIndex))
								.getAnalysis()); // 最佳答案用户名
				// The time is parsed with seconds and reprinted without them, then slashes become
				// dashes and one space is added on each side; if parsing fails, the view shows
				// only the two spaces.
				SimpleDateFormat sdf3 = new SimpleDateFormat(
						"yyyy/MM/dd HH:mm:ss");
				String time2 = (fragment.answerItems
						.get(fragment.answerIndex)).getAnswerImg();
				Logger.logError("TAG_DATE", time2);
				String dstr3 = "";
				try {
					Date date2 = sdf3.parse(time2);
					SimpleDateFormat sdf4 = new SimpleDateFormat(
							"yyyy/MM/dd HH:mm");
					dstr3 = sdf4.format(date2);
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
				fragment.bestTimeView.setText(" "
						+ dstr3.replace('/', '-') + " ");
				// Hides the chosen answer's row and every item button, so no other answer can be
				// picked afterwards.
				fragment.itemViews.get(fragment.answerIndex).setVisibility(View.GONE);
				for (int j = 0; j < fragment.itemButtons.size(); j++) {
					fragment.itemButtons.get(j).setVisibility(View.GONE);
				}

				// Refreshes the answer list and starts a new load of the question, using the
				// static questionId.
				fragment.reloadAnswers();
				new QuestionLoadThread(fragment,
						AnswerInfoFragment.questionId).start();
				Toast.makeText(AnswerInfoFragment.context,
						"设置最佳答案成功哦!-_-", Toast.LENGTH_SHORT).show();
			}
			((TopicAnswerFreeInfoFragmentAty) fragment.getActivity()).hideProgress();
			break;
		case 8:
			// 评分
			// 调用接口
			if (fragment.answerIndex < 0
					|| fragment.answerIndex >= fragment.answerItems
							.size()) {
				Toast.makeText(AnswerInfoFragment.context,
						"设置最佳答案失败哦!-_-", Toast.LENGTH_LONG)
						.show();
				break;
			}
			((TopicAnswerFreeInfoFragmentAty) fragment.getActivity()).showProgress();
			Logger.logDebug("设置为最佳答案",
					">>>>>>>>>>设置最佳答案");
			// Sends the selected answer's id, text, point and money, together with the question
			// id, to the satisfaction thread.
			new AnswerSatisfactionThread(fragment,
					(fragment.answerItems
							.get(fragment.answerIndex)).getId(),
					AnswerInfoFragment.questionId,
					(fragment.answerItems
							.get(fragment.answerIndex))
							.getAnswerText(),
					(fragment.answerItems
							.get(fragment.answerIndex)).getPoint(),
					(fragment.answerItems
							.get(fragment.answerIndex)).getMoney())
					.start();
			break;
		case 15:
			// Draws the best-answer thumbnails from bestPaths with a transparent background, or
			// hides the strip when there are no paths.
			if (!fragment.bestPaths
					.isEmpty()) {
				fragment.bestThumbnails
						.setVisibility(View.VISIBLE);
				fragment.bestThumbnails.setBackgroundResource(R.color.transparent);
				fragment.bestThumbnails
						.setPaths(fragment.bestPaths);
				fragment.bestThumbnails.invalidate();
				fragment.bestThumbnails.refreshImages(false, 0);
			} else {
				fragment.bestThumbnails
						.setVisibility(View.GONE);
			}
			break;
		case 11:
			// Does the same as type 15, but for the question's thumbnails and topPaths.
			if (!fragment.topPaths
					.isEmpty()) {
				fragment.topThumbnails
						.setVisibility(View.VISIBLE);
				fragment.topThumbnails.setBackgroundResource(R.color.transparent);
				fragment.topThumbnails
						.setPaths(fragment.topPaths);
				fragment.topThumbnails.invalidate();
				fragment.topThumbnails.refreshImages(false, 0);
			} else {
				fragment.topThumbnails
						.setVisibility(View.GONE);
			}
			break;
		case 17:
			fragment.topThumbnails.setVisibility(View.GONE);
			break;
		case 3: // 初始化顶部条目
			fragment.layoutTop.setVisibility(View.VISIBLE);
			String time = b.getString("time");
			fragment.subjectNames = ((TopicAnswerFreeInfoFragmentAty) fragment
					.getActivity()).getResources().getStringArray(
					R.array.arraySubject);
			fragment.subjectIds = ((TopicAnswerFreeInfoFragmentAty) fragment
					.getActivity()).getResources().getIntArray(
					R.array.arraySubjectId);
			// Looks up the bank id in the parallel subjectIds and subjectNames arrays; if no id
			// matches, bankView keeps its text, and a value that is not a number throws
			// NumberFormatException.
			int id = Integer.parseInt(b.getString("bankID"));
			for (int j = 0; j < fragment.subjectIds.length; j++) {
				if (fragment.subjectIds[j] == id) {
					fragment.bankView
							.setText(fragment.subjectNames[j]);
				}
			}
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy/MM/dd HH:mm:ss");
			String dstr = "";
			try {
				Date date = sdf.parse(time);
				SimpleDateFormat sdf2 = new SimpleDateFormat(
						"yyyy/MM/dd HH:mm");
				dstr = sdf2.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			fragment.timeView.setText(dstr.replace('/',
					'-'));

			// Question text is shown only when there is no question picture, and any exception
			// while stripping media tags is swallowed.
			if (fragment.questionPicPath==null
					|| fragment.questionPicPath.equals("")) {
				fragment.topContentView.setVisibility(View.VISIBLE);
				try {
					fragment.topContentView
							.setText(TopicAnswerListFragment.stripMediaTags(b.getString("question")));
				} catch (Exception e) {
				}
			} else {
				fragment.topContentView.setVisibility(View.GONE);
			}
			fragment.titleView.setText(b
					.getString("title"));

			// The best answer counts as empty only when the answer text is empty, there is no best
			// audio URL, and answerPicPath is empty.
			boolean ifnull = b.getString("answer").equals("");
			int length = b.getString("answer").length();
			if (ifnull
					&& length == 0
					&& (!(fragment.bestAudioUrl != null && !fragment.bestAudioUrl
							.equals("")))
					&& (fragment.answerPicPath.equals("") || fragment.answerPicPath == null)) {
				// 如果最佳答案为空
				fragment.bestWebView
						.setVisibility(View.GONE); // 者如果为空，则这个bestWebView会设置不可见，
				fragment.bestUserNameView.setVisibility(View.GONE);
				fragment.bestView.setVisibility(View.VISIBLE);
				fragment.bestTimeView.setVisibility(View.GONE);
				fragment.bestUserGroupView.setVisibility(View.GONE);
				fragment.bestInfoLayout.setVisibility(View.GONE);
				fragment.answerShown = false;
				fragment.bestContentView
						.setVisibility(View.GONE);
			} else {
				// 否则
				fragment.bestInfoLayout
						.setVisibility(View.VISIBLE);
				fragment.bestUserNameView
						.setVisibility(View.VISIBLE);
				fragment.bestView
						.setVisibility(View.VISIBLE);
				fragment.bestTimeView.setVisibility(View.VISIBLE);
				fragment.bestWebView
						.setVisibility(View.GONE);
				fragment.answerShown = true;
				fragment.bestContentView
						.setVisibility(View.VISIBLE);
				// The web view is loaded even though it stays GONE; the visible text comes from
				// bestContentView, and only when there is no answer picture.
				fragment.bestWebView.loadDataWithBaseURL(
						"http://upload.example/", b
								.getString("answer").toString(),
						"text/html", "utf-8", null);
				if (fragment.answerPicPath.equals("") || fragment.answerPicPath == null) {
					fragment.bestContentView.setText(b.getString("answer").toString());
				} else {
					fragment.bestContentView.setVisibility(View.GONE);
				}

				fragment.answerText = b.getString("answer")
						.toString();
				fragment.bestWebView.setBackgroundColor(0);
				fragment.bestUserNameView.setText(b
						.getString("ausername"));
				if (b.getString("userGroup").equals("1")) {
					fragment.bestUserGroupView.setVisibility(View.VISIBLE);
					fragment.bestUserGroupView
							.setText(R.string.str_topic_answer_usergroup);
				} else {
					fragment.bestUserGroupView
							.setVisibility(View.INVISIBLE);
				}
				// The "see all" button is shown only when moreAnswers has at least one entry.
				if (fragment.moreAnswers ==
						null
						|| fragment.moreAnswers.size() == 0) {
				} else {
					fragment.seeAllButton.setVisibility(View.VISIBLE);
				}
				SimpleDateFormat sdf3 = new SimpleDateFormat(
						"yyyy/MM/dd HH:mm:ss");
				String time2 = b.getString("time");
				String dstr3 = "";
				try {
					Date date2 = sdf3.parse(time2);
					SimpleDateFormat sdf4 = new SimpleDateFormat(
							"yyyy/MM/dd HH:mm");
					dstr3 = sdf4.format(date2);
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
				fragment.bestTimeView.setText(" "
						+ dstr3.replace('/', '-') + " ");
			}
			// Stores the audio paths as view tags; the best-answer audio button is hidden when
			// there is no URL.
			if (fragment.questionAudioPath!=null)
			{
				fragment.topMp3Button.setTag(fragment.questionAudioPath);
			}
			
			if (fragment.bestAudioUrl == null) {
				fragment.bestMp3Button.setVisibility(View.GONE);
			} else {
				fragment.bestMp3Button.setVisibility(View.VISIBLE);
				fragment.bestMp3Button.setTag(fragment.bestAudioUrl);
			}
			
			// If the best image paths are still empty, starts PictureDownloadThread with mode 2;
			// otherwise posts type 15 so that the existing paths are drawn.
			if(fragment.bestPaths.isEmpty()){
				new Thread(new PictureDownloadThread(fragment,
						fragment.imageUrls, fragment.imageNames,
						fragment.imageCacheDir, 2)).start();
			}else{
				Message msg15 = new Message();
				msg15.getData().putInt("type", 15);
				fragment.resultHandler.sendMessage(msg15);
			}
			
			// State "1" hides the footer, "2" and "3" set solved to true or false and load the
			// answer list, and any other value changes neither.
			if (b.getString("state").trim().equals("1"))
			{
				fragment.footView.setVisibility(View.INVISIBLE);
			}
			else if (b.getString("state").trim().equals("2"))
			{
				fragment.solved = true;
				fragment.loadAnswerList();
			}
			else if (b.getString("state").trim().equals("3"))
			{
				fragment.solved = false;
				fragment.loadAnswerList();
			}
			break;
		case 4: // 服务器出错
			if (!fragment.detached) {
				((TopicAnswerFreeInfoFragmentAty) fragment.getActivity()).hideProgress();
				// Shows the "error" text in a dialog whose OK button uses an ErrorDialogListener
				// that is given this handler.
				value = b.getString("error");
				AlertDialog.Builder alert = null;
				alert = new AlertDialog.Builder(
						(TopicAnswerFreeInfoFragmentAty) fragment
								.getActivity());
				alert.setIcon(R.drawable.icon_dialog).setTitle("服务器出错")
						.setMessage(value).setPositiveButton("确定",
								new ErrorDialogListener(this)).show();
			}
			break;
		// Unknown types are ignored.
		default:
			break;
		}
	}
}
