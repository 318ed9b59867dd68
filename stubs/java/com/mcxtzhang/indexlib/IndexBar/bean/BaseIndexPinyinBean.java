// Stand-in for SuspensionIndexBar (mcxtzhang), not served here: a list item indexed by the pinyin of getTarget()
// (the IndexBar fills in the pinyin and the letter).
package com.mcxtzhang.indexlib.IndexBar.bean;

public abstract class BaseIndexPinyinBean extends BaseIndexBean {
    private String baseIndexPinyin;

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public BaseIndexPinyinBean setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
        return this;
    }

    /** The text to index, e.g. a name. */
    public abstract String getTarget();

    public boolean isNeedToPinyin() {
        return true;
    }
}
