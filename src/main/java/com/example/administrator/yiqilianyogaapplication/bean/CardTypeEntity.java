/*
 * Wraps a list of card records that a multi-type list adapter can show and that can travel through
 * a Parcel. getItemType returns the itemType field, and the adapter uses it to pick a row layout.
 * The two-argument constructor sets only itemType and title. A record built with the no-argument
 * constructor keeps itemType at 0 unless setItemType is called. writeToParcel and the Parcel
 * constructor move all fourteen fields in one shared order, with choosed packed into a byte.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class CardTypeEntity {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean implements Parcelable, MultiItemEntity {
        private String card_type;
        private String id;
        /**
         * Only choosed, count, fee, itemType and title have setters, so they are the only fields
         * that can change after an entry is built.
         */
        private boolean choosed;
        private int count;
        private String fee;
        private int itemType;
        private String card_amount;
        private String card_name;
        private String day_chengben;
        private String imgurl;
        private String name;
        private String pic_file;
        private String price;
        private String title;

        /**
         * Sets only itemType and title; every other String is null, count is 0 and choosed is
         * false.
         */
        public TdataBean(int itemType, String title) {
            this.itemType = itemType;
            this.title = title;
        }

        public TdataBean() {
        }

        protected TdataBean(Parcel in) {
            card_type = in.readString();
            id = in.readString();
            // Any nonzero byte reads as true, which matches writeToParcel writing 1 for true and 0
            // for false.
            choosed = in.readByte() != 0;
            count = in.readInt();
            fee = in.readString();
            itemType = in.readInt();
            card_amount = in.readString();
            card_name = in.readString();
            day_chengben = in.readString();
            imgurl = in.readString();
            name = in.readString();
            pic_file = in.readString();
            price = in.readString();
            title = in.readString();
        }

        public String getCard_type() {
            return card_type;
        }

        public String getId() {
            return id;
        }

        public boolean isChoosed() {
            return choosed;
        }

        public void setChoosed(boolean choosed) {
            this.choosed = choosed;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        /**
         * Required by MultiItemEntity; returns 0 for records built with the no-argument
         * constructor unless setItemType was called.
         */
        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getCard_amount() {
            return card_amount;
        }

        public String getCard_name() {
            return card_name;
        }

        public String getDay_chengben() {
            return day_chengben;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getName() {
            return name;
        }

        public String getPic_file() {
            return pic_file;
        }

        public String getPrice() {
            return price;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must mirror the Parcel constructor exactly, including the byte slot for choosed and
            // the int slots for count and itemType between the strings; a mismatch shifts every
            // later field.
            dest.writeString(card_type);
            dest.writeString(id);
            dest.writeByte((byte) (choosed ? 1 : 0));
            dest.writeInt(count);
            dest.writeString(fee);
            dest.writeInt(itemType);
            dest.writeString(card_amount);
            dest.writeString(card_name);
            dest.writeString(day_chengben);
            dest.writeString(imgurl);
            dest.writeString(name);
            dest.writeString(pic_file);
            dest.writeString(price);
            dest.writeString(title);
        }

        /**
         * Android uses this to rebuild entries from a Parcel by calling the protected constructor.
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
