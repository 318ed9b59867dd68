// Stand-in for MPAndroidChart (v3.1 API), not served here: turns a slice value into its label.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
