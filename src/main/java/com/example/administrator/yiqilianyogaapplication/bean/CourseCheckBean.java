/*
 * Wraps a list of Serializable entries that a multi-type list adapter can show, because
 * getItemType returns the itemType field. itemType starts at 2 for entries made with the
 * no-argument constructor. The two-argument constructor replaces it and sets title.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class CourseCheckBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean implements Serializable, MultiItemEntity {
        /**
         * Has a setter but no getter, so nothing in this class reads it back.
         */
        private String venId;
        private String fee;
        private String id;
        /**
         * The initializer gives every instance 2 unless the two-argument constructor overwrites
         * it.
         */
        private int itemType = 2;
        private String type_id2;
        private boolean choose;
        private String title;
        private String name;

        public TdataBean() {
        }

        /**
         * Only itemType and title are set; the other strings stay null and choose stays false.
         */
        public TdataBean(int itemType, String title) {
            this.itemType = itemType;
            this.title = title;
        }

        public void setVenId(String venId) {
            this.venId = venId;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public String getType_id2() {
            return type_id2;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getName() {
            return name;
        }
    }
}
