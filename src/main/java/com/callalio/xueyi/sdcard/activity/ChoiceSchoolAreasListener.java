/*
 * Receives a JSON response for the school screen and walks the Areas array under success_response,
 * building an AreaBean per entry. For each name whose first character has a pinyin form containing
 * a comma, it logs an error line with the bean and that pinyin.
 */
package com.callalio.xueyi.sdcard.activity;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.bean.AreaBean;
import com.callalio.xueyi.sdcard.tools.PinyinUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChoiceSchoolAreasListener implements com.a.a.y<JSONObject> {
        final ChoiceSchoolAty choiceSchoolActivity;
        ChoiceSchoolAreasListener(ChoiceSchoolAty act){
            this.choiceSchoolActivity = act;
        }
        @Override
        public void a(JSONObject response) {
            // A response without success_response is ignored.
            if(response.has("success_response")){
                // A missing id or name throws JSONException, which ends the loop for all remaining
                // entries.
                try {
                    JSONArray data = response.getJSONObject("success_response")
                            .getJSONArray("Areas");
                    int length = data.length();
                    for(int i = 0;i<length;i++){
                        AreaBean city = new AreaBean();
                        city.setAreaId(data.optJSONObject(i).getInt("id"));
                        city.setAreaName(data.optJSONObject(i).getString("name"));
                        // substring(0, 1) needs a non-empty name.
                        if(PinyinUtil.toPinyinString((city.getAreaName().substring(0,1))).contains(",")){
                            Logger.logError("GPS", city.toString() + "\uff0c \u9996\u5b57\u591a\u97f3\u97f3\u8282\uff1a" + PinyinUtil.toPinyinString((city.getAreaName().substring(0,1))) + "}");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
