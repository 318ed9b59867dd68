/*
 * Read-only holder for one tdata object with capacity, column, roomname, roomswitch and row, all
 * strings. The caller must parse numeric values such as row, column and capacity, and must allow
 * for null or non-numeric text.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

public class RoomDetalis {
    private TdataBean tdata;

    public TdataBean getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String capacity;
        private String column;
        private String roomname;
        private String roomswitch;
        private String row;

        public String getCapacity() {
            return capacity;
        }

        public String getColumn() {
            return column;
        }

        public String getRoomname() {
            return roomname;
        }

        public String getRoomswitch() {
            return roomswitch;
        }

        public String getRow() {
            return row;
        }
    }
}
