package com.callalio.xueyi.config;

/**
 * 题分相关静态变量
 */
public final class TiFenUrls {

    //题分量表缩放系数
    public static float scale = 0.0f;
    //错题个数
    public static int errorCount = 0;

    //答题记录表
    public static final String exerciseRecordUrl="http://"+ApiUrls.host+"/TiFen/AddExerciseRecord.aspx";

    //答题详情表
    public static final String questionOperateRecordUrl="http://"+ApiUrls.host+"/TiFen/AddQuestionsOperateRecord.aspx";

    //收藏与取消收藏
    public static final String updateCollectUrl="http://"+ApiUrls.host+"/TiFen/UpdateCollect.aspx";

}
