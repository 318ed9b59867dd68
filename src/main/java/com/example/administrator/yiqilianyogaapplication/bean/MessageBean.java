/*
 * A single Parcelable record of four String fields: content, id, itime and stat. Only stat has a
 * setter, and writeToParcel writes current values, so a stat changed before parceling arrives
 * changed on the other side.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageBean implements Parcelable {
    private String content;
    private String id;
    private String itime;
    private String stat;

    /**
     * Reads the four strings in the order writeToParcel writes them; that order is the whole
     * parcel format.
     */
    protected MessageBean(Parcel in) {
        content = in.readString();
        id = in.readString();
        itime = in.readString();
        stat = in.readString();
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getItime() {
        return itime;
    }

    public String getStat() {
        return stat;
    }

    /**
     * stat is the only mutable field; content, id and itime are fixed once the object is built.
     */
    public void setStat(String stat) {
        this.stat = stat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(id);
        dest.writeString(itime);
        dest.writeString(stat);
    }

    /**
     * Android looks up this field by the exact name CREATOR to rebuild a MessageBean from a
     * Parcel.
     */
    public static final Creator<MessageBean> CREATOR = new Creator<MessageBean>() {
        @Override
        public MessageBean createFromParcel(Parcel in) {
            return new MessageBean(in);
        }

        @Override
        public MessageBean[] newArray(int size) {
            return new MessageBean[size];
        }
    };
}
