/*
 * Holds a login result as plain mutable data: an outer envelope with an int status code, a success
 * flag, a message and a long timestamp, plus a nested ResultEntity that carries the user record, a
 * list of departments, a list of roles, a LoginCompanyBean and a token string. Every method here
 * only stores or returns a single field, so nothing is validated, copied, parsed or derived. The
 * nested types are non-static inner classes, so each ResultEntity must be created from a
 * LoginInfoBean instance. Likewise, each RoleListEntity, DepartsEntity and UserInfoEntity must be
 * created from a ResultEntity instance.
 */
package com.briridex.bean;

import java.util.List;

public class LoginInfoBean {

    /**
     * Null until setResult is called, and getResult hands back that same reference, so callers
     * reaching into nested data must check for null first.
     */
    private ResultEntity result;
    /**
     * Primitive fields start at 0 and false, so an unset code or success reads exactly like a real
     * 0 or false. Nothing in this class ties code and success together.
     */
    private int code;
    private boolean success;
    /**
     * Free text kept as given. It is set independently of success, so a message may be present on
     * either outcome.
     */
    private String message;
    /**
     * Kept as a bare long with no unit or conversion applied here, unlike the String time fields
     * in the nested types.
     */
    private long timestamp;

    /**
     * Replaces any earlier ResultEntity outright; nothing is merged from the previous value.
     */
    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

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
     * Non-static inner class. Its implicit constructor takes the enclosing LoginInfoBean, so
     * outside code creates one with outer.new ResultEntity(). Each instance keeps a hidden
     * reference to that outer object.
     */
    public class ResultEntity {
        private UserInfoEntity userInfo;
        /**
         * The setter stores the caller's List object itself and the getter returns it, with no
         * copy. Changes through either reference show up here, and the value is null if never set.
         */
        private List<DepartsEntity> departs;
        /**
         * An int that reads 0 when unset. Nothing in this class checks it against the size of
         * departs.
         */
        private int multi_depart;
        private List<RoleListEntity> roleList;
        /**
         * Only the reference to the separate LoginCompanyBean is kept.
         */
        private LoginCompanyBean company;
        /**
         * Plain text with no format, length or expiry check; it stays null until setToken is
         * called.
         */
        private String token;

        public void setCompany(LoginCompanyBean company) {
            this.company = company;
        }

        public LoginCompanyBean getCompany() {
            return company;
        }

        public void setMulti_depart(int multi_depart) {
            this.multi_depart = multi_depart;
        }

        public void setUserInfo(UserInfoEntity userInfo) {
            this.userInfo = userInfo;
        }

        public void setRoleList(List<RoleListEntity> roleList) {
            this.roleList = roleList;
        }

