/*
 * Wraps a list of read-only Serializable entries, each with five strings: hard, id, ltime, name
 * and num.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.io.Serializable;
import java.util.List;

public class CourseEvaluationBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    /**
     * Serializable lets an entry be passed whole through an Intent or Bundle; since it has only
     * getters, it keeps the values it was filled with.
     */
    public static class TdataBean implements Serializable {
        private String hard;
        private String id;
        private String ltime;
        private String name;
        private String num;

        public String getHard() {
            return hard;
        }

        public String getId() {
            return id;
        }

        public String getLtime() {
            return ltime;
        }

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }
    }
}
