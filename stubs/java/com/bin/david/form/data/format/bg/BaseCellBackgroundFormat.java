// Stand-in for SmartTable (com.github.huangyanbin:SmartTable), not served here: per-cell background and text
// colour; 0 means "none" (no background, the content style's text colour).
package com.bin.david.form.data.format.bg;

public abstract class BaseCellBackgroundFormat<T> {

    public abstract int getBackGroundColor(T t);

    public int getTextColor(T t) {
        return 0;
    }
}
