/*
 * Holds one response as plain mutable data: a status code, success flag, message and timestamp
 * wrapped around a single ResultEntity record. That record has scalar attributes and five lists.
 * Each list element type nests one more object: a user view, an invest company, an invest user, or
 * one of two separate SysUserEntity types. Every class only stores and returns values; nothing is
 * validated, computed or copied, and the setters may be called in any order. All nested types are
 * non-static inner classes, so each instance is bound to an instance of the class that encloses
 * it.
 */
package com.briridex.bean;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists. A fresh instance therefore has result null,
 * code 0, success false, message null and timestamp 0 until the setters fill them.
 */
public class XianSuoDetailBean {

    /**
     * The single payload record. It stays null if never set, so a chained read such as
     * getResult().getLeaders() throws NullPointerException unless result is checked first.
     */
    private ResultEntity result;
    /**
     * code and success are independent fields with no link enforced here. Setting one never
     * changes the other, so any pairing, such as code 0 with success false, can be observed and
     * each must be read on its own.
     */
    private int code;
    private boolean success;
    /**
     * A null message is kept as null; no empty-string default is substituted.
     */
    private String message;
    /**
     * A primitive long, so an unset timestamp reads as 0 rather than null and cannot be told apart
     * from an explicit 0.
     */
    private long timestamp;

    /**
     * Keeps the given reference as is, null included, so later changes made to that ResultEntity
     * are visible through getResult.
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
     * A non-static inner class. Creating one directly needs an existing bean, written as bean.new
     * ResultEntity(), and every instance keeps a hidden reference to that outer object.
     */
    public class ResultEntity {

        /**
         * admin and leader are primitive booleans that default to false. The admin fields of
         * InvestUsersEntity and CooperatersEntity below are Strings, so the same name carries
         * different types across the nested classes.
         */
        private boolean admin;
        private String area;
        private String createBy;
        private String createByName;
        /**
         * createTime and updateTime are primitive longs that default to 0. The records in
         * XianSuoListBean hold their create_time and update_time as Strings instead, so moving a
         * time between the two beans needs a conversion.
         */
        private long createTime;
        private String description;
        private String id;
        private String industry;
        private String industryType;
        /**
         * labelList and labelListText are two unrelated Strings. Neither setter touches the other
         * field, so keeping them consistent is left to whoever sets them.
         */
        private String labelList;
        private String labelListText;
        private boolean leader;
        private String level;
        private String moneyType;
        private String name;
        /**
         * Kept as an opaque String; nothing in this class reads or interprets it.
         */
        private String ssk;
        /**
         * status and sticky are Strings, not enums or booleans, so any value, null included, is
         * accepted and comparisons on them must be string comparisons.
         */
        private String status;
        private String sticky;
        private String sysOrgCode;
        private String updateBy;
        private String updateByName;
        private long updateTime;
        /**
         * Each of the five lists stays null until its setter runs. A setter keeps the caller's
         * list object and the matching getter hands that same object back, with no copy in
         * between.
         */
        private List<CooperatersEntity> cooperaters;
        private List<CrmClueSchedulesEntity> crmClueSchedules;
        private List<InvestCompaniesEntity> investCompanies;
        private List<InvestUsersEntity> investUsers;
        private List<LeadersEntity> leaders;
        /**
         * A double defaulting to 0.0, so an unset investment cannot be told apart from a set value
         * of 0.0. Being binary floating point, decimal amounts may not be held exactly.
         */
        private double investment;

        /**
         * The accessor pairs below follow no field order. Each setter and getter touches only its
         * own field, so reordering calls changes nothing.
         */
        public String getLabelListText() {
            return labelListText;
        }

        public void setLabelListText(String labelListText) {
            this.labelListText = labelListText;
        }

        public void setLeader(boolean leader) {
            this.leader = leader;
        }

        public void setUpdateByName(String updateByName) {
            this.updateByName = updateByName;
        }

