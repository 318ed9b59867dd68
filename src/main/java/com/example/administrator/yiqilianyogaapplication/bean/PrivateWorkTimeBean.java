/*
 * Read-only holder whose single tdata object carries time lists in pairs named with _s and _e
 * suffixes, plus a list of integer weeks. All values are kept as given: times stay strings, and no
 * method converts, sorts or pairs them.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class PrivateWorkTimeBean {
    private TdataBean tdata;

    public TdataBean getTdata() {
        return tdata;
    }

    public static class TdataBean {
        /**
         * Each _s list pairs with the _e list of the same prefix, such as lunch_time_s with
         * lunch_time_e. Nothing here checks that a pair has equal length, so a reader that walks
         * both with one index must bound it by the shorter size.
         */
        private List<String> lunch_time_e;
        private List<String> lunch_time_s;
        private List<String> otime1_e;
        private List<String> otime1_s;
        private List<String> otime2_e;
        private List<String> otime2_s;
        private List<String> otime3_e;
        private List<String> otime3_s;
        private List<String> supper_time_e;
        private List<String> supper_time_s;
        private List<String> udtime_e;
        private List<String> udtime_s;
        private List<Integer> weeks;

        public List<String> getLunch_time_e() {
            return lunch_time_e;
        }

        public List<String> getLunch_time_s() {
            return lunch_time_s;
        }

        public List<String> getOtime1_e() {
            return otime1_e;
        }

        public List<String> getOtime1_s() {
            return otime1_s;
        }

        public List<String> getOtime2_e() {
            return otime2_e;
        }

        public List<String> getOtime2_s() {
            return otime2_s;
        }

        public List<String> getOtime3_e() {
            return otime3_e;
        }

        public List<String> getOtime3_s() {
            return otime3_s;
        }

        public List<String> getSupper_time_e() {
            return supper_time_e;
        }

        public List<String> getSupper_time_s() {
            return supper_time_s;
        }

        public List<String> getUdtime_e() {
            return udtime_e;
        }

        public List<String> getUdtime_s() {
            return udtime_s;
        }

        public List<Integer> getWeeks() {
            return weeks;
        }
    }
}
