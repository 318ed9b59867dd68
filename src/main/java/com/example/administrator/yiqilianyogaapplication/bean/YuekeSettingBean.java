/*
 * Read-only holder of a large set of settings, wrapped as one TdataBean under tdata. All 103
 * fields are Strings, each with exactly one getter that returns it unchanged; there are no setters
 * or conversions, so values keep whatever text filled them and an unfilled one reads as null. Most
 * fields form families sharing a prefix, boutique_, league_, private_, seminar_ and teaching_,
 * that repeat common suffixes, plus eighteen unprefixed fields, and callers choose a family by
 * choosing the getter.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

public class YuekeSettingBean {
    /**
     * A single object, not a list; getTdata returns null when nothing filled it, so callers check
     * it before reading any setting.
     */
    private TdataBean tdata;

    public TdataBean getTdata() {
        return tdata;
    }

    /**
     * A flat set of strings with no behaviour; grouping exists only in the name prefixes, and
     * nothing here checks that a family is complete or consistent.
     */
    public static class TdataBean {
        /**
         * Unprefixed arranged is a separate value from boutique_arranged, seminar_arranged and
         * teaching_arranged; the same holds for max_days, orderlimit with its _start_sh and
         * _end_sh pair, and showsize.
         */
        private String arranged;
        /**
         * The boutique_ family has 17 fields: arranged, before, cancel, cancel_mins_1 to _3,
         * dayslimit, max_days, orderlimit with _start_sh and _end_sh, set, showsize, sign,
         * sign_type and sign_type_3 and _4; seminar_ and teaching_ repeat exactly these suffixes.
         */
        private String boutique_arranged;
        private String boutique_before;
        private String boutique_cancel;
        /**
         * The three cancel_mins values are separate fields, not a list, so a fourth would need a
         * new field and getter in every family that has them.
         */
        private String boutique_cancel_mins_1;
        private String boutique_cancel_mins_2;
        private String boutique_cancel_mins_3;
        private String boutique_dayslimit;
        private String boutique_max_days;
        private String boutique_orderlimit;
        /**
         * The _end_sh field is declared before _start_sh only by alphabet; nothing here compares
         * the two or checks their order.
         */
        private String boutique_orderlimit_end_sh;
        private String boutique_orderlimit_start_sh;
        private String boutique_set;
        private String boutique_showsize;
        private String boutique_sign;
        /**
         * sign_type, sign_type_3 and sign_type_4 are three independent strings; the numbered ones
         * are not derived from the first.
         */
        private String boutique_sign_type;
        private String boutique_sign_type_3;
        private String boutique_sign_type_4;
        /**
         * Fields are declared in alphabetical order, so unprefixed settings such as
         * cancel_card_types sit between the families; a new field keeps the layout readable if
         * placed by the same rule.
         */
        private String cancel_card_types;
        private String card_limit_cycle;
        private String card_miss_nums;
        /**
         * The course_ fields have no per-family copy; each exists once for the whole object.
         */
        private String course_auto_cancel_set;
        private String course_auto_cancel_time;
        private String course_auto_deficiency_people;
        private String course_sign_auto_time;
        private String course_sign_set;
        /**
         * The league_ family has only 12 fields: it lacks arranged, orderlimit with its _start_sh
         * and _end_sh pair, and showsize, so code that walks the families must not expect those
         * getters for league.
         */
        private String league_before;
        private String league_cancel;
        private String league_cancel_mins_1;
        private String league_cancel_mins_2;
        private String league_cancel_mins_3;
        private String league_dayslimit;
        private String league_max_days;
        private String league_set;
        private String league_sign;
        private String league_sign_type;
        private String league_sign_type_3;
        private String league_sign_type_4;
        /**
         * limit_cycle and card_limit_cycle are distinct fields, as are miss_nums and
         * card_miss_nums.
         */
        private String limit_cycle;
        private String max_days;
        private String miss_nums;
        private String orderlimit;
        private String orderlimit_end_sh;
        private String orderlimit_start_sh;
        /**
         * The private_ family has 22 fields: the 11 suffixes it shares with league_ (all but set),
         * plus 11 of its own, such as appoint_people, interval_time, recess_time, type, up_time,
         * down_time and the lunch and supper pairs.
         */
        private String private_appoint_people;
        private String private_appoint_set;
        private String private_before;
        private String private_cancel;
        private String private_cancel_mins_1;
        private String private_cancel_mins_2;
        private String private_cancel_mins_3;
        private String private_dayslimit;
        private String private_down_time;
        private String private_interval_time;
        /**
         * Each _etime and _stime pair is two independent strings; nothing here checks that both
         * are present or compares them.
         */
        private String private_lunch_etime;
        private String private_lunch_stime;
        private String private_max_days;
        private String private_recess_time;
        private String private_sign;
        private String private_sign_type;
        private String private_sign_type_3;
        private String private_sign_type_4;
        private String private_supper_etime;
        private String private_supper_stime;
        private String private_type;
        private String private_up_time;
        /**
         * The two saoma_ fields carry no family prefix and exist once; their values are not
         * checked against each other.
         */
        private String saoma_sign_refresh_time;
        private String saoma_sign_set;
        /**
         * seminar_ repeats the boutique_ suffix set field for field.
         */
        private String seminar_arranged;
        private String seminar_before;
        private String seminar_cancel;
        private String seminar_cancel_mins_1;
        private String seminar_cancel_mins_2;
        private String seminar_cancel_mins_3;
        private String seminar_dayslimit;
        private String seminar_max_days;
        private String seminar_orderlimit;
        private String seminar_orderlimit_end_sh;
        private String seminar_orderlimit_start_sh;
        private String seminar_set;
        private String seminar_showsize;
        private String seminar_sign;
        private String seminar_sign_type;
        private String seminar_sign_type_3;
        private String seminar_sign_type_4;
        /**
         * Unprefixed showsize sits between the seminar_ and teaching_ families only because of
         * alphabetical order.
         */
        private String showsize;
        /**
         * teaching_ is the last family and again mirrors the boutique_ suffixes.
         */
        private String teaching_arranged;
        private String teaching_before;
        private String teaching_cancel;
        private String teaching_cancel_mins_1;
        private String teaching_cancel_mins_2;
        private String teaching_cancel_mins_3;
        private String teaching_dayslimit;
        private String teaching_max_days;
        private String teaching_orderlimit;
        private String teaching_orderlimit_end_sh;
        private String teaching_orderlimit_start_sh;
        private String teaching_set;
        private String teaching_showsize;
        private String teaching_sign;
        private String teaching_sign_type;
        private String teaching_sign_type_3;
        private String teaching_sign_type_4;

        /**
         * Every getter below returns its field as stored, with no trimming, default or parsing, so
         * an unfilled setting returns null and a number still needs Integer.parseInt, which throws
         * NumberFormatException on null or non-numeric text.
         */
        public String getArranged() {
            return arranged;
        }

        public String getBoutique_arranged() {
            return boutique_arranged;
        }

        public String getBoutique_before() {
            return boutique_before;
        }

        public String getBoutique_cancel() {
            return boutique_cancel;
        }

        /**
         * Three separate getters take the place of an indexed lookup; callers pick one by the
         * number in the method name.
         */
        public String getBoutique_cancel_mins_1() {
            return boutique_cancel_mins_1;
        }

        public String getBoutique_cancel_mins_2() {
            return boutique_cancel_mins_2;
        }

        public String getBoutique_cancel_mins_3() {
            return boutique_cancel_mins_3;
        }

        public String getBoutique_dayslimit() {
            return boutique_dayslimit;
        }

        public String getBoutique_max_days() {
            return boutique_max_days;
        }

        public String getBoutique_orderlimit() {
            return boutique_orderlimit;
        }

        public String getBoutique_orderlimit_end_sh() {
            return boutique_orderlimit_end_sh;
        }

        public String getBoutique_orderlimit_start_sh() {
            return boutique_orderlimit_start_sh;
        }

        public String getBoutique_set() {
            return boutique_set;
        }

        public String getBoutique_showsize() {
            return boutique_showsize;
        }

        public String getBoutique_sign() {
            return boutique_sign;
        }

        public String getBoutique_sign_type() {
            return boutique_sign_type;
        }

        public String getBoutique_sign_type_3() {
            return boutique_sign_type_3;
        }

        public String getBoutique_sign_type_4() {
            return boutique_sign_type_4;
        }

        /**
         * Getters follow the field order, so this first unprefixed getter after the boutique_
         * block is alphabetical too.
         */
        public String getCancel_card_types() {
            return cancel_card_types;
        }

        public String getCard_limit_cycle() {
            return card_limit_cycle;
        }

        public String getCard_miss_nums() {
            return card_miss_nums;
        }

        public String getCourse_auto_cancel_set() {
            return course_auto_cancel_set;
        }

        public String getCourse_auto_cancel_time() {
            return course_auto_cancel_time;
        }

        public String getCourse_auto_deficiency_people() {
            return course_auto_deficiency_people;
        }

        public String getCourse_sign_auto_time() {
            return course_sign_auto_time;
        }

        public String getCourse_sign_set() {
            return course_sign_set;
        }

        /**
         * The league_ getters cover only its 12 fields; there is no getLeague_arranged,
         * getLeague_orderlimit or getLeague_showsize.
         */
        public String getLeague_before() {
            return league_before;
        }

        public String getLeague_cancel() {
            return league_cancel;
        }

        public String getLeague_cancel_mins_1() {
            return league_cancel_mins_1;
        }

        public String getLeague_cancel_mins_2() {
            return league_cancel_mins_2;
        }

        public String getLeague_cancel_mins_3() {
            return league_cancel_mins_3;
        }

        public String getLeague_dayslimit() {
            return league_dayslimit;
        }

        public String getLeague_max_days() {
            return league_max_days;
        }

        public String getLeague_set() {
            return league_set;
        }

        public String getLeague_sign() {
            return league_sign;
        }

        public String getLeague_sign_type() {
            return league_sign_type;
        }

        public String getLeague_sign_type_3() {
            return league_sign_type_3;
        }

        public String getLeague_sign_type_4() {
            return league_sign_type_4;
        }

        public String getLimit_cycle() {
            return limit_cycle;
        }

        /**
         * Unprefixed max_days, not any of the per-family _max_days values.
         */
        public String getMax_days() {
            return max_days;
        }

        public String getMiss_nums() {
            return miss_nums;
        }

        public String getOrderlimit() {
            return orderlimit;
        }

        public String getOrderlimit_end_sh() {
            return orderlimit_end_sh;
        }

        public String getOrderlimit_start_sh() {
            return orderlimit_start_sh;
        }

        /**
         * Start of the 22 private_ getters, 11 of which have no counterpart in another family.
         */
        public String getPrivate_appoint_people() {
            return private_appoint_people;
        }

        public String getPrivate_appoint_set() {
            return private_appoint_set;
        }

        public String getPrivate_before() {
            return private_before;
        }

        public String getPrivate_cancel() {
            return private_cancel;
        }

        public String getPrivate_cancel_mins_1() {
            return private_cancel_mins_1;
        }

        public String getPrivate_cancel_mins_2() {
            return private_cancel_mins_2;
        }

        public String getPrivate_cancel_mins_3() {
            return private_cancel_mins_3;
        }

        public String getPrivate_dayslimit() {
            return private_dayslimit;
        }

        public String getPrivate_down_time() {
            return private_down_time;
        }

        public String getPrivate_interval_time() {
            return private_interval_time;
        }

        /**
         * Lunch and supper pairs are read one string at a time; nothing combines them into a
         * range.
         */
        public String getPrivate_lunch_etime() {
            return private_lunch_etime;
        }

        public String getPrivate_lunch_stime() {
            return private_lunch_stime;
        }

        public String getPrivate_max_days() {
            return private_max_days;
        }

        public String getPrivate_recess_time() {
            return private_recess_time;
        }

        public String getPrivate_sign() {
            return private_sign;
        }

        public String getPrivate_sign_type() {
            return private_sign_type;
        }

        public String getPrivate_sign_type_3() {
            return private_sign_type_3;
        }

        public String getPrivate_sign_type_4() {
            return private_sign_type_4;
        }

        public String getPrivate_supper_etime() {
            return private_supper_etime;
        }

        public String getPrivate_supper_stime() {
            return private_supper_stime;
        }

        public String getPrivate_type() {
            return private_type;
        }

        public String getPrivate_up_time() {
            return private_up_time;
        }

        public String getSaoma_sign_refresh_time() {
            return saoma_sign_refresh_time;
        }

        public String getSaoma_sign_set() {
            return saoma_sign_set;
        }

        /**
         * seminar_ getters match the boutique_ ones one for one.
         */
        public String getSeminar_arranged() {
            return seminar_arranged;
        }

        public String getSeminar_before() {
            return seminar_before;
        }

        public String getSeminar_cancel() {
            return seminar_cancel;
        }

        public String getSeminar_cancel_mins_1() {
            return seminar_cancel_mins_1;
        }

        public String getSeminar_cancel_mins_2() {
            return seminar_cancel_mins_2;
        }

        public String getSeminar_cancel_mins_3() {
            return seminar_cancel_mins_3;
        }

        public String getSeminar_dayslimit() {
            return seminar_dayslimit;
        }

        public String getSeminar_max_days() {
            return seminar_max_days;
        }

        public String getSeminar_orderlimit() {
            return seminar_orderlimit;
        }

        public String getSeminar_orderlimit_end_sh() {
            return seminar_orderlimit_end_sh;
        }

        public String getSeminar_orderlimit_start_sh() {
            return seminar_orderlimit_start_sh;
        }

        public String getSeminar_set() {
            return seminar_set;
        }

        public String getSeminar_showsize() {
            return seminar_showsize;
        }

        public String getSeminar_sign() {
            return seminar_sign;
        }

        public String getSeminar_sign_type() {
            return seminar_sign_type;
        }

        public String getSeminar_sign_type_3() {
            return seminar_sign_type_3;
        }

        public String getSeminar_sign_type_4() {
            return seminar_sign_type_4;
        }

        /**
         * Unprefixed showsize, separate from the boutique_, seminar_ and teaching_ showsize
         * values.
         */
        public String getShowsize() {
            return showsize;
        }

        /**
         * The 17 teaching_ getters, in the same order as boutique_.
         */
        public String getTeaching_arranged() {
            return teaching_arranged;
        }

        public String getTeaching_before() {
            return teaching_before;
        }

        public String getTeaching_cancel() {
            return teaching_cancel;
        }

        public String getTeaching_cancel_mins_1() {
            return teaching_cancel_mins_1;
        }

        public String getTeaching_cancel_mins_2() {
            return teaching_cancel_mins_2;
        }

        public String getTeaching_cancel_mins_3() {
            return teaching_cancel_mins_3;
        }

        public String getTeaching_dayslimit() {
            return teaching_dayslimit;
        }

        public String getTeaching_max_days() {
            return teaching_max_days;
        }

        public String getTeaching_orderlimit() {
            return teaching_orderlimit;
        }

        public String getTeaching_orderlimit_end_sh() {
            return teaching_orderlimit_end_sh;
        }

        public String getTeaching_orderlimit_start_sh() {
            return teaching_orderlimit_start_sh;
        }

        public String getTeaching_set() {
            return teaching_set;
        }

        public String getTeaching_showsize() {
            return teaching_showsize;
        }

        /**
         * getTeaching_sign returns its own string and does not derive it from the sign_type
         * fields.
         */
        public String getTeaching_sign() {
            return teaching_sign;
        }

        public String getTeaching_sign_type() {
            return teaching_sign_type;
        }

        public String getTeaching_sign_type_3() {
            return teaching_sign_type_3;
        }

        /**
         * Last getter; a new setting needs only a field and a getter, placed alphabetically, and
         * nothing else in the class changes.
         */
        public String getTeaching_sign_type_4() {
            return teaching_sign_type_4;
        }
    }
}
