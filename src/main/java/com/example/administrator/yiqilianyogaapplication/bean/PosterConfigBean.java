/*
 * Read-only holder for a config object plus the kongbai and qrcode strings. The config object
 * holds a list of TextBean entries, and each entry wraps a single text string.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class PosterConfigBean {
    private ConfigBean config;
    private String kongbai;
    private String qrcode;

    public ConfigBean getConfig() {
        return config;
    }

    public String getKongbai() {
        return kongbai;
    }

    public String getQrcode() {
        return qrcode;
    }

    public static class ConfigBean {
        /**
         * Unlike the outer fields, this list and each entry's text have setters, so callers can
         * replace or edit them after loading.
         */
        private List<TextBean> text;

        public List<TextBean> getText() {
            return text;
        }

        public void setText(List<TextBean> text) {
            this.text = text;
        }

        public static class TextBean {
            private String text;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }
        }
    }
}
