/*
 * Loads a cached paper file on a background thread into the shared static
 * SessionCache.provinceList and reports the result to the activity's handler by message code. Code
 * 6 means a null source, a missing or tiny file, or a read or parse failure. Code 4 means an empty
 * question list, and code 1 means the pager can be built. After a successful load it increments
 * the paper's use count and appends a history entry. For papers with status 0 it also restores
 * saved answers, sets defaultItem to the last answered index, and posts code 5 when the record
 * ends with "handed". provinceList is replaced at the start of every run, so pages built from the
 * previous list no longer match.
 */
package com.callalio.xueyi.sdcard.activity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Set;
import java.util.regex.PatternSyntaxException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import com.callalio.xueyi.sdcard.state.SessionCache;
import com.callalio.xueyi.sdcard.tools.PaperLoader;
import com.callalio.xueyi.sdcard.tools.StorageUtil;
import com.callalio.xueyi.sdcard.tools.TypeCodeChecker;

class PaperLoadThread2 extends Thread {
	/**
	 * Full storage path of the cached paper file, built in run().
	 */
	String filePath = null;
	/**
	 * filePath with the file-name suffix removed; it is used only in error text.
	 */
	String fileBaseName = null;
	final PaperDetailFragmentAty activity;

	private String userId;
	private String sourceName;
	private int paperIndex;
	private int paperType;
	private float textSize;

	/**
	 * paperIndex and the activity's paperId both appear in the cached file name, and textSize is
	 * passed on to PaperLoader.
	 */
	PaperLoadThread2(PaperDetailFragmentAty activity, int paperIndex, String userId,
					 String sourceName, int mPageType, float textSize) {
		this.activity = activity;
		this.userId = userId;
		this.sourceName = sourceName;
		this.paperIndex = paperIndex;
		paperType = mPageType;
		this.textSize = textSize;
	}

