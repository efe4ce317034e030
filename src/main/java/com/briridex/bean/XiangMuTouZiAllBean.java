/*
 * Holds one response made of a status code, success flag, message and long timestamp around a
 * single ResultEntity of summary figures, all reached through plain accessors with no checks.
 * Every amount in ResultEntity is an int, proportion is a double, and statisticsTime is kept as
 * text.
 */
package com.briridex.bean;

/**
 * No constructor is declared, so result starts null, code and timestamp 0 and success false until
 * they are set.
 */
public class XiangMuTouZiAllBean {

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
     * Non-static inner class, created as bean.new ResultEntity(); it differs from
     * XiangMuTouZiWeekBean.ResultEntity, which stores the shared totals as doubles and has
     * inPlaceDate and fundingDescription where this one has statisticsTime and investmentAmount.
     */
    public class ResultEntity {

        /**
         * Kept as a string with no parsing or format check.
         */
        private String statisticsTime;
        /**
         * The int totals hold whole numbers only, from -2147483648 to 2147483647, while the week
         * bean stores the same names as doubles.
         */
        private int totalWorkingCapital;
        /**
         * The only double here; nothing in this class computes it from the totals, so it matches
         * them only if the setter was given a matching value.
         */
        private double proportion;
        private int totalOtherFunds;
        private int investmentAmount;
        private int totalInPlace;
        private int totalInvestmentInFixedAssets;
        private int totalTransferFunds;
        private int totalAidFunds;

        public void setStatisticsTime(String statisticsTime) {
            this.statisticsTime = statisticsTime;
        }

        public void setTotalWorkingCapital(int totalWorkingCapital) {
            this.totalWorkingCapital = totalWorkingCapital;
        }

        public void setProportion(double proportion) {
            this.proportion = proportion;
        }

        public void setTotalOtherFunds(int totalOtherFunds) {
            this.totalOtherFunds = totalOtherFunds;
        }

        public void setInvestmentAmount(int investmentAmount) {
            this.investmentAmount = investmentAmount;
        }

        public void setTotalInPlace(int totalInPlace) {
            this.totalInPlace = totalInPlace;
        }

        public void setTotalInvestmentInFixedAssets(int totalInvestmentInFixedAssets) {
            this.totalInvestmentInFixedAssets = totalInvestmentInFixedAssets;
        }

        public void setTotalTransferFunds(int totalTransferFunds) {
            this.totalTransferFunds = totalTransferFunds;
        }

        public void setTotalAidFunds(int totalAidFunds) {
            this.totalAidFunds = totalAidFunds;
        }

        public String getStatisticsTime() {
            return statisticsTime;
        }

        public int getTotalWorkingCapital() {
            return totalWorkingCapital;
        }

        public double getProportion() {
            return proportion;
        }

        public int getTotalOtherFunds() {
            return totalOtherFunds;
        }

        public int getInvestmentAmount() {
            return investmentAmount;
        }

        public int getTotalInPlace() {
            return totalInPlace;
        }

        public int getTotalInvestmentInFixedAssets() {
            return totalInvestmentInFixedAssets;
        }

        public int getTotalTransferFunds() {
            return totalTransferFunds;
        }

        public int getTotalAidFunds() {
            return totalAidFunds;
        }
    }
}
