/*
 * Holds the parsed list and exposes each entry's eight string fields through getters only, so an
 * entry cannot be changed once it is filled.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

/**
 * admin_selectLogin's reply: the venues this account may enter, one admin record each.
 */
public class ChooseVenueBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    /**
     * admin_id and ven_id live on the same entry, so choosing one entry gives the pair that
     * belongs together.
     */
    public static class TdataBean {
        private String admin_id;
        private String ven_id;
        private String venuename;
        private String brandname;
        private String rolename;
        private String address;
        private String logo;
        private String expired;

        public String getAdmin_id() {
            return admin_id;
        }

        public String getVen_id() {
            return ven_id;
        }

        public String getVenuename() {
            return venuename;
        }

        public String getBrandname() {
            return brandname;
        }

        public String getRolename() {
            return rolename;
        }

        public String getAddress() {
            return address;
        }

        public String getLogo() {
            return logo;
        }

        /**
         * Kept as a String like every other field here; this class does not compare or test it.
         */
        public String getExpired() {
            return expired;
        }
    }
}
