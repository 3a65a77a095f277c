package com.callalio.xueyi.sdcard.bean;

import java.util.List;

public class GroupBean {
    private String groupName;
    private List items;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List getItems() {
        return items;
    }

    public void setItems(List items) {
        this.items = items;
    }
}
