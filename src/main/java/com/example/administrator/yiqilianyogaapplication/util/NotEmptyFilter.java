/*
 * Rejects an edit that inserts exactly one space by replacing it with nothing. Every other edit,
 * including pasted text that contains spaces, is kept unchanged.
 */
package com.example.administrator.yiqilianyogaapplication.util;

import android.text.InputFilter;
import android.text.Spanned;

public class NotEmptyFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if(source.toString().equals(" ")){
            return "";
        }else{
            return null;
        }
    }
}
