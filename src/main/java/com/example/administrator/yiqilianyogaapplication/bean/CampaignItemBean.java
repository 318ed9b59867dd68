/*
 * Subclasses pass a Parcel to the protected constructor and chain writeToParcel through super, so
 * the 21 base fields always come first in the Parcel and a subclass appends its own after them.
 * All fields are strings with getters only, so limits, counts, prices and times reach callers as
 * text.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What every marketing campaign (秒杀, 拼团, 砍价, 节日活动, 买赠) holds: the card it sells, its prices and
 * limits, its time span, notice and pictures. Each campaign's TdataBean adds its own fields after these.
 */
public abstract class CampaignItemBean implements Parcelable {
    /**
     * All 21 fields are private with no setters, so subclasses read them only through the getters.
     */
    private String card_id;
    private String etime;
    private String id;
    private String is_limit;
    private String mnum;
    private String name;
    private String notice;
    private String open_opt;
    private String opencard_time;
    private String pic1;
    private String pic2;
    private String pic3;
    private String pic4;
    private String pic5;
    private String pic6;
    private String pictop;
    private String price;
    private String slimit;
    private String sold_out;
    private String stime;
    private String usrlimit;

    /**
     * Reads the fields in exactly the order writeToParcel writes them, from card_id to usrlimit. A
     * subclass must call this first and then read its own fields, as BargainingBean.TdataBean
     * does. Inserting a field here without the same insertion in writeToParcel shifts every later
     * value, and the subclass fields with them.
     */
    protected CampaignItemBean(Parcel in) {
        card_id = in.readString();
        etime = in.readString();
        id = in.readString();
        is_limit = in.readString();
        mnum = in.readString();
        name = in.readString();
        notice = in.readString();
        open_opt = in.readString();
        opencard_time = in.readString();
        pic1 = in.readString();
        pic2 = in.readString();
        pic3 = in.readString();
        pic4 = in.readString();
        pic5 = in.readString();
        pic6 = in.readString();
        pictop = in.readString();
        price = in.readString();
        slimit = in.readString();
        sold_out = in.readString();
        stime = in.readString();
        usrlimit = in.readString();
    }

    public String getCard_id() {
        return card_id;
    }

    public String getEtime() {
        return etime;
    }

    public String getId() {
        return id;
    }

    public String getIs_limit() {
        return is_limit;
    }

    public String getMnum() {
        return mnum;
    }

    public String getName() {
        return name;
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

    public String getPrice() {
        return price;
    }

    public String getSlimit() {
        return slimit;
    }

    public String getSold_out() {
        return sold_out;
    }

    public String getStime() {
        return stime;
    }

    public String getUsrlimit() {
        return usrlimit;
    }

    /**
     * Returns 0 because no field is a file descriptor. Subclasses inherit this unless they
     * override it.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the base fields in constructor order. Overrides must call this before writing their
     * own fields, so the subclass constructor finds them after the base block.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(card_id);
        dest.writeString(etime);
        dest.writeString(id);
        dest.writeString(is_limit);
        dest.writeString(mnum);
        dest.writeString(name);
        dest.writeString(notice);
        dest.writeString(open_opt);
        dest.writeString(opencard_time);
        dest.writeString(pic1);
        dest.writeString(pic2);
        dest.writeString(pic3);
        dest.writeString(pic4);
        dest.writeString(pic5);
        dest.writeString(pic6);
        dest.writeString(pictop);
        dest.writeString(price);
        dest.writeString(slimit);
        dest.writeString(sold_out);
        dest.writeString(stime);
        dest.writeString(usrlimit);
    }
}