	@Override
	public void run() {
		super.run();
			// A null sourceName cannot form a path, so code 6 is posted with "(空)" and the run
			// stops before touching provinceList.
			if (sourceName == null) {
				activity
					.postMessage(activity.handler, "error", "(空)", 6);
				if (activity.progressDialog != null
					&& activity.progressDialog.isShowing()) {
					activity.dismissDialog(0);
				}
				return;
			}
		SessionCache.provinceList = new ArrayList<>();
		// For example, sourceName "s/", paperIndex 3 and paperId "42" give the name
		// "s/TFXT_1_3_42_xml.xy", which StorageUtil resolves; fileBaseName is that path with the
		// same suffix stripped.
		filePath = StorageUtil
				.getStoragePath(sourceName+"TFXT_1"+"_"+paperIndex+"_"+activity.paperId+"_xml.xy");
		fileBaseName = filePath.replace("TFXT_1"+"_"+paperIndex+"_"+activity.paperId+"_xml.xy",
					"");

			File file = new File(filePath);
			// A file of 5 bytes or fewer is treated like a missing one and reported with code 6.
			if (file.exists() && file.length() > 5) {
				SessionCache.provinceList = new ArrayList<>();
				// 本地数据
				try {
					SessionCache.provinceList = PaperLoader.loadCachedPaper(
							PaperDetailFragmentAty.instance, sourceName, userId,paperIndex, paperType,textSize);

					// For page type 16, when saved gradeNames and areaNames are no longer than the
					// list, entry i of each becomes question i's user answer and answer state.
					// Because i stays below the length, the modulo never wraps, and a state that
					// is not numeric is skipped silently.
					if (TypeCodeChecker.isCode16(PaperDetailFragmentAty.pageType) && SessionCache.gradeNames != null
							&& SessionCache.gradeNames.length <= SessionCache.provinceList.size()) {
						if (SessionCache.areaNames.length <= SessionCache.provinceList.size()) {
							for (int i = 0; i < SessionCache.gradeNames.length; i++) {
								SessionCache.provinceList.get(i).setUserAnswer(SessionCache.gradeNames[i % SessionCache.gradeNames.length]);
								try {
									SessionCache.provinceList.get(i).setAnswerState(Integer.parseInt(SessionCache.areaNames[i % SessionCache.areaNames.length]));
								}catch (Exception e) {
								}
							}

						}
					}

					// An empty result posts code 4, whose handler also deletes the cached paper
					// files.
					if (SessionCache.provinceList.size() <= 0) {
						activity.postMessage(activity.handler, "error",
								"解析文件出错(1012)", 4);
						if (activity.progressDialog != null
								&& activity.progressDialog.isShowing()) {
							activity.dismissDialog(0);
						}
						return;
					}
					// Queues the icon refresh on the handler's thread, since the view work cannot
					// run here.
					activity.handler.post(new PaperDisplayThread(PaperLoadThread2.this));
				} catch (FileNotFoundException e) {
					if (activity.progressDialog != null
							&& activity.progressDialog.isShowing()) {
						activity.dismissDialog(0);
					}
					activity
						.postMessage(activity.handler, "error", fileBaseName + "(" + activity.paperId + ")", 6);
					return;
				} catch (IOException e) {
					if (activity.progressDialog != null
							&& activity.progressDialog.isShowing()) {
						activity.dismissDialog(0);
					}
					activity.postMessage(activity.handler, "error", fileBaseName + "(" + activity.paperId + ")", 6);
					return;
				} catch (ParserConfigurationException e) {
					if (activity.progressDialog != null
							&& activity.progressDialog.isShowing()) {
						activity.dismissDialog(0);
					}
					activity.postMessage(activity.handler, "error", fileBaseName + "(" + activity.paperId + ")", 6);
					return;
				} catch (SAXException e) {
					if (activity.progressDialog != null
							&& activity.progressDialog.isShowing()) {
						activity.dismissDialog(0);
					}
					activity.postMessage(activity.handler, "error", fileBaseName + "(" + activity.paperId + ")", 6);
					return;
				} catch (PatternSyntaxException e) {
					if (activity.progressDialog != null
							&& activity.progressDialog.isShowing()) {
						activity.dismissDialog(0);
					}
					activity.postMessage(activity.handler, "error", fileBaseName + "(" + activity.paperId + ")", 6);
					return;
				}
				if (activity.questionStore != null
						&& activity.paperObject != null) {

					// The paper object is replaced by the stored copy with the same id; if none is
					// found, the record steps are skipped but code 1 is still posted.
					activity.paperObject = activity.questionStore
							.getPaperById(activity.paperObject.getPaperId());
					if (activity.paperObject != null) {

						activity.questionStore.incrementPaperTimes(activity.paperObject);
						activity.paperObject
								.setQuestionCount(SessionCache.provinceList.size());
						// History entries take the form ";<recordTag>#<millis>" and are appended
						// under the paper's numeric id.
						String timetemp = ";"
								+ activity.paperObject.getRecordTag() + "#"
								+ System.currentTimeMillis();
						activity.questionStore.appendHistoryRecord(timetemp,
								Integer.parseInt(activity.paperObject.getPaperId()));
						if(activity.paperObject.getStatus() == 0 ){
							String str = activity.paperObject.getAnswerRecord();
							// The answer record is split by ";", then ",", then "#", and only
							// three-part pieces count. For example, "3#B#x" maps "3" to "B" and
							// sets max to 3, while "5$2#A#x" keeps the key "5$2" and sets max to
							// 5. max ends as the last triple seen, not the largest.
							String strs[] = str.split(";");
							Hashtable<String, String> map = new Hashtable<String, String>();
							int max=-1;
							for(String s:strs){
								String[] s2 = s.split(",");
								for(String sss:s2){
									String[] ss = sss.split("#");
									if(ss.length == 3){
										map.put(ss[0], ss[1]);
										max = Integer.parseInt(ss[0].contains("$")?ss[0].split("\\$")[0]:ss[0]);
									}
								}
							}
							// For types other than 16, keys containing "$" go into a fresh
							// regionIdMap, and plain keys must be valid indices into provinceList,
							// whose user answer is set.
							if(!TypeCodeChecker.isCode16(PaperDetailFragmentAty.pageType)){
								SessionCache.regionIdMap = new HashMap<String, String>();
								Set<String> set = map.keySet();
								for (String s:set) {
									String id = map.get(s);
									if (s.contains("$")) {
										SessionCache.regionIdMap.put(s, id);
									}else{
										SessionCache.provinceList.get(Integer.parseInt(s)).setUserAnswer(id);
									}
								}
							}
							// max stays -1 when no triple is found, which the handler's range
							// check for code 1 ignores.
							activity.defaultItem = max;
							// A record ending in "handed" gets a hand-in entry appended, and code
							// 5 is posted so the handler opens the hand-in screen; code 1 is still
							// posted afterwards.
							if(str.endsWith("handed")){
								str = "\"," + System.currentTimeMillis() + "handed\"";
								activity.questionStore.appendHistoryRecord(str,
										Integer.parseInt(activity.paperObject.getPaperId()));
								activity.postMessage(activity.handler, null, null, 5);
							}
						}else{
							activity.defaultItem = 0;
						}
					}
				}



				activity.postMessage(activity.handler, null, null, 1);
			} else {
				activity.postMessage(activity.handler, "error", fileBaseName + "(" + activity.paperId + ")", 6);
			}
	}
}
