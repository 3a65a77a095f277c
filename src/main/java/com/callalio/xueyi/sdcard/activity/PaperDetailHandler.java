/*
 * Turns numbered messages from the paper loading and download threads into UI work on
 * PaperDetailFragmentAty, and drops every message once the activity's finished flag is set. Code 4
 * deletes the cached paper and shows the error as a toast, while 6 shows the paper-missing view.
 * Code 1 builds the question pager and restores the saved page. Code 5 opens the hand-in screen
 * and closes this one. Code 101 starts a download, 10003 reloads the paper and 10004 finishes the
 * activity.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.callalio.xueyi.sdcard.activity.download.PaperDownloader;
import com.callalio.xueyi.sdcard.customize.CustomToast;
import com.callalio.xueyi.sdcard.exercise.PaperPageListener;
import com.callalio.xueyi.sdcard.state.SessionCache;
import com.callalio.xueyi.sdcard.tools.AccountHelper;
import com.callalio.xueyi.sdcard.tools.FileUtil;
import com.callalio.xueyi.sdcard.tools.PaperLoader;
import com.callalio.xueyi.sdcard.tools.TypeCodeChecker;

class PaperDetailHandler extends Handler {
	final PaperDetailFragmentAty activity;

	PaperDetailHandler(PaperDetailFragmentAty activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!activity.finished) {
			switch (msg.what) {
				case 4:
					// 解析文件出错
					FileUtil.deleteDir(PaperLoader.paperDir + "/" + activity.paperId);
					FileUtil.deleteFile(PaperLoader.paperDir + "/" + activity.paperId + ".zip");
					FileUtil.deleteFile(PaperLoader.paperDir + "/" + activity.paperId + ".xml");
					String error = msg.getData().getString("error");
					// The toast uses the static instance rather than the activity field, and the
					// text comes from the "error" bundle entry set by the sender.
					CustomToast.show(PaperDetailFragmentAty.instance, error,
							Toast.LENGTH_SHORT);
					break;
				case 6:
					// 文件丢失
					error = msg.getData().getString("error");
					activity.showPaperMissing(error);
					break;
				case 1:
					// 数据加载完成，生成可视UI
					try {
						// The new adapter reads SessionCache.provinceList, so PaperLoadThread2
						// must have filled it before it posts code 1.
						activity.pagerAdapter = new PaperPagerAdapter2(activity,activity.getSupportFragmentManager());
						PaperDetailFragmentAty.viewPager.setAdapter(activity.pagerAdapter);
						activity.pagerAdapter.notifyDataSetChanged();
						activity.titleText.setVisibility(View.GONE);
						PaperPageListener.pageMode = activity.questionNumber;
						PaperPageListener.updateGoodBookIcon(activity, activity.questionStore,
								PaperDetailFragmentAty.viewPager.getCurrentItem());
						// defaultItem is the index PaperLoadThread2 restored from the answer
						// record; it is applied only from 1 to the question count, so 0 or -1
						// leaves the first page. For example, with 10 questions a value of 10
						// selects the trailing page when the adapter offers one.
						if (activity.defaultItem > 0 && activity.defaultItem <= SessionCache.provinceList.size()) {
							PaperDetailFragmentAty.viewPager.setCurrentItem(activity.defaultItem);
						}

						// For page types that isCodeIn3To6 accepts, the progress dialog stays up
						// after a successful build; any exception while building always dismisses
						// it.
						if (!TypeCodeChecker.isCodeIn3To6(PaperDetailFragmentAty.pageType))
							if (activity.progressDialog != null
									&& activity.progressDialog.isShowing()) {
								activity.dismissDialog(0);
							}
					} catch (Exception e) {
						if (activity.progressDialog != null
								&& activity.progressDialog.isShowing()) {
							activity.dismissDialog(0);
						}
					}

					break;
				case 5:
					// Code 5 hands the paper type, title, the paper object itself and a start time
					// taken now to HandPagerPresentAty, then closes this screen.
					Intent it = new Intent(activity,
							HandPagerPresentAty.class);

					it.putExtra("PaperType", activity.paperObject.getPaperType());

					it.putExtra("paperTitle", activity.paperObject.getPaperTitle());

					it.putExtra("paperDetail", activity.paperObject);

					it.putExtra("mStartTime", System.currentTimeMillis());


					activity.startActivity(it);
					activity.finish();
					break;
				case 101:
					// Code 101 starts PaperDownloader, which posts back to this same handler;
					// paperId must parse as an int or parseInt throws here.
					new PaperDownloader(activity, activity.handler,
							AccountHelper.getSubjectId(activity), Integer.parseInt(activity.paperId),
							PaperDetailFragmentAty.pageType, false).start();

					if (activity.progressDialog != null
							&& activity.progressDialog.isShowing()) {
						activity.dismissDialog(0);
					}
					break;
				case 10003:
					// The arguments follow the constructor order, so the subject id becomes
					// paperIndex, paperId becomes userId and downloadPath becomes sourceName; the
					// current text size of textSizeView is passed on.
					new PaperLoadThread2(activity, AccountHelper.getSubjectId(activity), activity.paperId, activity.downloadPath,
							PaperDetailFragmentAty.pageType, activity.textSizeView.getTextSize()).start();
					break;
				case 10004:
					activity.finish();
					break;
			}
		}
	}
}
