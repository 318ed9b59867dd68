/*
 * Holds a list of review entries under tdata, each with avatar url, content, creation time, name
 * and star strings. star is text, not a number, so it must be parsed before any arithmetic. The
 * fields have getters only.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class EvaluationDetailsBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String avatarurl;
        private String content;
        private String create_time;
        private String realname;
        private String star;

        public String getAvatarurl() {
            return avatarurl;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getRealname() {
            return realname;
        }

        public String getStar() {
            return star;
        }
    }
}
