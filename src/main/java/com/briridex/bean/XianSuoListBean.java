/*
 * Models a paged list response: the same code, success, message and timestamp fields as
 * XianSuoDetailBean around a ResultEntity. That ResultEntity holds paging counters, an untyped
 * orders list and a list of RecordsEntity rows. Each row repeats scalar attributes of the detail
 * record but uses underscore field names and keeps create_time and update_time as Strings rather
 * than longs. Like the detail bean, every class only stores and returns what it is given, nothing
 * is derived or validated, and the nested classes are non-static inner classes.
 */
package com.briridex.bean;

import java.util.List;

/**
 * A fresh instance has result null, code 0, success false, message null and timestamp 0 until set.
 */
public class XianSuoListBean {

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
     * The paging fields are stored independently. pages is not computed from total and size, and
     * nothing checks that records holds size entries or that current lies within pages.
     */
    public class ResultEntity {

        private int current;
        private int pages;
        private int size;
        private int total;
        /**
         * A primitive boolean that defaults to false when never set.
         */
        private boolean searchCount;
        /**
         * A wildcard list, so its elements can only be read as Object. It is null until setOrders
         * is called.
         */
        private List<?> orders;
        /**
         * Same live-reference rule as the detail bean: setRecords keeps the caller's list and
         * getRecords returns that list, or null if never set.
         */
        private List<RecordsEntity> records;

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

        public void setRecords(List<RecordsEntity> records) {
            this.records = records;
        }

        public void setSearchCount(boolean searchCount) {
            this.searchCount = searchCount;
        }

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
         * Carries no nested lists or user objects, unlike the detail ResultEntity. The two share
         * an id field, but nothing here links a row to a detail record.
         */
        public class RecordsEntity {

            private String area;
            private String create_by;
            private String create_by_name;
            /**
             * Times are Strings here, so ordering or arithmetic on them requires parsing. An unset
             * value is null, not 0 as with the detail bean's long times.
             */
            private String create_time;
            private String description;
            private String id;
            private String industry_type;
            /**
             * A primitive double defaulting to 0.0, so a row whose investment was never set reads
             * as zero.
             */
            private double investment;
            private String label_list;
            /**
             * The name mixes underscore and camelCase, so its accessors are getLabel_listText and
             * setLabel_listText exactly.
             */
            private String label_listText;
            private String level;
            private String money_type;
            private String name;
            private String ssk;
            private String status;
            private String sticky;
            private String sys_org_code;
            private String update_by;
            private String update_by_name;
            private String update_time;

            /**
             * Each accessor below returns or stores only its own field; none trims, converts or
             * defaults the String.
             */
            public String getLabel_listText() {
                return label_listText;
            }

            public void setLabel_listText(String label_listText) {
                this.label_listText = label_listText;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public void setLabel_list(String label_list) {
                this.label_list = label_list;
            }

            public void setUpdate_by_name(String update_by_name) {
                this.update_by_name = update_by_name;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public void setSys_org_code(String sys_org_code) {
                this.sys_org_code = sys_org_code;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public void setInvestment(double investment) {
                this.investment = investment;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setMoney_type(String money_type) {
                this.money_type = money_type;
            }

            public void setIndustry_type(String industry_type) {
                this.industry_type = industry_type;
            }

            public void setSsk(String ssk) {
                this.ssk = ssk;
            }

            public void setCreate_by_name(String create_by_name) {
                this.create_by_name = create_by_name;
            }

            public void setCreate_by(String create_by) {
                this.create_by = create_by;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSticky(String sticky) {
                this.sticky = sticky;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setUpdate_by(String update_by) {
                this.update_by = update_by;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getArea() {
                return area;
            }

            public String getLabel_list() {
                return label_list;
            }

            public String getUpdate_by_name() {
                return update_by_name;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getSys_org_code() {
                return sys_org_code;
            }

            public String getLevel() {
                return level;
            }

            public double getInvestment() {
                return investment;
            }

            public String getDescription() {
                return description;
            }

            public String getMoney_type() {
                return money_type;
            }

            public String getIndustry_type() {
                return industry_type;
            }

            public String getSsk() {
                return ssk;
            }

            public String getCreate_by_name() {
                return create_by_name;
            }

            public String getCreate_by() {
                return create_by;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public String getName() {
                return name;
            }

            public String getSticky() {
                return sticky;
            }

            public String getId() {
                return id;
            }

            public String getUpdate_by() {
                return update_by;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
