/*
 * Both strings are fixed by the constructor, because the class offers getters and no setters.
 */
package com.callalio.xueyi.sdcard.bean;

/**
 * A key and a value, such as a question id and the record kept for it.
 */
public class PairBean {
    private String key;
    private String value;

    public PairBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
