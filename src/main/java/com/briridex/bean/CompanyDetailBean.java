/*
 * Holds one company-detail response as plain Java fields. The envelope has a result, code, success
 * flag, message and timestamp, and the result carries company fields plus lists of users, schedule
 * entries and files. Every type here only stores and returns values through getters and setters,
 * with no checks or conversions, so nulls, empty strings and zeros pass through unchanged. The
 * nested types are non-static inner classes that implement Serializable, so serializing a nested
 * object also writes its enclosing instances.
 */
package com.briridex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes it, and older serialized copies then fail to read.
 */
public class CompanyDetailBean implements Serializable{

    /**
     * Null until set; callers reading company fields must check it, because nothing here creates a
     * default ResultEntity.
     */
    private ResultEntity result;
    /**
     * These fields are primitives, so an unset code reads as 0 and an unset success as false, and
     * a missing value can't be told apart from those.
     */
    private int code;
    private boolean success;
    /**
     * Stored as given; nothing here ties it to success or code.
     */
    private String message;
    /**
     * A long with no unit or conversion here; unset, it reads as 0.
     */
    private long timestamp;

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * success and code are set separately, so nothing keeps them consistent.
     */
    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Returns the stored reference itself, so changes made through it show in this bean.
     */
    public ResultEntity getResult() {
        return result;
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * A non-static inner class: each instance keeps a hidden reference to the CompanyDetailBean it
     * was created in. It can only be constructed through an outer instance and is serialized along
     * with it.
     */
    public class ResultEntity implements Serializable{

        private String area;
        private String owner;
        /**
         * projectCount and clueCount are ints, so an absent count reads as 0, the same as a real
         * zero.
         */
        private int projectCount;
        private String address;
        private String industry;
        private String type;
        /**
         * The lists start null, not empty. getUsers, getSchedules and getFileList return that null
         * or the stored list itself.
         */
        private List<UsersEntity> users;
        /**
         * Kept as one String; nothing in this class splits it or relates it to labelListText.
         */
        private String labelList;
        /**
         * Held as a String, not a number, with its type in registeredCapitalType; no parsing or
         * validation happens here.
         */
        private String registeredCapital;
        /**
         * diy and clue are opaque Strings here; no code in this class reads their contents.
         */
        private String diy;
        private String clue;
        /**
         * The list may hold duplicates in any order; this class neither sorts nor dedupes it.
         */
        private List<SchedulesEntity> schedules;
        private String name;
        private String registeredCapitalType;
        private int clueCount;
        private String id;
        private List<FileListEntity> fileList;

        public String getAreaText() {
            return areaText;
        }

        public void setAreaText(String areaText) {
            this.areaText = areaText;
        }

        /**
         * Independent of area: setting one never updates the other, so both must be filled when an
         * instance is built by hand.
         */
        private String areaText;

        public String getLabelListText() {
            return labelListText;
        }

        public void setLabelListText(String labelListText) {
            this.labelListText = labelListText;
        }

        private String labelListText;

        /**
         * A String separate from id; both are plain stored values, and nothing checks that they
         * agree.
         */
        private String companyArchiveId;

        public String getCompanyArchiveId() {
            return companyArchiveId;
        }

        public void setCompanyArchiveId(String companyArchiveId) {
            this.companyArchiveId = companyArchiveId;
        }

        /**
         * Setters overwrite without checks. Passing null clears the field, and no setter touches
         * any other field.
         */
        public void setArea(String area) {
            this.area = area;
        }

        public void setOwner(String owner) {
            this.owner = owner;
        }

        public void setProjectCount(int projectCount) {
            this.projectCount = projectCount;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUsers(List<UsersEntity> users) {
            this.users = users;
        }

        public void setLabelList(String labelList) {
            this.labelList = labelList;
        }

        public void setRegisteredCapital(String registeredCapital) {
            this.registeredCapital = registeredCapital;
        }

        public void setDiy(String diy) {
            this.diy = diy;
        }

        public void setClue(String clue) {
            this.clue = clue;
        }

        public void setSchedules(List<SchedulesEntity> schedules) {
            this.schedules = schedules;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRegisteredCapitalType(String registeredCapitalType) {
            this.registeredCapitalType = registeredCapitalType;
        }

        public void setClueCount(int clueCount) {
            this.clueCount = clueCount;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setFileList(List<FileListEntity> fileList) {
            this.fileList = fileList;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Held as a String code with no set of allowed values here; it stays null until setStatus
         * runs.
         */
        private String status;

        public String getArea() {
            return area;
        }

        public String getOwner() {
            return owner;
        }

        public int getProjectCount() {
            return projectCount;
        }

        public String getAddress() {
            return address;
        }

        public String getIndustry() {
            return industry;
        }

        public String getType() {
            return type;
        }

        /**
         * Returns the live list, not a copy, so adding or removing users through it edits this
         * bean.
         */
        public List<UsersEntity> getUsers() {
            return users;
        }

        public String getLabelList() {
            return labelList;
        }

        public String getRegisteredCapital() {
            return registeredCapital;
        }

        public String getDiy() {
            return diy;
        }

        public String getClue() {
            return clue;
        }

        public List<SchedulesEntity> getSchedules() {
            return schedules;
        }

        public String getName() {
            return name;
        }

        public String getRegisteredCapitalType() {
            return registeredCapitalType;
        }

        public int getClueCount() {
            return clueCount;
        }

        public String getId() {
            return id;
        }

        public List<FileListEntity> getFileList() {
            return fileList;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Holds sixteen String fields, timestamps included, each with a plain getter and setter
         * and no parsing or format check. As an inner class of ResultEntity, each instance is tied
         * to a ResultEntity and serialized with it.
         */
        public class UsersEntity implements Serializable{

            private String owner;
            private String address;
            private String crmInvestCompanyId;
            /**
             * Times here are raw Strings, so whatever format arrives is kept as is, and sorting
             * them compares text, not time.
             */
            private String updateTime;
            /**
             * Another opaque String; nothing here computes or checks it.
             */
            private String hashId;
            private String createBy;
            private String createTime;
            private String updateBy;
            /**
             * phone and telphone are separate fields; setting one leaves the other as it was.
             */
            private String phone;
            private String telphone;
            private String name;
            private String sysOrgCode;
            private String id;
            private String job;
            private String crmInvestCompanyName;
            private String email;

            public void setOwner(String owner) {
                this.owner = owner;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setCrmInvestCompanyId(String crmInvestCompanyId) {
                this.crmInvestCompanyId = crmInvestCompanyId;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setHashId(String hashId) {
                this.hashId = hashId;
            }

            public void setCreateBy(String createBy) {
                this.createBy = createBy;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setUpdateBy(String updateBy) {
                this.updateBy = updateBy;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setTelphone(String telphone) {
                this.telphone = telphone;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSysOrgCode(String sysOrgCode) {
                this.sysOrgCode = sysOrgCode;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setJob(String job) {
                this.job = job;
            }

            public void setCrmInvestCompanyName(String crmInvestCompanyName) {
                this.crmInvestCompanyName = crmInvestCompanyName;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public String getOwner() {
                return owner;
            }

            public String getAddress() {
                return address;
            }

            public String getCrmInvestCompanyId() {
                return crmInvestCompanyId;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getHashId() {
                return hashId;
            }

            public String getCreateBy() {
                return createBy;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getUpdateBy() {
                return updateBy;
            }

            public String getPhone() {
                return phone;
            }

            public String getTelphone() {
                return telphone;
            }

            public String getName() {
                return name;
            }

            public String getSysOrgCode() {
                return sysOrgCode;
            }

            public String getId() {
                return id;
            }

            public String getJob() {
                return job;
            }

            public String getCrmInvestCompanyName() {
                return crmInvestCompanyName;
            }

            public String getEmail() {
                return email;
            }
        }

        /**
         * Stores eleven String fields with plain accessors. createDate and createTime are
         * separate, and neither is derived from the other.
         */
        public class SchedulesEntity implements Serializable{

            private String content;
            private String createBy;
            private String createDate;
            private String createTime;
            private String createUserName;
            private String crmCompanyId;
            private String id;
            private String sysOrgCode;
            /**
             * Sits beside sysOrgCode with no lookup between them, so setting only the code leaves
             * the name null.
             */
            private String sysOrgName;
            private String updateBy;
            private String updateTime;

            public String getSysOrgName() {
                return sysOrgName;
            }

            public void setSysOrgName(String sysOrgName) {
                this.sysOrgName = sysOrgName;
            }

            public void setCrmCompanyId(String crmCompanyId) {
                this.crmCompanyId = crmCompanyId;
            }

            public void setCreateBy(String createBy) {
                this.createBy = createBy;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setUpdateBy(String updateBy) {
                this.updateBy = updateBy;
            }

            public void setSysOrgCode(String sysOrgCode) {
                this.sysOrgCode = sysOrgCode;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setCreateUserName(String createUserName) {
                this.createUserName = createUserName;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getCrmCompanyId() {
                return crmCompanyId;
            }

            public String getCreateBy() {
                return createBy;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getUpdateBy() {
                return updateBy;
            }

            public String getSysOrgCode() {
                return sysOrgCode;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getCreateUserName() {
                return createUserName;
            }

            public String getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            public String getCreateDate() {
                return createDate;
            }
        }

        /**
         * Four String fields per file entry. nameSuffix is stored apart from name, and nothing
         * here combines them.
         */
        public class FileListEntity implements Serializable{

            private String name;
            private String nameSuffix;
            /**
             * Only stored and returned; nothing here checks it against any other id.
             */
            private String pid;
            private String updateTime;

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNameSuffix() {
                return nameSuffix;
            }

            public void setNameSuffix(String nameSuffix) {
                this.nameSuffix = nameSuffix;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }
        }
    }
}
