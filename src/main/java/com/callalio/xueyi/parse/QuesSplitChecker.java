/*
 * A null body always gives false whatever the type; otherwise either the marker in the body or one
 * of the three listed types is enough.
 */
package com.callalio.xueyi.parse;

/**
 * Tells whether a big question is split into sub-questions: its body marks them with 【小题N】,
 * or its type shares one option list among several blanks.
 */
public class QuesSplitChecker {

    public static boolean needsSplit(String type, String body, String bankId) {
        return body != null && (body.contains("【小题") || "七选五".equals(type)
                || "信息匹配".equals(type) || "对话填空".equals(type));
    }
}
