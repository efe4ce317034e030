/*
 * Holds one log entry as plain strings with matching getters and setters and no checks, so any
 * field that is not supplied stays null.
 */
package com.briridex.bean;

/**
 * One row of the company communication log: name is the creator's username, realName the
 * creator's real name.
 */
public class CompanySchedules {

    private String id;
    private String name;
    private String realName;
    private String content;
    /**
     * Kept as the server's text and never parsed here, so its format and any sort order come from
     * the sender.
     */
    private String createTime;
    private String sysOrgName;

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

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSysOrgName() {
        return sysOrgName;
    }

    public void setSysOrgName(String sysOrgName) {
        this.sysOrgName = sysOrgName;
    }
}
