/*
 * Wraps RecordGoodOrNoQuesDao for one-off inserts: each call builds a new DAO from the context,
 * opens its database and reports the insert result. It returns false when input is missing or
 * openDatabase returns null.
 */
package com.callalio.xueyi.sdcard.tools;

import android.content.Context;

import com.callalio.xueyi.sdcard.bean.PairBean;
import com.callalio.xueyi.sdcard.database.RecordGoodOrNoQuesDao;

import java.util.List;

/**
 * 向数据库插入数据的工具类
 */
public class DbInsertUtil {

    public static boolean insertPair(Context context, String metaInfo, String fileName) {
        boolean isSuccessd = false;
        RecordGoodOrNoQuesDao dao = new RecordGoodOrNoQuesDao(context);
        PairBean pairBean = null;
        // A null metaInfo or fileName short-circuits before openDatabase, so the database is
        // opened only for usable input.
        if (metaInfo != null && fileName != null && dao.openDatabase() != null) {
            pairBean = new PairBean(metaInfo, fileName);
            isSuccessd = dao.insertRecord(pairBean);
        }
        return isSuccessd;
    }

    public static boolean insertPairs(Context context, List<PairBean> pairBeanList) {
        boolean isSuccessd = false;
        RecordGoodOrNoQuesDao dao = new RecordGoodOrNoQuesDao(context);
        // A null or empty list returns false without creating a connection.
        if (pairBeanList != null && pairBeanList.size() > 0) {
            if (dao.openDatabase() != null) {
                isSuccessd = dao.insertRecords(pairBeanList);
            }
        }
        return isSuccessd;
    }
}
