/*
 * Holds one response with the same envelope as XiangMuTouZiAllBean: a status code, success flag,
 * message and long timestamp wrapping a single ResultEntity. All reads and writes go through plain
 * accessors that neither check nor derive anything. Amounts in ResultEntity are doubles, so
 * fractions are kept, and inPlaceDate and fundingDescription are free text.
 */
package com.briridex.bean;

/**
 * With no declared constructor, fields start as null, 0 and false until their setters run.
 */
public class XiangMuTouZiWeekBean {

    private ResultEntity result;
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
     * Non-static inner class, so it is created as bean.new ResultEntity(); its amounts are doubles
     * where XiangMuTouZiAllBean.ResultEntity uses ints.
     */
    public class ResultEntity {

        /**
         * Doubles keep fractions but are binary floating point, so adding stored values such as
         * 0.1 and 0.2 yields 0.30000000000000004 rather than exactly 0.3.
         */
        private double totalWorkingCapital;
        /**
         * Like the totals, proportion is only stored and never recomputed from them.
         */
        private double proportion;
        private double totalOtherFunds;
        /**
         * A plain string: no date parsing or format check is done on it.
         */
        private String inPlaceDate;
        private double totalInPlace;
        private double totalInvestmentInFixedAssets;
        private double totalTransferFunds;
        /**
         * Free text, stored and returned unchanged, and null if never set.
         */
        private String fundingDescription;
        private double totalAidFunds;

        public void setTotalWorkingCapital(double totalWorkingCapital) {
            this.totalWorkingCapital = totalWorkingCapital;
        }

        public void setProportion(double proportion) {
            this.proportion = proportion;
        }

        public void setTotalOtherFunds(double totalOtherFunds) {
            this.totalOtherFunds = totalOtherFunds;
        }

        public void setInPlaceDate(String inPlaceDate) {
            this.inPlaceDate = inPlaceDate;
        }

        public void setTotalInPlace(double totalInPlace) {
            this.totalInPlace = totalInPlace;
        }

        public void setTotalInvestmentInFixedAssets(double totalInvestmentInFixedAssets) {
            this.totalInvestmentInFixedAssets = totalInvestmentInFixedAssets;
        }

        public void setTotalTransferFunds(double totalTransferFunds) {
            this.totalTransferFunds = totalTransferFunds;
        }

        public void setFundingDescription(String fundingDescription) {
            this.fundingDescription = fundingDescription;
        }

        public void setTotalAidFunds(double totalAidFunds) {
            this.totalAidFunds = totalAidFunds;
        }

        public double getTotalWorkingCapital() {
            return totalWorkingCapital;
        }

        public double getProportion() {
            return proportion;
        }

        public double getTotalOtherFunds() {
            return totalOtherFunds;
        }

        public String getInPlaceDate() {
            return inPlaceDate;
        }

        public double getTotalInPlace() {
            return totalInPlace;
        }

        public double getTotalInvestmentInFixedAssets() {
            return totalInvestmentInFixedAssets;
        }

        public double getTotalTransferFunds() {
            return totalTransferFunds;
        }

        public String getFundingDescription() {
            return fundingDescription;
        }

        public double getTotalAidFunds() {
            return totalAidFunds;
        }
    }
}
