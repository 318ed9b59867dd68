/*
 * Holds a list of tdata entries that also serve as rows for a multi-type list adapter from the
 * BaseRecyclerViewAdapterHelper library; getItemType tells the adapter which layout each row uses.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class RoleListBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean implements MultiItemEntity {
        private String is_new;
        private int itemType;
        private String id;
        private String title;
        private String name;
        private String remark;

        /**
         * Builds a row with only a type and a title, leaving id, name, remark and is_new null. An
         * entry made without this constructor keeps itemType 0 until setItemType is called.
         */
        public TdataBean(int itemType, String title) {
            this.itemType = itemType;
            this.title = title;
        }

        public String getIs_new() {
            return is_new;
        }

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

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }

        public String getRemark() {
            return remark;
        }
    }
}
