// Stand-in for MPAndroidChart (v3.1 API), not served here: one pie slice value.
package com.github.mikephil.charting.data;

public class PieEntry {
    private final float value;

    public PieEntry(float value) {
        this.value = value;
    }

    public float getY() {
        return value;
    }
}
