/*
 * Holds a list of background choices under tdata, each with id, name and image url set from
 * outside. Each also has a choose flag that starts false and changes only through setChoose.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class CurriculumSelectBackgroundBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String id;
        private String name;
        private boolean choose;
        private String imgurl;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }

        public String getImgurl() {
            return imgurl;
        }
    }
}
