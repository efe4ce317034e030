/*
 * Mirrors the response in three levels: the envelope (code, success, message, timestamp), a
 * ResultEntity with the paging numbers, and its records, one per project. Record fields keep the
 * snake_case keys as their names, because a parser that matches fields by name would leave a
 * renamed field at its default. ResultEntity and RecordsEntity are inner classes, so Java code
 * that creates one needs an enclosing instance.
 */
package com.briridex.bean;

import java.util.List;

/**
 * The project library (FIND_PROJECT_LIST): a page of records in snake_case. The id is an int, as
 * the detail screen reads it with getIntExtra.
 */
public class FindXiangMuListBean {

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
     * Paging numbers are stored as sent; nothing here checks that pages agrees with total and
     * size.
     */
    public class ResultEntity {

        private int current;
        private int pages;
        private int size;
        private int total;
        /**
         * May be null or empty when no project matches.
         */
        private List<RecordsEntity> records;

        public void setCurrent(int current) {
            this.current = current;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setRecords(List<RecordsEntity> records) {
            this.records = records;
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

        public int getTotal() {
            return total;
        }

        public List<RecordsEntity> getRecords() {
            return records;
        }

        public class RecordsEntity {

            /**
             * A missing id reads as 0, not null, so 0 cannot be told apart from an absent id.
             */
            private int id;
            private String name;
            private String intent_area;
            private String industry;
            /**
             * A double: a missing amount reads as 0.0, and String.valueOf prints large values in
             * exponent form, e.g. 12345678.0 becomes "1.2345678E7", so formatting is left to the
             * caller.
             */
            private double investment_amount;
            /**
             * Same as investment_amount: reads as 0.0 when absent.
             */
            private double tax_amount;
            /**
             * Labels joined with the full-width "，".
             */
            private String demand_type;

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setIntent_area(String intent_area) {
                this.intent_area = intent_area;
            }

            public void setIndustry(String industry) {
                this.industry = industry;
            }

            public void setInvestment_amount(double investment_amount) {
                this.investment_amount = investment_amount;
            }

            public void setTax_amount(double tax_amount) {
                this.tax_amount = tax_amount;
            }

            public void setDemand_type(String demand_type) {
                this.demand_type = demand_type;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getIntent_area() {
                return intent_area;
            }

            public String getIndustry() {
                return industry;
            }

            public double getInvestment_amount() {
                return investment_amount;
            }

            public double getTax_amount() {
                return tax_amount;
            }

            /**
             * Split on the full-width comma to get the labels, e.g. "a，b" gives "a" and "b";
             * splitting on the ASCII "," would leave the value whole.
             */
            public String getDemand_type() {
                return demand_type;
            }
        }
    }
}
