package com.example.administrator.yiqilianyogaapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BargainingBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean implements Parcelable {
        private String card_id;
        private String cardname;
        private String etime;
        private int flag;
        private String id;
        private String is_limit;
        private String kprice1;
        private String kprice2;
        private String minprice;
        private String mnum;
        private String name;
        private String notice;
        private String open_opt;
        private String opencard_time;
        private String pic1;
        private String pic2;
        private String pic3;
        private String pic4;
        private String pic5;
        private String pic6;
        private String pictop;
        private String price;
        private String slimit;
        private String sold_out;
        private String stime;
        private String usrlimit;

        protected TdataBean(Parcel in) {
            card_id = in.readString();
            cardname = in.readString();
            etime = in.readString();
            flag = in.readInt();
            id = in.readString();
            is_limit = in.readString();
            kprice1 = in.readString();
            kprice2 = in.readString();
            minprice = in.readString();
            mnum = in.readString();
            name = in.readString();
            notice = in.readString();
            open_opt = in.readString();
            opencard_time = in.readString();
            pic1 = in.readString();
            pic2 = in.readString();
            pic3 = in.readString();
            pic4 = in.readString();
            pic5 = in.readString();
            pic6 = in.readString();
            pictop = in.readString();
            price = in.readString();
            slimit = in.readString();
            sold_out = in.readString();
            stime = in.readString();
            usrlimit = in.readString();
        }

        public String getCard_id() {
            return card_id;
        }

        public String getCardname() {
            return cardname;
        }

        public String getEtime() {
            return etime;
        }

        public int getFlag() {
            return flag;
        }

        public String getId() {
            return id;
        }

        public String getIs_limit() {
            return is_limit;
        }

        public String getKprice1() {
            return kprice1;
        }

        public String getKprice2() {
            return kprice2;
        }

        public String getMinprice() {
            return minprice;
        }

        public String getMnum() {
            return mnum;
        }

        public String getName() {
            return name;
        }

        public String getNotice() {
            return notice;
        }

        public String getOpen_opt() {
            return open_opt;
        }

        public String getOpencard_time() {
            return opencard_time;
        }

        public String getPic1() {
            return pic1;
        }

        public String getPic2() {
            return pic2;
        }

        public String getPic3() {
            return pic3;
        }

        public String getPic4() {
            return pic4;
        }

        public String getPic5() {
            return pic5;
        }

        public String getPic6() {
            return pic6;
        }

        public String getPictop() {
            return pictop;
        }

        public String getPrice() {
            return price;
        }

        public String getSlimit() {
            return slimit;
        }

        public String getSold_out() {
            return sold_out;
        }

        public String getStime() {
            return stime;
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
            dest.writeString(card_id);
            dest.writeString(cardname);
            dest.writeString(etime);
            dest.writeInt(flag);
            dest.writeString(id);
            dest.writeString(is_limit);
            dest.writeString(kprice1);
            dest.writeString(kprice2);
            dest.writeString(minprice);
            dest.writeString(mnum);
            dest.writeString(name);
            dest.writeString(notice);
            dest.writeString(open_opt);
            dest.writeString(opencard_time);
            dest.writeString(pic1);
            dest.writeString(pic2);
            dest.writeString(pic3);
            dest.writeString(pic4);
            dest.writeString(pic5);
            dest.writeString(pic6);
            dest.writeString(pictop);
            dest.writeString(price);
            dest.writeString(slimit);
            dest.writeString(sold_out);
            dest.writeString(stime);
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
    }
}
