/*
 * Read-only holder for a single tdata object of sixteen strings grouped into eight pairs, each
 * X_remind field next to an X_remind_value field. Nothing here parses or links the two. A caller
 * that treats one as a switch and the other as its amount must do its own conversion and allow for
 * null or non-numeric text.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

public class RemindSettingBean {
    /**
     * This is null when the source has no tdata object, so callers must check it before reading
     * any pair.
     */
    private TdataBean tdata;

    public TdataBean getTdata() {
        return tdata;
    }

    public static class TdataBean {
        /**
         * The pairs, in order, are anniversary, birthday, count_deficit, disappear, expire,
         * holiday_ends, open_card and store_deficit. When adding a reminder, add both the plain
         * field and the _value field, each with a getter, and keep the naming so that name-based
         * reflective filling finds them.
         */
        private String anniversary_remind;
        private String anniversary_remind_value;
        private String birthday_remind;
        private String birthday_remind_value;
        private String count_deficit_remind;
        private String count_deficit_remind_value;
        private String disappear_remind;
        private String disappear_remind_value;
        private String expire_remind;
        private String expire_remind_value;
        private String holiday_ends_remind;
        private String holiday_ends_remind_value;
        private String open_card_remind;
        private String open_card_remind_value;
        private String store_deficit_remind;
        private String store_deficit_remind_value;

        public String getAnniversary_remind() {
            return anniversary_remind;
        }

        public String getAnniversary_remind_value() {
            return anniversary_remind_value;
        }

        public String getBirthday_remind() {
            return birthday_remind;
        }

        public String getBirthday_remind_value() {
            return birthday_remind_value;
        }

        public String getCount_deficit_remind() {
            return count_deficit_remind;
        }

        public String getCount_deficit_remind_value() {
            return count_deficit_remind_value;
        }

        public String getDisappear_remind() {
            return disappear_remind;
        }

        public String getDisappear_remind_value() {
            return disappear_remind_value;
        }

        public String getExpire_remind() {
            return expire_remind;
        }

        public String getExpire_remind_value() {
            return expire_remind_value;
        }

        public String getHoliday_ends_remind() {
            return holiday_ends_remind;
        }

        public String getHoliday_ends_remind_value() {
            return holiday_ends_remind_value;
        }

        public String getOpen_card_remind() {
            return open_card_remind;
        }

        public String getOpen_card_remind_value() {
            return open_card_remind_value;
        }

        public String getStore_deficit_remind() {
            return store_deficit_remind;
        }

        public String getStore_deficit_remind_value() {
            return store_deficit_remind_value;
        }
    }
}
