/*
 * Holds a list of venue entries, each with a selection flag and a nested list of AliasBean course
 * items. Both nested types implement Parcelable: for each, the Parcel constructor must read fields
 * in exactly the order writeToParcel writes them, and its CREATOR turns a Parcel back into an
 * object. A venue writes its alias list with writeTypedList and reads it back through
 * AliasBean.CREATOR, so the two classes must stay in step.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UniversalCardApplyVenueBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean implements Parcelable {
        private String venuename;
        private boolean check;
        private String id;
        private List<AliasBean> alias;

        /**
         * Reads venuename, check, id and then the alias list; changing this order without changing
         * writeToParcel misaligns every later value.
         */
        protected TdataBean(Parcel in) {
            venuename = in.readString();
            // The boolean travels as a byte, 1 for true and 0 for false, and any non-zero byte
            // reads back as true.
            check = in.readByte() != 0;
            id = in.readString();
            // Builds a new ArrayList from what writeTypedList wrote; a list written as null comes
            // back as null, not empty.
            alias = in.createTypedArrayList(AliasBean.CREATOR);
        }

        public String getVenuename() {
            return venuename;
        }

        public boolean isCheck() {
            return check;
        }

        /**
         * check and id are the only fields that can change after unparceling; venuename and alias
         * keep what was read.
         */
        public void setCheck(boolean check) {
            this.check = check;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<AliasBean> getAlias() {
            return alias;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(venuename);
            dest.writeByte((byte) (check ? 1 : 0));
            dest.writeString(id);
            dest.writeTypedList(alias);
        }

        /**
         * Android looks up this static field to rebuild entries; createFromParcel calls the
         * protected constructor and newArray returns an array of nulls.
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

        public static class AliasBean implements Parcelable {
            private int course_id;
            private String course_name;

            /**
             * Public no-argument constructor lets callers build an alias and fill it through the
             * setters, unlike TdataBean, which has no public constructor.
             */
            public AliasBean() {
            }

            /**
             * Reads course_id as an int and then course_name, the order writeToParcel uses.
             */
            protected AliasBean(Parcel in) {
                course_id = in.readInt();
                course_name = in.readString();
            }

            public int getCourse_id() {
                return course_id;
            }

            public void setCourse_id(int course_id) {
                this.course_id = course_id;
            }

            public String getCourse_name() {
                return course_name;
            }

            public void setCourse_name(String course_name) {
                this.course_name = course_name;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(course_id);
                dest.writeString(course_name);
            }

            public static final Creator<AliasBean> CREATOR = new Creator<AliasBean>() {
                @Override
                public AliasBean createFromParcel(Parcel in) {
                    return new AliasBean(in);
                }

                @Override
                public AliasBean[] newArray(int size) {
                    return new AliasBean[size];
                }
            };
        }
    }
}
