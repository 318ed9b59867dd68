/*
 * Read-only holder for one tdata object with a name, a remark and right_ids. right_ids is a single
 * string, and this class does not split it into separate ids.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

public class RoleDetailsBean {
    private TdataBean tdata;

    public TdataBean getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private String name;
        private String remark;
        private String right_ids;

        public String getName() {
            return name;
        }

        public String getRemark() {
            return remark;
        }

        public String getRight_ids() {
            return right_ids;
        }
    }
}
