/*
 * Carries one person's profile as sixteen string fields and lets it travel between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel read and write the fields
 * in one fixed order, and that order is the whole wire format. CREATOR rebuilds an instance by
 * calling that constructor. Only four fields have setters, so the other twelve change only through
 * the Parcel constructor or reflection.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PersonBean implements Parcelable {
    private String birthday;
    private String chanel;
    private String chanel_name;
    private String consoler;
    private String credit;
    private String headimg;
    private String height;
    private String id;
    private String isexp;
    private String jointime;
    private String moblie;
    private String realname;
    private String remark;
    private String sex;
    private String user_consoler;
    private String user_id;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Parcel data carries no
     * field names, so adding, removing or moving a field on one side alone hands every later field
     * another field's value. A null written by writeString comes back here as null.
     */
    protected PersonBean(Parcel in) {
        birthday = in.readString();
        chanel = in.readString();
        chanel_name = in.readString();
        consoler = in.readString();
        credit = in.readString();
        headimg = in.readString();
        height = in.readString();
        id = in.readString();
        isexp = in.readString();
        jointime = in.readString();
        moblie = in.readString();
        realname = in.readString();
        remark = in.readString();
        sex = in.readString();
        user_consoler = in.readString();
        user_id = in.readString();
    }

    public String getBirthday() {
        return birthday;
    }

    public String getChanel() {
        return chanel;
    }

    public String getChanel_name() {
        return chanel_name;
    }

    public String getConsoler() {
        return consoler;
    }

    public String getCredit() {
        return credit;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public String getIsexp() {
        return isexp;
    }

    public String getJointime() {
        return jointime;
    }

    public String getMoblie() {
        return moblie;
    }

    public void setMoblie(String moblie) {
        this.moblie = moblie;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getRemark() {
        return remark;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUser_consoler() {
        return user_consoler;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, which is the only content this flag
        // reports.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order mirrors the Parcel constructor field for field, from birthday through
        // user_id; keep both lists in step when changing fields.
        dest.writeString(birthday);
        dest.writeString(chanel);
        dest.writeString(chanel_name);
        dest.writeString(consoler);
        dest.writeString(credit);
        dest.writeString(headimg);
        dest.writeString(height);
        dest.writeString(id);
        dest.writeString(isexp);
        dest.writeString(jointime);
        dest.writeString(moblie);
        dest.writeString(realname);
        dest.writeString(remark);
        dest.writeString(sex);
        dest.writeString(user_consoler);
        dest.writeString(user_id);
    }

    /**
     * Android looks this field up by its exact name CREATOR, and it must stay public static final.
     * newArray only allocates an array of the given size filled with nulls.
     */
    public static final Creator<PersonBean> CREATOR = new Creator<PersonBean>() {
        @Override
        public PersonBean createFromParcel(Parcel in) {
            return new PersonBean(in);
        }

        @Override
        public PersonBean[] newArray(int size) {
            return new PersonBean[size];
        }
    };
}
