/*
 * Holds four strings that a row is copied into. Each getter returns exactly what its setter
 * stored, with no conversion, so the meaning of each slot is set by the caller that fills it.
 */
package com.callalio.xueyi.sdcard.bean;

/**
 * A knowledge category with its video (a QuesCategoryTree row): its category name as code, its
 * id as name, its video id as label and its video info as value.
 */
public class ItemBean {
    private String code;
    private String label;
    private String name;
    private String value;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
