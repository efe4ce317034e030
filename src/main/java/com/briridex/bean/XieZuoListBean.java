/*
 * Holds one parsed page of system users: the status envelope and a result with paging counters
 * (current page, page count, page size, total) plus that page's records, each giving a user id and
 * real name. XianSuoShenPiRenYuanListBean and XiangMuXieZuoListBean extend it unchanged, so their
 * inner types are XieZuoListBean.ResultEntity and its RecordsEntity, and a field added here
 * reaches both.
 */
package com.briridex.bean;

import java.util.List;

/**
 * A page of system users, as the cooperator list (CHOOSE_XIANSUO_RENYUAN) answers it. Each record
 * gives the user's id and real name.
 */
public class XieZuoListBean {

    private int code;
    private boolean success;
    private String message;
    private long timestamp;
    /**
     * Stays null until set; check it before reading the counters or records.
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
        /**
         * The counters are plain ints taken as the server sends them; nothing here checks that
         * pages agrees with total and size, and a counter left unset reads 0.
         */
        private int current;
        private int pages;
        private int size;
        private int total;
        private List<RecordsEntity> records;

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<RecordsEntity> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsEntity> records) {
            this.records = records;
        }

        /**
         * Only id and realname are held per user.
         */
        public class RecordsEntity {
            private String id;
            private String realname;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getRealname() {
                return realname;
            }

            public void setRealname(String realname) {
                this.realname = realname;
            }
        }
    }
}
