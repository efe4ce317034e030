/*
 * Carries one contact's text fields for the directory list, with plain getters and setters and no
 * checks. PhoneContactAdapter reads name, company and job for each row, and pinyinFirst for its
 * header.
 */
package com.briridex.bean;

/**
 * One row of the contact directory (TongXunLu1Activity). pinyinFirst is the index letter of the
 * name, the first character of its pinyin, or "#".
 */
public class ContactsBean {

    /**
     * The adapter shows the first character as the avatar letter, so a null or empty name shows
     * blank.
     */
    private String name;
    private String number;
    private String job;
    private String company;
    private String address;
    private String phone;
    private String email;
    /**
     * Must be non-empty for every row in the adapter's list, because its charAt(0) becomes the
     * header id, e.g. "#" gives 35.
     */
    private String pinyinFirst;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPinyinFirst() {
        return pinyinFirst;
    }

    public void setPinyinFirst(String pinyinFirst) {
        this.pinyinFirst = pinyinFirst;
    }
}
