/*
 * Holds one record of id, name, sex and avatar strings plus a choose flag. admin_id, realname and
 * choose can be changed; sex and avatarurl can only be read.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

public class CoachBean {
    private String admin_id;
    private String realname;
    private String sex;
    private String avatarurl;
    /**
     * false on a new instance.
     */
    private boolean choose;

    public String getAdmin_id() {
        return admin_id;
    }

    public void setAdmin_id(String admin_id) {
        this.admin_id = admin_id;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getSex() {
        return sex;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
