/*
 * Models a paged list response as a tree of mutable holders. The outer object carries a status
 * code, success flag, message and long timestamp beside one ResultEntity. ResultEntity carries
 * page counters and a list of RecordsEntity; each record may point to one CreatorInfoEntity and a
 * list of AttachmentsEntity, and each of those wraps one AttachmentEntity. Every nested type is a
 * non-static inner class, so each instance is tied to an instance of the class around it. No
 * setter checks or copies its argument and no getter computes anything, so reads return the last
 * value set or the Java defaults of null, 0 and false.
 */
package com.briridex.bean;

import java.util.List;

/**
 * Unlike XianSuoRenYuan this is not Serializable; the implicit no-argument constructor leaves
 * result null, code 0, success false, message null and timestamp 0 until the setters run.
 */
public class XiangMuJieDuanListBean {

    /**
     * Null until setResult is called, so code that walks down to the records has to check it
     * before calling getRecords.
     */
    private ResultEntity result;
    /**
     * Stored as given with no link to success; the two are never compared here, so a code and a
     * flag that disagree are kept as they are.
     */
    private int code;
    private boolean success;
    private String message;
    /**
     * A long, so values above 2147483647 fit without overflow.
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
     * Non-static inner class: code outside the outer bean must create it as bean.new
     * ResultEntity(), and every instance keeps a hidden reference to that bean.
     */
    public class ResultEntity {

        /**
         * Each counter is an int set on its own; none is derived from another, so pages, total,
         * current and size agree only if the values passed to their setters do, and each tops out
         * at 2147483647.
         */
        private int total;
        private int current;
        private int pages;
        private int size;
        /**
         * May be null when never set, or empty; getRecords hands back this very list, so changes
         * made through either reference are seen by both.
         */
        private List<RecordsEntity> records;
        /**
         * A stored flag only; it changes nothing else in this class.
         */
        private boolean searchCount;
        /**
         * Wildcard list: elements come out typed as Object and need casts, and nothing but null
         * can be added through this reference type.
         */
        private List<?> orders;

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
         * Keeps the caller's list itself rather than a copy, so later changes the caller makes to
         * that list show up here.
         */
        public void setRecords(List<RecordsEntity> records) {
            this.records = records;
        }

        public void setSearchCount(boolean searchCount) {
            this.searchCount = searchCount;
        }

        /**
         * Accepts a list of any element type; once stored, that element type is no longer known to
         * this class.
         */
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
         * Returns the stored reference, which is null if setRecords was never called.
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
         * Inner class of ResultEntity, so building one takes two steps from outside: ResultEntity
         * r = bean.new ResultEntity(); then r.new RecordsEntity().
         */
        public class RecordsEntity {

            private String projectId;
            private String id;
            private String stage;
            private String remark;
            private String uploadAttachments;
            private String creator;
            /**
             * createTime and updateTime are kept as text with no parsing, so ordering or comparing
             * them as times is left to callers.
             */
            private String createTime;
            private String updateTime;
            private String operator;
            /**
             * locked is a String here but a boolean in AttachmentEntity, so the two are read
             * through getLocked and isLocked and cannot be compared directly.
             */
            private String locked;
            /**
             * Here creatorInfo is a nested object, whereas AttachmentsEntity and AttachmentEntity
             * hold a field of the same name as a plain String.
             */
            private CreatorInfoEntity creatorInfo;
            /**
             * May be null or empty; uploadAttachments above is a separate string and nothing here
             * keeps it in step with this list.
             */
            private List<AttachmentsEntity> attachments;

            public void setCreator(String creator) {
                this.creator = creator;
            }

            public void setAttachments(List<AttachmentsEntity> attachments) {
                this.attachments = attachments;
            }

