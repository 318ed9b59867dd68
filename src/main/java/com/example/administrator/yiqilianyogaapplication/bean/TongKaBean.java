/*
 * Wraps a list of TdataBean entries that implement MultiItemEntity from the imported adapter
 * library, so a multi-item adapter can pick a layout per entry from getItemType. The only
 * constructor sets itemType and title; of the remaining string fields only id has a setter, so
 * entries built with that constructor carry null in the others.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class TongKaBean {
    /**
     * Returned as the stored reference, null when nothing filled it.
     */
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    /**
     * Serializable lets entries pass through Java serialization; all fields are String or int, so
     * nothing extra needs to be serializable.
     */
    public static class TdataBean implements Serializable, MultiItemEntity {
        private String card_type;
        private int itemType;
        private String id;
        private String status;
        private String vname;
        private String card_class;
        private String title;
        private String card_name;

        /**
         * The only constructor, so there is no no-argument way to create an entry in code.
         */
        public TdataBean(int itemType, String title) {
            this.itemType = itemType;
            this.title = title;
        }

        public String getCard_type() {
            return card_type;
        }

        /**
         * Gives the adapter whatever value the constructor or setItemType stored, with no range
         * check against the layouts it knows.
         */
        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStatus() {
            return status;
        }

        public String getVname() {
            return vname;
        }

        public String getCard_class() {
            return card_class;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCard_name() {
            return card_name;
        }
    }
}
