/*
 * Holds twenty int identifiers under the high half 0x7f0a as compile-time constants, with no
 * methods and no state. Their values run from 0x7f0a0000 to 0x7f0a0013 with no gaps, rising by one
 * per line in listing order, with capitalised names first.
 */
package com.callalio.xueyi;

public final class MiscResources {
    public static final int PaperType = 0x7f0a0000;
    public static final int PaperTypeId = 0x7f0a0001;
    public static final int Province = 0x7f0a0002;
    public static final int ProvinceOld = 0x7f0a0003;
    public static final int Province_CanClick = 0x7f0a0004;
    public static final int Subject = 0x7f0a0005;
    public static final int SubjectTableName = 0x7f0a0006;
    public static final int arrayGradeSelect = 0x7f0a0007;
    public static final int arrayProvinceId = 0x7f0a0008;
    public static final int arrayProvinceOldId = 0x7f0a0009;
    public static final int arraySubject = 0x7f0a000a;
    public static final int arraySubjectChoose = 0x7f0a000b;
    public static final int arraySubjectChooseAll = 0x7f0a000c;
    public static final int arraySubjectChuZhongId = 0x7f0a000d;
    public static final int arraySubjectGaoZhongId = 0x7f0a000e;
    public static final int arraySubjectId = 0x7f0a000f;
    public static final int arraySubjectId_ChuZhong = 0x7f0a0010;
    public static final int arraySubjectId_GaoZhong = 0x7f0a0011;
    public static final int arraySubjectSelect = 0x7f0a0012;
    /**
     * emojis takes 0x7f0a0013, the last and largest value here.
     */
    public static final int emojis = 0x7f0a0013;
}
