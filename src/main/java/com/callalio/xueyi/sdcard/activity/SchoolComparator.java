/*
 * Orders CityBean entries by name initial, then by city id ascending when initials match: initials
 * B and C give a negative result, and ids 12 and 7 under the same initial give 5, placing id 7
 * first.
 */
package com.callalio.xueyi.sdcard.activity;

import com.callalio.xueyi.sdcard.bean.CityBean;

import java.util.Comparator;

class SchoolComparator implements Comparator<Object>{
        final ChoiceSchoolAty choiceSchoolActivity;
        SchoolComparator(ChoiceSchoolAty act){
            this.choiceSchoolActivity = act;
        }
        @Override
        public int compare(Object o1, Object o2) {
            return compareSchools((CityBean) o1, (CityBean) o2);
        }

        public int compareSchools(CityBean o1, CityBean o2) {
            if (!o1.getNameInitial().equals(o2.getNameInitial())) {
                return o1.getNameInitial().compareTo(o2.getNameInitial());
            } else {
                return o1.getCityId() - o2.getCityId();
            }
        }

    }
