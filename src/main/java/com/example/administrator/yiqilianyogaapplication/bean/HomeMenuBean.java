/*
 * Holds a response code, a message and a list of entries with mca, status and note strings.
 * Entries have setters, but note has no getter here, so a value set on it cannot be read back
 * through this class.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class HomeMenuBean {
    private String code;
    private String msg;
    private List<TdataBean> tdata;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String mca;
        private String status;
        private String note;

        public String getMca() {
            return mca;
        }

        public void setMca(String mca) {
            this.mca = mca;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setNote(String note) {
            this.note = note;
        }
    }
}
