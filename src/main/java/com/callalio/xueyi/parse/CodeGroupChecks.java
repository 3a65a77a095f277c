/*
 * Static predicates, each true only when the int code is in a fixed set of values. The sets
 * overlap, so one code can pass several checks. For example, 11 is in groups two, six and eight,
 * and 3 and 20 are in groups five and six.
 */
package com.callalio.xueyi.parse;

/**
 * code分组判断
 */
public class CodeGroupChecks {
    public static boolean isGroupOne(int code){
        return  code == 0 ||
                code == 1 ||
                code == 4;
    }
    public static boolean isGroupTwo(int code){
        return code == 10 ||
                code == 11 ||
                code == 12;
    }
    public static boolean isGroupThree(int code){
        return code == 13 ||
                code == 14 ||
                code == 15;
    }
    public static boolean isGroupFour(int code){
        return code == 156 ||
                code == 153 ||
                code == 154 ||
                code == 155 ||
                code == 54 ||
                code == 50;
    }
    public static boolean isGroupFive(int code){
        return  code == 3 ||
                code == 20;
    }
    /**
     * Passes 3, 5, 6, 8, 11 and 20, which covers every code of groups five, seven and eight.
     */
    public static boolean isGroupSix(int code){
        return  code == 3 ||
                code == 8 ||
                code == 11 ||
                code == 6 ||
                code == 20 ||
                code == 6 ||
                code == 5;
    }
    public static boolean isGroupSeven(int code){
        return  code == 6;
    }
    public static boolean isGroupEight(int code){
        return  code == 8 ||
                code == 11;
    }
}
