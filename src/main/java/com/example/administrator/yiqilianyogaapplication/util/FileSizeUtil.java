package com.example.administrator.yiqilianyogaapplication.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class FileSizeUtil {

    /** size bytes in B, KB, MB or GB (sizeType 1 to 4), rounded to two decimals. */
    public static double FormetFileSize(long size, int sizeType) {
        double value = size / Math.pow(1024, Math.max(1, Math.min(sizeType, 4)) - 1);
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
