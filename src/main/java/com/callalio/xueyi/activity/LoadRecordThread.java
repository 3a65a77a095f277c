/*
 * Handles one page of synced question records in the background: it parses the response JSON into
 * QuesOperationBean rows, saves them and tells KnowledgeListHandler whether more pages remain.
 * pageCount is filled as a side effect of parseRecords, so parsing must happen before the page
 * check in run.
 */
package com.callalio.xueyi.activity;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.beans.QuesOperationBean;
import com.callalio.xueyi.db.ExamDbHelper2;
import com.callalio.xueyi.app.ExamModule;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class LoadRecordThread extends Thread {
    WeakReference<KnowledgeListAty> activityRef;
    private int pageIndex;
    private String recordJson;
    private long requestId;
    private int pageCount;

    LoadRecordThread(KnowledgeListAty activity, String json, int page, long id) {
        activityRef = new WeakReference<>(activity);
        this.recordJson = json;
        this.pageIndex = page;
        this.requestId = id;
    }

    @Override
    public void run() {
        super.run();
        // Records are saved even when the activity is gone, since the activity check comes
        // afterwards.
        final List<QuesOperationBean> operations = parseRecords(recordJson);
        ExamDbHelper2.getInstance(ExamModule.getApplication()).saveOperations(operations);
        KnowledgeListAty activity = activityRef.get();
        // requestId must equal the activity's lastSyncTime; a reply from an older sync is saved
        // but sends no message.
        if (activity != null && requestId == activity.lastSyncTime) {
            int success;
            // Example: page 1 of 3 posts 442121 with 3, so the handler requests page 2; page 3 of
            // 3, or a parse failure that leaves pageCount at 0, posts the completion code 21255.
            if (pageIndex < pageCount) {
                // 还有未加载的页
                success = 442121;
                activity.sendUiMessage(success, pageCount);
            } else {
                // 数据全部加载成功
                success = 21255;
                activity.sendUiMessage(success, null);
            }
        }
    }

    private List<QuesOperationBean> parseRecords(String json) {
        List<QuesOperationBean> operations = new ArrayList<>();
        try {
            // Without the success_response key the list stays empty and pageCount stays 0. A null
            // json or a missing array throws inside the try, is logged, and the records parsed so
            // far are returned.
            if (json.contains("success_response")) {
                JSONObject success_response = new JSONObject(json);
                JSONArray jsonArray = success_response.optJSONArray("success_response");
                JSONObject object = jsonArray.optJSONObject(0);
                pageCount = object.optInt("pagecount");
                JSONArray recordArray = object.optJSONArray("quesoperaterecord");
                for (int i = 0, size = recordArray.length(); i < size; i++) {
                    JSONObject recordObject = recordArray.optJSONObject(i);
                    boolean localIsCollected = recordObject.optBoolean("iscollect");
                    boolean localIsWrong = recordObject.optBoolean("iswrong");
                    // Booleans from the server are stored as 1 or 0.
                    int isCollect = localIsCollected ? 1 : 0;
                    int isWrong = localIsWrong ? 1 : 0;
                    QuesOperationBean operation = new QuesOperationBean();
                    operation.setqId(recordObject.optInt("qid"));
                    operation.setqIndexItem(recordObject.optInt("qindexitem"));
                    operation.setUserId(recordObject.optString("userid"));
                    operation.setSubjectId(recordObject.optInt("subjectid"));
                    operation.setWrongCount(recordObject.optInt("wrongcount"));// 错误次数
                    operation.setEasyWrong(recordObject.optString("easyWrongs"));// 常错误答案
                    operation.setRecordTime(recordObject.optString("recordTime"));// 时间
                    // 收藏
                    operation.setIsCollect(isCollect);
                    operation.setKnowledgeIds(recordObject.optString("konwledgeIds"));
                    // 错题
                    operation.setIsWrong(isWrong);
                    operations.add(operation);
                }

            }
        } catch (Exception e) {
            Logger.logError("KnowledgeListAty", e.toString());
        }
        return operations;
    }
}
