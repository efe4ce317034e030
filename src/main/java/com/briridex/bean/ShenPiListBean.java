/*
 * Mirrors a page of applications in three levels: the envelope (code, success, message,
 * timestamp), a ResultEntity with the paging numbers, and its records. One shape serves all three
 * list endpoints, so a record does not say which list it came from; the screen that made the
 * request must know. ResultEntity and RecordsEntity are inner classes, so Java code that creates
 * one needs an enclosing instance.
 */
package com.briridex.bean;

import java.util.List;

/**
 * A page of clue → project applications (myApplyList, myApprovedList, myApproveList). status is "1"
 * 待审批, "2" 退回 (approveInfo holds the reason) or "3" 通过.
 */
public class ShenPiListBean {

    /**
     * Stays null when the response has no result key, so test it before reading records.
     */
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

    public class ResultEntity {

        /**
         * Stored as sent; nothing here checks that pages agrees with total and size.
         */
        private int total;
        private int size;
        private int current;
        private int pages;
        /**
         * May be null or empty when the list has no applications.
         */
        private List<RecordsEntity> records;

        public void setTotal(int total) {
            this.total = total;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public void setRecords(List<RecordsEntity> records) {
            this.records = records;
        }

        public int getTotal() {
            return total;
        }

        public int getSize() {
            return size;
        }

        public int getCurrent() {
            return current;
        }

        public int getPages() {
            return pages;
        }

        public List<RecordsEntity> getRecords() {
            return records;
        }

        public class RecordsEntity {

            /**
             * The application's own id, distinct from clueId, which names the clue it asks to turn
             * into a project; both are strings as sent.
             */
            private String id;
            private String clueId;
            private String clueName;
            private String description;
            private String createByName;
            /**
             * Kept as text as sent; nothing here parses it.
             */
            private String createTime;
            /**
             * Stored as sent, not mapped to a label here.
             */
            private String industryType;
            /**
             * A string, so compare with "2".equals(status), not == or an int. Null, or any other
             * value, matches none of the three states.
             */
            private String status;
            /**
             * Meaningful only when status is "2"; for other states it may be null, so check it
             * before showing it.
             */
            private String approveInfo;

            public void setId(String id) {
                this.id = id;
            }

            public void setClueId(String clueId) {
                this.clueId = clueId;
            }

            public void setClueName(String clueName) {
                this.clueName = clueName;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setCreateByName(String createByName) {
                this.createByName = createByName;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setIndustryType(String industryType) {
                this.industryType = industryType;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setApproveInfo(String approveInfo) {
                this.approveInfo = approveInfo;
            }

            public String getId() {
                return id;
            }

            public String getClueId() {
                return clueId;
            }

            public String getClueName() {
                return clueName;
            }

            public String getDescription() {
                return description;
            }

            public String getCreateByName() {
                return createByName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getIndustryType() {
                return industryType;
            }

            public String getStatus() {
                return status;
            }

            public String getApproveInfo() {
                return approveInfo;
            }
        }
    }
}
