/*
 * The root holds a list of TdataBean records. Each record extends the index library's
 * BaseIndexPinyinBean and also implements Parcelable. getTarget supplies realname to the base
 * class, and the parcel format carries only the four String fields declared here.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

public class MemberAndVisitorsBaen {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean extends BaseIndexPinyinBean implements Parcelable {
        private String id;
        private String realname;
        private String user_id;
        private String moblie;

        /**
         * Reads id, realname, user_id and moblie in the same order writeToParcel writes them.
         * State held by the BaseIndexPinyinBean superclass is neither written nor read here, so an
         * unparceled record carries only these four values.
         */
        protected TdataBean(Parcel in) {
            id = in.readString();
            realname = in.readString();
            user_id = in.readString();
            moblie = in.readString();
        }

        public String getId() {
            return id;
        }

        public String getRealname() {
            return realname;
        }

        public String getUser_id() {
            return user_id;
        }

        /**
         * Overrides the base-class hook so that the text the base class works from is this
         * record's realname; a null realname is passed on as null.
         */
        @Override
        public String getTarget() {
            return realname;
        }

        public String getMoblie() {
            return moblie;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(realname);
            dest.writeString(user_id);
            dest.writeString(moblie);
        }

        /**
         * Android reads this field by the exact name CREATOR to rebuild a record, or a typed list
         * of records, from a Parcel.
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