        public void setMoneyType(String moneyType) {
            this.moneyType = moneyType;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setAdmin(boolean admin) {
            this.admin = admin;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }

        /**
         * Stores the list reference itself. Passing null clears it, and adding to the passed list
         * afterwards changes what getLeaders returns.
         */
        public void setLeaders(List<LeadersEntity> leaders) {
            this.leaders = leaders;
        }

        public void setSsk(String ssk) {
            this.ssk = ssk;
        }

        public void setInvestUsers(List<InvestUsersEntity> investUsers) {
            this.investUsers = investUsers;
        }

        public void setIndustryType(String industryType) {
            this.industryType = industryType;
        }

        public void setUpdateBy(String updateBy) {
            this.updateBy = updateBy;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setInvestCompanies(List<InvestCompaniesEntity> investCompanies) {
            this.investCompanies = investCompanies;
        }

        public void setCreateByName(String createByName) {
            this.createByName = createByName;
        }

        /**
         * Same shared-reference rule as setLeaders. An empty list and null are both stored as
         * given and stay distinguishable to readers.
         */
        public void setCrmClueSchedules(List<CrmClueSchedulesEntity> crmClueSchedules) {
            this.crmClueSchedules = crmClueSchedules;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        /**
         * Accepts any double, including negative values, NaN or infinity, since nothing here
         * checks the range.
         */
        public void setInvestment(double investment) {
            this.investment = investment;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setLabelList(String labelList) {
            this.labelList = labelList;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSticky(String sticky) {
            this.sticky = sticky;
        }

        public void setSysOrgCode(String sysOrgCode) {
            this.sysOrgCode = sysOrgCode;
        }

        /**
         * Element type is the CooperatersEntity nested here, whose SysUserEntity differs from the
         * one under LeadersEntity, so the leaders and cooperaters lists cannot share element
         * objects.
         */
        public void setCooperaters(List<CooperatersEntity> cooperaters) {
            this.cooperaters = cooperaters;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public boolean isLeader() {
            return leader;
        }

        public String getUpdateByName() {
            return updateByName;
        }

        public String getMoneyType() {
            return moneyType;
        }

        public String getDescription() {
            return description;
        }

        public boolean isAdmin() {
            return admin;
        }

        public String getIndustry() {
            return industry;
        }

        /**
         * Returns the live stored list or null, so a caller must check for null before iterating,
         * and removing from the result removes from this record.
         */
        public List<LeadersEntity> getLeaders() {
            return leaders;
        }

        public String getSsk() {
            return ssk;
        }

        /**
         * Returns the stored list without copying. For a record whose investUsers was never set,
         * this yields null, not an empty list.
         */
        public List<InvestUsersEntity> getInvestUsers() {
            return investUsers;
        }

        public String getIndustryType() {
            return industryType;
        }

        public String getUpdateBy() {
            return updateBy;
        }

        public String getId() {
            return id;
        }

        public String getArea() {
            return area;
        }

        /**
         * Returns the same list object passed to setInvestCompanies, or null if it was never
         * called.
         */
        public List<InvestCompaniesEntity> getInvestCompanies() {
            return investCompanies;
        }

        public String getCreateByName() {
            return createByName;
        }

        /**
         * Same live-reference rule as the other list getters; sorting the returned list reorders
         * this record's schedules.
         */
        public List<CrmClueSchedulesEntity> getCrmClueSchedules() {
            return crmClueSchedules;
        }

        public String getLevel() {
            return level;
        }

        public double getInvestment() {
            return investment;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public String getLabelList() {
            return labelList;
        }

        public String getCreateBy() {
            return createBy;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getName() {
            return name;
        }

        public String getSticky() {
            return sticky;
        }

        public String getSysOrgCode() {
            return sysOrgCode;
        }

        /**
         * Returns the stored cooperaters list directly, or null when unset.
         */
        public List<CooperatersEntity> getCooperaters() {
            return cooperaters;
        }

        public String getStatus() {
            return status;
        }

        /**
         * An inner class of ResultEntity, so it needs a ResultEntity instance to be created. Its
         * clueId is a plain String and is not checked against the enclosing record's id.
         */
        public class CrmClueSchedulesEntity {

            private String clueId;
            private String createBy;
            private String createByName;
            private long createTime;
            private String eventDesc;
            private String id;
            private String sysOrgCode;
            private String sysOrgName;
            /**
             * Nested user view that is null unless set. It is a distinct type from both
             * SysUserEntity classes even though their fields overlap.
             */
            private UserVoEntity userVo;
            /**
             * Declared with a wildcard element type, so code reading it gets elements only as
             * Object and cannot add anything but null through this reference.
             */
            private List<?> secheduleAttachments;

            public void setSysOrgName(String sysOrgName) {
                this.sysOrgName = sysOrgName;
            }

            public void setCreateBy(String createBy) {
                this.createBy = createBy;
            }

            public void setCreateByName(String createByName) {
                this.createByName = createByName;
            }

            public void setEventDesc(String eventDesc) {
                this.eventDesc = eventDesc;
            }

            /**
             * A primitive long, so a schedule entry whose time was never set reports 0.
             */
            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public void setSysOrgCode(String sysOrgCode) {
                this.sysOrgCode = sysOrgCode;
            }

            /**
             * Accepts a list of any element type. The element type is lost at this field, so
             * readers must cast each element.
             */
            public void setSecheduleAttachments(List<?> secheduleAttachments) {
                this.secheduleAttachments = secheduleAttachments;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setClueId(String clueId) {
                this.clueId = clueId;
            }

            public void setUserVo(UserVoEntity userVo) {
                this.userVo = userVo;
            }

            public String getSysOrgName() {
                return sysOrgName;
            }

            public String getCreateBy() {
                return createBy;
            }

            public String getCreateByName() {
                return createByName;
            }

            public String getEventDesc() {
                return eventDesc;
            }

            public long getCreateTime() {
                return createTime;
            }

            public String getSysOrgCode() {
                return sysOrgCode;
            }

            public List<?> getSecheduleAttachments() {
                return secheduleAttachments;
            }

            public String getId() {
                return id;
            }

            public String getClueId() {
                return clueId;
            }

            /**
             * Returns null when no user view was set, so callers reading getUserVo().getRealname()
             * must guard for it.
             */
            public UserVoEntity getUserVo() {
                return userVo;
            }

            /**
             * A third level of inner-class nesting: an instance is bound to a
             * CrmClueSchedulesEntity, which in turn is bound to a ResultEntity. It holds avatar,
             * id, realname and username only, without the dptName the SysUserEntity classes have.
             */
            public class UserVoEntity {

                private String avatar;
                private String id;
                private String realname;
                private String username;

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setRealname(String realname) {
                    this.realname = realname;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                public String getAvatar() {
                    return avatar;
                }

                public String getId() {
                    return id;
                }

                public String getRealname() {
                    return realname;
                }

                public String getUsername() {
                    return username;
                }
            }
        }

        /**
         * Stores crmClueId and crmCompanyId as plain Strings beside a nested InvestCompanyEntity.
         * Nothing ties crmCompanyId to investCompany.getId(), so the two can disagree when set
         * separately.
         */
        public class InvestCompaniesEntity {

            private String createBy;
            private long createTime;
            private String crmClueId;
            private String crmCompanyId;
            private String id;
            private String sysOrgCode;
            private String updateBy;
            private long updateTime;
            /**
             * Null until setInvestCompany is called, which is the only code that changes this
             * field.
             */
            private InvestCompanyEntity investCompany;

            public void setCrmCompanyId(String crmCompanyId) {
                this.crmCompanyId = crmCompanyId;
            }

            public void setCreateBy(String createBy) {
                this.createBy = createBy;
            }

            public void setCrmClueId(String crmClueId) {
                this.crmClueId = crmClueId;
            }

            public void setInvestCompany(InvestCompanyEntity investCompany) {
                this.investCompany = investCompany;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public void setUpdateBy(String updateBy) {
                this.updateBy = updateBy;
            }

            public void setSysOrgCode(String sysOrgCode) {
                this.sysOrgCode = sysOrgCode;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCrmCompanyId() {
                return crmCompanyId;
            }

            public String getCreateBy() {
                return createBy;
            }

            public String getCrmClueId() {
                return crmClueId;
            }

            /**
             * Returns the nested object itself, so setters called on the result change this
             * entry's company data.
             */
            public InvestCompanyEntity getInvestCompany() {
                return investCompany;
            }

            public long getCreateTime() {
                return createTime;
            }

            public String getUpdateBy() {
                return updateBy;
            }

            public String getSysOrgCode() {
                return sysOrgCode;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public String getId() {
                return id;
            }

            /**
             * A flat record of Strings plus two long times. hashId and id are separate fields, and
             * no relation between them is enforced here.
             */
            public class InvestCompanyEntity {

                private String area;
                private String createBy;
                private long createTime;
                /**
                 * Held as an uninterpreted String and never compared or derived from id in this
                 * class.
                 */
                private String hashId;
                private String id;
                private String investorField;
                private String name;
                private String owner;
                private String status;
                private String sysOrgCode;
                private String type;
                private String updateBy;
                /**
                 * Like the other long times, updateTime reads as 0 when the source never set it.
                 */
                private long updateTime;

                public void setArea(String area) {
                    this.area = area;
                }

                public void setOwner(String owner) {
                    this.owner = owner;
                }

                public void setInvestorField(String investorField) {
                    this.investorField = investorField;
                }

                public void setUpdateTime(long updateTime) {
                    this.updateTime = updateTime;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public void setHashId(String hashId) {
                    this.hashId = hashId;
                }

                public void setCreateBy(String createBy) {
                    this.createBy = createBy;
                }

                public void setCreateTime(long createTime) {
                    this.createTime = createTime;
                }

                public void setUpdateBy(String updateBy) {
                    this.updateBy = updateBy;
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

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getArea() {
                    return area;
                }

                public String getOwner() {
                    return owner;
                }

                public String getInvestorField() {
                    return investorField;
                }

                public long getUpdateTime() {
                    return updateTime;
                }

                public String getType() {
                    return type;
                }

                public String getHashId() {
                    return hashId;
                }

                public String getCreateBy() {
                    return createBy;
                }

                public long getCreateTime() {
                    return createTime;
                }

                public String getUpdateBy() {
                    return updateBy;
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

                public String getStatus() {
                    return status;
                }
            }
        }

        /**
         * Holds clueId, companyId and userId as Strings and the nested investUser separately, so
         * userId is not checked against investUser.getId().
         */
        public class InvestUsersEntity {

            private String clueId;
            private String companyId;
            private String createBy;
            private long createTime;
            private String id;
            private String leaderType;
            private String updateBy;
            /**
             * admin is a String here, unlike the boolean of the same name in ResultEntity, so
             * tests on it must be string comparisons, and an unset value is null rather than
             * false.
             */
            private String admin;
            private long updateTime;
            private String userType;
            private String userId;
            /**
             * Null until setInvestUser runs; reading its fields without a check throws
             * NullPointerException.
             */
            private InvestUserEntity investUser;

            public void setCompanyId(String companyId) {
                this.companyId = companyId;
            }

            public void setCreateBy(String createBy) {
                this.createBy = createBy;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public void setUpdateBy(String updateBy) {
                this.updateBy = updateBy;
            }

            public void setLeaderType(String leaderType) {
                this.leaderType = leaderType;
            }

            public void setAdmin(String admin) {
                this.admin = admin;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setUserType(String userType) {
                this.userType = userType;
            }

            public void setClueId(String clueId) {
                this.clueId = clueId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            /**
             * Stores the reference as given; replacing it does not update userId or companyId,
             * which stay as previously set.
             */
            public void setInvestUser(InvestUserEntity investUser) {
                this.investUser = investUser;
            }

            public String getCompanyId() {
                return companyId;
            }

            public String getCreateBy() {
                return createBy;
            }

            public long getCreateTime() {
                return createTime;
            }

            public String getUpdateBy() {
                return updateBy;
            }

            public String getLeaderType() {
                return leaderType;
            }

            public String getAdmin() {
                return admin;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public String getId() {
                return id;
            }

            public String getUserType() {
                return userType;
            }

            public String getClueId() {
                return clueId;
            }

            public String getUserId() {
                return userId;
            }

            public InvestUserEntity getInvestUser() {
                return investUser;
            }

            /**
             * Unlike InvestCompanyEntity, it has no updateBy or updateTime. It keeps
             * crmInvestCompanyId and crmInvestCompanyName as independent Strings that nothing
             * keeps in step.
             */
            public class InvestUserEntity {

                private String createBy;
                private long createTime;
                private String crmInvestCompanyId;
                private String crmInvestCompanyName;
                private String hashId;
                private String id;
                private String job;
                private String name;
                private String owner;
                private String sysOrgCode;
                /**
                 * The field and its accessors are spelled telphone, so code referring to it must
                 * use getTelphone and setTelphone exactly as written.
                 */
                private String telphone;

                public void setOwner(String owner) {
                    this.owner = owner;
                }

                public void setCreateBy(String createBy) {
                    this.createBy = createBy;
                }

                public void setCreateTime(long createTime) {
                    this.createTime = createTime;
                }

                public void setCrmInvestCompanyId(String crmInvestCompanyId) {
                    this.crmInvestCompanyId = crmInvestCompanyId;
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

                public void setHashId(String hashId) {
                    this.hashId = hashId;
                }

                public String getOwner() {
                    return owner;
                }

                public String getCreateBy() {
                    return createBy;
                }

                public long getCreateTime() {
                    return createTime;
                }

                public String getCrmInvestCompanyId() {
                    return crmInvestCompanyId;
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

                public String getHashId() {
                    return hashId;
                }
            }
        }

        /**
         * Shares most fields with CooperatersEntity but lacks admin and updateTime. Its nested
         * SysUserEntity is a separate type from the one inside CooperatersEntity.
         */
        public class LeadersEntity {

            private String clueId;
            private String createBy;
            private long createTime;
            private String id;
            private String leaderType;
            private String userId;
            /**
             * Null unless setSysUser is called. Its id is not checked against userId.
             */
            private SysUserEntity sysUser;
            private String userType;

            public void setCreateBy(String createBy) {
                this.createBy = createBy;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public void setLeaderType(String leaderType) {
                this.leaderType = leaderType;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setSysUser(SysUserEntity sysUser) {
                this.sysUser = sysUser;
            }

            public void setUserType(String userType) {
                this.userType = userType;
            }

            public void setClueId(String clueId) {
                this.clueId = clueId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getCreateBy() {
                return createBy;
            }

            public long getCreateTime() {
                return createTime;
            }

            public String getLeaderType() {
                return leaderType;
            }

            public String getId() {
                return id;
            }

            public SysUserEntity getSysUser() {
                return sysUser;
            }

            public String getUserType() {
                return userType;
            }

            public String getClueId() {
                return clueId;
            }

            public String getUserId() {
                return userId;
            }

            /**
             * Declared inside LeadersEntity, so from outside it is named
             * ResultEntity.LeadersEntity.SysUserEntity and cannot be passed where
             * CooperatersEntity.SysUserEntity is expected. It lacks the phone field that type has.
             */
            public class SysUserEntity {

                private String avatar;
                private String dptName;
                private String id;
                private String realname;
                private String username;

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public void setDptName(String dptName) {
                    this.dptName = dptName;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                public void setRealname(String realname) {
                    this.realname = realname;
                }

                public String getDptName() {
                    return dptName;
                }

                public String getId() {
                    return id;
                }

                public String getUsername() {
                    return username;
                }

                public String getRealname() {
                    return realname;
                }
            }
        }

        /**
         * Carries the LeadersEntity fields plus admin as a String and updateTime as a long
         * defaulting to 0.
         */
        public class CooperatersEntity {
            private String admin;
            private String clueId;
            private String createBy;
            private long createTime;
            private String id;
            private String leaderType;
            private String userId;
            /**
             * This SysUserEntity resolves to the class declared inside CooperatersEntity, not the
             * one in LeadersEntity, because the nearer nested declaration wins.
             */
            private SysUserEntity sysUser;
            private String userType;
            private long updateTime;

            public void setCreateBy(String createBy) {
                this.createBy = createBy;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public void setLeaderType(String leaderType) {
                this.leaderType = leaderType;
            }

            public void setAdmin(String admin) {
                this.admin = admin;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * Stores the reference unchanged; null is accepted and later reads return null.
             */
            public void setSysUser(SysUserEntity sysUser) {
                this.sysUser = sysUser;
            }

            public void setUserType(String userType) {
                this.userType = userType;
            }

            public void setClueId(String clueId) {
                this.clueId = clueId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getCreateBy() {
                return createBy;
            }

            public long getCreateTime() {
                return createTime;
            }

            public String getLeaderType() {
                return leaderType;
            }

            public String getAdmin() {
                return admin;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public String getId() {
                return id;
            }

            public SysUserEntity getSysUser() {
                return sysUser;
            }

            public String getUserType() {
                return userType;
            }

            public String getClueId() {
                return clueId;
            }

            public String getUserId() {
                return userId;
            }

            /**
             * Distinct from LeadersEntity.SysUserEntity despite the shared simple name. Copying
             * between them must be done field by field, and phone has no counterpart on the
             * leaders side.
             */
            public class SysUserEntity {

                private String phone;
                private String dptName;
                private String id;
                private String avatar;
                private String username;
                private String realname;

                public void setPhone(String phone) {
                    this.phone = phone;
                }

                public void setDptName(String dptName) {
                    this.dptName = dptName;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                public void setRealname(String realname) {
                    this.realname = realname;
                }

                public String getPhone() {
                    return phone;
                }

                public String getDptName() {
                    return dptName;
                }

                public String getId() {
                    return id;
                }

                public String getAvatar() {
                    return avatar;
                }

                public String getUsername() {
                    return username;
                }

                public String getRealname() {
                    return realname;
                }
            }
        }
    }
}
