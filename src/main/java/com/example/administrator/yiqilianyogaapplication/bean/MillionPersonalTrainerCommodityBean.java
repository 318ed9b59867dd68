/*
 * The root holds a list of Parcelable TdataBean records with eight String fields and one boolean,
 * choose. choose is the only field with a setter, so a record's flag can be flipped in place. In
 * the parcel it travels as a single byte between the id and desc strings.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MillionPersonalTrainerCommodityBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean implements Parcelable {
        private String id;
        private boolean choose;
        private String desc;
        private String mnum;
        private String money;
        private String name;
        private String pic1;
        private String pictop;
        private String price;

        protected TdataBean(Parcel in) {
            id = in.readString();
            // The boolean is read as a byte, and any nonzero value means true; for example, true
            // is written as 1 and read back as 1 != 0, which is true.
            choose = in.readByte() != 0;
            desc = in.readString();
            mnum = in.readString();
            money = in.readString();
            name = in.readString();
            pic1 = in.readString();
            pictop = in.readString();
            price = in.readString();
        }

        public String getId() {
            return id;
        }

        public boolean isChoose() {
            return choose;
        }

        /**
         * A change made here survives parceling, since writeToParcel writes the current value of
         * choose.
         */
        public void setChoose(boolean choose) {
            this.choose = choose;
        }

        public String getDesc() {
            return desc;
        }

        public String getMnum() {
            return mnum;
        }

        public String getMoney() {
            return money;
        }

        public String getName() {
            return name;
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            // Must stay the second write, right after id, because the constructor reads the byte
            // at that position; moving it would shift desc and every later string.
            dest.writeByte((byte) (choose ? 1 : 0));
            dest.writeString(desc);
            dest.writeString(mnum);
            dest.writeString(money);
            dest.writeString(name);
            dest.writeString(pic1);
            dest.writeString(pictop);
            dest.writeString(price);
        }

        /**
         * Android looks up this field by the exact name CREATOR to rebuild records from a Parcel.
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
