/*
 * Holds the details of one record as plain data. The outer envelope has an int code, a success
 * flag, a message and a timestamp. Its ResultEntity carries text and numeric fields, a
 * UserInfoEntity and a list of InvestorCompnaysEntity items. Every class, outer and nested,
 * implements Serializable. Because the nested classes are non-static inner classes, serializing a
 * nested object also writes its hidden link to the enclosing object. Setters and getters store and
 * return fields as given, except getProjectTime, which cuts the stored projectTime down to its
 * first ten characters and keeps the cut value.
 */
package com.briridex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape.
 * Adding, removing or retyping a field changes that value, and copies serialized before the change
 * can no longer be read back.
 */
public class LuoDiXiangDetailsBean implements Serializable {

    /**
     * Null until set; getResult returns that same reference, so nested reads need a null check.
     */
    private ResultEntity result;
    /**
     * Primitive envelope fields read 0 or false when unset, the same as real values. Nothing here
     * keeps code and success consistent.
     */
    private int code;
    private boolean success;
    private String message;
    private long timestamp;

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
     * Non-static inner class implementing Serializable. The enclosing LuoDiXiangDetailsBean must
     * be Serializable too, because Java serialization writes the hidden outer reference along with
     * this object.
     */
    public class ResultEntity implements Serializable {
        private UserInfoEntity userInfo;
        private String investorNames;
        /**
         * This String code belongs to the result and is unrelated to the outer int code; both can
         * be set independently.
         */
        private String code;
        private String remark;
        private String njFarmAndPark;
        private String aidXinjiang;
        private String operator;
        private String buildStatus;
        private String introducingParty;
        private String industrialProject;
        /**
         * The three amounts are doubles that read 0.0 when unset, so a missing value looks like a
         * real zero. statisticsInPlace and statisticsInPlaceThisWeek are stored independently,
         * with no sum or check between them.
         */
        private double statisticsInPlace;
        private String contactNumber;
        private String statusRemark;
        /**
         * An int, so an unset value reads 0 and cannot be told apart from an explicit zero.
         */
        private int estimatedJobsOffered;
        private String id;
        private String mainConstructionContent;
        private String approvalStatus;
        private String creator;
        private double investmentAmount;
        private String contactName;
        private String updateTime;
        /**
         * Only the id string is kept; no linked object is loaded or checked here.
         */
        private String clueId;
        private double statisticsInPlaceThisWeek;
        private String investor;
        private String projectArea;
        private String createTime;
        private String name;
        /**
         * The only field whose getter changes it; see getProjectTime.
         */
        private String projectTime;
        /**
         * Stored and returned as the same List object without copying; null until set.
         */
        private List<InvestorCompnaysEntity> investorCompnays;
        private String status;
        /**
         * Held as a single String, not a list, so any structure inside it is left for callers to
         * interpret.
         */
        private String projectMemberRels;
        /**
         * industryClassification and projectArea each have a matching Text field. Each pair is set
         * independently, and nothing here fills one from the other or keeps them in step.
         */
        private String industryClassification;
        private String industryClassificationText;
        private String projectAreaText;

        public String getIndustryClassificationText() {
            return industryClassificationText;
        }

        /**
         * Stores the text as given; it does not read or update industryClassification.
         */
        public void setIndustryClassificationText(String industryClassificationText) {
            this.industryClassificationText = industryClassificationText;
        }

        public String getProjectAreaText() {
            return projectAreaText;
        }

        public void setProjectAreaText(String projectAreaText) {
            this.projectAreaText = projectAreaText;
        }

        public void setIndustryClassification(String industryClassification) {
            this.industryClassification = industryClassification;
        }

        public void setUserInfo(UserInfoEntity userInfo) {
            this.userInfo = userInfo;
        }

