/*
 * Holds a list of entries with nineteen string fields and a nested list of UrlsBean, each wrapping
 * one url string. Both entry types are Parcelable. writeToParcel writes fields in declaration
 * order, with the url list written as a typed list between tbonus and usrlimit. The protected
 * constructors, reached through each CREATOR, read them back in the same order. Only UrlsBean has
 * a setter; the outer entry is read-only through its getters.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LiveBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean implements Parcelable {
        private String admin_id;
        private String avatarurl;
        private String coverURL;
        private String desc;
        private String fprice;
        private String hprice;
        private String id;
        private String is_shop;
        private String is_video;
        private String is_weixin;
        private String jtime;
        private String name;
        private String obonus;
        private String payment;
        private String pic_1;
        private String realname;
        private String status;
        private String tbonus;
        private List<UrlsBean> urls;
        private String usrlimit;

        /**
         * Reads twenty values in the order writeToParcel wrote them. A mismatch in either method
         * misaligns every later field, including the url list.
         */
        protected TdataBean(Parcel in) {
            admin_id = in.readString();
            avatarurl = in.readString();
            coverURL = in.readString();
            desc = in.readString();
            fprice = in.readString();
            hprice = in.readString();
            id = in.readString();
            is_shop = in.readString();
            is_video = in.readString();
            is_weixin = in.readString();
            jtime = in.readString();
            name = in.readString();
            obonus = in.readString();
            payment = in.readString();
            pic_1 = in.readString();
            realname = in.readString();
            status = in.readString();
            tbonus = in.readString();
            // createTypedArrayList reads the count written by writeTypedList and rebuilds each
            // item with UrlsBean.CREATOR. A list written as null comes back null, and an empty
            // list comes back empty.
            urls = in.createTypedArrayList(UrlsBean.CREATOR);
            usrlimit = in.readString();
        }

        public String getAdmin_id() {
            return admin_id;
        }

        public String getAvatarurl() {
            return avatarurl;
        }

        public String getCoverURL() {
            return coverURL;
        }

        public String getDesc() {
            return desc;
        }

        public String getFprice() {
            return fprice;
        }

        public String getHprice() {
            return hprice;
        }

        public String getId() {
            return id;
        }

        public String getIs_shop() {
            return is_shop;
        }

        public String getIs_video() {
            return is_video;
        }

        public String getIs_weixin() {
            return is_weixin;
        }

        public String getJtime() {
            return jtime;
        }

        public String getName() {
            return name;
        }

        public String getObonus() {
            return obonus;
        }

        public String getPayment() {
            return payment;
        }

        public String getPic_1() {
            return pic_1;
        }

        public String getRealname() {
            return realname;
        }

        public String getStatus() {
            return status;
        }

        public String getTbonus() {
            return tbonus;
        }

        public List<UrlsBean> getUrls() {
            return urls;
        }

        public String getUsrlimit() {
            return usrlimit;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(admin_id);
            dest.writeString(avatarurl);
            dest.writeString(coverURL);
            dest.writeString(desc);
            dest.writeString(fprice);
            dest.writeString(hprice);
            dest.writeString(id);
            dest.writeString(is_shop);
            dest.writeString(is_video);
            dest.writeString(is_weixin);
            dest.writeString(jtime);
            dest.writeString(name);
            dest.writeString(obonus);
            dest.writeString(payment);
            dest.writeString(pic_1);
            dest.writeString(realname);
            dest.writeString(status);
            dest.writeString(tbonus);
            // Writes a count followed by each UrlsBean's own fields. It must stay between tbonus
            // and usrlimit to match the read side.
            dest.writeTypedList(urls);
            dest.writeString(usrlimit);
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

        /**
         * Wraps a single url string. Its parcel form is that one string, so it nests inside the
         * outer entry's typed list.
         */
        public static class UrlsBean implements Parcelable {
            private String url;

            protected UrlsBean(Parcel in) {
                url = in.readString();
            }

            public String getUrl() {
                return url;
            }

            /**
             * The only setter in this file, so a url can be replaced after the entry is built or
             * read from a parcel.
             */
            public void setUrl(String url) {
                this.url = url;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(url);
            }

            public static final Creator<UrlsBean> CREATOR = new Creator<UrlsBean>() {
                @Override
                public UrlsBean createFromParcel(Parcel in) {
                    return new UrlsBean(in);
                }

                @Override
                public UrlsBean[] newArray(int size) {
                    return new UrlsBean[size];
                }
            };
        }
    }
}
