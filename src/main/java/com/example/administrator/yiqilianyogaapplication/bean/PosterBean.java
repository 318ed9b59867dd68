/*
 * Holds a list of tdata entries, each carrying only an id string. Entries implement Parcelable, so
 * a single entry can be passed between Android components.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PosterBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean implements Parcelable {
        private String id;

        /**
         * The constructor is protected, so outside the package and subclasses an entry comes from
         * CREATOR or reflection. It reads the single id written by writeToParcel.
         */
        protected TdataBean(Parcel in) {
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
