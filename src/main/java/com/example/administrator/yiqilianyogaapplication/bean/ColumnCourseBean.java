/*
 * Wraps a list of entries with eleven string fields that can be passed between Android components
 * through a Parcel. The only constructor is the protected Parcel one. Outside this package and its
 * subclasses, a TdataBean therefore comes from CREATOR or from code that bypasses constructors,
 * such as reflection. writeToParcel and that constructor move the fields in the same order, so
 * they must change together.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ColumnCourseBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean implements Parcelable {
        private String id;
        private String cimage;
        private String cname;
        private String desc;
        /**
         * Prices and counts are stored as strings, so any arithmetic needs the caller to parse
         * them and to handle null or non-numeric text.
         */
        private String fprice;
        private String hprice;
        private String num;
        private String obonus;
        private String payment;
        private String tbonus;
        private String usrlimit;

        /**
         * Declaring this constructor removes Java's implicit no-argument one. It reads in
         * writeToParcel's order: id, cimage, cname, desc, fprice, hprice, num, obonus, payment,
         * tbonus, usrlimit.
         */
        protected TdataBean(Parcel in) {
            id = in.readString();
            cimage = in.readString();
            cname = in.readString();
            desc = in.readString();
            fprice = in.readString();
            hprice = in.readString();
            num = in.readString();
            obonus = in.readString();
            payment = in.readString();
            tbonus = in.readString();
            usrlimit = in.readString();
        }

        public String getId() {
            return id;
        }

        public String getCimage() {
            return cimage;
        }

        public String getCname() {
            return cname;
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

        public String getNum() {
            return num;
        }

        public String getObonus() {
            return obonus;
        }

        public String getPayment() {
            return payment;
        }

        public String getTbonus() {
            return tbonus;
        }

        public String getUsrlimit() {
            return usrlimit;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The sequence must stay identical to the constructor's reads, because a Parcel holds
            // only values in order.
            dest.writeString(id);
            dest.writeString(cimage);
            dest.writeString(cname);
            dest.writeString(desc);
            dest.writeString(fprice);
            dest.writeString(hprice);
            dest.writeString(num);
            dest.writeString(obonus);
            dest.writeString(payment);
            dest.writeString(tbonus);
            dest.writeString(usrlimit);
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
