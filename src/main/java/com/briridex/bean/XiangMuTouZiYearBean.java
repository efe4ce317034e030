/*
 * Holds one parsed reply with a project's funds records for the current year: the status envelope
 * and a result listing records. Each record splits one entry into amounts by kind (in place,
 * fixed-asset investment, aid, transfer, working capital, other) plus a creation time string.
 * Screens read getResult().getRecords() and show or add up the amounts.
 */
package com.briridex.bean;

import java.util.List;

/** This year's funds records of a project, newest first (amounts in 万). */
public class XiangMuTouZiYearBean {
    private int code;
    private boolean success;
    private String message;
    private long timestamp;
    /**
     * Stays null until set; check it before reading the records.
     */
    private ResultEntity result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public class ResultEntity {
        private List<RecordsEntity> records;

        public List<RecordsEntity> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsEntity> records) {
            this.records = records;
        }

        /**
         * No total is stored, so a record's total has to be added up by the caller from the six
         * amounts.
         */
        public class RecordsEntity {
            /**
             * Primitive doubles: a field the reply never sets stays 0.0, so a missing amount and a
             * real zero look the same.
             */
            private double inPlace;
            private double investmentInFixedAssets;
            /**
             * Sums of these doubles can show binary rounding, for example 0.1 + 0.2 gives
             * 0.30000000000000004, so round or format a total before showing it.
             */
            private double aidFunds;
            private double transferFunds;
            private double workingCapital;
            private double otherFunds;
            /**
             * Kept as the server's text; nothing here parses it.
             */
            private String createTime;

            public double getInPlace() {
                return inPlace;
            }

            public void setInPlace(double inPlace) {
                this.inPlace = inPlace;
            }

            public double getInvestmentInFixedAssets() {
                return investmentInFixedAssets;
            }

            public void setInvestmentInFixedAssets(double investmentInFixedAssets) {
                this.investmentInFixedAssets = investmentInFixedAssets;
            }

            public double getAidFunds() {
                return aidFunds;
            }

            public void setAidFunds(double aidFunds) {
                this.aidFunds = aidFunds;
            }

            public double getTransferFunds() {
                return transferFunds;
            }

            public void setTransferFunds(double transferFunds) {
                this.transferFunds = transferFunds;
            }

            public double getWorkingCapital() {
                return workingCapital;
            }

            public void setWorkingCapital(double workingCapital) {
                this.workingCapital = workingCapital;
            }

            public double getOtherFunds() {
                return otherFunds;
            }

            public void setOtherFunds(double otherFunds) {
                this.otherFunds = otherFunds;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}
