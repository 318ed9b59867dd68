/*
 * Wraps one tdata object with three parts: a list of CourseBean pairs, a single ListBean of card
 * values such as name, type, price, expiry and image url, and a list of VenueBean ids. Every value
 * is a string. Only ListBean.id and VenueBean.id have setters, so those ids are the only values
 * code can change after the object is filled.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class EditTKBean {
    private TdataBean tdata;

    public TdataBean getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private List<CourseBean> course;
        /**
         * Despite its name, list is one ListBean object and not a collection, so getList returns
         * that object directly.
         */
        private ListBean list;
        private List<VenueBean> venue;

        public List<CourseBean> getCourse() {
            return course;
        }

        public ListBean getList() {
            return list;
        }

        public List<VenueBean> getVenue() {
            return venue;
        }

        public static class CourseBean {
            private String course_id;
            private String piont;

            public String getCourse_id() {
                return course_id;
            }

            public String getPiont() {
                return piont;
            }
        }

        /**
         * Holds fourteen string fields with getters. Flags such as is_hide, is_send and is_day are
         * strings, so their values are compared as text.
         */
        public static class ListBean {
            private String credit;
            private String is_hide;
            private String is_send;
            private String card_amount;
            private String card_class;
            private String card_expiry;
            private String card_name;
            private String card_type;
            private String cardimg_url;
            private String commission;
            private String day_chengben;
            private String id;
            private String is_day;
            private String price;

            public String getCredit() {
                return credit;
            }

            public String getIs_hide() {
                return is_hide;
            }

            public String getIs_send() {
                return is_send;
            }

            public String getCard_amount() {
                return card_amount;
            }

            public String getCard_class() {
                return card_class;
            }

            public String getCard_expiry() {
                return card_expiry;
            }

            public String getCard_name() {
                return card_name;
            }

            public String getCard_type() {
                return card_type;
            }

            public String getCardimg_url() {
                return cardimg_url;
            }

            public String getCommission() {
                return commission;
            }

            public String getDay_chengben() {
                return day_chengben;
            }

            public String getId() {
                return id;
            }

            /**
             * Replaces the card id on an existing object. It is one of the two setters in this
             * document's EditTKBean.
             */
            public void setId(String id) {
                this.id = id;
            }

            public String getIs_day() {
                return is_day;
            }

            public String getPrice() {
                return price;
            }
        }

        public static class VenueBean {
            private String id;

            public String getId() {
                return id;
            }

            /**
             * Each venue stores only its id, which can be rewritten in place.
             */
            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
