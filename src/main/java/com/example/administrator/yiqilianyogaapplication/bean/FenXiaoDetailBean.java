/*
 * Holds a flat set of twenty-seven string fields, not wrapped in tdata, read through getters only.
 * With no setters or constructor arguments, every field stays null until reflection fills it.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

public class FenXiaoDetailBean {
    private String creditmoney;
    /**
     * flag and is_limit are strings, so any check on them compares text, and a missing value is
     * null rather than false.
     */
    private String flag;
    private String is_limit;
    private String isweixin;
    private String mnum;
    private String moneycredit;
    private String mprice;
    private String newempaward;
    /**
     * Paired fields such as newempaward and newempaward2, newusraward and newusraward2, and
     * usraward and usraward2 are independent strings, and nothing here ties one to the other.
     */
    private String newempaward2;
    private String newusraward;
    private String newusraward2;
    private String notice;
    private String open_opt;
    private String opencard_time;
    private String own_cards;
    /**
     * pic1 to pic6 are six separate fields rather than a list, so code that shows them must read
     * each getter and skip nulls itself. pictop is one more separate field.
     */
    private String pic1;
    private String pic2;
    private String pic3;
    private String pic4;
    private String pic5;
    private String pic6;
    private String pictop;
    private String slimit;
    /**
     * sort is also a string, so ordering records by it compares text; for example "10" sorts
     * before "9".
     */
    private String sort;
    private String usraward;
    private String usraward2;
    private String usrlimit;

    public String getCreditmoney() {
        return creditmoney;
    }

    public String getFlag() {
        return flag;
    }

    public String getIs_limit() {
        return is_limit;
    }

    public String getIsweixin() {
        return isweixin;
    }

    public String getMnum() {
        return mnum;
    }

    public String getMoneycredit() {
        return moneycredit;
    }

    public String getMprice() {
        return mprice;
    }

    public String getNewempaward() {
        return newempaward;
    }

    public String getNewempaward2() {
        return newempaward2;
    }

    public String getNewusraward() {
        return newusraward;
    }

    public String getNewusraward2() {
        return newusraward2;
    }

    public String getNotice() {
        return notice;
    }

    public String getOpen_opt() {
        return open_opt;
    }

    public String getOpencard_time() {
        return opencard_time;
    }

    public String getOwn_cards() {
        return own_cards;
    }

    public String getPic1() {
        return pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public String getPic4() {
        return pic4;
    }

    public String getPic5() {
        return pic5;
    }

    public String getPic6() {
        return pic6;
    }

    public String getPictop() {
        return pictop;
    }

    public String getSlimit() {
        return slimit;
    }

    public String getSort() {
        return sort;
    }

    public String getUsraward() {
        return usraward;
    }

    public String getUsraward2() {
        return usraward2;
    }

    public String getUsrlimit() {
        return usrlimit;
    }
}
