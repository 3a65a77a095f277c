/*
 * Helpers that turn exam question data into display text. They build spans for question numbers
 * and styled text, convert HTML to Spanned with HtmlImageGetter, map question ids to image
 * directories, and check answer and question-type strings. The central path is buildQuestionBody.
 * It splits a cloze or reading question at its 【小题1】 marker and calls extractOptions to pull four
 * options per sub-question from the HTML table cells. It then either stores one QuestionInfoBean
 * per sub-question as tags on the SessionCache.provinceList entry (single-choice mode) or rebuilds
 * the body with a two-column options table. Because results are cached in that shared entry, a
 * later call for the same index returns the cached typeName.
 */
package com.callalio.xueyi.sdcard.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Display;
import android.widget.TextView;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.bean.QuestionInfoBean;
import com.callalio.xueyi.sdcard.state.SessionCache;
import com.callalio.xueyi.sdcard.constant.Paths;
import com.callalio.xueyi.sdcard.online.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QuestionHtmlUtil {
    private static final char[] HALF_WIDTH_SYMBOLS = {'@', '+', '-', '\'', '%', '^', '&', '?', '(', ')', '<', '>', '[', ']', '{', '}',
            '/', '\\', ';', ':', '"'};
    private static final char[] FULL_WIDTH_SYMBOLS = {'\uff20', '\uff0b', '\uff0d', '\u2019', '\uff05', '\ufe3f', '\uff06', '\uff1f',
            '\uff08', '\uff09', '\u3008', '\u3009', '\uff3b', '\uff3d', '\uff5b', '\uff5d', '\uff0f', '\uff3c',
            '\uff1b', '\uff1a', '\u201d'};
    private static final int[] INITIAL_CODE_TABLE = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212, 3472, 3635, 3722,
            3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5600};
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    static final int[] GB_INITIAL_CODES = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212, 3472, 3635, 3722, 3730,
            3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5600};
    static final char[] INITIAL_LETTERS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's',
            't', 'w', 'x', 'y', 'z'};

    /**
     * Renders the one-based number i + 1 and applies an absolute pixel size and a colour to its
     * first length characters; length must not exceed the digit count, or setSpan throws.
     */
    public static SpannableString numberSpan(int i, int length, int ScreenSize, int color) {
        SpannableString sp;
        sp = new SpannableString((i + 1) + "");
        sp.setSpan(new AbsoluteSizeSpan(ScreenSize),
                0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(color), 0, length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    public static SpannableString buildSizedText(String text, int sizeEnd, int color, int s, int i) {
        SpannableString sp;
        sp = new SpannableString(text);

        // The size span covers [0, sizeEnd) and uses s, while the colour span covers [0, color)
        // and uses i. So the third argument is an end index and the fifth is the colour.
        sp.setSpan(new AbsoluteSizeSpan(s),
                0, sizeEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(i), 0, color,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    public static SpannableString buildBoldLargeText(String text, int color, int size) {
        SpannableString sp;

        sp = new SpannableString(text);
        // Colour, bold and 1.5× relative size all cover the first size characters of text.
        sp.setSpan(new ForegroundColorSpan(color), 0, size, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new StyleSpan(Typeface.BOLD), 0, size, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new RelativeSizeSpan((float) 1.5), 0, size, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return sp;
    }

    public static TextView setQuestionNumber(Context context, TextView paperDetailQues, int i, int size) {
        int ScreenSize;
        // A view tagged "layout-xlarge" gets 26dp numbers and any other tag gets 18dp; the tag
        // must be set, since equals is called on it.
        Object layoutTag = paperDetailQues.getTag();
        if (layoutTag.equals("layout-xlarge")) {
            ScreenSize = 26;
        } else {
            ScreenSize = 18;
        }

        SpannableString sp = null;
        // i is zero-based, and the span length is the digit count of i + 1: 0–8 give one digit,
        // 9–98 two and 99–998 three. Example: i = 11 and size = 20 show a styled "12" followed by
        // a plain "/20". Outside 0–998 no span is built.
        if (i >= 0 && i <= 8) {
            sp = QuestionHtmlUtil.numberSpan(i, 1, ScreenUtils.dpToPx(context, ScreenSize), context.getResources().getColor(R.color.paper_detail_quesNum));
        } else if (i >= 9 && i <= 98) {
            sp = QuestionHtmlUtil.numberSpan(i, 2, ScreenUtils.dpToPx(context, ScreenSize), context.getResources().getColor(R.color.paper_detail_quesNum));
        } else if (i >= 99 && i <= 998) {
            sp = QuestionHtmlUtil.numberSpan(i, 3, ScreenUtils.dpToPx(context, ScreenSize), context.getResources().getColor(R.color.paper_detail_quesNum));
        }
        paperDetailQues.setText(sp);

        paperDetailQues.append("/" + size);
        return paperDetailQues;
    }

    public static String identity(String str) {
        return str;
    }

    public static Spanned fromHtmlWithImages(Context context, String html) {
        // The context must be an Activity for the window manager cast; the display width in pixels
        // becomes the image getter's width limit.
        Display display = ((Activity) context).getWindowManager()
                .getDefaultDisplay();
        int width = display.getWidth();
        return Html.fromHtml(html, new HtmlImageGetter(context, width), null);
    }


    /**
     * 解析出图片地址
     *
     * @param mQuesId
     * @param imgSrc
     */
    public static String resolveImagePath(String mQuesId, String imgSrc) {
        // Question ids select one of seven image directories by inclusive upper bound; e.g. id
        // 2000000 lies in (1920821, 2021260] and resolves to quesImage003Dir + imgSrc. The ranges
        // cover every int, so a path is always set once parseInt succeeds; a non-numeric id throws
        // NumberFormatException.
        String path = null;
        int quesID = Integer.parseInt(mQuesId);

        if (quesID <= 1295304) {
            path = Paths.quesImage001Dir + imgSrc;
        } else if (1295304 < quesID && quesID <= 1920821) {
            path = Paths.quesImage002Dir + imgSrc;
        } else if (1920821 < quesID && quesID <= 2021260) {
            path = Paths.quesImage003Dir + imgSrc;
        } else if (2021260 < quesID && quesID <= 2060490) {
            path = Paths.quesImage004Dir + imgSrc;
        } else if (2060490 < quesID && quesID <= 2104830) {
            path = Paths.quesImage005Dir + imgSrc;
        } else if (2104830 < quesID && quesID <= 2130000) {
            path = Paths.quesImage006Dir + imgSrc;
        } else if (2130000 < quesID) {
            path = Paths.quesImage007Dir + imgSrc;
        }
        return path;
    }

    /**
     * 判断str1中是否包含str2，包含返回1，否则返回0
     *
     * @param str1
     * @param str2
     * @return counter
     */

    public static int containsMarker(String str1, String str2) {

        int counter = 0;
        if (str1.contains(str2)) {

            if (str1.contains(str2)) {
                counter++;
                str1 = str1.substring(str1.indexOf(str2) + str2.length());

                containsMarker(str1, str2);
            }
        }
        return counter;
    }


    /**
     * Strips the answer marker, paragraph and break tags, periods and &nbsp;, then accepts only
     * a–d in either case, e.g. "<p>A.C</p>" gives "AC" and true. Full-width letters are rejected.
     */
    public static boolean isAbcdOnly(String answer) {
        boolean result = false;

        String s = answer.replace("【答案】", "").replace("<p>", "").replace("</p>", "").replace(".", "").replace("<br />", "").replace("&nbsp;", "").trim().trim();
        // After stripping, split("") breaks the string into one-character strings, so each
        // character is checked against the allowed set.
        String[] chars = s.split("");
        for (String c : chars) {
            if (!"abcdABCD".contains(c)) {
                return result;
            }
        }

        if (chars.length < 1) {
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Accepts the type codes "24" and "25" or their Chinese names; every value isReadingType
     * accepts is also accepted here.
     */
    public static boolean isFillBlankType(String grade) {
        return grade.equals("24") || grade.equals("完型填空") || grade.equals("完形填空") || grade.equals("25") || grade.equals("阅读理解");
    }

    public static boolean isReadingType(String grade) {
        return grade.equals("25") || grade.equals("阅读理解");
    }

    /**
     * Turns a cloze or reading question whose sub-questions start with 【小题n】 into display HTML.
     * Entry index of SessionCache.provinceList serves as both input (its content with answers) and
     * cache (its tags and typeName).
     */
    public static String buildQuestionBody(String question, int index) {
        List<QuestionInfoBean> tags = new ArrayList<>();
        StringBuilder questionbody = new StringBuilder();
        boolean isSingleChoose = true;
        // Null tags mean the entry has not been parsed yet or was reset; otherwise the cached
        // typeName is returned at the end.
        if (SessionCache.provinceList.get(index).getTags() == null) {
            // Without a 【小题1】 marker there is nothing to split, and question is returned
            // unchanged.
            String[] split = question.split("【小题1】");
            if (split.length >= 2) {
                //重新拼合题目
                if (split.length >= 2) {
                    // If the marker occurs more than once, every piece but the last is joined back
                    // into split[0] with the marker restored, and split[1] becomes the last piece.
                    // E.g. "Q【小题1】x【小题1】y" gives split[0] "Q【小题1】x" and split[1] "y".
                    int length = split.length - 1;
                    String ten = split[length];
                    for (int i = 1; i < split.length - 1; i++) {
                        split[0] += "【小题1】" + split[i];
                    }
                    split[1] = ten;
                }
                //拼接 div 或 table
                if (split[0].contains("<table") && (!split[0].contains("</table>") || split[0].lastIndexOf("<table") > split[0].lastIndexOf("</table"))) {
                    String substring = split[0].substring(0, split[0].lastIndexOf("<table"));
                    questionbody.append(substring).append("<table cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">");
                } else {
                    questionbody.append(split[0]).append("<table cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">");
                }
                // Splitting on "【小题" leaves info[0] as sub-question 1 (its "1】" was consumed
                // above), and each later element starts with its number, e.g. "2】…".
                String[] info = split[1].split("【小题");
                try {
                    // The stem plus the opening table tag is cached as typeName before the options
                    // are parsed; later calls return this value if the tags survive.
                    SessionCache.provinceList.get(index).setTypeName(questionbody.toString());
                    // The entry's content must contain 【小题1】 at least twice. The part after the
                    // first marker holds the per-sub-question answers, and the part after the
                    // second holds the answer texts. Fewer markers throw and lead to the fallback
                    // in the catch below.
                    String[] split1 = SessionCache.provinceList.get(index).getContent().replace("<br/>", "").split("【小题1】");
                    String typeCode = ("【小题1】" + split1[1].replace("</div>", "").replace("<div >", ""));
                    typeCode = typeCode.replace("】", "  ");
                    String[] typeName1 = typeCode.split("【小题");
                    // Replacing 】 with two spaces before splitting on "【小题" leaves elements like
                    // "1  C…". Element 0 is the text before the first marker and is dropped by the
                    // arraycopy calls below.
                    String answers = ("【小题1】" + split1[2].replace("</div>", "").replace("<hr>", ""));
                    answers = answers.replace("】", "  ");
                    String[] answerOption = answers.split("【小题");

                    // The typeCode for every bean is the last answer element with its first five
                    // characters dropped; a shorter element throws and triggers the fallback.
                    String substring1 = typeName1[typeName1.length - 1].substring(5, typeName1[typeName1.length - 1].length());
                    int length = typeName1.length - 1;
                    String[] split3 = new String[length];
                    System.arraycopy(typeName1, 1, split3, 0, typeName1.length - 1);
                    String[] s3 = new String[answerOption.length - 1];
                    System.arraycopy(answerOption, 1, s3, 0, answerOption.length - 1);
                    // Captures the first uppercase ASCII letter, e.g. "1  C" yields "C"; matches()
                    // needs the whole element on one line, since . does not match line breaks.
                    Pattern pattern = Pattern.compile("^.*?([A-Z]).*$");
                    //判断题目和名称 答案再次验证是否一致
                    if (info.length != s3.length || info.length != split3.length) {
                        isSingleChoose = false;
                    }
                    for (int i = 0; i < info.length; i++) {
                        QuestionInfoBean bean = new QuestionInfoBean();
                        // Per-sub-question extras are keyed "index$i". The literal string "null"
                        // in regionIdMap means no version name, and a non-numeric nameMap value
                        // sets state 0.
                        if (SessionCache.regionIdMap != null && SessionCache.regionIdMap.size() > 0) {
                            if (SessionCache.regionIdMap.containsKey(index + "$" + i)) {

                                if (!SessionCache.regionIdMap.get(index + "$" + i).equals("null")) {
                                    bean.setVersionName(SessionCache.regionIdMap.get(index + "$" + i));
                                }
                            }
                        }

                        if (SessionCache.nameMap != null && SessionCache.nameMap.size() > 0) {
                            if (SessionCache.nameMap.containsKey(index + "$" + i)) {

                                try {
                                    bean.setState(Integer.parseInt(SessionCache.nameMap.get(index + "$" + i)));
                                } catch (Exception e) {
                                    bean.setState(0);
                                }
                            }
                        }
                        if (i == 3) {
                            Logger.logError("error", i + "------->" + info[i]);
                        }
                        List<String> abcd = null;
                        try {
                            // For grade 12 reading questions, the text before the sub-question's
                            // options table becomes its subjectName, and info[i] is cut to start
                            // at the table. A leading "n】" is removed from the subjectName when 】
                            // falls within the first four characters. Without a table,
                            // single-choice mode is abandoned.
                            if (SessionCache.provinceList.get(index).getGradeName() == 12 && QuestionHtmlUtil.isReadingType(SessionCache.provinceList.get(index).getQuestionType())) {
                                if (info[i].contains("<table")) {
                                    String substring2 = info[i].substring(0, info[i].indexOf("<table"));
                                    if (substring2.contains("】") && substring2.indexOf("】") < 4) {
                                        substring2 = substring2.substring(substring2.indexOf("】") + 1);
                                    }
                                    bean.setSubjectName(substring2);
                                    info[i] = info[i].substring(info[i].indexOf("<table"));

                                } else {
                                    isSingleChoose = false;
                                }
                            }
                            // The first matching form of option A wins, so full-width Ａ followed
                            // by a full-width or ASCII period or a space is tried before the ASCII
                            // forms; the text from that point on is passed to extractOptions.
                            if (info[i].contains("Ａ．")) {
                                String substring2 = info[i].substring(info[i].indexOf("Ａ"));
                                abcd = QuestionHtmlUtil.extractOptions(substring2);

                            } else if (info[i].contains("Ａ.")) {
                                String substring2 = info[i].substring(info[i].indexOf("Ａ."));
                                abcd = QuestionHtmlUtil.extractOptions(substring2);
                            } else if (info[i].contains("Ａ ")) {
                                String substring2 = info[i].substring(info[i].indexOf("Ａ "));
                                abcd = QuestionHtmlUtil.extractOptions(substring2);
                            } else if (info[i].contains("A．")) {
                                String substring2 = info[i].substring(info[i].indexOf("A．"));
                                abcd = QuestionHtmlUtil.extractOptions(substring2);
                            } else if (info[i].contains("A.")) {
                                String substring2 = info[i].substring(info[i].indexOf("A."));
                                abcd = QuestionHtmlUtil.extractOptions(substring2);
                            } else if (info[i].contains("A")) {
                                String substring2 = info[i].substring(info[i].indexOf("A "));
                                abcd = QuestionHtmlUtil.extractOptions(substring2);
                            } else {
                                isSingleChoose = false;
                            }
                        } catch (Exception e) {
                            isSingleChoose = false;
                        }
                        // In single-choice mode each sub-question becomes a bean holding its four
                        // options, its answer text, the shared typeCode, the fixed count 3 and the
                        // type 单选题. Its stageName is the answer letter taken from split3[i].
                        if (isSingleChoose) {
                            Matcher matcher = pattern.matcher(split3[i]);
                            String typeName2 = s3[i];

                            if (matcher.matches()) {
                                String group = matcher.group(1);
                                bean.setTags(abcd);
                                bean.setGradeName(typeName2);
                                bean.setTypeCode(substring1);
                                bean.setCount(3);
                                bean.setTypeName("单选题");
                                group = cleanOptionText(group);
                                bean.setStageName(toOptionLetter(group));
                                tags.add(bean);
                            }
                        }
                        // Any sub-question without exactly four options discards the whole parse:
                        // the cache is cleared so the next call retries, and the original question
                        // is returned.
                        if (abcd == null || abcd.size() != 4) {
                            SessionCache.provinceList.get(index).setTags(null);
                            SessionCache.provinceList.get(index).setTypeName(null);

                            return question;
                        }

                        //单选模式下选项保存在小题中，不拼接选项表格
                        if (isSingleChoose) {
                            continue;
                        }
                        try {
                            // Each sub-question adds a full-width heading row 【小题n】 followed by a
                            // two-by-two grid: A and B, then C and D.
                            questionbody.append("<tr ><td colspan=\"2\" width=\"100%\">")
                                    .append("【小题").append(i + 1).append("】</td></tr>")
                                    .append("<tr ><td width=\"50%\">").append(abcd.get(0)).append("</td>")
                                    .append("<td width=\"50%\">").append(abcd.get(1)).append("</td></tr>")
                                    .append("<tr ><td width=\"50%\">").append(abcd.get(2)).append("</td>")
                                    .append("<td width=\"50%\">").append(abcd.get(3)).append("</td></tr>");
                        } catch (Exception e) {
                            String localizedMessage = e.getLocalizedMessage();
                            isSingleChoose = false;

                        }
                    }
                } catch (Exception e) {
                    // Fallback used when the answer data cannot be parsed: no beans are kept. A
                    // row block is built for each sub-question whose options parse into four, and
                    // the rest are skipped instead of aborting the parse.
                    Logger.logError("Jiang", "完型拆分出现问题  strCloze()");
                    isSingleChoose = false;

                    for (int i = 0; i < info.length; i++) {
                        List<String> abcd = null;
                        try {
                            if (info[i].contains("Ａ")) {
                                String substring2 = info[i].substring(info[i].indexOf("Ａ"));
                                abcd = QuestionHtmlUtil.extractOptions(substring2);

                            } else if (info[i].contains("A")) {
                                String substring2 = info[i].substring(info[i].indexOf("A"));
                                abcd = QuestionHtmlUtil.extractOptions(substring2);
                            }

                            if (abcd == null || abcd.size() != 4) {
                                continue;
                            }

                            questionbody.append("<tr ><td colspan=\"2\" width=\"100%\">")
                                    .append("【小题").append(i + 1).append("】</td></tr>")
                                    .append("<tr ><td width=\"50%\">").append(abcd.get(0)).append("</td>")
                                    .append("<td width=\"50%\">").append(abcd.get(1)).append("</td></tr>")
                                    .append("<tr ><td width=\"50%\">").append(abcd.get(2)).append("</td>")
                                    .append("<td width=\"50%\">").append(abcd.get(3)).append("</td></tr>");
                        } catch (Exception e2) {
                            String localizedMessage = e2.getLocalizedMessage();
                            isSingleChoose = false;

                        }
                    }
                }

                // Closes the table opened after the stem.
                questionbody.append("</table>");

                Logger.logDebug("qeusbody", questionbody.toString());

                // Tags survive only in single-choice mode. Otherwise both tags and typeName are
                // cleared, so the entry is re-parsed on the next call and the rebuilt body is
                // returned now.
                SessionCache.provinceList.get(index).setTags(tags);
                if (!isSingleChoose) {
                    SessionCache.provinceList.get(index).setTags(null);
                    SessionCache.provinceList.get(index).setTypeName(null);
                }
                question = questionbody.toString();
            }
        } else {
            question = SessionCache.provinceList.get(index).getTypeName();
        }
        return question;
    }


    private static String toOptionLetter(String option) {
        // Checks a, b, c and d in that order, matching ASCII in either case or full-width
        // uppercase, so a string containing more than one maps to the earliest; anything else is
        // returned unchanged.
        if (option.contains("a") || option.contains("A") || option.contains("Ａ")) {
            option = "A";
        } else if (option.contains("b") || option.contains("B") || option.contains("Ｂ")) {
            option = "B";
        } else if (option.contains("c") || option.contains("C") || option.contains("Ｃ")) {
            option = "C";
        } else if (option.contains("d") || option.contains("D") || option.contains("Ｄ")) {
            option = "D";
        }
        return option;
    }

    private static String cleanOptionText(String text) {
        // Removes spaces, periods, paragraph, break, div and hr tags and &nbsp;.
        text = text.replace(" ", "").replace("<p>", "").replace("</p>", "").replace(".", "").replace("<br/>", "").replace("&nbsp;", "").replace("<div>", "").replace("</div>", "").replace("<hr>", "");
        return text;
    }

    /**
     * Collects the four option texts from an HTML table fragment that begins at option A, or
     * returns null if exactly four cannot be found.
     */
    public static List<String> extractOptions(String input) {
        String regex  = "<td.*?>((.*?)</td>)";
        List<String> list = null;
        // A fragment without "</td>" after its first character yields null.
        if (input.indexOf("</td>") > 0) {
            input = removeStarsAndNewlines(input);
            Logger.logError("Jiang", input);
            // Option A is everything before the first </td>, including any text the caller left
            // before the A.
            String s1 = input.substring(0, input.indexOf("</td>"));
            Pattern r = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);

            list = new ArrayList<String>();
            list.add(s1);
            Matcher match = r.matcher(input);
            // Each later <td …>text</td> cell is kept when its text contains B, C or D in ASCII or
            // full-width form. Example: "A. x</td><td>B. y</td><td>C. z</td><td>D. w</td>" gives
            // [A. x, B. y, C. z, D. w].
            while (match.find()) {
                String group = match.group(2);
                if (group.contains("Ｂ") || group.contains("Ｃ") || group.contains("Ｄ") || group.contains("B") || group.contains("C") || group.contains("D")) {
                    list.add(group);
                }
            }
            // Extra or missing matches reject the whole list.
            if (list.size() != 4) {
                list = null;
            }
        }
        return list;
    }

    /**
     * Removes every *, carriage return and line feed; null input gives an empty string.
     */
    public static String removeStarsAndNewlines(String input) {
        if (input != null) {
            // 定义正则表达式，匹配 "*"、"\r" 和 "\n"
            Pattern pattern = Pattern.compile("\\*|\r|\n");
            Matcher matcher = pattern.matcher(input);

            // 替换掉匹配到的内容
            return matcher.replaceAll("");
        }
        return "";
    }
}
