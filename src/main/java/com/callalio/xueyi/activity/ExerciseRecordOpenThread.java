/*
 * Decides how to open an exercise record on a background thread, based on the code that
 * ExamQuesAty.mapCode gives for its source. Codes 3 and 4 check membership and then open or
 * prepare the paper. Codes 5 and 6 load record details. Code 1 rebuilds question parameters from
 * the scan-tron JSON, may first download missing questions, and then starts either the question
 * screen or the transcripts screen. The activity is held weakly and rechecked before UI work.
 */
package com.callalio.xueyi.activity;

import android.content.Intent;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.beans.ParamBean;
import com.callalio.xueyi.beans.SubjectRecordBean;
import com.callalio.xueyi.global.ExamQuesHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ExerciseRecordOpenThread extends Thread {
    /**
     * Package-private so ExerciseRecordScanTronRunnable can read thread.record.
     */
    SubjectRecordBean record;
    /**
     * Held weakly so the running thread does not keep the activity reachable; get() may return
     * null once it is gone.
     */
    WeakReference<ExerciseRecordInfoAty> activityRef;

    public ExerciseRecordOpenThread(SubjectRecordBean record, ExerciseRecordInfoAty activity) {
        this.record = record;
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void run() {
        // Thread.run does nothing here, because no Runnable target was passed to the superclass
        // constructor.
        super.run();
        // Codes other than 1, 3, 4, 5 and 6 fall to default and do nothing.
        int where = ExamQuesAty.mapCode(record.getSource());
        int isFinish = record.getIsFinish();
        ExerciseRecordInfoAty activity = activityRef.get();
        switch (where) {
            // For codes 3 and 4, the record's sourceId, turned into a string, and its subjectId
            // are validated against the static checker. With no checker set, the record is treated
            // as a member.
            case 3:
            case 4:
                boolean isMember = true;
                if (ExerciseRecordInfoAty.checker != null) {
                    isMember = ExerciseRecordInfoAty.checker.validate(record.getSourceId() + "", record.getSubjectId());
                }
                Logger.logError("WTF", "b = " + isMember);
                if(!isMember) {
                    if (activity != null) {
                        // For a non-member, a finished record (isFinish 1) sends 1352312 and any
                        // other value sends 52551, each with the record as payload. This happens
                        // only while the activity is still alive.
                        activity.sendUiMessage(isFinish == 1 ? 1352312 : 52551, record);
                    }
                } else {
                    // Members with isFinish 1 go through prepareAndOpenPaper; any other isFinish
                    // value goes to openExamActivity. Both receive the weak reference rather than
                    // the activity itself.
                    if (isFinish == 1) {
                        ExerciseRecordInfoAty.prepareAndOpenPaper(record, activityRef);
                    } else {
                        ExerciseRecordInfoAty.openExamActivity(record, activityRef);
                    }
                }
                break;
            // Code 6 passes mode 1 and code 5 passes mode 2 to loadRecordDetails, and only while
            // the activity is alive.
            case 6:
                if(activity != null) {
                    ExerciseRecordInfoAty.loadRecordDetails(record, 1, activityRef);
                }
                break;
            case 5:
                if(activity != null) {
                    ExerciseRecordInfoAty.loadRecordDetails(record, 2, activityRef);
                }
                break;
            case 1: {
                String data = record.getScanTron();
                int mPaperId = record.getId();
                int recordPaper = record.getReId();
                try {
                    // The paper id defaults to the record id and is replaced by reId when reId is
                    // non-zero. For example, id 12 with reId 0 gives 12, while id 12 with reId 30
                    // gives 30.
                    if (recordPaper != 0) {
                        mPaperId = recordPaper;
                    }
                    // Malformed scan-tron text throws JSONException, which the catch below handles
                    // by only printing the stack trace, so nothing is opened.
                    JSONArray arr = new JSONArray(data);
                    List<ParamBean> list = new ArrayList();
                    int size = arr.length();
                    for (int i = 0; i < size; i++) {
                        JSONObject object = arr.optJSONObject(i);
                        ParamBean bean = new ParamBean();
                        // Each element becomes a ParamBean built from its qid and itemIndex; the
                        // opt getters return defaults instead of throwing when a key is absent.
                        bean.setQuesId(object.optString("qid"));
                        bean.setNodeIndex(object.optInt("itemIndex"));
                        list.add(bean);
                    }
                    if (activity != null) {
                        // Without a checker, local is null and the flow continues straight to
                        // buildQuesInfos.
                        List<String> local = ExerciseRecordInfoAty.checker != null ? ExerciseRecordInfoAty.checker.convertParams(list) : null;
                        if (local != null && local.size() > 0) {
                            Logger.logError("WTF", local.toString());
                            // Missing questions are downloaded first; the record is opened from the callback
                            activity.runOnUiThread(new ExerciseRecordScanTronRunnable(this, activity, local));
                            // Leaves the switch early, so no screen is started on this pass;
                            // opening the record then depends on the download callback.
                            break;
                        } else {
                            ExerciseRecordInfoAty.buildQuesInfos(record, list, activityRef);
                        }
                    }
                    // If the activity was already gone at the check above, this is null too. Only
                    // the ExamQuesAty statics below get set in that case.
                    ExerciseRecordInfoAty aty = activityRef.get();
                    ExamQuesAty.sourceId = record.getSourceId();
                    ExamQuesAty.where = ExamQuesAty.mapCode(record.getSource());
                    if (aty != null) {
                        Intent intent;
                        // isFinish 0 resumes in the question screen with the used time. Any other
                        // value opens the transcripts screen with the correct and wrong counts
                        // from ExamQuesHelper.
                        if (record.getIsFinish() == 0) {
                            intent = new Intent(aty, ExamModule.examQuesClass);
                            intent.putExtra("source", record.getSource());
                            intent.putExtra("mWhere", 1);
                            intent.putExtra("sourceId", record.getSource());
                            intent.putExtra("usedTime", record.getUsedTime());
                        } else {
                            intent = new Intent(aty, ExamModule.transcriptsClass);
                            // Requires ExamQuesHelper.quesList to be non-empty here. An empty list
                            // throws IndexOutOfBoundsException, which the JSONException catch does
                            // not handle.
                            intent.putExtra("examName", ExamQuesHelper.quesList.get(0).getQuesTitle());
                            intent.putExtra("rightCount", ExamQuesHelper.getCorrectCount() + "");
                            intent.putExtra("wrongCount", ExamQuesHelper.getWrongCount() + "");
                            intent.putExtra("usedTime", record.getUsedTime());
                            intent.putExtra("handleTime", record.getRecordTime());
                            intent.putExtra("accuracy", record.getAverageAccuracy());
                        }
                        // These puts replace any same-named extras set in the branch above, so the
                        // intent carries sourceId as record.getSourceId().
                        intent.putExtra("source", record.getSource());
                        intent.putExtra("sourceId", record.getSourceId());
                        intent.putExtra("bankId", record.getSubjectId());
                        intent.putExtra("gradeId", record.getGradeId());
                        intent.putExtra("id", mPaperId);
                        aty.startActivity(intent);
                        // Message 8 is sent with no payload after the new activity has been
                        // started.
                        aty.sendUiMessage(8, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;
            default:
                break;
        }
    }
}
