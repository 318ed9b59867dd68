/*
 * Wraps one TdataBean of four read-only strings: content, downloadurl, enforce and newversion.
 * With no setters, values stay as filled, and enforce is text rather than a boolean, so callers
 * compare strings.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

public class UpDateBean {
    private TdataBean tdata;

    public TdataBean getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String content;
        private String downloadurl;
        private String enforce;
        private String newversion;

        public String getContent() {
            return content;
        }

        public String getDownloadurl() {
            return downloadurl;
        }

        public String getEnforce() {
            return enforce;
        }

        public String getNewversion() {
            return newversion;
        }
    }
}
