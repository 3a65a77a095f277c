/*
 * Static helpers for showing exam question text. They build a styled question-number span followed
 * by "/total", convert HTML to a Spanned whose images are sized to the screen width through
 * DrawableImageGetter, and check whether answer text is made only of option letters. setQuesNumber
 * depends on buildNumberSpan; the other methods stand alone.
 */
package com.callalio.xueyi.parse;

import com.callalio.xueyi.sdcard.tools.ScreenUtils;
import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.callalio.xueyi.ColorResources;
import com.callalio.xueyi.global.ExamQuesHelper;

import java.util.ArrayList;
import java.util.List;

public class QuesTextHelper {


    /**
     * Parallel with fullWidthCodes: the same index holds a half-width character and its full-width
     * counterpart, 21 entries in each array.
     */
    private final static char halfWidthCodes[] = {
            '@', '+', '-', '\'', '%', '^', '&', '?', '(', ')',
            '<', '>', '[', ']', '{', '}',
            '/', '\\', ';', ':', '"'};
    private final static char fullWidthCodes[] = {
            '＠', '＋', '－', '’', '％', '︿', '＆', '？', '（', '）',
            '〈', '〉', '［', '］', '｛', '｝',
            '／', '＼', '；', '：', '”'};

    /**
     * 获取又题号样式的文字
     *
     * @param quesNumber 题目序号
     * @param textSize   大小
     * @return 返回有需要样式的字符串
     */
    public static SpannableString buildNumberSpan(int quesNumber, int length, int textSize, int color) {


        // quesNumber is zero-based and shown one-based; length must equal the digit count of
        // quesNumber+1 (9 gives "10", length 2), otherwise setSpan throws
        // IndexOutOfBoundsException.
        SpannableString textSpan = new SpannableString("" + (quesNumber + 1));
        // The number is drawn 20 px larger than the textSize passed in, which is already in
        // pixels.
        textSpan.setSpan(new AbsoluteSizeSpan(textSize + 20), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textSpan.setSpan(new ForegroundColorSpan(color), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return textSpan;
    }

    public static TextView setQuesNumber(Context context, TextView tvQuesNum, int index, int quesTotal, String status) {

        int size;
        // The view's tag, set in the layout, selects a 26sp base size for the xlarge layout and
        // 18sp otherwise; a view without a tag throws NullPointerException here.
        if (tvQuesNum.getTag().equals("layout-xlarge")) {
            size = 26;
        } else {
            size = 18;
        }
        SpannableString num = null;


        // Each index range matches the digit count of index+1: 0–8 gives 1–9 (one digit), 9–98
        // gives two digits, 99–998 gives three; any other index leaves num null, so only "/total"
        // is shown.
        if (index >= 0 && index <= 8) {


            num = buildNumberSpan(index, 1, ScreenUtils.spToPx(context, size), context.getResources().getColor(ColorResources.paper_detail_quesNum));

        } else if (index >= 9 && index <= 98) {


            num = buildNumberSpan(index, 2, ScreenUtils.spToPx(context, size), context.getResources().getColor(ColorResources.paper_detail_quesNum));

        } else if (index >= 99 && index <= 998) {


            num = buildNumberSpan(index, 3, ScreenUtils.spToPx(context, size), context.getResources().getColor(ColorResources.paper_detail_quesNum));

        }

        tvQuesNum.setText(num);

        // The total shown comes from ExamQuesHelper.getTotalCount(), not from the quesTotal
        // argument.
        tvQuesNum.append("/" + ExamQuesHelper.getTotalCount());

        return tvQuesNum;
    }


    public static Spanned fromHtmlWithImages(Context context, String html) {
        // context must be an Activity or the cast throws ClassCastException; the display width in
        // pixels becomes the limit DrawableImageGetter scales images against.
        int screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        return Html.fromHtml(html, new DrawableImageGetter(context, screenWidth), null);
    }


    /**
     * Returns 1 when item occurs anywhere in src and 0 otherwise; the value of the recursive call
     * is not used.
     */
    public static int containsToken(String src, String item) {
        String find = item;
        String content = src;

        if (content.indexOf(find) == -1) {
            return 0;
        }
        containsToken(content.substring(content.indexOf(find) + find.length()), find);
        return 1;
    }

    public static boolean isAnswerLetters(String text) {
        if (text != null) {
            // First pass: drop HTML tags and 【...】 labels; text left empty or as a single space is
            // not treated as an answer.
            text = text.replaceAll("<[\\s\\S]*?>", "").replaceAll("【[\\s\\S]*?】", "");
            if ("".equals(text) || " ".equals(text)) {
                return false;
            }
            // Second pass: remove periods, &nbsp; entities, br tags and the answer label, leaving
            // only the bare answer characters.
            text = text.trim().replaceAll("【[\\s\\S*?]】", "").replace(".", "").replaceAll("<[\\s\\S]*?>", "").replaceAll("&nbsp;", "").replace("<br/>", "").trim()
                    .replace("【答案】", "").replace(".", "").replace("<br />", "").replace("&nbsp;", "");

            // split("") yields one-character strings; an empty leading element, if present, is
            // skipped by the equals("") test below.
            String[] strKey = text.split("");
            List<String> list = new ArrayList<String>();
            // Only the letters A–G in either case count, so "AC" gives true and "A1" gives false.
            String[] letter = new String[]{"a", "b", "c", "d", "e", "f", "g", "A", "B", "C", "D", "E", "F", "G"};
            for (int i = 0; i < letter.length; i++) {
                list.add(letter[i]);
            }
            for (String key : strKey) {
                if (key.equals("") || list.contains(key)) {
                    continue;
                } else {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
