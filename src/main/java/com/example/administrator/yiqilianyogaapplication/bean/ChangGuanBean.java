/*
 * Flat holder of fourteen string fields with a getter for each; venuename is the only one that
 * also has a setter.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

public class ChangGuanBean {
    /**
     * No constructor is declared, so Java supplies a no-argument one and every field starts null.
     */
    private String address;
    private String city;
    private String cname;
    private String contacts;
    private String contacts_tel;
    private String county;
    private String descrption;
    private String headquarters;
    private String moblie;
    private String pname;
    private String province;
    private String qrcodeaddress;
    private String tname;
    private String venuename;

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCname() {
        return cname;
    }

    public String getContacts() {
        return contacts;
    }

    public String getContacts_tel() {
        return contacts_tel;
    }

    public String getCounty() {
        return county;
    }

    public String getDescrption() {
        return descrption;
    }

    public String getHeadquarters() {
        return headquarters;
    }

    public String getMoblie() {
        return moblie;
    }

    public String getPname() {
        return pname;
    }

    public String getProvince() {
        return province;
    }

    public String getQrcodeaddress() {
        return qrcodeaddress;
    }

    public String getTname() {
        return tname;
    }

    public String getVenuename() {
        return venuename;
    }

    /**
     * The only mutator; the other thirteen fields keep whatever values they were filled with.
     */
    public void setVenuename(String venuename) {
        this.venuename = venuename;
    }
}
