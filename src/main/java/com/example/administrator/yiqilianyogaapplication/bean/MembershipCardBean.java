/*
 * The root holds a list of TdataBean records, each carrying eighteen String fields and
 * implementing Parcelable so a record, or a list of them, can be passed between Android
 * components. The Parcel constructor and writeToParcel form one contract: both walk the same
 * eighteen fields in the same order, from amount to user_id. Four fields (realname, moblie, sex
 * and user_id) have setters; the others are fixed once the record is built.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MembershipCardBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    /**
     * Only a Parcel constructor is declared, so there is no no-argument constructor; outside this
     * package and its subclasses, instances come from CREATOR.
     */
    public static class TdataBean implements Parcelable {
        /**
         * amount and balance hold numeric-looking values as text, so parse them before doing
         * arithmetic or comparisons.
         */
        private String amount;
        private String balance;
        private String card_class;
        private String card_name;
        private String card_number;
        private String card_type;
        private String cardimg_url;
        private String hairpin_time;
        private String id;
        private String isuni;
        private String opencard_time;
        private String realname;
        private String remark;
        private String status;
        private String valid_till;
        private String moblie;
        private String sex;
        private String user_id;

        /**
         * Field order here is the parcel format: the twelfth readString fills realname because
         * realname is the twelfth value written. A new field must be added at the same index in
         * writeToParcel, or every later field shifts by one.
         */
        protected TdataBean(Parcel in) {
            amount = in.readString();
            balance = in.readString();
            card_class = in.readString();
            card_name = in.readString();
            card_number = in.readString();
            card_type = in.readString();
            cardimg_url = in.readString();
            hairpin_time = in.readString();
            id = in.readString();
            isuni = in.readString();
            opencard_time = in.readString();
            realname = in.readString();
            remark = in.readString();
            status = in.readString();
            valid_till = in.readString();
            moblie = in.readString();
            sex = in.readString();
            user_id = in.readString();
        }

        public String getAmount() {
            return amount;
        }

        public String getBalance() {
            return balance;
        }

        public String getCard_class() {
            return card_class;
        }

        public String getCard_name() {
            return card_name;
        }

        public String getCard_number() {
            return card_number;
        }

        public String getCard_type() {
            return card_type;
        }

        public String getCardimg_url() {
            return cardimg_url;
        }

        public String getHairpin_time() {
            return hairpin_time;
        }

        public String getId() {
            return id;
        }

        public String getIsuni() {
            return isuni;
        }

        public String getOpencard_time() {
            return opencard_time;
        }

        public String getRealname() {
            return realname;
        }

        /**
         * One of four setters in this record; its change is carried across parceling because
         * writeToParcel writes the current field value.
         */
        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getRemark() {
            return remark;
        }

        public String getStatus() {
            return status;
        }

        public String getValid_till() {
            return valid_till;
        }

        public String getMoblie() {
            return moblie;
        }

        public void setMoblie(String moblie) {
            this.moblie = moblie;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes all eighteen fields as strings; a null field is written as a null string and read
         * back as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(amount);
            dest.writeString(balance);
            dest.writeString(card_class);
            dest.writeString(card_name);
            dest.writeString(card_number);
            dest.writeString(card_type);
            dest.writeString(cardimg_url);
            dest.writeString(hairpin_time);
            dest.writeString(id);
            dest.writeString(isuni);
            dest.writeString(opencard_time);
            dest.writeString(realname);
            dest.writeString(remark);
            dest.writeString(status);
            dest.writeString(valid_till);
            dest.writeString(moblie);
            dest.writeString(sex);
            dest.writeString(user_id);
        }

        /**
         * Android looks up this field by the exact name CREATOR when a TdataBean, or a list of
         * them, is read from a Parcel.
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
