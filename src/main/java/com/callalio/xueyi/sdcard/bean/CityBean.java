/*
 * An immutable place record whose three final fields are set once in the constructor and read back
 * through getters.
 */
package com.callalio.xueyi.sdcard.bean;

/**
 * A place to choose: its id, its name and the initial of its name's pinyin (also its letter),
 * by which lists are grouped.
 */
public class CityBean {
    private final int cityId;
    private final String cityName;
    private final String nameInitial;

    public CityBean(int cityId, String cityName, String nameInitial) {
        this.cityId = cityId;
        this.cityName = cityName;
        this.nameInitial = nameInitial;
    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getNameInitial() {
        return nameInitial;
    }

    /**
     * Returns the same field as getNameInitial, so grouping by letter and grouping by initial give
     * the same groups.
     */
    public String getLetter() {
        return nameInitial;
    }

    @Override
    public String toString() {
        // Joins id, name and initial with single spaces, so id 7 gives "7 ", then the name, a
        // space and the initial.
        return cityId + " " + cityName + " " + nameInitial;
    }
}
