package com.callalio.xueyi.sdcard.database;

public class LoadSubdataDao {
}
