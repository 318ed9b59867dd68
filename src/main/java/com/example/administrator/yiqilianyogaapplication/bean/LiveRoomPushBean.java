/*
 * Holds only a list of plain strings under tdata, read through one getter.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class LiveRoomPushBean {
    private List<String> tdata;

    public List<String> getTdata() {
        return tdata;
    }
}
