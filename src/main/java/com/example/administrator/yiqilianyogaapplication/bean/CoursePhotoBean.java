/*
 * Holds a list of photo records under tdata, each with an id, an image url and a choosed flag. The
 * records are Parcelable so they can travel in an Intent or Bundle. writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CoursePhotoBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean implements Parcelable {
        private String id;
        private String img_url;
        private boolean choosed;

        public TdataBean() {
        }

        /**
         * Reads id, then img_url, then a byte that counts as true for any non-zero value,
         * mirroring writeToParcel. Reordering either side would put values into the wrong fields.
         */
        protected TdataBean(Parcel in) {
            id = in.readString();
            img_url = in.readString();
            choosed = in.readByte() != 0;
        }

        public String getId() {
            return id;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public boolean isChoosed() {
            return choosed;
        }

        public void setChoosed(boolean choosed) {
            this.choosed = choosed;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(img_url);
            // The boolean is stored as one byte, 1 for true and 0 for false.
            dest.writeByte((byte) (choosed ? 1 : 0));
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
