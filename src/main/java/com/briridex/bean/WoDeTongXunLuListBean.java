/*
 * Holds the envelope and a list of departments under result, each with its users nested inside, so
 * walking the book means iterating the departments and then each one's users. Unlike the other
 * response beans, its nested classes are static, so Java code can create them without an enclosing
 * instance.
 */
package com.briridex.bean;

import java.util.List;

/**
 * The address book (app/usercenter/addressBook): the departments of the user's organisation, each
 * with its users.
 */
public class WoDeTongXunLuListBean {

    private int code;
    private String message;
    /**
     * Stays null when the response has no result key; an empty list means there are no
     * departments.
     */
    private List<ResultEntity> result;
    private boolean success;
    private long timestamp;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ResultEntity> getResult() {
        return result;
    }

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public static class ResultEntity {

        private String id;
        private String departName;
        /**
         * May be null or empty for a department without users, so check it before iterating.
         */
        private List<UsersEntity> users;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDepartName() {
            return departName;
        }

        public void setDepartName(String departName) {
            this.departName = departName;
        }

        public List<UsersEntity> getUsers() {
            return users;
        }

        public void setUsers(List<UsersEntity> users) {
            this.users = users;
        }

        public static class UsersEntity {

            /**
             * Separate from the department's id; both are strings as sent.
             */
            private String id;
            private String realname;
            /**
             * Set per user, independently of the enclosing departName; nothing here keeps the two
             * equal.
             */
            private String dptName;
            private String roleName;
            /**
             * Stored as given, with no format check; it may be null when the user has no phone.
             */
            private String phone;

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

            public String getDptName() {
                return dptName;
            }

            public void setDptName(String dptName) {
                this.dptName = dptName;
            }

            public String getRoleName() {
                return roleName;
            }

            public void setRoleName(String roleName) {
                this.roleName = roleName;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }
    }
}
