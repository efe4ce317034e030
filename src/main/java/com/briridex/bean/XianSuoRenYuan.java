/*
 * Holds four string values for one XianSuoRenYuan entry through plain accessors, with no checks or
 * defaults beyond null. Because it implements Serializable, all four fields are written out when
 * an instance is serialized.
 */
package com.briridex.bean;

import java.io.Serializable;

public class XianSuoRenYuan implements Serializable {

    private String userId;
    private String userType;
    private String leaderType;
    private String companyId;

    @Override
    public String toString() {
        // A null field prints as the word null inside quotes; with userId set to u1 and nothing
        // else set, this gives XianSuoRenYuan{userId='u1', userType='null', leaderType='null',
        // companyId='null'}.
        return "XianSuoRenYuan{" +
                "userId='" + userId + '\'' +
                ", userType='" + userType + '\'' +
                ", leaderType='" + leaderType + '\'' +
                ", companyId='" + companyId + '\'' +
                '}';
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getLeaderType() {
        return leaderType;
    }

    public void setLeaderType(String leaderType) {
        this.leaderType = leaderType;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
}
