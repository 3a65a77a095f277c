/*
 * Static predicates that test a question-type code against fixed sets of integers and return true
 * only for the listed values. The sets overlap: 11 satisfies isCodeIn10To12, isCodeIn7To9Or11,
 * isCodeIn8Or11 and isCode11, so one code can match several checks.
 */
package com.callalio.xueyi.sdcard.tools;

/**
 * 根据题目类型code判断题目类型
 */
public class TypeCodeChecker {

    public static boolean isCodeIn0To2(int typecode) {
        return typecode == 0
                || typecode == 1
                || typecode == 2;
    }

    /**
     * Same as isCodeIn0To2 plus 16, which isCode16 also matches alone.
     */
    public static boolean isCodeIn0To2Or16(int typecode) {
        return typecode == 0
                || typecode == 1
                || typecode == 2
                || typecode == 16;
    }

    public static boolean isCodeIn10To12(int typecode) {
        return typecode == 10
                || typecode == 11
                || typecode == 12;
    }


    public static boolean isCode16(int typecode) {
        return typecode == 16;
    }

    public static boolean isCodeIn13To15(int typecode) {
        return typecode == 13
                || typecode == 14
                || typecode == 15;
    }

    /**
     * Covers exactly 3 through 6 inclusive; the out-of-order test of 6 makes no difference.
     */
    public static boolean isCodeIn3To6(int typecode) {
        return typecode == 6
                || typecode == 3
                || typecode == 4
                || typecode == 5;
    }

    public static boolean isCode7(int typecode) {
        return typecode == 7;
    }


    /**
     * Includes 11 but not 10 or 12, so it is not a plain range.
     */
    public static boolean isCodeIn7To9Or11(int typecode) {
        return typecode == 7 || typecode == 8 || typecode == 11 || typecode == 9;
    }


    public static boolean isCode9(int typecode) {
        return typecode == 9;
    }


    public static boolean isCodeIn8Or11(int typecode) {
        return typecode == 8 || typecode == 11;
    }

    public static boolean isCode11(int typecode) {
        return typecode == 11;
    }


    public static boolean isCode3(int typecode) {
        return typecode == 3;
    }


    public static boolean isCode4(int typecode) {
        return typecode == 4;
    }


    public static boolean isCode5(int typecode) {
        return typecode == 5;
    }


}
