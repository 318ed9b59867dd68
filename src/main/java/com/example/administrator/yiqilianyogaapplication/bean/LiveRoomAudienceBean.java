/*
 * Holds a list of entries with uid, nickname, avatar and is_shutup, all strings with getters only.
 * is_shutup is text, so callers must compare it as a string rather than test a boolean.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class LiveRoomAudienceBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String uid;
        private String nickname;
        private String avatar;
        private String is_shutup;

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getIs_shutup() {
            return is_shutup;
        }
    }
}
