/*
 * Holds nested, mutable values with no logic. The outer class keeps a status code, a message, a
 * success flag, a timestamp and one ResultEntity. ResultEntity keeps paging numbers and a list of
 * RecordsEntity, and each record keeps ids, a CreatorInfoEntity and an AttachmentEntity. Values go
 * in through setters and come back out of getters unchanged, with no checks, copies or derived
 * values. All nested classes are non-static inner classes, so creating one in Java code needs an
 * instance of the class around it, as in outer.new ResultEntity().
 */
package com.briridex.bean;

import java.util.List;

public class XiangMuWenJianListBean {

    /**
     * Not tied to success: setting one never changes the other, so code that relies on both has to
     * read both.
     */
    private int code;
    /**
     * Null until setMessage runs, and nothing checks it against code or success.
     */
    private String message;
    /**
     * Null until setResult is called, and getResult then returns that same object rather than a
     * copy.
     */
    private ResultEntity result;
    private boolean success;
    /**
     * A long, while the createTime and updateTime fields nested below are Strings in this bean.
     */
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
     * Groups paging numbers with one page of records. None of current, pages, size and total is
     * computed from the others, so pages keeps its old value if total or size is changed.
     */
    public class ResultEntity {

        private int current;
        /**
         * Declared with a wildcard, so elements read from it are known only as Object, and only
         * null can be added through this reference.
         */
        private List<?> orders;
        private int pages;
        /**
         * Null until setRecords runs and possibly empty, so code iterating it has to handle both
         * cases.
         */
        private List<RecordsEntity> records;
        private boolean searchCount;
        private int size;
        private int total;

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

        /**
         * Stores the caller's list itself, so later changes to that list show through getRecords.
         */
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

        /**
         * Returns the stored list itself, so edits made through it change this bean's state.
         */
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
         * Links a record's ids to a CreatorInfoEntity and an AttachmentEntity. attachmentId and
         * attachment are set separately, so nothing keeps attachmentId equal to the attachment's
         * id.
         */
        public class RecordsEntity {

            private String attachmentId;
            /**
             * Kept as a String, so no date parsing happens here, and sorting these values sorts
             * them as text.
             */
            private String createTime;
            private String creator;
            /**
             * Typed as CreatorInfoEntity here, while AttachmentEntity's own creatorInfo field is a
             * plain String.
             */
            private CreatorInfoEntity creatorInfo;
            private String id;
            private String projectId;
            /**
             * Set independently of relatedBusinessType, and nothing checks that the two belong
             * together.
             */
            private String relatedBusinessId;
            /**
             * An int with no range check. If it is never set it reads as 0, which looks the same
             * as a stored 0.
             */
            private int relatedBusinessType;
            private AttachmentEntity attachment;

            public void setCreator(String creator) {
                this.creator = creator;
            }

