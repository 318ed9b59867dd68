package com.example.administrator.yiqilianyogaapplication.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets through only an amount: digits with at most decimalLength decimals (2 unless set), not above
 * maxValue. An edit that would break this is dropped.
 */
public class MoneyInputFilter implements InputFilter {

    private int mDecimalLength = 2;
    private double mMaxValue = Double.MAX_VALUE;

    public void setDecimalLength(int decimalLength) {
        mDecimalLength = decimalLength;
    }

    public void setMaxValue(double maxValue) {
        mMaxValue = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        String pattern = mDecimalLength > 0 ? "\\d+(\\.\\d{0," + mDecimalLength + "})?" : "\\d+";
        if (!result.matches(pattern) || Double.parseDouble(result) > mMaxValue) {
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
