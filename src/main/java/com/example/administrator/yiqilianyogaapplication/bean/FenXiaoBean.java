/*
 * Holds a list of Parcelable records under tdata, each with aid, card_name, mprice and price
 * strings. The only constructor is the protected one that reads a Parcel. Code outside this
 * package and its subclasses therefore gets new records from CREATOR or reflection, not from new.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FenXiaoBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean implements Parcelable {
        private String aid;
        private String card_name;
        private String mprice;
        private String price;

        /**
         * Reads the four strings in the order writeToParcel writes them. Keeping both sides
         * aligned is what lets CREATOR rebuild a record with the same values.
         */
        protected TdataBean(Parcel in) {
            aid = in.readString();
            card_name = in.readString();
            mprice = in.readString();
            price = in.readString();
        }

        public String getAid() {
            return aid;
        }

        public String getCard_name() {
            return card_name;
        }

        public String getMprice() {
            return mprice;
        }

        public String getPrice() {
            return price;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(aid);
            dest.writeString(card_name);
            dest.writeString(mprice);
            dest.writeString(price);
        }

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
