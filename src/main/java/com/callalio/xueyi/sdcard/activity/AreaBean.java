/*
 * Plain holder pairing an area's numeric id with its display name.
 */
package com.callalio.xueyi.sdcard.activity;

public class AreaBean {
    public int id;
    public String name;
}
