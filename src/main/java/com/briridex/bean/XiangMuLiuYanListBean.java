/*
 * Holds one parsed reply with a project's messages: the status envelope and a result with a list
 * of records. Each record gives the message text, its creation time as the server's string and the
 * author's userInfo (real name, department, avatar). A list screen walks getResult().getRecords()
 * and shows the records in the order given.
 */
package com.briridex.bean;

import java.util.List;

/** A project's member messages, newest first. */
public class XiangMuLiuYanListBean {
    private int code;
    private boolean success;
    private String message;
    private long timestamp;
    /**
     * Stays null until set; check it before calling getRecords().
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
         * Stays null until set; no paging counters are kept here, only the records themselves.
         */
        private List<RecordsEntity> records;

        public List<RecordsEntity> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsEntity> records) {
            this.records = records;
        }

        public class RecordsEntity {
            private String content;
            /**
             * Kept as text and never parsed in this class, so any sorting or formatting by time
             * has to parse it first.
             */
            private String createTime;
            private UserInfoEntity userInfo;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public UserInfoEntity getUserInfo() {
                return userInfo;
            }

            public void setUserInfo(UserInfoEntity userInfo) {
                this.userInfo = userInfo;
            }

            /**
             * A type of its own, unrelated to the UserInfoEntity classes in the other beans even
             * though the fields match, so values cannot be passed between them.
             */
            public class UserInfoEntity {
                private String realname;
                private String dptName;
                private String avatar;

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

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }
            }
        }
    }
}
