/*
 * Wraps a single tdata object whose list holds entries that carry only an id. Only the entries are
 * Parcelable, so entries can be parceled one by one, but the two outer classes cannot be parceled
 * themselves.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RecommendSettingBean {
    private TdataBean tdata;

    public TdataBean getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Parcelable {
            private String id;

            /**
             * Reads the one id string that writeToParcel writes; a null id round-trips as null.
             */
            protected ListBean(Parcel in) {
                id = in.readString();
            }

            public String getId() {
                return id;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
            }

            /**
             * Must stay public static final and named CREATOR for Android to rebuild entries.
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
