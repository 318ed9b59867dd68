/*
 * Holds a statistics reply whose tdata has two branches, lastlist and list, with the same field
 * set. Each branch has a date string, lists of counts keyed by card_type, tuan_type or urole, and
 * a userCardCount holding hk_num and user_num. Every count is a String, so a caller that sums or
 * compares them parses each one and must handle null or non-numeric text. The two branches use
 * separate but identical nested types, so a field added to one must be added to the other for code
 * that reads both alike.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class BusinessStaticalBean {
    private TdataBean tdata;

    public TdataBean getTdata() {
        return tdata;
    }

    public static class TdataBean {
        /**
         * Filled independently of list; either branch may be null if absent, and nothing here
         * falls back from one to the other.
         */
        private LastlistBean lastlist;
        private ListBean list;

        public LastlistBean getLastlist() {
            return lastlist;
        }

        public ListBean getList() {
            return list;
        }

        public static class LastlistBean {
            /**
             * Each entry pairs a card_type with its num; the list order and any duplicate
             * card_type are kept as given.
             */
            private List<CardCountBeanX> cardCount;
            private List<CourseBeanX> course;
            private String date;
            private List<MemberBeanX> member;
            /**
             * A single object, not a list, unlike the three count lists beside it.
             */
            private UserCardCountBean userCardCount;

            public List<CardCountBeanX> getCardCount() {
                return cardCount;
            }

            public List<CourseBeanX> getCourse() {
                return course;
            }

            public String getDate() {
                return date;
            }

            public List<MemberBeanX> getMember() {
                return member;
            }

            /**
             * member is the only field in this branch with a setter, so callers can swap the
             * member counts, for example after filtering or reordering them, without touching the
             * rest.
             */
            public void setMember(List<MemberBeanX> member) {
                this.member = member;
            }

            public UserCardCountBean getUserCardCount() {
                return userCardCount;
            }

            /**
             * The X suffix only keeps this type apart from the same-shaped CardCountBean under
             * ListBean; both hold card_type and num.
             */
            public static class CardCountBeanX {
                private String card_type;
                private String num;

                public String getCard_type() {
                    return card_type;
                }

                public String getNum() {
                    return num;
                }
            }

            public static class CourseBeanX {
                private String num;
                private String tuan_type;

                public String getNum() {
                    return num;
                }

                public String getTuan_type() {
                    return tuan_type;
                }
            }

            public static class MemberBeanX {
                private String num;
                private String urole;

                public String getNum() {
                    return num;
                }

                public String getUrole() {
                    return urole;
                }
            }

            public static class UserCardCountBean {
                private String hk_num;
                private String user_num;

                public String getHk_num() {
                    return hk_num;
                }

                public String getUser_num() {
                    return user_num;
                }
            }
        }

        /**
         * Same shape as LastlistBean, field for field, but with its own nested types, so values
         * cannot be assigned across branches without copying.
         */
        public static class ListBean {
            private List<CardCountBean> cardCount;
            private List<CourseBean> course;
            private String date;
            private List<MemberBean> member;
            private UserCardCountBean userCardCount;

            public List<CardCountBean> getCardCount() {
                return cardCount;
            }

            public List<CourseBean> getCourse() {
                return course;
            }

            public String getDate() {
                return date;
            }

            public List<MemberBean> getMember() {
                return member;
            }

            /**
             * As in LastlistBean, member is the only replaceable field of this branch.
             */
            public void setMember(List<MemberBean> member) {
                this.member = member;
            }

            public UserCardCountBean getUserCardCount() {
                return userCardCount;
            }

            /**
             * Mirrors CardCountBeanX; num stays text, so a value of "12" must be parsed before it
             * can be added to another count.
             */
            public static class CardCountBean {
                private String card_type;
                private String num;

                public String getCard_type() {
                    return card_type;
                }

                public String getNum() {
                    return num;
                }
            }

            public static class CourseBean {
                private String num;
                private String tuan_type;

                public String getNum() {
                    return num;
                }

                public String getTuan_type() {
                    return tuan_type;
                }
            }

            public static class MemberBean {
                private String num;
                private String urole;

                public String getNum() {
                    return num;
                }

                public String getUrole() {
                    return urole;
                }
            }

            public static class UserCardCountBean {
                private String hk_num;
                private String user_num;

                public String getHk_num() {
                    return hk_num;
                }

                public String getUser_num() {
                    return user_num;
                }
            }
        }
    }
}
