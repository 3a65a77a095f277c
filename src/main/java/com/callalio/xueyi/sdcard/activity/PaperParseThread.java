/*
 * Parses a paper-list JSON response on its own thread into ExerciseBean objects and stores them
 * with XueYiAssetsDbHelper.syncPapers. The papers sit under success_response.Cl_InfoLoop.paper,
 * which is read as one object when PaperCount is 1 and as an array when it is above 1. A completed
 * parse stores false through SettingsStore.setInitData, while a parse error stores true when
 * showErrorDialog is set. Whenever success_response is present, 4235 is posted afterwards to start
 * MainMessageHandler's update step, and the helper's database is closed.
 */
package com.callalio.xueyi.sdcard.activity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.bean.ExerciseBean;
import com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper;

class PaperParseThread extends Thread {
    private final MainActivity activity;
    private final JSONObject response;
    /**
     * Only decides whether a parse failure stores true through setInitData; no dialog is shown
     * here.
     */
    private final boolean showErrorDialog;

    PaperParseThread(MainActivity activity, JSONObject response,
                     boolean showErrorDialog) {
        this.activity = activity;
        this.response = response;
        this.showErrorDialog = showErrorDialog;

    }

    @Override
    public void run() {
        List<ExerciseBean> paperTestBeanList = new ArrayList<>();
        XueYiAssetsDbHelper sdCardHelper = XueYiAssetsDbHelper
                .getInstance(activity);

        // Without success_response, nothing is stored, no message is posted and the thread simply
        // ends.
        if (response.has("success_response")) {

            try {
                // Without a paper key nothing is parsed and the init-data flag keeps its value,
                // though 4235 is still sent from finally.
                if (response.getJSONObject("success_response")
                        .getJSONObject("Cl_InfoLoop").has("paper")) {
                    int paperCount = response
                            .getJSONObject("success_response")
                            .getJSONObject("Cl_InfoLoop").getInt("PaperCount");
                    Logger.logWarn("Dev:paperCount", "" + paperCount);
                    // PaperCount decides the JSON shape. A count of 1 means paper is a single
                    // object, and above 1 means an array. A count of 0 or below adds nothing, yet
                    // the init-data flag is still cleared.
                    if (paperCount == 1) {
                        JSONObject jsonObject = response
                                .getJSONObject("success_response")
                                .getJSONObject(
                                        "Cl_InfoLoop")
                                .getJSONObject("paper");
                        ExerciseBean bean = new ExerciseBean();
                        bean.setBankId(jsonObject.getInt("BankId"));
                        bean.setPaperTypeId(jsonObject.getInt("PaperTypeId"));
                        bean.setPaperTime(jsonObject.getString("PaperTime"));
                        bean.setPaperName(jsonObject.getString("PaperName"));
                        bean.setVersionCode(jsonObject.getInt("VerSionCode"));
                        bean.setLearnGradeId(jsonObject.getInt("LearnGradeId"));
                        bean.setProvinceId(jsonObject.getString("ProvinceId"));
                        bean.setPaperId(String.valueOf(jsonObject.getInt("PaperId")));
                        // SchoolId arrives as a string. A non-numeric value throws
                        // NumberFormatException, which is caught together with JSONException,
                        // and finally still runs.
                        bean.setSchoolId(Integer.valueOf(jsonObject.getString("SchoolId")));
                        bean.setLearnGradeId(jsonObject.getInt("LearnGradeId"));
                        paperTestBeanList.add(bean);

                    } else if (paperCount > 1) {
                        JSONArray jsonArray = response
                                .getJSONObject("success_response")
                                .getJSONObject("Cl_InfoLoop")
                                .getJSONArray("paper");
                        // Iterates over the array's own length, not PaperCount, so an array of 3
                        // entries with PaperCount 2 yields three beans.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ExerciseBean bean = new ExerciseBean();
                            bean.setBankId(jsonArray.getJSONObject(i).getInt("BankId"));
                            bean.setPaperTypeId(jsonArray.getJSONObject(i).getInt("PaperTypeId"));
                            bean.setPaperTime(jsonArray.getJSONObject(i).getString("PaperTime"));
                            bean.setPaperName(jsonArray.getJSONObject(i).getString("PaperName"));
                            bean.setVersionCode(jsonArray.getJSONObject(i).getInt("VerSionCode"));
                            bean.setLearnGradeId(jsonArray.getJSONObject(i).getInt("LearnGradeId"));
                            bean.setProvinceId(jsonArray.getJSONObject(i).getString("ProvinceId"));
                            bean.setPaperId(String.valueOf(jsonArray.getJSONObject(i).getInt("PaperId")));
                            // As with the single paper, a non-numeric SchoolId aborts the whole
                            // parse through the catch below and discards the beans already built.
                            bean.setSchoolId(Integer.valueOf(jsonArray.getJSONObject(i).getString("SchoolId")));
                            bean.setLearnGradeId(jsonArray.getJSONObject(i).getInt("LearnGradeId"));
                            paperTestBeanList.add(bean);
                        }
                    }
                    // Reached only after every entry has parsed, so a failure on any entry means
                    // none are stored.
                    if (paperTestBeanList.size() != 0) {
                        sdCardHelper.syncPapers(paperTestBeanList);
                    }
                    SettingsStore.setInitData(activity, false);
                }
                Logger.logWarn("paperTestBeanList.size()",
                        paperTestBeanList.size() + "");
            } catch (JSONException | NumberFormatException e) {
                // When showErrorDialog is false, the init-data flag is left unchanged.
                if (showErrorDialog) {
                    SettingsStore.setInitData(activity, true);
                }

                e.printStackTrace();
            } finally {
                // Runs after success, after a caught error and after any other exception, so the
                // activity always receives 4235 once success_response exists.
                activity.handler.sendEmptyMessage(4235);
                sdCardHelper.closeDatabase();
            }

        }

    }
}
