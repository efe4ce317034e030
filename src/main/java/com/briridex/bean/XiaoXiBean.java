/*
 * Holds one parsed reply listing the current user's announcements: the status envelope and a
 * result whose records each carry two ids, the sender, title, content and send time, all as
 * strings. A list screen reads getResult().getRecords() and shows each record, reading the title
 * through getTitile() to match the key's spelling.
 */
package com.briridex.bean;

import java.util.List;

/**
 * My announcements (GET_XIAOXI_LIST): a page of records under result. The title's JSON key is
 * spelled "titile".
 */
public class XiaoXiBean {

    /**
     * Stays null until set; check it before reading the records.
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
         * Stays null until set. Unlike XieZuoListBean.ResultEntity no page counters are kept, so
         * this object cannot tell the caller whether more pages exist.
         */
        private List<RecordsEntity> records;

        public void setRecords(List<RecordsEntity> records) {
            this.records = records;
        }

        public List<RecordsEntity> getRecords() {
            return records;
        }

        public class RecordsEntity {

            private String id;
            /**
             * Held apart from id; both are plain strings kept as received, and nothing here
             * relates one to the other.
             */
            private String anntId;
            private String sender;
            /**
             * If the parser maps keys by field name, renaming this field alone would leave the
             * title null.
             */
            private String titile;
            private String msgContent;
            /**
             * Kept as the server's text; nothing here parses it.
             */
            private String sendTime;

            public void setId(String id) {
                this.id = id;
            }

            public void setAnntId(String anntId) {
                this.anntId = anntId;
            }

            public void setSender(String sender) {
                this.sender = sender;
            }

            public void setTitile(String titile) {
                this.titile = titile;
            }

            public void setMsgContent(String msgContent) {
                this.msgContent = msgContent;
            }

            public void setSendTime(String sendTime) {
                this.sendTime = sendTime;
            }

            public String getId() {
                return id;
            }

            public String getAnntId() {
                return anntId;
            }

            public String getSender() {
                return sender;
            }

            public String getTitile() {
                return titile;
            }

            public String getMsgContent() {
                return msgContent;
            }

            public String getSendTime() {
                return sendTime;
            }
        }
    }
}
