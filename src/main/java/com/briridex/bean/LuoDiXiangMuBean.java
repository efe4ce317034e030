/*
 * Holds a response made of a status part (code, success flag, message, timestamp) and a result
 * part, ResultEntity, which carries paging counters, an orders list and a list of RecordsEntity
 * rows with many project fields. The classes nest as non-static inner classes, so a RecordsEntity
 * belongs to a ResultEntity, which belongs to the outer object. Data enters only through setters
 * and leaves through getters, and there is no constructor, validation or cross-field check. The
 * one getter that does work is getProjectTime, which shortens the stored value to its first ten
 * characters and keeps the shortened form.
 */
package com.briridex.bean;

import java.util.List;

/**
 * Every field starts at the Java default (null, 0, false, 0L) until its setter runs, so callers
 * must check getResult and getMessage for null.
 */
public class LuoDiXiangMuBean {

    /**
     * Null until setResult is called; getResult hands back this same ResultEntity object, not a
     * copy.
     */
    private ResultEntity result;
    /**
     * code and success are set separately and never compared, so a caller deciding whether the
     * response succeeded has to choose which one to read.
     */
    private int code;
    private boolean success;
    private String message;
    /**
     * Stored as a raw long with no unit or conversion applied here; any time format is up to the
     * caller.
     */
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
     * Non-static inner class, so an instance keeps a reference to its enclosing LuoDiXiangMuBean,
     * and Java code outside the outer class must create one as outer.new ResultEntity().
     */
    public class ResultEntity {
        /**
         * The four counters are independent ints and nothing here derives one from another; for
         * example, total 45 with size 10 does not set pages to 5 unless a caller passes 5 to
         * setPages.
         */
        private int total;
        private int current;
        private int pages;
        private int size;
        /**
         * Null until setRecords runs; an empty list and a null list are different states a caller
         * has to handle.
         */
        private List<RecordsEntity> records;
        private boolean searchCount;
        /**
         * Declared with a wildcard, so readers can only take elements out as Object; no element
         * type is enforced.
         */
        private List<?> orders;

        public void setTotal(int total) {
            this.total = total;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public void setSize(int size) {
            this.size = size;
        }

        /**
         * Keeps the caller's list reference itself, so later changes to that list appear through
         * getRecords and the reverse.
         */
        public void setRecords(List<RecordsEntity> records) {
            this.records = records;
        }

        public void setSearchCount(boolean searchCount) {
            this.searchCount = searchCount;
        }

        /**
         * Stores the reference as given, the same way setRecords does.
         */
        public void setOrders(List<?> orders) {
            this.orders = orders;
        }

        public int getTotal() {
            return total;
        }

        public int getCurrent() {
            return current;
        }

        public int getPages() {
            return pages;
        }

        public int getSize() {
            return size;
        }

        public List<RecordsEntity> getRecords() {
            return records;
        }

        public boolean isSearchCount() {
            return searchCount;
        }

        public List<?> getOrders() {
            return orders;
        }

        /**
         * Nested one level deeper, so an instance holds a reference to a ResultEntity, which in
         * turn holds one to the outer bean; outside code creates it through a ResultEntity
         * instance.
         */
        public class RecordsEntity {
            private String id;
            private String clueId;
            private String name;
            private String investor;
            private String investorNames;
            /**
             * investmentAmount, statisticsInPlace and statisticsInPlaceThisWeek are the only
             * numeric fields of the row and default to 0.0, so an unset amount cannot be told
             * apart from a real zero.
             */
            private double investmentAmount;
            private double statisticsInPlace;
            private String status;
            private String creator;
            /**
             * Time values such as createTime and updateTime are kept as plain strings with no
             * parsing; only projectTime is ever altered, and only in its getter.
             */
            private String createTime;
            private String operator;
            private String updateTime;
            private String industryClassification;
            private String buildStatus;
            private String code;
            private String njFarmAndPark;
            private String introducingParty;
            private String aidXinjiang;
            private String industrialProject;
            private String contactName;
            private String contactNumber;
            private String remark;
            private String mainConstructionContent;
            /**
             * Fields such as projectMemberRels and userInfo are typed as single strings, so any
             * structure inside them must be parsed by the caller.
             */
            private String projectMemberRels;
            private String projectArea;
            private String userInfo;
            private String statusRemark;
            private String investorCompnays;
            private String projectTime;
            /**
             * Held as a String; no numeric conversion happens here.
             */
            private String estimatedJobsOffered;
            private String approvalStatus;
            private double statisticsInPlaceThisWeek;

            public void setIndustryClassification(String industryClassification) {
                this.industryClassification = industryClassification;
            }

            public void setUserInfo(String userInfo) {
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

            public void setEstimatedJobsOffered(String estimatedJobsOffered) {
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

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Stores the full string; the ten-character cut happens only later, when
             * getProjectTime is called.
             */
            public void setProjectTime(String projectTime) {
                this.projectTime = projectTime;
            }

            public void setInvestorCompnays(String investorCompnays) {
                this.investorCompnays = investorCompnays;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getIndustryClassification() {
                return industryClassification;
            }

            public String getUserInfo() {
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

            public String getEstimatedJobsOffered() {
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

            /**
             * Returns at most the first ten characters of projectTime and writes that result back
             * into the field, so the full value is lost after the first call; null or strings of
             * ten or fewer characters come back unchanged. Example: a 19-character value becomes
             * its 10-character prefix, and a second call finds length 10 and returns it as is.
             */
            public String getProjectTime() {
                // The null check must come first, because calling length() on null would throw
                // NullPointerException.
                if (projectTime != null && projectTime.length() > 10) {
                    // substring(0, 10) keeps indices 0 through 9; assigning to the field rather
                    // than to a local makes the cut permanent until setProjectTime is called
                    // again.
                    projectTime = projectTime.substring(0, 10);
                }
                return projectTime;
            }

            public String getInvestorCompnays() {
                return investorCompnays;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
