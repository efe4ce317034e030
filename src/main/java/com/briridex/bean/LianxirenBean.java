package com.briridex.bean;

/**
 * One contact as the contact lists show it: name, mobile (phone), landline (zuoji), email,
 * address, company (gongsi) and job (zhiwei).
 */
public class LianxirenBean {

    private String name;
    private String phone;
    private String zuoji;
    private String email;
    private String address;
    private String gongsi;
    private String zhiwei;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getZuoji() {
        return zuoji;
    }

    public void setZuoji(String zuoji) {
        this.zuoji = zuoji;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getGongsi() {
        return gongsi;
    }

    public void setGongsi(String gongsi) {
        this.gongsi = gongsi;
    }

    public String getZhiwei() {
        return zhiwei;
    }

    public void setZhiwei(String zhiwei) {
        this.zhiwei = zhiwei;
    }
}
