/*
 * Describes a card with amount, class, expiry, name, type, image url, credit, day_chengben, fee,
 * id, is_day, is_hide, is_send and price, all as strings. fee and id are the only values callers
 * can change after the fill, and nothing here parses or checks any of them.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

public class CardBean {
    private String card_amount;
    private String card_class;
    private String card_expiry;
    private String card_name;
    private String card_type;
    private String cardimg_url;
    private String credit;
    private String day_chengben;
    private String fee;
    private String id;
    private String is_day;
    private String is_hide;
    private String is_send;
    private String price;

    public String getCard_amount() {
        return card_amount;
    }

    public String getCard_class() {
        return card_class;
    }

    public String getCard_expiry() {
        return card_expiry;
    }

    public String getCard_name() {
        return card_name;
    }

    public String getCard_type() {
        return card_type;
    }

    public String getCardimg_url() {
        return cardimg_url;
    }

    public String getCredit() {
        return credit;
    }

    public String getDay_chengben() {
        return day_chengben;
    }

    public String getFee() {
        return fee;
    }

    /**
     * One of only two setters, so a caller can overwrite the fee while the price and other values
     * stay as received.
     */
    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getId() {
        return id;
    }

    /**
     * Lets callers replace the id, for example when building a request around an existing card;
     * nothing else in the class depends on it.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getIs_day() {
        return is_day;
    }

    public String getIs_hide() {
        return is_hide;
    }

    public String getIs_send() {
        return is_send;
    }

    public String getPrice() {
        return price;
    }
}
