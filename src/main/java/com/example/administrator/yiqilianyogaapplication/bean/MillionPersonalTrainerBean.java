/*
 * The root holds a list of Parcelable TdataBean records with sixteen String fields each, all
 * read-only after construction. The Parcel constructor and writeToParcel list the same sixteen
 * fields in the same order, from cards to usrlimit. That order is the only thing tying each
 * parceled value to its field.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MillionPersonalTrainerBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    /**
     * Only the Parcel constructor is declared and there are no setters, so a parcel round trip
     * reproduces a record's values exactly.
     */
    public static class TdataBean implements Parcelable {
        private String cards;
        private String days;
        private String etime;
        /**
         * face_value, mprice, price, mnum, days and usrlimit hold numeric-looking data as text, so
         * arithmetic or comparisons need parsing; a null in any of them survives a parcel round
         * trip as null.
         */
        private String face_value;
        private String goods_id;
        private String id;
        private String is_voucher;
        private String mnum;
        private String mprice;
        private String name;
        private String notice;
        private String pic1;
        private String pictop;
        private String price;
        private String stime;
        private String usrlimit;

        /**
         * The position of each readString decides which field it fills; for example, the sixth
         * value read lands in id because id is the sixth written. Reordering a field, or adding
         * one, on only one side shifts every following field.
         */
        protected TdataBean(Parcel in) {
            cards = in.readString();
            days = in.readString();
            etime = in.readString();
            face_value = in.readString();
            goods_id = in.readString();
            id = in.readString();
            is_voucher = in.readString();
            mnum = in.readString();
            mprice = in.readString();
            name = in.readString();
            notice = in.readString();
            pic1 = in.readString();
            pictop = in.readString();
            price = in.readString();
            stime = in.readString();
            usrlimit = in.readString();
        }

        public String getCards() {
            return cards;
        }

        public String getDays() {
            return days;
        }

        public String getEtime() {
            return etime;
        }

        public String getFace_value() {
            return face_value;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getId() {
            return id;
        }

        public String getIs_voucher() {
            return is_voucher;
        }

        public String getMnum() {
            return mnum;
        }

        public String getMprice() {
            return mprice;
        }

        public String getName() {
            return name;
        }

        public String getNotice() {
            return notice;
        }

        public String getPic1() {
            return pic1;
        }

        public String getPictop() {
            return pictop;
        }

        public String getPrice() {
            return price;
        }

        public String getStime() {
            return stime;
        }

        public String getUsrlimit() {
            return usrlimit;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Keeps the same sixteen-field order as the constructor; the flags argument is not
         * consulted.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(cards);
            dest.writeString(days);
            dest.writeString(etime);
            dest.writeString(face_value);
            dest.writeString(goods_id);
            dest.writeString(id);
            dest.writeString(is_voucher);
            dest.writeString(mnum);
            dest.writeString(mprice);
            dest.writeString(name);
            dest.writeString(notice);
            dest.writeString(pic1);
            dest.writeString(pictop);
            dest.writeString(price);
            dest.writeString(stime);
            dest.writeString(usrlimit);
        }

        /**
         * Android reads this field by the exact name CREATOR when unparceling a record or a typed
         * list of records.
         */
        public static final Creator<TdataBean> CREATOR = new Creator<TdataBean>() {
            @Override
            public TdataBean createFromParcel(Parcel in) {
                return new TdataBean(in);
            }

            @Override
            public TdataBean[] newArray(int size) {
                return new TdataBean[size];
            }
        };
    }
}
