/*
 * Wraps a list of entries that can be edited and passed between Android components through a
 * Parcel. Each entry has six strings and an int status. writeToParcel writes them in declaration
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 * fee_id is the only field without a setter, so it keeps its loaded value through edits.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ClassFeesSettingBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean implements Parcelable {
        private String admin_id;
        private String fee_id;
        private String smoney;
        private String avatarurl;
        private String realname;
        private String sex;
        /**
         * Unlike the other fields, status is an int, so it takes the final writeInt/readInt slot
         * in the parcel; it defaults to 0.
         */
        private int status;

        /**
         * Leaves the strings null and status at 0.
         */
        public TdataBean() {
        }

        /**
         * The read order matches writeToParcel: admin_id, fee_id, smoney, avatarurl, realname,
         * sex, then status.
         */
        protected TdataBean(Parcel in) {
            admin_id = in.readString();
            fee_id = in.readString();
            smoney = in.readString();
            avatarurl = in.readString();
            realname = in.readString();
            sex = in.readString();
            status = in.readInt();
        }

        public String getAdmin_id() {
            return admin_id;
        }

        public void setAdmin_id(String admin_id) {
            this.admin_id = admin_id;
        }

        public String getFee_id() {
            return fee_id;
        }

        public String getSmoney() {
            return smoney;
        }

        public void setSmoney(String smoney) {
            this.smoney = smoney;
        }

        public String getAvatarurl() {
            return avatarurl;
        }

        public void setAvatarurl(String avatarurl) {
            this.avatarurl = avatarurl;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // status is written last to line up with the constructor's final readInt; moving it
            // would change which bytes every later read consumes.
            dest.writeString(admin_id);
            dest.writeString(fee_id);
            dest.writeString(smoney);
            dest.writeString(avatarurl);
            dest.writeString(realname);
            dest.writeString(sex);
            dest.writeInt(status);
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
