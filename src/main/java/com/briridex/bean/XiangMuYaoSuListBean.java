/*
 * Holds nested, mutable values with no logic. The outer class keeps a status code, a message, a
 * success flag, a timestamp and a list of ResultEntity. Each ResultEntity keeps ids, status and
 * type strings and a list of AttachmentsEntity, and each of those keeps ids, a CreatorInfoEntity
 * and an AttachmentEntity. Values pass through setters and getters unchanged, with no checks or
 * copies. All nested classes are non-static inner classes, so building one in Java code needs an
 * instance of its enclosing class, as in outer.new ResultEntity().
 */
package com.briridex.bean;

import java.util.List;

public class XiangMuYaoSuListBean {

    /**
     * Independent of success, since no code here ties the two together.
     */
    private int code;
    /**
     * Null until setMessage runs, and nothing compares it with code or success.
     */
    private String message;
    /**
     * A list, not the single object held in XiangMuWenJianListBean's result. It stays null until
     * setResult runs and may be empty.
     */
    private List<ResultEntity> result;
    private boolean success;
    /**
     * A long, like the createTime fields nested below, whereas the matching nested fields in
     * XiangMuWenJianListBean are Strings.
     */
    private long timestamp;

    /**
     * Keeps the caller's list itself, so later edits to that list show through getResult.
     */
    public void setResult(List<ResultEntity> result) {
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

    public List<ResultEntity> getResult() {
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
     * Pairs status with statusText, and type with typeText and typeValue. Each is set on its own,
     * so nothing keeps a code and its text in step.
     */
    public class ResultEntity {

        /**
         * Null until setAttachments runs and possibly empty, so code iterating it has to handle
         * both cases.
         */
        private List<AttachmentsEntity> attachments;
        /**
         * A long here, while the same-named field in XiangMuWenJianListBean's records is a String.
         * An unset value reads as 0.
         */
        private long createTime;
        private String creator;
        private String id;
        private String projectId;
        /**
         * A free String, and no fixed set of values is enforced here.
         */
        private String status;
        private String statusText;
        private String type;
        private String typeText;
        private String typeValue;

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public void setAttachments(List<AttachmentsEntity> attachments) {
            this.attachments = attachments;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setTypeText(String typeText) {
            this.typeText = typeText;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public void setTypeValue(String typeValue) {
            this.typeValue = typeValue;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCreator() {
            return creator;
        }

        /**
         * Returns the stored list itself, so changes made through it alter this entity.
         */
        public List<AttachmentsEntity> getAttachments() {
            return attachments;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getTypeText() {
            return typeText;
        }

        public String getStatusText() {
            return statusText;
        }

        public String getTypeValue() {
            return typeValue;
        }

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }


        public String getProjectId() {
            return projectId;
        }

        public String getStatus() {
            return status;
        }


        /**
         * Has the same fields as XiangMuWenJianListBean's RecordsEntity, except that createTime is
         * a long. attachmentId is stored apart from attachment, so nothing keeps it equal to the
         * attachment's id.
         */
        public class AttachmentsEntity {

            private String attachmentId;
            private long createTime;
            private String creator;
            private CreatorInfoEntity creatorInfo;
            private String id;
            private String projectId;
            /**
             * Set independently of relatedBusinessType, and nothing checks that the two match.
             */
            private String relatedBusinessId;
            /**
             * An int with no range check. An unset value reads as 0, the same as a stored 0.
             */
            private int relatedBusinessType;
            private AttachmentEntity attachment;

            public void setCreator(String creator) {
                this.creator = creator;
            }

            public void setAttachment(AttachmentEntity attachment) {
                this.attachment = attachment;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public void setCreatorInfo(CreatorInfoEntity creatorInfo) {
                this.creatorInfo = creatorInfo;
            }

            public void setRelatedBusinessId(String relatedBusinessId) {
                this.relatedBusinessId = relatedBusinessId;
            }

            public void setAttachmentId(String attachmentId) {
                this.attachmentId = attachmentId;
            }

            public void setId(String id) {
                this.id = id;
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

            public long getCreateTime() {
                return createTime;
            }

            public CreatorInfoEntity getCreatorInfo() {
                return creatorInfo;
            }

            public String getRelatedBusinessId() {
                return relatedBusinessId;
            }

            public String getAttachmentId() {
                return attachmentId;
            }

            public String getId() {
                return id;
            }


            public int getRelatedBusinessType() {
                return relatedBusinessType;
            }

            public String getProjectId() {
                return projectId;
            }

            /**
             * Has avatar and psnName but lacks the phone field found on the CreatorInfoEntity in
             * XiangMuWenJianListBean. All fields start null.
             */
            public class CreatorInfoEntity {
                private String dptName;
                private String id;
                private String avatar;
                private String psnName;
                private String realname;
                private String username;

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
             * Lacks the creatorInfo, relatedBusinessId and remark fields of
             * XiangMuWenJianListBean's AttachmentEntity, and its createTime and updateTime are
             * longs. Its boolean and int fields read as false or 0 until set, so an unset flag is
             * indistinguishable from one set to false.
             */
            public class AttachmentEntity {
                private boolean createManually;
                private long createTime;
                private String creator;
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
                private String relativePath;
                /**
                 * An int, so it holds values only up to 2,147,483,647, while the time fields
                 * beside it are longs.
                 */
                private int size;
                private boolean sticky;
                /**
                 * Reads as 0 when never set, which cannot be told apart from a stored 0. Nothing
                 * checks it against createTime.
                 */
                private long updateTime;

                public void setCreateManually(boolean createManually) {
                    this.createManually = createManually;
                }

                public void setCreator(String creator) {
                    this.creator = creator;
                }

                public void setMime(String mime) {
                    this.mime = mime;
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

                public void setUpdateTime(long updateTime) {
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

                public void setCreateTime(long createTime) {
                    this.createTime = createTime;
                }

                public void setNamePrefix(String namePrefix) {
                    this.namePrefix = namePrefix;
                }

                public void setRelativePath(String relativePath) {
                    this.relativePath = relativePath;
                }

                public void setDownloadTimes(int downloadTimes) {
                    this.downloadTimes = downloadTimes;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setSticky(boolean sticky) {
                    this.sticky = sticky;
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

                public String getNameSuffix() {
                    return nameSuffix;
                }

                public String getPid() {
                    return pid;
                }

                public String getRelatedBusiness() {
                    return relatedBusiness;
                }

                public long getUpdateTime() {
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

                public long getCreateTime() {
                    return createTime;
                }

                public String getNamePrefix() {
                    return namePrefix;
                }

                public String getRelativePath() {
                    return relativePath;
                }

                public int getDownloadTimes() {
                    return downloadTimes;
                }

                public String getName() {
                    return name;
                }

                public boolean isSticky() {
                    return sticky;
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
