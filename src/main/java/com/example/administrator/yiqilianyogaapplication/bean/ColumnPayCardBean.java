package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class ColumnPayCardBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    /**
     * A card that may pay for a column, video or live room: card_type 1 times card, 2 period card,
     * 3 stored-value card; num is what one purchase takes from it (times, or yuan), empty for a
     * period card.
     */
    public static class TdataBean {
        private String card_id;
        private String card_name;
        private String card_type;
        private String num;

        public TdataBean(String card_id, String card_name, String card_type, String num) {
            this.card_id = card_id;
            this.card_name = card_name;
            this.card_type = card_type;
            this.num = num;
        }

        public String getCard_id() {
            return card_id;
        }

        public String getNum() {
            return num;
        }
    }
}
