/*
 * Holds a status code, a message, a success flag, a timestamp and one ResultEntity. Every field is
 * set and read through plain setters and getters, with no checks, copies or derived values.
 */
package com.briridex.bean;

public class ZhaoXiangMuDetailsBean {

    /**
     * An int here, while ResultEntity below has its own code field typed as String. The two are
     * separate values and neither is set from the other.
     */
    private int code;
    private String message;
    private ResultEntity result;
    private boolean success;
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
     * Non-static inner class, so creating one in Java code needs a ZhaoXiangMuDetailsBean
     * instance, as in outer.new ResultEntity().
     */
    public class ResultEntity {

        private String code;
        private String contactName;
        private String contactNumber;
        /**
         * createTime and updateTime are Strings here, not longs as in XiangMuYaoSuListBean, so
         * they are kept as given and never parsed.
         */
        private String createTime;
        private String creator;
        private String demandType;
        /**
         * Begin and end are independent Strings, and nothing checks that either is set or that the
         * begin comes before the end.
         */
        private String effectiveBeginTime;
        private String effectiveEndTime;
        /**
         * An int, unlike the String ids in the other beans. An unset id reads as 0, the same as a
         * stored 0.
         */
        private int id;
        private String industry;
        private String intentArea;
        /**
         * Stored as a double, so decimal amounts may not be exact. investmentAmountSearch is a
         * separate String that nothing here derives from this value.
         */
        private double investmentAmount;
        private String investmentAmountSearch;
        private String name;
        private String operator;
        private String projectDetails;
        /**
         * A free String, and no fixed set of values is enforced here.
         */
        private String status;
        /**
         * A double that nothing here relates to investmentAmount. An unset value reads as 0.0.
         */
        private double taxAmount;
        private String updateTime;

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setInvestmentAmount(double investmentAmount) {
            this.investmentAmount = investmentAmount;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public void setEffectiveEndTime(String effectiveEndTime) {
            this.effectiveEndTime = effectiveEndTime;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setProjectDetails(String projectDetails) {
            this.projectDetails = projectDetails;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public void setDemandType(String demandType) {
            this.demandType = demandType;
        }

        public void setIntentArea(String intentArea) {
            this.intentArea = intentArea;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setContactNumber(String contactNumber) {
            this.contactNumber = contactNumber;
        }

        public void setInvestmentAmountSearch(String investmentAmountSearch) {
            this.investmentAmountSearch = investmentAmountSearch;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTaxAmount(double taxAmount) {
            this.taxAmount = taxAmount;
        }

        public void setEffectiveBeginTime(String effectiveBeginTime) {
            this.effectiveBeginTime = effectiveBeginTime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCreator() {
            return creator;
        }

        public String getCode() {
            return code;
        }

        public double getInvestmentAmount() {
            return investmentAmount;
        }

        public String getContactName() {
            return contactName;
        }

        public String getEffectiveEndTime() {
            return effectiveEndTime;
        }

        public String getIndustry() {
            return industry;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getProjectDetails() {
            return projectDetails;
        }

        public String getOperator() {
            return operator;
        }

        public String getDemandType() {
            return demandType;
        }

        public String getIntentArea() {
            return intentArea;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getName() {
            return name;
        }

        public String getContactNumber() {
            return contactNumber;
        }

        public String getInvestmentAmountSearch() {
            return investmentAmountSearch;
        }

        public int getId() {
            return id;
        }

        public double getTaxAmount() {
            return taxAmount;
        }

        public String getEffectiveBeginTime() {
            return effectiveBeginTime;
        }

        public String getStatus() {
            return status;
        }
    }
}
