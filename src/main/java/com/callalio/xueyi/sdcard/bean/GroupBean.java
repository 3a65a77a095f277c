/*
 * Holds a group's display name and the OptionBean choices listed under it. Both start null until
 * their setters are called.
 */
package com.callalio.xueyi.sdcard.bean;

import java.util.List;

public class GroupBean {
    private String groupName;
    private List<OptionBean> items;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<OptionBean> getItems() {
        return items;
    }

    public void setItems(List<OptionBean> items) {
        this.items = items;
    }
}
