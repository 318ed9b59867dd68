/*
 * Holds a list of course-type records under tdata that serve both as Parcelable values and as rows
 * for a multi-type list adapter. getItemType hands the adapter the stored itemType so it can pick
 * a row layout. choosed and fee are writable, so each row can track its own selection and amount.
 * The two public constructors create either an empty record or one carrying only an item type and
 * a title.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class CourseTypeEntity {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean implements Parcelable, MultiItemEntity {
        private String id;
        private String type_id2;
        private boolean choosed;
        private String fee;
        private int itemType;
        private String title;
        private String name;

        public TdataBean() {
        }

        /**
         * Leaves id, type_id2, fee and name null and choosed false, so a record built this way
         * carries only its type and title.
         */
        public TdataBean(int itemType, String title) {
            this.itemType = itemType;
            this.title = title;
        }

        /**
         * Reads seven values in exactly the order writeToParcel writes them: id, type_id2, the
         * choosed byte, fee, itemType, title, then name. Any mismatch would put values into the
         * wrong fields or misread the data.
         */
        protected TdataBean(Parcel in) {
            id = in.readString();
            type_id2 = in.readString();
            choosed = in.readByte() != 0;
            fee = in.readString();
            itemType = in.readInt();
            title = in.readString();
            name = in.readString();
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType_id2() {
            return type_id2;
        }

        public boolean isChoosed() {
            return choosed;
        }

        public void setChoosed(boolean choosed) {
            this.choosed = choosed;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        /**
         * Required by MultiItemEntity. It returns 0 when neither the constructor nor the setter
         * has set a type.
         */
        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getName() {
            return name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(type_id2);
            dest.writeByte((byte) (choosed ? 1 : 0));
            dest.writeString(fee);
            dest.writeInt(itemType);
            dest.writeString(title);
            dest.writeString(name);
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
