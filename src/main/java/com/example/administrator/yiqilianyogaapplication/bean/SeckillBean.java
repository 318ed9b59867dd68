/*
 * Wraps a list of sale items, each extending CampaignItemBean with four extra fields that survive
 * being passed through a Parcel. Both the Parcel constructor and writeToParcel handle the parent's
 * fields first and then cardname, flag, mprice and status, in the same order.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import android.os.Parcel;

import java.util.List;

public class SeckillBean {
    /**
     * Nothing in this class assigns it, so getTdata returns null unless it is filled reflectively.
     */
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean extends CampaignItemBean {
        private String cardname;
        private int flag;
        private String mprice;
        private String status;

        /**
         * super(in) must run first so the parent reads back exactly what its writeToParcel wrote.
         * Reordering the four reads below would shift every later value; for example, flag would
         * be read from part of a string.
         */
        protected TdataBean(Parcel in) {
            super(in);
            cardname = in.readString();
            flag = in.readInt();
            mprice = in.readString();
            status = in.readString();
        }

        public String getCardname() {
            return cardname;
        }

        public int getFlag() {
            return flag;
        }

        public String getMprice() {
            return mprice;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(cardname);
            dest.writeInt(flag);
            dest.writeString(mprice);
            dest.writeString(status);
        }

        /**
         * Declared on this subclass so that unparcelling builds a TdataBean and runs the
         * constructor above, which also reads the extra fields.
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
