/*
 * Mutable item with a name, an extend string and a choose flag. choose starts false and changes
 * only through setChoose, so code that toggles items updates them in place.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

public class ScreenBean {
    private String extend;
    private String name;
    private boolean choose;

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
