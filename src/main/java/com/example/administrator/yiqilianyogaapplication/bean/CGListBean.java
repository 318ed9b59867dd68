/*
 * Lists venues, each with an int headquarters, an id, a venuePermission string and a venuename,
 * plus a choose flag for selection. setId and setChoose are the only setters.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class CGListBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private int headquarters;
        private String id;
        private String venuePermission;
        private String venuename;
        /**
         * Starts false on each new entry. It can only change through setChoose, so a selection
         * made in a list is held on the entry itself and lost when entries are rebuilt.
         */
        private boolean choose;

        public int getHeadquarters() {
            return headquarters;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getVenuePermission() {
            return venuePermission;
        }

        public String getVenuename() {
            return venuename;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}
