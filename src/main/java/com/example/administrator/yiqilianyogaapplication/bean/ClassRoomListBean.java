/*
 * Wraps a list of Serializable entries, each with a read-only id and roomname plus a choose flag
 * that setChoose can toggle.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.io.Serializable;
import java.util.List;

public class ClassRoomListBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean implements Serializable {
        private String id;
        /**
         * false on a new instance; setChoose is the only method that changes it.
         */
        private boolean choose;
        private String roomname;

        public String getId() {
            return id;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }

        public String getRoomname() {
            return roomname;
        }
    }
}
