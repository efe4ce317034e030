/*
 * Mirrors the response: the envelope (code, success, message, timestamp) and a ResultEntity with
 * the user's fields, all strings as sent. ResultEntity is an inner class, so Java code that
 * creates one needs an enclosing instance.
 */
package com.briridex.bean;

/**
 * The current user's data (GET_USERDATA): same envelope as the other response beans.
 */
public class UserInfoBean {

    /**
     * Stays null when the response has no result key, so test it before reading any user field.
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

        private String id;
        private String username;
        /**
         * Kept apart from username; this class never falls back from one to the other.
         */
        private String realname;
        /**
         * Stored as given, with no format check.
         */
        private String phone;
        /**
         * A path appended to DOWNLOAD_PICTURE; may be null or empty.
         */
        private String avatar;
        /**
         * Shown as the user's company or department.
         */
        private String depart;

        public void setId(String id) {
            this.id = id;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setDepart(String depart) {
            this.depart = depart;
        }

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getRealname() {
            return realname;
        }

        public String getPhone() {
            return phone;
        }

        /**
         * Test for null and empty before appending: string concatenation turns null into the text
         * "null", and an empty path leaves just the DOWNLOAD_PICTURE base.
         */
        public String getAvatar() {
            return avatar;
        }

        public String getDepart() {
            return depart;
        }
    }
}
