/*
 * Scans html with one case-sensitive pattern and returns each match in order; html without such
 * tags gives an empty list.
 */
package com.callalio.xueyi.parse;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The img tags of a question's html, whole and in order, for QuesParseUtils to resolve and resize.
 */
final class ImageTagExtractor {
    /**
     * A tag runs from "<img" to the first ">", so '<p><img src="a.png"/></p>' yields '<img
     * src="a.png"/>'.
     */
    private static final Pattern IMG = Pattern.compile("<img[^>]*>");

    static List<String> findImgTags(String html) {
        List<String> tags = new ArrayList<>();
        Matcher matcher = IMG.matcher(html);
        while (matcher.find()) {
            tags.add(matcher.group());
        }
        return tags;
    }
}
