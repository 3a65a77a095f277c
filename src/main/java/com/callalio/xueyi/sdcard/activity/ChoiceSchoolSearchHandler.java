/*
 * Filters the activity's schools list on the handler's thread: message 0 carries a search key in
 * its bundle under keyStaring, and every school whose city name contains that key is handed, in
 * list order, to showSchools.
 */
package com.callalio.xueyi.sdcard.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.callalio.xueyi.sdcard.bean.CityBean;

import java.util.ArrayList;
import java.util.List;

class ChoiceSchoolSearchHandler extends Handler{
        final ChoiceSchoolAty choiceSchoolActivity;
        ChoiceSchoolSearchHandler(ChoiceSchoolAty act){
            this.choiceSchoolActivity = act;
        }
        @Override
        public void handleMessage(Message msg) {
            Bundle data;
            String keyStaring;
            switch (msg.what) {
                case 0:
                    data = msg.getData();
                    // The key must be non-null, since String.contains throws on null; an empty key
                    // matches every school.
                    keyStaring = data.getString("keyStaring");
                    List<CityBean> openCityList = new ArrayList<CityBean>();
                    for (int i = 0; i < choiceSchoolActivity.schools.size(); i++) {
                        if (choiceSchoolActivity.schools.get(i).getCityName().contains(keyStaring)) {
                            openCityList.add(choiceSchoolActivity.schools.get(i));
                        }
                    }
                    choiceSchoolActivity.showSchools(openCityList);
                    break;

                // Other message codes are ignored.
                default:
                    break;
            }
        }

    }
