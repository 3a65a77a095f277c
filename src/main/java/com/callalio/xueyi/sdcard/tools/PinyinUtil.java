/*
 * Turns a string into every spelling it can have. Each CJK ideograph maps through pinyin4j to its
 * toneless lowercase readings, ASCII letters keep themselves and other characters become empty.
 * The per-character choices are then multiplied out into whole spellings with each part
 * capitalized. The spellings go into a set, which drops duplicates, and toPinyin joins them with
 * commas.
 */
package com.callalio.xueyi.sdcard.tools;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.HashSet;
import java.util.Set;

public class PinyinUtil {

    /**
     * 得到字符串的拼音字符串.
     */
    public static String toPinyin(String s) {
        Set<String> pinyinSet = toPinyinSet(s);
        // Blank input yields a null set and so an empty string; the order inside the joined result
        // follows HashSet iteration and is not fixed.
        String pinyinStr = pinyinSet == null ? "" : joinWithComma(pinyinSet);
        return pinyinStr;
    }

    public static String toPinyinString(String s) {
        return PinyinUtil.toPinyin(s);
    }

    /**
     * 得到字符串的拼音集合.
     */
    public static Set<String> toPinyinSet(String s) {
        Set<String> pinyinSet = null;
        char[] srcC = s.toCharArray();
        if (s != null && !s.trim().equalsIgnoreCase("")) {

            char[] chars = s.toCharArray();
            String[][] pinyin = new String[s.length()][];
            for (int i = 0; i < chars.length; i++) {
                char ch = chars[i];
                String str = String.valueOf(ch);
                if (str.matches("[\\u4E00-\\u9FA5]+")) {
                    try {
                        pinyin[i] = PinyinHelper.toHanyuPinyinStringArray(
                                srcC[i], createPinyinFormat());
                    } catch (BadHanyuPinyinOutputFormatCombination e) {
                        e.printStackTrace();
                    }
                } else if ((ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z')) {
                    pinyin[i] = new String[]{String.valueOf(chars[i])};
                } else {
                    // Characters that are neither letters nor ideographs add an empty part, so
                    // "a1b" expands to "AB".
                    pinyin[i] = new String[]{""};
                }

            }

            String[] spellArray = expandCombinations(pinyin);
            pinyinSet = new HashSet<>();

            for (int i = 0; i < spellArray.length; i++) {
                pinyinSet.add(spellArray[i]);
            }
        }

        return pinyinSet;
    }

    public static HanyuPinyinOutputFormat createPinyinFormat() {
        HanyuPinyinOutputFormat hanYuPinOutputFormat = new HanyuPinyinOutputFormat();
        // toneType : 不带声调
        hanYuPinOutputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // caseType : 小写
        hanYuPinOutputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        // vCharType : 用u:表示ü
        hanYuPinOutputFormat
                .setVCharType(HanyuPinyinVCharType.WITH_U_AND_COLON);
        return hanYuPinOutputFormat;
    }

    public static String[] expandCombinations(String[][] pinyin) {

        // cartesianProduct reduces the rows to a single row, and that row is the full list of
        // spellings.
        String[] pinyins = cartesianProduct(pinyin)[0];
        return pinyins;

    }

    private static String[][] cartesianProduct(String[][] pinyin) {

        int len = pinyin.length;
        // Each round merges the first two rows into one row of len0 * len1 joined pairs, shifts
        // the remaining rows down and recurses until one row is left. Row lengths 2, 3 and 1 give
        // 6, then 6 spellings. A one-row input returns unchanged, so a single character is never
        // capitalized.
        if (len >= 2) {
            int len0 = pinyin[0].length;
            int len1 = pinyin[1].length;
            int count = len0 * len1;
            String[] tmp = new String[count];
            int index = 0;
            for (int i = 0; i < len0; i++) {
                for (int j = 0; j < len1; j++) {
                    // Capitalize the first character of each part.
                    tmp[index] = capitalize(
                            pinyin[0][i]) + capitalize(pinyin[1][j]);
                    index++;
                }
            }
            String[][] _pinyin = new String[len - 1][];
            for (int i = 2; i < len; i++) {
                _pinyin[i - 1] = pinyin[i];
            }
            _pinyin[0] = tmp;
            return cartesianProduct(_pinyin);
        }

        return pinyin;

    }

    public static String capitalize(String str) {
        char[] cs = str.toCharArray();
        // Parts capitalized in earlier rounds are left alone, because only a leading 'a' to 'z'
        // changes.
        if (cs.length > 0 && cs[0] >= 'a' && cs[0] <= 'z') {
            // Subtracting 32 moves an ASCII lowercase letter to uppercase, for example 'a' (97) to
            // 'A' (65).
            cs[0] -= 32;
        }
        return String.valueOf(cs);
    }

    public static String joinWithComma(Set<String> pinyinSet) {
        StringBuilder sb = new StringBuilder();
        int index = 0;
        for (String s : pinyinSet) {
            // The last element is found by counting, so no trailing comma is added; an empty set
            // gives "".
            if (index == pinyinSet.size() - 1) {
                sb.append(s);
            } else {
                sb.append(s + ",");
            }
            index++;
        }

        return sb.toString();
    }
}
