/*
 * Plain holder for a list of entries, each with a code, an id and a name as strings, with getters
 * and setters; nothing here validates or converts them.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class PlaceBean {
    /**
     * Stays null until something outside assigns it, because this class has no setter or
     * constructor for it.
     */
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String code;
        private String id;
        private String name;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
