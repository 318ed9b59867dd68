/*
 * Wraps a list of entries, each with a read-only id and picurl plus a choosed flag that starts
 * false and changes only through setChoosed.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class CoachPicBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String id;
        private String picurl;
        private boolean choosed;

        public String getId() {
            return id;
        }

        public String getPicurl() {
            return picurl;
        }

        public boolean isChoosed() {
            return choosed;
        }

        public void setChoosed(boolean choosed) {
            this.choosed = choosed;
        }
    }
}
