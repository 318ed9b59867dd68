/*
 * Holds a list of card entries with nine string fields, including amount, class, expiry, name,
 * type, image URL, id, is_day and price. Each entry is Parcelable, so it can travel in an Android
 * Bundle or Intent. writeToParcel writes the nine strings in field order, and the protected
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LineShowBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean implements Parcelable {
        private String card_amount;
        private String card_class;
        private String card_expiry;
        private String card_name;
        private String card_type;
        private String cardimg_url;
        private String id;
        private String is_day;
        private String price;

        /**
         * Reads in the same nine-field order that writeToParcel uses. Adding a field means
         * inserting it at the same position in both methods, or every later field shifts.
         */
        protected TdataBean(Parcel in) {
            card_amount = in.readString();
            card_class = in.readString();
            card_expiry = in.readString();
            card_name = in.readString();
            card_type = in.readString();
            cardimg_url = in.readString();
            id = in.readString();
            is_day = in.readString();
            price = in.readString();
        }

        public String getCard_amount() {
            return card_amount;
        }

        public String getCard_class() {
            return card_class;
        }

        public String getCard_expiry() {
            return card_expiry;
        }

        public String getCard_name() {
            return card_name;
        }

        public String getCard_type() {
            return card_type;
        }

        public String getCardimg_url() {
            return cardimg_url;
        }

        public String getId() {
            return id;
        }

        public String getIs_day() {
            return is_day;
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
            // Null strings are allowed: writeString records a null and readString returns it, so
            // missing values survive the round trip.
            dest.writeString(card_amount);
            dest.writeString(card_class);
            dest.writeString(card_expiry);
            dest.writeString(card_name);
            dest.writeString(card_type);
            dest.writeString(cardimg_url);
            dest.writeString(id);
            dest.writeString(is_day);
            dest.writeString(price);
        }

        public static final Creator<TdataBean> CREATOR = new Creator<TdataBean>() {
            @Override
            public TdataBean createFromParcel(Parcel in) {
                return new TdataBean(in);
            }

            @Override
            public TdataBean[] newArray(int size) {
                // Parcel uses this when reading arrays of entries; it returns a sized array of
                // nulls for the caller to fill.
                return new TdataBean[size];
            }
        };
    }
}
