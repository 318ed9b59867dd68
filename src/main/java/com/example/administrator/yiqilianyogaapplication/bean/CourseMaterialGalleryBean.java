/*
 * Wraps a list of image entries under tdata, each holding one url string that only reflection can
 * set, since no setter exists.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class CourseMaterialGalleryBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
