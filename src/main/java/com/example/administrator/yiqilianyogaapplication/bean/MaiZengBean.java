/*
 * Holds a list of entries that extend CampaignItemBean with card_name, lusrlimit, mprice, status,
 * zs_num and a nested list of ZsCardsBean, each a cardid and count pair. Entries round-trip
 * through an Android Parcel: parent data come first, then the six own fields in declaration order,
 * with the nested list written as a typed list. status and the pair fields have setters; the rest
 * are read-only through getters.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MaiZengBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean extends CampaignItemBean {
        private String card_name;
        private String lusrlimit;
        private String mprice;
        private String status;
        private List<ZsCardsBean> zs_cards;
        private String zs_num;

        protected TdataBean(Parcel in) {
            // The parent's fields sit at the front of the parcel, so super(in) must consume them
            // before card_name is read.
            super(in);
            card_name = in.readString();
            lusrlimit = in.readString();
            mprice = in.readString();
            status = in.readString();
            // Rebuilds each pair through ZsCardsBean.CREATOR from the count that writeTypedList
            // stored. A list written as null reads back as null.
            zs_cards = in.createTypedArrayList(ZsCardsBean.CREATOR);
            zs_num = in.readString();
        }

        public String getCard_name() {
            return card_name;
        }

        public String getLusrlimit() {
            return lusrlimit;
        }

        public String getMprice() {
            return mprice;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            // Changes only this object; a parcel already written keeps the old status until
            // writeToParcel runs again.
            this.status = status;
        }

        public List<ZsCardsBean> getZs_cards() {
            return zs_cards;
        }

        public String getZs_num() {
            return zs_num;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(card_name);
            dest.writeString(lusrlimit);
            dest.writeString(mprice);
            dest.writeString(status);
            // Must stay between status and zs_num so the constructor's createTypedArrayList finds
            // the list where it expects it.
            dest.writeTypedList(zs_cards);
            dest.writeString(zs_num);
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

        public static class ZsCardsBean implements Parcelable {
            private String cardid;
            private String count;

            /**
             * A public no-argument constructor lets callers build a pair and fill it with the
             * setters. The outer entry, by contrast, is only built from a parcel.
             */
            public ZsCardsBean() {
            }

            protected ZsCardsBean(Parcel in) {
                // Reads cardid and then count, the same order writeToParcel writes them.
                cardid = in.readString();
                count = in.readString();
            }

            public String getCardid() {
                return cardid;
            }

            public void setCardid(String cardid) {
                this.cardid = cardid;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(cardid);
                dest.writeString(count);
            }

            public static final Creator<ZsCardsBean> CREATOR = new Creator<ZsCardsBean>() {
                @Override
                public ZsCardsBean createFromParcel(Parcel in) {
                    return new ZsCardsBean(in);
                }

                @Override
                public ZsCardsBean[] newArray(int size) {
                    return new ZsCardsBean[size];
                }
            };
        }
    }
}
