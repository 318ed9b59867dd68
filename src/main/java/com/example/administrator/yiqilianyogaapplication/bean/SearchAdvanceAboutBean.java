/*
 * Holds one tdata object with three lists, bkeyong, keyong and tongka, each of card entries with
 * setters on every field so callers can edit entries after loading. KeyongBean and TongkaBean
 * declare the same eleven fields with the same types. BkeyongBean has eight of those fields and
 * lacks balance, piont and valid_till. The three entry types share no supertype, so code that
 * handles all three lists must treat each type separately or copy fields across by hand.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class SearchAdvanceAboutBean {
    private TdataBean tdata;

    public TdataBean getTdata() {
        return tdata;
    }

    /**
     * Replaces the whole tdata object, and the three lists inside it are replaced along with it.
     */
    public void setTdata(TdataBean tdata) {
        this.tdata = tdata;
    }

    public static class TdataBean {
        /**
         * Each list stays null when it is absent from the source, and nothing here sorts or limits
         * it. Callers that merge the three lists must check each one for null separately.
         */
        private List<BkeyongBean> bkeyong;
        private List<KeyongBean> keyong;
        private List<TongkaBean> tongka;

        public List<BkeyongBean> getBkeyong() {
            return bkeyong;
        }

        /**
         * Stores the given list reference as it is, so later changes made through that reference
         * also show up here.
         */
        public void setBkeyong(List<BkeyongBean> bkeyong) {
            this.bkeyong = bkeyong;
        }

        public List<KeyongBean> getKeyong() {
            return keyong;
        }

        public void setKeyong(List<KeyongBean> keyong) {
            this.keyong = keyong;
        }

        public List<TongkaBean> getTongka() {
            return tongka;
        }

        public void setTongka(List<TongkaBean> tongka) {
            this.tongka = tongka;
        }

        /**
         * Entry type for the bkeyong list: a card with a name, number, type, id, isuni, the
         * holder's moblie and realname, and type_id, all strings. It has no balance, piont or
         * valid_till, so code that reads those from any entry must first know which list the entry
         * came from.
         */
        public static class BkeyongBean {
            private String card_name;
            private String card_number;
            private String card_type;
            private String id;
            /**
             * isuni is a string in all three entry types, so any test against it is a string
             * comparison and must allow for null.
             */
            private String isuni;
            private String moblie;
            private String realname;
            private String type_id;

            public String getCard_name() {
                return card_name;
            }

            public void setCard_name(String card_name) {
                this.card_name = card_name;
            }

            public String getCard_number() {
                return card_number;
            }

            public void setCard_number(String card_number) {
                this.card_number = card_number;
            }

            public String getCard_type() {
                return card_type;
            }

            public void setCard_type(String card_type) {
                this.card_type = card_type;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIsuni() {
                return isuni;
            }

            public void setIsuni(String isuni) {
                this.isuni = isuni;
            }

            public String getMoblie() {
                return moblie;
            }

            public void setMoblie(String moblie) {
                this.moblie = moblie;
            }

            public String getRealname() {
                return realname;
            }

            public void setRealname(String realname) {
                this.realname = realname;
            }

            public String getType_id() {
                return type_id;
            }

            public void setType_id(String type_id) {
                this.type_id = type_id;
            }
        }

        /**
         * Entry type for the keyong list. It repeats every BkeyongBean field and adds balance,
         * piont and valid_till. As a separate class, it cannot be passed where a BkeyongBean or
         * TongkaBean is expected.
         */
        public static class KeyongBean {
            /**
             * balance is text while piont beside it is a double, so balance must be parsed before
             * any arithmetic on the two, and the caller must handle a null or non-numeric balance.
             */
            private String balance;
            private String card_name;
            private String card_number;
            private String card_type;
            private String id;
            private String isuni;
            private String moblie;
            /**
             * A primitive double, so it defaults to 0.0 and can never be null. An entry filled
             * without piont cannot be told apart from one whose piont is zero.
             */
            private double piont;
            private String realname;
            private String type_id;
            /**
             * This is a string, not a date. Sorting entries by it compares text, which matches
             * date order only when all values share one fixed-width format.
             */
            private String valid_till;

            public String getBalance() {
                return balance;
            }

            public void setBalance(String balance) {
                this.balance = balance;
            }

            public String getCard_name() {
                return card_name;
            }

            public void setCard_name(String card_name) {
                this.card_name = card_name;
            }

            public String getCard_number() {
                return card_number;
            }

            public void setCard_number(String card_number) {
                this.card_number = card_number;
            }

            public String getCard_type() {
                return card_type;
            }

            public void setCard_type(String card_type) {
                this.card_type = card_type;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIsuni() {
                return isuni;
            }

            public void setIsuni(String isuni) {
                this.isuni = isuni;
            }

            public String getMoblie() {
                return moblie;
            }

            public void setMoblie(String moblie) {
                this.moblie = moblie;
            }

            public double getPiont() {
                return piont;
            }

            public void setPiont(double piont) {
                this.piont = piont;
            }

            public String getRealname() {
                return realname;
            }

            public void setRealname(String realname) {
                this.realname = realname;
            }

            public String getType_id() {
                return type_id;
            }

            public void setType_id(String type_id) {
                this.type_id = type_id;
            }

            public String getValid_till() {
                return valid_till;
            }

            public void setValid_till(String valid_till) {
                this.valid_till = valid_till;
            }
        }

        /**
         * Entry type for the tongka list, with exactly the same fields, types and accessors as
         * KeyongBean. A change to either of these two classes must be repeated in the other to
         * keep them alike.
         */
        public static class TongkaBean {
            private String balance;
            private String card_name;
            private String card_number;
            private String card_type;
            private String id;
            private String isuni;
            private String moblie;
            /**
             * Same default as in KeyongBean: 0.0 when not filled, never null.
             */
            private double piont;
            private String realname;
            private String type_id;
            private String valid_till;

            public String getBalance() {
                return balance;
            }

            public void setBalance(String balance) {
                this.balance = balance;
            }

            public String getCard_name() {
                return card_name;
            }

            public void setCard_name(String card_name) {
                this.card_name = card_name;
            }

            public String getCard_number() {
                return card_number;
            }

            public void setCard_number(String card_number) {
                this.card_number = card_number;
            }

            public String getCard_type() {
                return card_type;
            }

            public void setCard_type(String card_type) {
                this.card_type = card_type;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIsuni() {
                return isuni;
            }

            public void setIsuni(String isuni) {
                this.isuni = isuni;
            }

            public String getMoblie() {
                return moblie;
            }

            public void setMoblie(String moblie) {
                this.moblie = moblie;
            }

            public double getPiont() {
                return piont;
            }

            public void setPiont(double piont) {
                this.piont = piont;
            }

            public String getRealname() {
                return realname;
            }

            public void setRealname(String realname) {
                this.realname = realname;
            }

            public String getType_id() {
                return type_id;
            }

            public void setType_id(String type_id) {
                this.type_id = type_id;
            }

            public String getValid_till() {
                return valid_till;
            }

            public void setValid_till(String valid_till) {
                this.valid_till = valid_till;
            }
        }
    }
}
