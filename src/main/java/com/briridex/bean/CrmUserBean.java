/*
 * Holds one contact's four strings with plain getters and setters; a serializer reads the bean
 * through those getters.
 */
package com.briridex.bean;

/**
 * A company contact in the company forms. Serialized as an entry of crmUserList, so the getter
 * names are the wire keys; a contact added in the form has no id.
 */
public class CrmUserBean {

    private String id;
    private String name;
    /**
     * Renaming getTelphone would rename the key that is sent, so this spelling must stay as it is.
     */
    private String telphone;
    private String job;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }
}
