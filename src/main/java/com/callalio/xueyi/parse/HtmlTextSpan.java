/*
 * ClickableSpan with an empty onClick, plus a static helper that turns HTML-derived text into a
 * plain String without image spans. Spannable input has every ImageSpan removed before conversion,
 * and any other CharSequence is converted directly.
 */
package com.callalio.xueyi.parse;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.callalio.kg.toollibrary.log.Logger;

public class HtmlTextSpan extends ClickableSpan{
    @Override
    public void onClick(View widget) {

    }

    public static String stripImageSpans(Context context,CharSequence htmlText) {
        String text;
        if (htmlText instanceof Spannable) {
            int textLength = htmlText.length();
            Spannable sText = (Spannable) htmlText;
            try {
                ImageSpan[] styleSpans = sText.getSpans(0, textLength, ImageSpan.class);
                for (ImageSpan styleSpan : styleSpans) {
                    // Spans are removed from the caller's own Spannable, so the object passed in
                    // loses its images too.
                    sText.removeSpan(styleSpan);
                }
                text = sText.toString();
            }catch (ArrayIndexOutOfBoundsException e){
                // Either exception gives an empty string instead of propagating.
                text = "";
                Logger.logWarn("ArrayIndexOutOfBoundsException","ArrayIndexOutOfBoundsException");
            }catch (NullPointerException e){
                text = "";
                Logger.logWarn("NullPointerException","NullPointerException");
            }
        }else{
            // The html came with no styling. Simply copy it into a plainText string.
            text = htmlText.toString();
        }
        return text;
    }
}
