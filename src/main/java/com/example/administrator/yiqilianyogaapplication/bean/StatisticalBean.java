/*
 * Groups card sales figures into three CardSaleBean blocks, chuzhi, cishu and qixian. The blocks
 * share one shape: two summary strings, a percentage string and a list of per-card rows, each with
 * a name, a num and a total. Because the type is identical, one rendering path can serve all three
 * blocks.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class StatisticalBean {
    private TdataBean tdata;

    public TdataBean getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private CardSaleBean chuzhi;
        private CardSaleBean cishu;
        private CardSaleBean qixian;

        public CardSaleBean getChuzhi() {
            return chuzhi;
        }

        public CardSaleBean getCishu() {
            return cishu;
        }

        public CardSaleBean getQixian() {
            return qixian;
        }

        public static class CardSaleBean {
            private String cishu_num;
            private String cishu_total;
            private List<DataBean> data;
            private String percentage;

            public String getCishu_num() {
                return cishu_num;
            }

            public String getCishu_total() {
                return cishu_total;
            }

            public List<DataBean> getData() {
                return data;
            }

            /**
             * This is the only setter in the structure; it replaces one block's rows and leaves
             * that block's summary strings and percentage unchanged.
             */
            public void setData(List<DataBean> data) {
                this.data = data;
            }

            public String getPercentage() {
                return percentage;
            }

            /**
             * num and total are strings, so sorting or charting them needs parsing, and a null
             * value makes Integer.parseInt or Double.parseDouble throw.
             */
            public static class DataBean {
                private String card_name;
                private String num;
                private String total;

                public String getCard_name() {
                    return card_name;
                }

                public String getNum() {
                    return num;
                }

                public String getTotal() {
                    return total;
                }
            }
        }
    }
}
