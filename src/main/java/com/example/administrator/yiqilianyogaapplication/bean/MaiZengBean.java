package com.example.administrator.yiqilianyogaapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MaiZengBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean implements Parcelable {
        private String card_id;
        private String card_name;
        private String etime;
        private String id;
        private String is_limit;
        private String lusrlimit;
        private String mnum;
        private String mprice;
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
        private String status;
        private String stime;
        private String usrlimit;
        private List<ZsCardsBean> zs_cards;
        private String zs_num;

        protected TdataBean(Parcel in) {
            card_id = in.readString();
            card_name = in.readString();
            etime = in.readString();
            id = in.readString();
            is_limit = in.readString();
            lusrlimit = in.readString();
            mnum = in.readString();
            mprice = in.readString();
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
            status = in.readString();
            stime = in.readString();
            usrlimit = in.readString();
            zs_cards = in.createTypedArrayList(ZsCardsBean.CREATOR);
            zs_num = in.readString();
        }

        public String getCard_id() {
            return card_id;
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

        public String getIs_limit() {
            return is_limit;
        }

        public String getLusrlimit() {
            return lusrlimit;
        }

        public String getMnum() {
            return mnum;
        }

        public String getMprice() {
            return mprice;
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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStime() {
            return stime;
        }

        public String getUsrlimit() {
            return usrlimit;
        }

        public List<ZsCardsBean> getZs_cards() {
            return zs_cards;
        }

        public String getZs_num() {
            return zs_num;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(card_id);
            dest.writeString(card_name);
            dest.writeString(etime);
            dest.writeString(id);
            dest.writeString(is_limit);
            dest.writeString(lusrlimit);
            dest.writeString(mnum);
            dest.writeString(mprice);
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
            dest.writeString(status);
            dest.writeString(stime);
            dest.writeString(usrlimit);
            dest.writeTypedList(zs_cards);
            dest.writeString(zs_num);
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

        public static class ZsCardsBean implements Parcelable {
            private String cardid;
            private String count;

            public ZsCardsBean() {
            }

            protected ZsCardsBean(Parcel in) {
                cardid = in.readString();
                count = in.readString();
            }

            public String getCardid() {
                return cardid;
            }

            public void setCardid(String cardid) {
                this.cardid = cardid;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(cardid);
                dest.writeString(count);
            }

            public static final Creator<ZsCardsBean> CREATOR = new Creator<ZsCardsBean>() {
                @Override
                public ZsCardsBean createFromParcel(Parcel in) {
                    return new ZsCardsBean(in);
                }

                @Override
                public ZsCardsBean[] newArray(int size) {
                    return new ZsCardsBean[size];
                }
            };
        }
    }
}
