/*
 * Bundles seven independent strings into one object so they can be carried together. The
 * constructor sets all of them at once. Four have setters, while onLinePriceData, yuyueBean and
 * coachScheduleData can only be read after construction. Nothing here parses or checks the values,
 * so nulls pass through unchanged.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

public class HomeMergeDataBean {
    private String bannerBean;
    private String homeMenuBean;
    private String salesCardAmountData;
    private String onLinePriceData;
    private String newMemberCountData;
    private String yuyueBean;
    private String coachScheduleData;

    /**
     * The arguments are positional and all of type String, so swapping two in a call still
     * compiles and stores each value under the wrong field.
     */
    public HomeMergeDataBean(String bannerBean, String homeMenuBean, String salesCardAmountData, String onLinePriceData, String newMemberCountData, String yuyueBean, String coachScheduleData) {
        this.bannerBean = bannerBean;
        this.homeMenuBean = homeMenuBean;
        this.salesCardAmountData = salesCardAmountData;
        this.onLinePriceData = onLinePriceData;
        this.newMemberCountData = newMemberCountData;
        this.yuyueBean = yuyueBean;
        this.coachScheduleData = coachScheduleData;
    }

    public String getBannerBean() {
        return bannerBean;
    }

    public void setBannerBean(String bannerBean) {
        this.bannerBean = bannerBean;
    }

    public String getHomeMenuBean() {
        return homeMenuBean;
    }

    public void setHomeMenuBean(String homeMenuBean) {
        this.homeMenuBean = homeMenuBean;
    }

    public String getSalesCardAmountData() {
        return salesCardAmountData;
    }

    public void setSalesCardAmountData(String salesCardAmountData) {
        this.salesCardAmountData = salesCardAmountData;
    }

    public String getOnLinePriceData() {
        return onLinePriceData;
    }

    public String getNewMemberCountData() {
        return newMemberCountData;
    }

    public void setNewMemberCountData(String newMemberCountData) {
        this.newMemberCountData = newMemberCountData;
    }

    public String getYuyueBean() {
        return yuyueBean;
    }

    public String getCoachScheduleData() {
        return coachScheduleData;
    }
}
