/*
 * Plain record of one school's id and name, filled from search results.
 */
package com.callalio.xueyi.sdcard.activity;

// 学校数据实体
class SchoolEntry {
    int id;
    String name;
}
