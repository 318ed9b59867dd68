/*
 * Holds a list of referral people from a server reply. Each TdataBean carries two picture URLs, an
 * id, mobile, name, sex and role, all as strings. TdataBean is Parcelable, so a person can be
 * passed between screens inside an Intent or Bundle.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AppleCardReferralsBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean implements Parcelable {
        private String avatarurl;
        private String headimg;
        private String id;
        private String moblie;
        private String realname;
        private String sex;
        private String urole;

        /**
         * Reads the strings back in exactly the order writeToParcel wrote them. Adding, removing
         * or reordering a field in one method but not the other shifts every later value into the
         * wrong field.
         */
        protected TdataBean(Parcel in) {
            avatarurl = in.readString();
            headimg = in.readString();
            id = in.readString();
            moblie = in.readString();
            realname = in.readString();
            sex = in.readString();
            urole = in.readString();
        }

        public String getAvatarurl() {
            return avatarurl;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getId() {
            return id;
        }

        public String getMoblie() {
            return moblie;
        }

        public String getRealname() {
            return realname;
        }

        public String getSex() {
            return sex;
        }

        public String getUrole() {
            return urole;
        }

        /**
         * Returns 0 because the bean holds only strings and no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(avatarurl);
            dest.writeString(headimg);
            dest.writeString(id);
            dest.writeString(moblie);
            dest.writeString(realname);
            dest.writeString(sex);
            dest.writeString(urole);
        }

        /**
         * Android uses this to unmarshal the beans: it rebuilds a TdataBean from a Parcel through
         * the protected constructor, and makes typed arrays of the requested size.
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
