/*
 * Bundles three Response values into one object so they can be handed on together. The constructor
 * fixes the order memberInfo, haveCard, returnVisit, and each setter replaces one value without
 * touching the other two.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

public class MemberDetailsMergeBean {
    private Response memberInfo;
    private Response haveCard;
    private Response returnVisit;

    /**
     * All three parameters share one type and are positional, so swapping two arguments still
     * compiles but stores the values under the wrong getters.
     */
    public MemberDetailsMergeBean(Response memberInfo, Response haveCard, Response returnVisit) {
        this.memberInfo = memberInfo;
        this.haveCard = haveCard;
        this.returnVisit = returnVisit;
    }

    public Response getMemberInfo() {
        return memberInfo;
    }

    public void setMemberInfo(Response memberInfo) {
        this.memberInfo = memberInfo;
    }

    public Response getHaveCard() {
        return haveCard;
    }

    public void setHaveCard(Response haveCard) {
        this.haveCard = haveCard;
    }

    public Response getReturnVisit() {
        return returnVisit;
    }

    public void setReturnVisit(Response returnVisit) {
        this.returnVisit = returnVisit;
    }
}
