/*
 * Holds a response tree. The root leads to a TdataBean, which holds a list of ListBean plus a
 * total kept as a String. Each ListBean holds an id, an img_url and a list of ActivityTypeBean.
 * ListBean and ActivityTypeBean are Parcelable and nest: writing a ListBean writes its
 * activity_type list first through writeTypedList, and reading rebuilds that list through
 * ActivityTypeBean.CREATOR before reading the two strings. The two outer types are not Parcelable.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MarketingPorstersBean {
    private TdataBean tdata;

    public TdataBean getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private List<ListBean> list;
        /**
         * Kept as a String and stored separately from list; nothing here derives it from
         * list.size(), so the two can differ.
         */
        private String total;

        public List<ListBean> getList() {
            return list;
        }

        public String getTotal() {
            return total;
        }

        public static class ListBean implements Parcelable {
            private List<ActivityTypeBean> activity_type;
            private String id;
            private String img_url;

            protected ListBean(Parcel in) {
                // Pairs with the writeTypedList call in writeToParcel. A null list is written as a
                // -1 count and read back as null, and an empty list round-trips as an empty
                // ArrayList.
                activity_type = in.createTypedArrayList(ActivityTypeBean.CREATOR);
                id = in.readString();
                img_url = in.readString();
            }

            public List<ActivityTypeBean> getActivity_type() {
                return activity_type;
            }

            public String getId() {
                return id;
            }

            public String getImg_url() {
                return img_url;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Must stay the first write to match the constructor, which reads the list before
                // id and img_url.
                dest.writeTypedList(activity_type);
                dest.writeString(id);
                dest.writeString(img_url);
            }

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

            /**
             * mktype_id is the only non-String field in this file, so it is written with writeInt
             * and must be read with readInt at the same position.
             */
            public static class ActivityTypeBean implements Parcelable {
                private int mktype_id;
                private String name;

                /**
                 * Mirrors writeToParcel by reading one int and then one string.
                 */
                protected ActivityTypeBean(Parcel in) {
                    mktype_id = in.readInt();
                    name = in.readString();
                }

                public int getMktype_id() {
                    return mktype_id;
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
                    dest.writeInt(mktype_id);
                    dest.writeString(name);
                }

                /**
                 * ListBean's constructor uses this field to rebuild activity_type, so the nested
                 * read depends on it being present and named CREATOR.
                 */
                public static final Creator<ActivityTypeBean> CREATOR = new Creator<ActivityTypeBean>() {
                    @Override
                    public ActivityTypeBean createFromParcel(Parcel in) {
                        return new ActivityTypeBean(in);
                    }

                    @Override
                    public ActivityTypeBean[] newArray(int size) {
                        return new ActivityTypeBean[size];
                    }
                };
            }
        }
    }
}
