/*
 * Wraps a list of campaign entries that can pass through a Parcel. Each TdataBean keeps every
 * CampaignItemBean field and adds cardname, flag, kprice1, kprice2 and minprice, which are written
 * after the base fields.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import android.os.Parcel;

import java.util.List;

public class BargainingBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean extends CampaignItemBean {
        private String cardname;
        private int flag;
        private String kprice1;
        private String kprice2;
        private String minprice;

        /**
         * The only constructor. super(in) must run first, because writeToParcel writes the base
         * fields before these five, and the reads here keep the same order. Reordering either side
         * shifts every value after the change.
         */
        protected TdataBean(Parcel in) {
            super(in);
            cardname = in.readString();
            flag = in.readInt();
            kprice1 = in.readString();
            kprice2 = in.readString();
            minprice = in.readString();
        }

        public String getCardname() {
            return cardname;
        }

        public int getFlag() {
            return flag;
        }

        public String getKprice1() {
            return kprice1;
        }

        public String getKprice2() {
            return kprice2;
        }

        public String getMinprice() {
            return minprice;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(cardname);
            dest.writeInt(flag);
            dest.writeString(kprice1);
            dest.writeString(kprice2);
            dest.writeString(minprice);
        }

        /**
         * Parcelable needs a static CREATOR on the concrete class. CampaignItemBean is abstract
         * and has none, so this one rebuilds a TdataBean through the Parcel constructor and sizes
         * arrays on request.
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
