/*
 * Parses a JSON paper list for one subject on a background thread into `ExerciseBean`s and reports
 * to `WrongAndHfFragment` through `sendMessage`. Type 3 carries the list when it is non-empty;
 * type 4 signals no data or bad data. On success the stored papers for this subject and the
 * fragment's type are replaced in `EwAndHfDatabase`. The fragment is held weakly, so if it is gone
 * no message is sent and the database is not written.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.bean.ExerciseBean;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.database.EwAndHfDatabase;
import com.callalio.xueyi.sdcard.paperdownload.LocalPaperChecker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class PaperParseThread extends Thread {
    /**
     * Weak so that this thread does not keep a closed fragment in memory.
     */
    private WeakReference<WrongAndHfFragment> ref;
    private String content;
    private int subject;

    public PaperParseThread(WrongAndHfFragment f, String content, int subject) {
        ref = new WeakReference<>(f);
        this.content = content;
        this.subject = subject;
    }

    @Override
    public void run() {
        super.run();
        EwAndHfDatabase db = EwAndHfDatabase.getInstance(XyApplication
                .getAppContext());
        List<ExerciseBean> list = new ArrayList<ExerciseBean>();
        ExerciseBean bean = null;
        try {
            WrongAndHfFragment fragment;
            // A quick text check before parsing. If the fragment is already gone here, there is no
            // early return; parsing goes on and ends silently at the final null check.
            if (!content.contains("success_response")) {
                fragment = ref.get();
                if (fragment != null) {
                    fragment.sendMessage(4, null, 0, 0, null);
                    fragment.loading = false;
                    return;
                }
            }
            // 获取json数组并解析
            JSONArray array = new JSONObject(content)
                    .optJSONArray("success_response");
            if (array != null) {
                int length = array.length();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        bean = new ExerciseBean();
                        JSONObject json = array.optJSONObject(i);
                        // The JSON fields are stored in bean fields with different names:
                        // `papername` goes to `difficulty`, `papertime` to `tag`, and `bankid` to
                        // `exerciseId`.
                        bean.setDifficulty(json.optString("papername"));
                        bean.setQuestion(json.optString("paperid"));// 集合id
                        bean.setTag(json.optString("papertime"));
                        bean.setExerciseId(json.optInt("bankid"));
                        bean.setPageNo(json.optInt("questioncount"));// 题目数量
                        bean.setOrderIndex(json.optInt("papertypeid"));// 类型
                        // `Integer.valueOf` throws on an empty or non-numeric `paperid`. The catch
                        // below then keeps the beans already added, so a bad third entry still
                        // reports the first two as success.
                        bean.setWeight(LocalPaperChecker.isDownloaded(subject, Integer.valueOf(json.optString("paperid"))) ? 1
                                : 0);// 是否下载过了
                        list.add(bean);
                    }
                } else {
                    Logger.logError("EWAndHFFragment", "集合个数是0");
                    fragment = ref.get();
                    if (fragment != null) {
                        fragment.sendMessage(4, null, 0, 0, null);
                        fragment.loading = false;
                        return;
                    }
                }
            } else {
                Logger.logError("EWAndHFFragment", "集合为空");
                fragment = ref.get();
                if (fragment != null) {
                    fragment.sendMessage(4, null, 0, 0, null);
                    fragment.loading = false;
                    return;
                }
            }
        } catch (Exception e) {
            // JSON and number errors are only logged, and control falls through to the report
            // below with whatever the list holds.
            Logger.logError("EWAndHFFragment", e.toString());
        }

        WrongAndHfFragment fragment = ref.get();
        if (fragment != null) {
            fragment.loading = false;
            if (list.size() > 0) {
                fragment.loading = false;
                fragment.sendMessage(3, list, 0, 0, null);
                // The old rows for this subject and type are deleted before the new list is saved,
                // so they are replaced rather than merged. The UI message is sent before the
                // database write.
                db.deleteByBankAndType(subject, fragment.type);
                db.savePapers(list, fragment.type, subject);
            } else {
                fragment.loading = false;
                fragment.sendMessage(4, null, 0, 0, null);
            }
        }
    }
}
