/*
 * Colours every match of a keyword in a text. It searches a copy of the text, lower-cased when
 * case is ignored, and sets a foreground colour span on the original builder over each hit.
 */
package com.example.administrator.yiqilianyogaapplication.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;

public class HighLightKeyWordUtil {

    /** text with every occurrence of keyword in the given colour; ignoreCase matches any letter case. */
    public static SpannableStringBuilder getHighLightKeyWord(int color, String text, String keyword, boolean ignoreCase) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // A null, empty or blank text or keyword returns the text without any colour.
        if (StringUtil.isEmpty(text) || StringUtil.isEmpty(keyword)) {
            return builder;
        }
        String source = ignoreCase ? text.toLowerCase(Locale.ROOT) : text;
        String key = ignoreCase ? keyword.toLowerCase(Locale.ROOT) : keyword;
        int index = source.indexOf(key);
        while (index >= 0) {
            builder.setSpan(new ForegroundColorSpan(color), index, index + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the end of the match, so overlapping matches are not
            // coloured: "aaa" with the key "aa" colours only the first two letters.
            index = source.indexOf(key, index + key.length());
        }
        return builder;
    }
}
