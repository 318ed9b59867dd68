/*
 * Carries a list of detailed body measurement records: bmi, girths and other values, the time, a
 * suggestion, the user and a list of picture strings, all kept as text. Each record implements
 * Parcelable by hand, so the Parcel constructor and writeToParcel must stay in step field by
 * field. No other constructor exists, so records in this class come only from a Parcel or from
 * outside filling.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BodyMeasureDataDetailBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean implements Parcelable {
        private String bmi;
        private String chest_value;
        private String fat_value;
        private String height_value;
        private String hipline_value;
        private String id;
        private String l_calf_value;
        private String l_thigh_value;
        private String l_uarm_girth;
        /**
         * Read and written as a whole string list, not as single strings, so it uses the
         * list-specific Parcel calls in both directions.
         */
        private List<String> picture;
        private String r_calf_value;
        private String r_darm_girth;
        private String r_thigh_value;
        private String stime;
        private String suggest;
        private String user_id;
        private String user_name;
        private String waistline_value;
        private String weight_value;

        /**
         * Reads the fields in exactly the order writeToParcel writes them, from bmi to
         * weight_value. Adding a field means inserting it at the same position on both sides.
         * Otherwise every later value lands in the wrong field, or the read runs past the data.
         */
        protected TdataBean(Parcel in) {
            bmi = in.readString();
            chest_value = in.readString();
            fat_value = in.readString();
            height_value = in.readString();
            hipline_value = in.readString();
            id = in.readString();
            l_calf_value = in.readString();
            l_thigh_value = in.readString();
            l_uarm_girth = in.readString();
            // Pairs with writeStringList below. A null list is written as a marker and read back
            // as null, so callers of getPicture must still check for null.
            picture = in.createStringArrayList();
            r_calf_value = in.readString();
            r_darm_girth = in.readString();
            r_thigh_value = in.readString();
            stime = in.readString();
            suggest = in.readString();
            user_id = in.readString();
            user_name = in.readString();
            waistline_value = in.readString();
            weight_value = in.readString();
        }

        public String getBmi() {
            return bmi;
        }

        public String getChest_value() {
            return chest_value;
        }

        public String getFat_value() {
            return fat_value;
        }

        public String getHeight_value() {
            return height_value;
        }

        public String getHipline_value() {
            return hipline_value;
        }

        public String getId() {
            return id;
        }

        public String getL_calf_value() {
            return l_calf_value;
        }

        public String getL_thigh_value() {
            return l_thigh_value;
        }

        public String getL_uarm_girth() {
            return l_uarm_girth;
        }

        public List<String> getPicture() {
            return picture;
        }

        public String getR_calf_value() {
            return r_calf_value;
        }

        public String getR_darm_girth() {
            return r_darm_girth;
        }

        public String getR_thigh_value() {
            return r_thigh_value;
        }

        public String getStime() {
            return stime;
        }

        public String getSuggest() {
            return suggest;
        }

        public String getUser_id() {
            return user_id;
        }

        /**
         * user_id and user_name are the only fields with setters, so a record's owner can be
         * relabelled while its measured values stay as read.
         */
        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getWaistline_value() {
            return waistline_value;
        }

        public String getWeight_value() {
            return weight_value;
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the same 19 fields in the same order as the Parcel constructor reads them, with
         * picture as a string list at its tenth position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(bmi);
            dest.writeString(chest_value);
            dest.writeString(fat_value);
            dest.writeString(height_value);
            dest.writeString(hipline_value);
            dest.writeString(id);
            dest.writeString(l_calf_value);
            dest.writeString(l_thigh_value);
            dest.writeString(l_uarm_girth);
            dest.writeStringList(picture);
            dest.writeString(r_calf_value);
            dest.writeString(r_darm_girth);
            dest.writeString(r_thigh_value);
            dest.writeString(stime);
            dest.writeString(suggest);
            dest.writeString(user_id);
            dest.writeString(user_name);
            dest.writeString(waistline_value);
            dest.writeString(weight_value);
        }

        /**
         * Lets Android rebuild a record from a Parcel and allocate typed arrays. It is the only
         * path in this file that calls the protected constructor.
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