            public void setStage(String stage) {
                this.stage = stage;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setCreatorInfo(CreatorInfoEntity creatorInfo) {
                this.creatorInfo = creatorInfo;
            }

            public void setUploadAttachments(String uploadAttachments) {
                this.uploadAttachments = uploadAttachments;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setLocked(String locked) {
                this.locked = locked;
            }

            public void setProjectId(String projectId) {
                this.projectId = projectId;
            }

            public void setOperator(String operator) {
                this.operator = operator;
            }

            public String getCreator() {
                return creator;
            }

            public List<AttachmentsEntity> getAttachments() {
                return attachments;
            }

            public String getStage() {
                return stage;
            }

            public String getCreateTime() {
                return createTime;
            }

            /**
             * Null unless setCreatorInfo was called, so reading getDptName or another field
             * through it needs that check first.
             */
            public CreatorInfoEntity getCreatorInfo() {
                return creatorInfo;
            }

            public String getUploadAttachments() {
                return uploadAttachments;
            }

            public String getRemark() {
                return remark;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getId() {
                return id;
            }

            public String getLocked() {
                return locked;
            }

            public String getProjectId() {
                return projectId;
            }

            public String getOperator() {
                return operator;
            }

            /**
             * Inner class of RecordsEntity, created through a RecordsEntity instance; all six
             * fields are strings that stay null until set.
             */
            public class CreatorInfoEntity {

                private String id;
                private String avatar;
                private String username;
                private String realname;
                private String psnName;
                private String dptName;

                public void setDptName(String dptName) {
                    this.dptName = dptName;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public void setPsnName(String psnName) {
                    this.psnName = psnName;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                public void setRealname(String realname) {
                    this.realname = realname;
                }

                public String getDptName() {
                    return dptName;
                }

                public String getId() {
                    return id;
                }

                public String getAvatar() {
                    return avatar;
                }

                public String getPsnName() {
                    return psnName;
                }

                public String getUsername() {
                    return username;
                }

                public String getRealname() {
                    return realname;
                }
            }

            /**
             * Holds ids and creation data for one entry plus one AttachmentEntity object; nothing
             * here checks that attachmentId equals attachment.getId(), so the two can differ.
             */
            public class AttachmentsEntity {

                private String id;
                private String projectId;
                private String creator;
                /**
                 * The only int field in this class; it defaults to 0, so an unset value cannot be
                 * told apart from an explicit 0.
                 */
                private int relatedBusinessType;
                private String relatedBusinessId;
                private String attachmentId;
                private String createTime;
                /**
                 * A plain String, unlike the CreatorInfoEntity object that RecordsEntity keeps
                 * under the same name.
                 */
                private String creatorInfo;
                /**
                 * Null until setAttachment is called; its type is an inner class of this one, so
                 * it is created from an AttachmentsEntity instance.
                 */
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

                public void setCreatorInfo(String creatorInfo) {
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

                public String getCreatorInfo() {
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
                 * Deepest inner class, four levels down: creating one from outside needs bean.new
                 * ResultEntity(), then .new RecordsEntity(), .new AttachmentsEntity() and .new
                 * AttachmentEntity(), in that order, each on the instance made before.
                 */
                public class AttachmentEntity {

                    /**
                     * The booleans here default to false, so an unset flag reads the same as an
                     * explicit false through isCreateManually, isDirectory, isLocked and isSticky.
                     */
                    private boolean createManually;
                    private String creator;
                    private String mime;
                    private String creatorInfo;
                    private String id;
                    private String pid;
                    private String relatedBusiness;
                    private String remark;
                    private String updateTime;
                    private boolean directory;
                    private String operator;
                    private boolean locked;
                    /**
                     * size and downloadTimes are ints, limited to 2147483647, and read 0 when
                     * never set.
                     */
                    private int size;
                    private String createTime;
                    /**
                     * nameSuffix, namePrefix and name are stored separately; nothing here joins
                     * the first two or checks them against name.
                     */
                    private String nameSuffix;
                    private String namePrefix;
                    private String relativePath;
                    private String name;
                    private int downloadTimes;
                    private boolean sticky;
                    private String relatedBusinessId;
                    /**
                     * Stored as a string with no format check and no comparison against any
                     * content.
                     */
                    private String md5;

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
}
