package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class ShouYiBean {
    private TdataBean tdata;

    public TdataBean getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String dtotal;
        private List<ListBean> list;
        private String total;

        public String getDtotal() {
            return dtotal;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getTotal() {
            return total;
        }

        public static class ListBean {
        }
    }
}
