/*
 * Holds a list of staff records under tdata, where each TdataBean is both a Parcelable value and a
 * MultiItemEntity row for a multi-type list adapter. getItemType returns the stored itemType so
 * the adapter can choose a row layout. setItemType lets a record be reassigned to another layout
 * after it is filled. Records pass between components by parceling, so writeToParcel and the
 * Parcel constructor share one fixed field order.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class EmployeesCoachBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean implements Parcelable, MultiItemEntity {
        /**
         * rcode through urtype3 and EACC have getters but no setters, so they arrive only from
         * outside. itemType and title are the values set in code.
         */
        private String rcode;
        private int itemType;
        private String admin_id;
        private String avatarurl;
        private String birthday;
        private String moblie;
        private String rcodename;
        private String realname;
        private String remark;
        private String role_new_ids;
        private String sex;
        private String urtype3;
        /**
         * EACC is an int, so it reads as 0 when unset and is parceled with writeInt rather than
         * writeString.
         */
        private int EACC;
        private String title;

        /**
         * The only public constructor. A record built with it carries just an item type and a
         * title and leaves the twelve other fields null or 0. There is no no-argument constructor.
         */
        public TdataBean(int itemType, String title) {
            this.itemType = itemType;
            this.title = title;
        }

        /**
         * Reads fourteen values in write order: rcode, itemType as an int, the ten strings from
         * admin_id to urtype3, EACC as an int, then title. Moving one read shifts every later
         * value, and putting an int read where a string was written misreads the data.
         */
        protected TdataBean(Parcel in) {
            rcode = in.readString();
            itemType = in.readInt();
            admin_id = in.readString();
            avatarurl = in.readString();
            birthday = in.readString();
            moblie = in.readString();
            rcodename = in.readString();
            realname = in.readString();
            remark = in.readString();
            role_new_ids = in.readString();
            sex = in.readString();
            urtype3 = in.readString();
            EACC = in.readInt();
            title = in.readString();
        }

        public String getRcode() {
            return rcode;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getAdmin_id() {
            return admin_id;
        }

        public String getAvatarurl() {
            return avatarurl;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getMoblie() {
            return moblie;
        }

        public String getRcodename() {
            return rcodename;
        }

        public String getRealname() {
            return realname;
        }

        public String getRemark() {
            return remark;
        }

        public String getRole_new_ids() {
            return role_new_ids;
        }

        public String getSex() {
            return sex;
        }

        public String getUrtype3() {
            return urtype3;
        }

        public int getEACC() {
            return EACC;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(rcode);
            dest.writeInt(itemType);
            dest.writeString(admin_id);
            dest.writeString(avatarurl);
            dest.writeString(birthday);
            dest.writeString(moblie);
            dest.writeString(rcodename);
            dest.writeString(realname);
            dest.writeString(remark);
            dest.writeString(role_new_ids);
            dest.writeString(sex);
            dest.writeString(urtype3);
            dest.writeInt(EACC);
            dest.writeString(title);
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
    }
}
