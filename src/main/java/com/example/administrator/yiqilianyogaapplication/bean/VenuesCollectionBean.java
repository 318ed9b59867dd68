/*
 * Wraps a list of venue entries, each with a read-only id, a settable venuename and two selection
 * flags, all and choose.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class VenuesCollectionBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String id;
        /**
         * all and choose both start false and are set separately; nothing here keeps them in step
         * with each other or with other entries in the list.
         */
        private boolean all;
        private boolean choose;
        private String venuename;

        public String getId() {
            return id;
        }

        public boolean isAll() {
            return all;
        }

        public void setAll(boolean all) {
            this.all = all;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }

        public String getVenuename() {
            return venuename;
        }

        public void setVenuename(String venuename) {
            this.venuename = venuename;
        }
    }
}