            public void setAttachment(AttachmentEntity attachment) {
                this.attachment = attachment;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setCreatorInfo(CreatorInfoEntity creatorInfo) {
                this.creatorInfo = creatorInfo;
            }

            public void setRelatedBusinessId(String relatedBusinessId) {
                this.relatedBusinessId = relatedBusinessId;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setAttachmentId(String attachmentId) {
                this.attachmentId = attachmentId;
            }

            public void setRelatedBusinessType(int relatedBusinessType) {
                this.relatedBusinessType = relatedBusinessType;
            }

            public void setProjectId(String projectId) {
                this.projectId = projectId;
            }

            public String getCreator() {
                return creator;
            }

            public AttachmentEntity getAttachment() {
                return attachment;
            }

            public String getCreateTime() {
                return createTime;
            }

            public CreatorInfoEntity getCreatorInfo() {
                return creatorInfo;
            }

            public String getRelatedBusinessId() {
                return relatedBusinessId;
            }

            public String getId() {
                return id;
            }

            public String getAttachmentId() {
                return attachmentId;
            }

            public int getRelatedBusinessType() {
                return relatedBusinessType;
            }

            public String getProjectId() {
                return projectId;
            }


            /**
             * Plain holder for the creator's details. Every field starts null and nothing is
             * checked on set.
             */
            public class CreatorInfoEntity {
                private String dptName;
                private String id;
                private String phone;
                private String realname;
                private String username;

                public void setPhone(String phone) {
                    this.phone = phone;
                }

                public void setDptName(String dptName) {
                    this.dptName = dptName;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                public void setRealname(String realname) {
                    this.realname = realname;
                }

                public String getPhone() {
                    return phone;
                }

                public String getDptName() {
                    return dptName;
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
            }


            /**
             * Per-file data. Its boolean and int fields (createManually, directory, downloadTimes,
             * locked, size, sticky) read as false or 0 until set, so an unset flag looks the same
             * as one set to false.
             */
            public class AttachmentEntity {

                private boolean createManually;
                /**
                 * A String, like createTime on RecordsEntity. No parsing or format check happens
                 * here.
                 */
                private String createTime;
                private String creator;
                /**
                 * A String here, unlike the CreatorInfoEntity held in RecordsEntity's creatorInfo.
                 */
                private String creatorInfo;
                private boolean directory;
                /**
                 * Stored exactly as given, and nothing here increments it.
                 */
                private int downloadTimes;
                private String id;
                private boolean locked;
                /**
                 * Stored as given. Nothing here computes it or compares it with any file content.
                 */
                private String md5;
                private String mime;
                private String name;
                private String namePrefix;
                private String nameSuffix;
                private String operator;
                private String pid;
                private String relatedBusiness;
                private String relatedBusinessId;
                private String relativePath;
                private String remark;
                /**
                 * An int, so it holds values only up to 2,147,483,647.
                 */
                private int size;
                private boolean sticky;
                /**
                 * Set separately from createTime, and nothing checks that one is not earlier than
                 * the other.
                 */
                private String updateTime;

                public void setCreateManually(boolean createManually) {
                    this.createManually = createManually;
                }

                public void setCreator(String creator) {
                    this.creator = creator;
                }

                public void setMime(String mime) {
                    this.mime = mime;
                }

                public void setCreatorInfo(String creatorInfo) {
                    this.creatorInfo = creatorInfo;
                }

                public void setNameSuffix(String nameSuffix) {
                    this.nameSuffix = nameSuffix;
                }

                public void setPid(String pid) {
                    this.pid = pid;
                }

                public void setRelatedBusiness(String relatedBusiness) {
                    this.relatedBusiness = relatedBusiness;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }

                public void setDirectory(boolean directory) {
                    this.directory = directory;
                }

                public void setOperator(String operator) {
                    this.operator = operator;
                }

                public void setSize(int size) {
                    this.size = size;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public void setNamePrefix(String namePrefix) {
                    this.namePrefix = namePrefix;
                }

                public void setRelativePath(String relativePath) {
                    this.relativePath = relativePath;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setDownloadTimes(int downloadTimes) {
                    this.downloadTimes = downloadTimes;
                }

                public void setSticky(boolean sticky) {
                    this.sticky = sticky;
                }

                public void setRelatedBusinessId(String relatedBusinessId) {
                    this.relatedBusinessId = relatedBusinessId;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setLocked(boolean locked) {
                    this.locked = locked;
                }

                public void setMd5(String md5) {
                    this.md5 = md5;
                }

                public boolean isCreateManually() {
                    return createManually;
                }

                public String getCreator() {
                    return creator;
                }

                public String getMime() {
                    return mime;
                }

                public String getCreatorInfo() {
                    return creatorInfo;
                }

                public String getNameSuffix() {
                    return nameSuffix;
                }

                public String getPid() {
                    return pid;
                }

                public String getRelatedBusiness() {
                    return relatedBusiness;
                }

                public String getRemark() {
                    return remark;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public boolean isDirectory() {
                    return directory;
                }

                public String getOperator() {
                    return operator;
                }

                public int getSize() {
                    return size;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public String getNamePrefix() {
                    return namePrefix;
                }

                public String getRelativePath() {
                    return relativePath;
                }

                public String getName() {
                    return name;
                }

                public int getDownloadTimes() {
                    return downloadTimes;
                }

                public boolean isSticky() {
                    return sticky;
                }

                public String getRelatedBusinessId() {
                    return relatedBusinessId;
                }

                public String getId() {
                    return id;
                }

                public boolean isLocked() {
                    return locked;
                }

                public String getMd5() {
                    return md5;
                }
            }
        }
    }
}
