/*
 * Holds an area's numeric id and name, and toString renders both in a short label.
 */
package com.callalio.xueyi.sdcard.bean;

public class AreaBean {
    /**
     * Only a setter exists for the id, so it is read back only through toString.
     */
    int areaId;
    String areaName;

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    @Override
    public String toString() {
        return "  地区信息：{" +
                "areaId=" + areaId +
                ",  areaName=" + areaName;
    }
}
