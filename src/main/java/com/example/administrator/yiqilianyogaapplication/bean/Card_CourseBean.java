/*
 * Serializable holder of three strings; course_id has a getter but no setter, so nothing in this
 * class ever assigns it.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.io.Serializable;

public class Card_CourseBean implements Serializable {
    private String cardtype_id;
    private String course_id;
    private String piont;

    public String getCardtype_id() {
        return cardtype_id;
    }

    public void setCardtype_id(String cardtype_id) {
        this.cardtype_id = cardtype_id;
    }

    public String getCourse_id() {
        return course_id;
    }

    public String getPiont() {
        return piont;
    }

    public void setPiont(String piont) {
        this.piont = piont;
    }
}
