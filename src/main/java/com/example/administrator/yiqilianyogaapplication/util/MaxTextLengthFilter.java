package com.example.administrator.yiqilianyogaapplication.util;

import android.text.InputFilter;

/**
 * Caps the text at max characters.
 */
public class MaxTextLengthFilter extends InputFilter.LengthFilter {

    public MaxTextLengthFilter(int max) {
        super(max);
    }
}
