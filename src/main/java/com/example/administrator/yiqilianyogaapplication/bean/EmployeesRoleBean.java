/*
 * Holds a list of role records under tdata, each with an id, a name, an int roleType and a check
 * flag. Every field has a setter, so records can be built in code as well as filled from outside.
 * check starts false and roleType starts 0 until set, so a caller marks selections by calling
 * setCheck on each record.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class EmployeesRoleBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String id;
        private String name;
        private int roleType;
        private boolean check;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getRoleType() {
            return roleType;
        }

        public void setRoleType(int roleType) {
            this.roleType = roleType;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
