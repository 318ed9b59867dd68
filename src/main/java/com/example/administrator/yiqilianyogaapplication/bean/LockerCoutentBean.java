/*
 * Holds a list of records with seven string fields: group_id, id, name, phone, realname, status
 * and user_id. Each has a getter and no setter, so entries are read-only through this class. Ids
 * and status stay as text, so callers compare them as strings.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class LockerCoutentBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String group_id;
        private String id;
        private String name;
        private String phone;
        private String realname;
        private String status;
        private String user_id;

        public String getGroup_id() {
            return group_id;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getRealname() {
            return realname;
        }

        public String getStatus() {
            return status;
        }

        public String getUser_id() {
            return user_id;
        }
    }
}
