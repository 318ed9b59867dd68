/*
 * Read-only holder for a list of entries, each with an id, an icon_addr and a name, all strings.
 * No setters exist, so the fields are filled only by reflection.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class PosterClassListBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String id;
        private String icon_addr;
        private String name;

        public String getId() {
            return id;
        }

        public String getIcon_addr() {
            return icon_addr;
        }

        public String getName() {
            return name;
        }
    }
}
