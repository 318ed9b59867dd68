/*
 * Holds one row of a member-card search result and tags it with a view type, so a multi-type list
 * adapter from the BaseRecyclerViewAdapterHelper library can pick a layout per row. The view type
 * is fixed by the only constructor. Every other field starts as null, 0.0 or false and is filled
 * through the setters. Because the class is Serializable, a whole row can travel inside an Intent
 * or Bundle, so every field added later must also be serializable.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class SearchSectionAboutBean implements Serializable, MultiItemEntity {
    private String balance;
    private String card_type;
    private String id;
    /**
     * Unlike the other data fields this is a double, so an unset value reads as 0.0 rather than
     * null.
     */
    private double piont;
    private String realname;
    private String valid_till;
    private String card_name;
    private String card_number;
    private String isAvailable;
    private String isuni;
    private String moblie;
    private String type_id;
    private boolean venueInterior;
    /**
     * There is no setter, so getItemType always returns the value given to the constructor; rows
     * built with different values are drawn with different layouts.
     */
    private int itemType;

    /**
     * The view type must be supplied up front because nothing else can change it, so a row cannot
     * switch layout after it is created.
     */
    public SearchSectionAboutBean(int itemType) {
        this.itemType = itemType;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getPiont() {
        return piont;
    }

    public void setPiont(double piont) {
        this.piont = piont;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getValid_till() {
        return valid_till;
    }

    public void setValid_till(String valid_till) {
        this.valid_till = valid_till;
    }

    public String getCard_name() {
        return card_name;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public String getCard_number() {
        return card_number;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public String getIsAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(String isAvailable) {
        this.isAvailable = isAvailable;
    }

    public String getIsuni() {
        return isuni;
    }

    public void setIsuni(String isuni) {
        this.isuni = isuni;
    }

    public String getMoblie() {
        return moblie;
    }

    public void setMoblie(String moblie) {
        this.moblie = moblie;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public void setVenueInterior(boolean venueInterior) {
        this.venueInterior = venueInterior;
    }

    /**
     * The multi-item adapter calls this for each row to choose its layout; it returns the
     * constructor value unchanged.
     */
    @Override
    public int getItemType() {
        return itemType;
    }
}
