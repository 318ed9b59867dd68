/*
 * Strips whitespace from each inserted piece. Returning null keeps the input as it is, while the
 * stripped text replaces it, e.g. "a b" becomes "ab".
 */
package com.example.administrator.yiqilianyogaapplication.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops whitespace from what is typed or pasted.
 */
public class UnableBlankFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String text = source.subSequence(start, end).toString();
        String kept = text.replaceAll("\\s", "");
        return kept.equals(text) ? null : kept;
    }
}
