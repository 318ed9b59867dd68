/*
 * Wraps a list of TdataBean course entries, each fourteen read-only strings that can travel
 * through an Android Parcel. The Parcel constructor and writeToParcel move the same fields in the
 * same order, and CREATOR connects them when Android unparcels an entry.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VideoCourseBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean implements Parcelable {
        /**
         * Every field is a String, including any that hold numbers; nothing here parses or checks
         * them.
         */
        private String id;
        private String desc;
        private String fprice;
        private String hprice;
        private String name;
        private String obonus;
        private String payment;
        private String pic_1;
        private String pic_2;
        private String scode;
        private String size;
        private String tbonus;
        private String time_long;
        private String usrlimit;

        /**
         * The only constructor takes a Parcel and is protected, so code outside the package gets
         * entries through CREATOR. It reads fourteen strings in write order; a new field must go
         * at the same position here and in writeToParcel.
         */
        protected TdataBean(Parcel in) {
            id = in.readString();
            desc = in.readString();
            fprice = in.readString();
            hprice = in.readString();
            name = in.readString();
            obonus = in.readString();
            payment = in.readString();
            pic_1 = in.readString();
            pic_2 = in.readString();
            scode = in.readString();
            size = in.readString();
            tbonus = in.readString();
            time_long = in.readString();
            usrlimit = in.readString();
        }

        public String getId() {
            return id;
        }

        public String getDesc() {
            return desc;
        }

        public String getFprice() {
            return fprice;
        }

        public String getHprice() {
            return hprice;
        }

        public String getName() {
            return name;
        }

        public String getObonus() {
            return obonus;
        }

        public String getPayment() {
            return payment;
        }

        public String getPic_1() {
            return pic_1;
        }

        public String getPic_2() {
            return pic_2;
        }

        public String getScode() {
            return scode;
        }

        public String getSize() {
            return size;
        }

        public String getTbonus() {
            return tbonus;
        }

        public String getTime_long() {
            return time_long;
        }

        public String getUsrlimit() {
            return usrlimit;
        }

        /**
         * Returns 0 because no field is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(desc);
            dest.writeString(fprice);
            dest.writeString(hprice);
            dest.writeString(name);
            dest.writeString(obonus);
            dest.writeString(payment);
            dest.writeString(pic_1);
            dest.writeString(pic_2);
            dest.writeString(scode);
            dest.writeString(size);
            dest.writeString(tbonus);
            dest.writeString(time_long);
            dest.writeString(usrlimit);
        }

        /**
         * Android reads this static field to rebuild entries; newArray only allocates an array of
         * nulls of the given size.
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
