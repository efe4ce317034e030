/*
 * Holds one parsed reply listing a clue's files: the status envelope (code, success, message,
 * timestamp) plus a flat list of file entries, each with its attachment id, display name and
 * extension. Callers read getResult(), use each entry's type to choose how to show it and use its
 * attachmentId to build the download address.
 */
package com.briridex.bean;

import java.util.List;

/**
 * The files of a clue (GET_XIANSUO_WENJIAN). result is a plain list; type is the file extension
 * ("png", "pdf", "docx", "xlsx") and attachmentId is appended to DOWNLOAD_PICTURE.
 */
public class XianSuoWenJianListBean {

    private int code;
    private boolean success;
    private String message;
    private long timestamp;
    /**
     * Stays null until set, so check it before looping over the entries.
     */
    private List<ResultEntity> result;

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

    public List<ResultEntity> getResult() {
        return result;
    }

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    /**
     * A non-static inner class, so creating one by hand needs an enclosing instance, as in
     * bean.new ResultEntity().
     */
    public class ResultEntity {
        private String attachmentId;
        private String name;
        private String type;

        public String getAttachmentId() {
            return attachmentId;
        }

        public void setAttachmentId(String attachmentId) {
            this.attachmentId = attachmentId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