        public void setDeparts(List<DepartsEntity> departs) {
            this.departs = departs;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getMulti_depart() {
            return multi_depart;
        }

        public UserInfoEntity getUserInfo() {
            return userInfo;
        }

        /**
         * Returns the stored list itself, so editing the returned list edits this object's roles.
         */
        public List<RoleListEntity> getRoleList() {
            return roleList;
        }

        public List<DepartsEntity> getDeparts() {
            return departs;
        }

        public String getToken() {
            return token;
        }

        /**
         * Inner class of ResultEntity, so instances must be made through a ResultEntity
         * (result.new RoleListEntity()). Its two strings are kept as given.
         */
        public class RoleListEntity {
            private String roleCode;
            private String roleName;

            public void setRoleCode(String roleCode) {
                this.roleCode = roleCode;
            }

            public void setRoleName(String roleName) {
                this.roleName = roleName;
            }

            public String getRoleCode() {
                return roleCode;
            }

            public String getRoleName() {
                return roleName;
            }
        }

        /**
         * Needs an enclosing ResultEntity like its siblings. All values are stored exactly as
         * received, with no trimming, parsing or defaulting beyond Java's null and 0.
         */
        public class DepartsEntity {
            private String departNameAbbr;
            private String orgCategory;
            private String departNameEn;
            /**
             * departOrder and limitNumberOfAccounts are the only ints here and read 0 when unset.
             * No sorting by departOrder and no account-limit check happens in this class.
             */
            private int departOrder;
            private String address;
            private int limitNumberOfAccounts;
            private String mobile;
            private String description;
            private String memo;
            /**
             * Times are kept as Strings, so their format is whatever the setter received, and
             * ordering them compares text rather than instants.
             */
            private String updateTime;
            /**
             * delFlag and status are Strings here, so code testing them must compare String
             * values, not numbers.
             */
            private String delFlag;
            /**
             * Only an id string is kept, with no link to a parent object. Building a tree from
             * parentId and id is up to callers.
             */
            private String parentId;
            private String personInChargeName;
            private String orgType;
            private String createBy;
            private String createTime;
            private String updateBy;
            private String orgCode;
            private String id;
            private String fax;
            private String departName;
            private String status;

            public void setDepartNameAbbr(String departNameAbbr) {
                this.departNameAbbr = departNameAbbr;
            }

            public void setOrgCategory(String orgCategory) {
                this.orgCategory = orgCategory;
            }

            public void setDepartNameEn(String departNameEn) {
                this.departNameEn = departNameEn;
            }

            public void setDepartOrder(int departOrder) {
                this.departOrder = departOrder;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setLimitNumberOfAccounts(int limitNumberOfAccounts) {
                this.limitNumberOfAccounts = limitNumberOfAccounts;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setDelFlag(String delFlag) {
                this.delFlag = delFlag;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            public void setPersonInChargeName(String personInChargeName) {
                this.personInChargeName = personInChargeName;
            }

            public void setOrgType(String orgType) {
                this.orgType = orgType;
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

            public void setOrgCode(String orgCode) {
                this.orgCode = orgCode;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setFax(String fax) {
                this.fax = fax;
            }

            public void setDepartName(String departName) {
                this.departName = departName;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getDepartNameAbbr() {
                return departNameAbbr;
            }

            public String getOrgCategory() {
                return orgCategory;
            }

            public String getDepartNameEn() {
                return departNameEn;
            }

            public int getDepartOrder() {
                return departOrder;
            }

            public String getAddress() {
                return address;
            }

            public int getLimitNumberOfAccounts() {
                return limitNumberOfAccounts;
            }

            public String getMobile() {
                return mobile;
            }

            public String getDescription() {
                return description;
            }

            public String getMemo() {
                return memo;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getDelFlag() {
                return delFlag;
            }

            public String getParentId() {
                return parentId;
            }

            public String getPersonInChargeName() {
                return personInChargeName;
            }

            public String getOrgType() {
                return orgType;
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

            public String getOrgCode() {
                return orgCode;
            }

            public String getId() {
                return id;
            }

            public String getFax() {
                return fax;
            }

            public String getDepartName() {
                return departName;
            }

            public String getStatus() {
                return status;
            }
        }

        /**
         * Needs an enclosing ResultEntity. It shares field names such as id, orgCode, createTime
         * and delFlag with DepartsEntity but keeps its own separate copies.
         */
        public class UserInfoEntity {
            /**
             * Kept as a String with no date parsing or validation.
             */
            private String birthday;
            private String dptName;
            private String sex;
            private String wechat;
            private String activitiSync;
            private String telephone;
            private String updateTime;
            private String avatar;
            private String delFlag;
            /**
             * realname and username are independent fields; neither is filled in from the other.
             */
            private String realname;
            private String workNo;
            private String positionName;
            private String createBy;
            private String post;
            private String phone;
            private String createTime;
            private String updateBy;
            private String orgCode;
            private String id;
            private String email;
            private String username;
            /**
             * Unlike status in DepartsEntity, this status is an int, so it reads 0 when unset and
             * cannot be compared as a String.
             */
            private int status;

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public void setDptName(String dptName) {
                this.dptName = dptName;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public void setWechat(String wechat) {
                this.wechat = wechat;
            }

            public void setActivitiSync(String activitiSync) {
                this.activitiSync = activitiSync;
            }

            public void setTelephone(String telephone) {
                this.telephone = telephone;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setDelFlag(String delFlag) {
                this.delFlag = delFlag;
            }

            public void setRealname(String realname) {
                this.realname = realname;
            }

            public void setWorkNo(String workNo) {
                this.workNo = workNo;
            }

            public void setPositionName(String positionName) {
                this.positionName = positionName;
            }

            public void setCreateBy(String createBy) {
                this.createBy = createBy;
            }

            public void setPost(String post) {
                this.post = post;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setUpdateBy(String updateBy) {
                this.updateBy = updateBy;
            }

            public void setOrgCode(String orgCode) {
                this.orgCode = orgCode;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            /**
             * Stores the int unchanged; no range of allowed values is enforced.
             */
            public void setStatus(int status) {
                this.status = status;
            }

            public String getBirthday() {
                return birthday;
            }

            public String getDptName() {
                return dptName;
            }

            public String getSex() {
                return sex;
            }

            public String getWechat() {
                return wechat;
            }

            public String getActivitiSync() {
                return activitiSync;
            }

            public String getTelephone() {
                return telephone;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getDelFlag() {
                return delFlag;
            }

            public String getRealname() {
                return realname;
            }

            public String getWorkNo() {
                return workNo;
            }

            public String getPositionName() {
                return positionName;
            }

            public String getCreateBy() {
                return createBy;
            }

            public String getPost() {
                return post;
            }

            public String getPhone() {
                return phone;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getUpdateBy() {
                return updateBy;
            }

            public String getOrgCode() {
                return orgCode;
            }

            public String getId() {
                return id;
            }

            public String getEmail() {
                return email;
            }

            public String getUsername() {
                return username;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
