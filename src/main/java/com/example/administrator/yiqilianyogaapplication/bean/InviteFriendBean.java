/*
 * Holds one record with image and link strings, a title and a nested list of ListBean entries,
 * each carrying realname, phone, create_time and flag as strings. Both levels expose getters only,
 * so the structure is read-only through these classes.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class InviteFriendBean {
    private TdataBean tdata;

    public TdataBean getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String bgimage_url;
        private String image;
        private String invite_url;
        /**
         * Stays null unless filled in; nothing here substitutes an empty list, so check it before
         * iterating.
         */
        private List<ListBean> list;
        private String title;

        public String getBgimage_url() {
            return bgimage_url;
        }

        public String getImage() {
            return image;
        }

        public String getInvite_url() {
            return invite_url;
        }

        public List<ListBean> getList() {
            return list;
        }

        public String getTitle() {
            return title;
        }

        public static class ListBean {
            private String realname;
            private String phone;
            private String create_time;
            private String flag;

            public String getRealname() {
                return realname;
            }

            public String getPhone() {
                return phone;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getFlag() {
                return flag;
            }
        }
    }
}
