// Stand-in for MPAndroidChart (v3.1 API), not served here: the chart legend; when enabled the PieChart writes the
// data set's label under the pie.
package com.github.mikephil.charting.components;

public class Legend {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
