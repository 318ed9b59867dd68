/*
 * Models a list of rows, each a ListBean with string ids, an avatar URL, realname, sex, week,
 * sYuyue_num and an int isPatch. ListBean implements Parcelable: writeToParcel writes nine fields
 * and the Parcel constructor reads them back in the same order, so a row can pass through an
 * Intent or Bundle. The single ListBean constructor takes a Parcel and there are no setters.
 * CREATOR is therefore the one shown way to build a row.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SubscribePrivateBean {
    private TdataBean tdata;

    public TdataBean getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Parcelable {
            private String avatarurl;
            private String bcourse_id;
            private String coach_id;
            private String id;
            /**
             * The one int field, fifth in parcel order, written with writeInt and read with
             * readInt; every other field is a string.
             */
            private int isPatch;
            private String realname;
            private String sYuyue_num;
            private String sex;
            private String week;

            /**
             * Reads nine values in the order writeToParcel writes them. For example, reading
             * isPatch with readString would misread the int slot and misalign the four strings
             * after it.
             */
            protected ListBean(Parcel in) {
                avatarurl = in.readString();
                bcourse_id = in.readString();
                coach_id = in.readString();
                id = in.readString();
                isPatch = in.readInt();
                realname = in.readString();
                sYuyue_num = in.readString();
                sex = in.readString();
                week = in.readString();
            }

            public String getAvatarurl() {
                return avatarurl;
            }

            public String getBcourse_id() {
                return bcourse_id;
            }

            public String getCoach_id() {
                return coach_id;
            }

            public String getId() {
                return id;
            }

            public int getIsPatch() {
                return isPatch;
            }

            public String getRealname() {
                return realname;
            }

            public String getSYuyue_num() {
                return sYuyue_num;
            }

            public String getSex() {
                return sex;
            }

            public String getWeek() {
                return week;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Keep this order identical to the Parcel constructor whenever a field is added or
                // moved.
                dest.writeString(avatarurl);
                dest.writeString(bcourse_id);
                dest.writeString(coach_id);
                dest.writeString(id);
                dest.writeInt(isPatch);
                dest.writeString(realname);
                dest.writeString(sYuyue_num);
                dest.writeString(sex);
                dest.writeString(week);
            }

            /**
             * Android calls createFromParcel to rebuild a row through the constructor above, and
             * newArray to allocate a null-filled array of the requested size.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };
        }
    }
}
