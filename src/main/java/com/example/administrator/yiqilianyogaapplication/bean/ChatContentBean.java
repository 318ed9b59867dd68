/*
 * Wraps a list of entries that each hold four read-only strings: uid, urole, realname and content.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class ChatContentBean {
    /**
     * Null until something outside the class assigns it, so callers must check for null before
     * iterating.
     */
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String uid;
        private String urole;
        private String realname;
        private String content;

        public String getUid() {
            return uid;
        }

        public String getUrole() {
            return urole;
        }

        public String getRealname() {
            return realname;
        }

        public String getContent() {
            return content;
        }
    }
}
