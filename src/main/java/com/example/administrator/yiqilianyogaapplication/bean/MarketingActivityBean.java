/*
 * Holds a three-level response: the root exposes a TdataBean, which exposes a list of ListBean
 * items, each carrying seven String fields. Only ListBean is Parcelable, so single items or lists
 * of them can be passed between Android components, while the two outer levels cannot. No field
 * has a setter. The outer types rely on implicit no-argument constructors, whereas ListBean
 * declares only its Parcel constructor.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MarketingActivityBean {
    private TdataBean tdata;

    public TdataBean getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * The constructor and writeToParcel must read and write the same seven fields in the same
         * order, because a Parcel stores values by position, not by name.
         */
        public static class ListBean implements Parcelable {
            private String card_name;
            private String etime;
            private String id;
            /**
             * minnum, mprice and price hold numeric-looking values as text, so callers must parse
             * them before doing arithmetic; a null in any of them survives a parcel round trip as
             * null.
             */
            private String minnum;
            private String mprice;
            private String price;
            private String stime;

            /**
             * Reads fields in exactly the order writeToParcel writes them. Adding a field in one
             * method but not at the same position in the other shifts every later value; for
             * example, etime would then receive id.
             */
            protected ListBean(Parcel in) {
                card_name = in.readString();
                etime = in.readString();
                id = in.readString();
                minnum = in.readString();
                mprice = in.readString();
                price = in.readString();
                stime = in.readString();
            }

            public String getCard_name() {
                return card_name;
            }

            public String getEtime() {
                return etime;
            }

            public String getId() {
                return id;
            }

            public String getMinnum() {
                return minnum;
            }

            public String getMprice() {
                return mprice;
            }

            public String getPrice() {
                return price;
            }

            public String getStime() {
                return stime;
            }

            @Override
            public int describeContents() {
                // Returns 0 because no field is a file descriptor, so the CONTENTS_FILE_DESCRIPTOR
                // flag is not set.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(card_name);
                dest.writeString(etime);
                dest.writeString(id);
                dest.writeString(minnum);
                dest.writeString(mprice);
                dest.writeString(price);
                dest.writeString(stime);
            }

            /**
             * Android finds this static field by the exact name CREATOR when unparceling; renaming
             * it or making it non-static breaks reading ListBean back.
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
