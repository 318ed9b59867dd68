/*
 * Holds a list of tdata entries, each an item extending CampaignItemBean with a card name, an int
 * flag, a price string, a list of tiered prices and a time string. Entries are Parcelable: each
 * parcels the superclass state first and its own fields after. The tiered price list travels as a
 * typed list and is rebuilt through TieredPricingBean.CREATOR.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PinTuanBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean extends CampaignItemBean {
        private String cardname;
        private int flag;
        private String mprice;
        private List<TieredPricingBean> tiered_pricing;
        private String vuetime;

        /**
         * super(in) must run first because writeToParcel also starts with super.writeToParcel. The
         * five fields after it follow the same order as the write side.
         */
        protected TdataBean(Parcel in) {
            super(in);
            cardname = in.readString();
            flag = in.readInt();
            mprice = in.readString();
            // Reads the list written by writeTypedList. A null list is written as a length of -1
            // and comes back as null, while an empty one comes back as an empty ArrayList.
            tiered_pricing = in.createTypedArrayList(TieredPricingBean.CREATOR);
            vuetime = in.readString();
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

        public List<TieredPricingBean> getTiered_pricing() {
            return tiered_pricing;
        }

        public String getVuetime() {
            return vuetime;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(cardname);
            dest.writeInt(flag);
            dest.writeString(mprice);
            dest.writeTypedList(tiered_pricing);
            dest.writeString(vuetime);
        }

        /**
         * Creates TdataBean through the Parcel constructor, so the superclass state and this
         * class's fields are both read.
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

        public static class TieredPricingBean implements Parcelable {
            private String minnum;
            private String mprice;

            /**
             * This public constructor lets code build a tier directly from its two strings,
             * without parceling.
             */
            public TieredPricingBean(String minnum, String mprice) {
                this.minnum = minnum;
                this.mprice = mprice;
            }

            /**
             * Reads minnum and then mprice, the same order writeToParcel uses.
             */
            protected TieredPricingBean(Parcel in) {
                minnum = in.readString();
                mprice = in.readString();
            }

            public String getMinnum() {
                return minnum;
            }

            public String getMprice() {
                return mprice;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(minnum);
                dest.writeString(mprice);
            }

            public static final Creator<TieredPricingBean> CREATOR = new Creator<TieredPricingBean>() {
                @Override
                public TieredPricingBean createFromParcel(Parcel in) {
                    return new TieredPricingBean(in);
                }

                @Override
                public TieredPricingBean[] newArray(int size) {
                    return new TieredPricingBean[size];
                }
            };
        }
    }
}