        public void setInvestorNames(String investorNames) {
            this.investorNames = investorNames;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setProjectMemberRels(String projectMemberRels) {
            this.projectMemberRels = projectMemberRels;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setNjFarmAndPark(String njFarmAndPark) {
            this.njFarmAndPark = njFarmAndPark;
        }

        public void setAidXinjiang(String aidXinjiang) {
            this.aidXinjiang = aidXinjiang;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public void setBuildStatus(String buildStatus) {
            this.buildStatus = buildStatus;
        }

        public void setIntroducingParty(String introducingParty) {
            this.introducingParty = introducingParty;
        }

        public void setIndustrialProject(String industrialProject) {
            this.industrialProject = industrialProject;
        }

        public void setStatisticsInPlace(double statisticsInPlace) {
            this.statisticsInPlace = statisticsInPlace;
        }

        public void setContactNumber(String contactNumber) {
            this.contactNumber = contactNumber;
        }

        public void setStatusRemark(String statusRemark) {
            this.statusRemark = statusRemark;
        }

        public void setEstimatedJobsOffered(int estimatedJobsOffered) {
            this.estimatedJobsOffered = estimatedJobsOffered;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMainConstructionContent(String mainConstructionContent) {
            this.mainConstructionContent = mainConstructionContent;
        }

        public void setApprovalStatus(String approvalStatus) {
            this.approvalStatus = approvalStatus;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public void setInvestmentAmount(double investmentAmount) {
            this.investmentAmount = investmentAmount;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setClueId(String clueId) {
            this.clueId = clueId;
        }

        public void setStatisticsInPlaceThisWeek(double statisticsInPlaceThisWeek) {
            this.statisticsInPlaceThisWeek = statisticsInPlaceThisWeek;
        }

        public void setInvestor(String investor) {
            this.investor = investor;
        }

        public void setProjectArea(String projectArea) {
            this.projectArea = projectArea;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * name is a plain String, separate from investorNames and from the name field of each
         * InvestorCompnaysEntity.
         */
        public void setName(String name) {
            this.name = name;
        }

        public void setProjectTime(String projectTime) {
            this.projectTime = projectTime;
        }

        public void setInvestorCompnays(List<InvestorCompnaysEntity> investorCompnays) {
            this.investorCompnays = investorCompnays;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getIndustryClassification() {
            return industryClassification;
        }

        public UserInfoEntity getUserInfo() {
            return userInfo;
        }

        public String getInvestorNames() {
            return investorNames;
        }

        public String getCode() {
            return code;
        }

        public String getProjectMemberRels() {
            return projectMemberRels;
        }

        public String getRemark() {
            return remark;
        }

        public String getNjFarmAndPark() {
            return njFarmAndPark;
        }

        public String getAidXinjiang() {
            return aidXinjiang;
        }

        public String getOperator() {
            return operator;
        }

        public String getBuildStatus() {
            return buildStatus;
        }

        public String getIntroducingParty() {
            return introducingParty;
        }

        public String getIndustrialProject() {
            return industrialProject;
        }

        public double getStatisticsInPlace() {
            return statisticsInPlace;
        }

        public String getContactNumber() {
            return contactNumber;
        }

        public String getStatusRemark() {
            return statusRemark;
        }

        public int getEstimatedJobsOffered() {
            return estimatedJobsOffered;
        }

        public String getId() {
            return id;
        }

        public String getMainConstructionContent() {
            return mainConstructionContent;
        }

        public String getApprovalStatus() {
            return approvalStatus;
        }

        public String getCreator() {
            return creator;
        }

        public double getInvestmentAmount() {
            return investmentAmount;
        }

        public String getContactName() {
            return contactName;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getClueId() {
            return clueId;
        }

        public double getStatisticsInPlaceThisWeek() {
            return statisticsInPlaceThisWeek;
        }

        public String getInvestor() {
            return investor;
        }

        public String getProjectArea() {
            return projectArea;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getName() {
            return name;
        }

        // Keeps only the date part (first 10 characters) of the project time
        public String getProjectTime() {
            // A null projectTime skips the cut and is returned as null.
            if (projectTime != null) {
                // Values of ten characters or fewer are returned unchanged; only longer ones are
                // cut.
                if (projectTime.length() > 10) {
                    // Overwrites the field, so the cut is permanent. For example, a 19-character
                    // value shaped like "YYYY-MM-DD hh:mm:ss" becomes "YYYY-MM-DD" on the first
                    // call. Later calls, serialization and any reader of the field then see only
                    // those ten characters.
                    projectTime = projectTime.substring(0, 10);
                }
            }
            // Returns the possibly shortened field, so every call after the first gives the same
            // result as the first.
            return projectTime;
        }

        public List<InvestorCompnaysEntity> getInvestorCompnays() {
            return investorCompnays;
        }

        public String getStatus() {
            return status;
        }

        /**
         * A separate class from LoginInfoBean's UserInfoEntity despite the shared name. This one
         * keeps only six strings and needs an enclosing ResultEntity to be created.
         */
        public class UserInfoEntity implements Serializable {
            private String dptName;
            private String id;
            private String avatar;
            private String psnName;
            private String username;
            private String realname;

            public void setDptName(String dptName) {
                this.dptName = dptName;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setPsnName(String psnName) {
                this.psnName = psnName;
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

            public String getAvatar() {
                return avatar;
            }

            public String getPsnName() {
                return psnName;
            }

            public String getUsername() {
                return username;
            }

            public String getRealname() {
                return realname;
            }
        }

        /**
         * Each element of investorCompnays is one of these. Being an inner class, it must be
         * created through a ResultEntity, and serializing it writes that enclosing object too.
         */
        public class InvestorCompnaysEntity implements Serializable {
            private String area;
            private String owner;
            private String industryText;
            private String investorField;
            /**
             * updateTime and createTime are longs here, while the same-named fields in
             * ResultEntity are Strings. Code moving values between them must convert, and unset
             * values read 0.
             */
            private long updateTime;
            private String areaText;
            /**
             * type, area and investorField each have a matching Text field that is set on its own;
             * nothing here derives one from the other.
             */
            private String type;
            /**
             * Kept exactly as given; no hashing or check is done in this class.
             */
            private String hashId;
            private String createBy;
            private long createTime;
            private String updateBy;
            private String typeText;
            private String name;
            private String sysOrgCode;
            private String id;
            private String investorFieldText;

            public void setArea(String area) {
                this.area = area;
            }

            public void setOwner(String owner) {
                this.owner = owner;
            }

            public void setIndustryText(String industryText) {
                this.industryText = industryText;
            }

            public void setInvestorField(String investorField) {
                this.investorField = investorField;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }


            public void setAreaText(String areaText) {
                this.areaText = areaText;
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

            /**
             * Stores the long as given, with no unit conversion or range check.
             */
            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public void setUpdateBy(String updateBy) {
                this.updateBy = updateBy;
            }

            public void setTypeText(String typeText) {
                this.typeText = typeText;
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

            public void setInvestorFieldText(String investorFieldText) {
                this.investorFieldText = investorFieldText;
            }

            public String getArea() {
                return area;
            }

            public String getOwner() {
                return owner;
            }

            public String getIndustryText() {
                return industryText;
            }

            public String getInvestorField() {
                return investorField;
            }

            public long getUpdateTime() {
                return updateTime;
            }


            public String getAreaText() {
                return areaText;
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

            public String getTypeText() {
                return typeText;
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

            /**
             * Returns only the stored text; it is not computed from investorField.
             */
            public String getInvestorFieldText() {
                return investorFieldText;
            }
        }
    }
}
