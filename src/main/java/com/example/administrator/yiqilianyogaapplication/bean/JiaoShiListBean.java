/*
 * One flat record of id, roomname, capacity and roomswitch, all strings with getters only. Callers
 * must parse capacity before doing any arithmetic with it.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

public class JiaoShiListBean {
    private String id;
    private String roomname;
    private String capacity;
    private String roomswitch;

    public String getId() {
        return id;
    }

    public String getRoomname() {
        return roomname;
    }

    public String getCapacity() {
        return capacity;
    }

    public String getRoomswitch() {
        return roomswitch;
    }
}
