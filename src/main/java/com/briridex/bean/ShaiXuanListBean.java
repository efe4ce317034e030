/*
 * Holds the parsed envelope and the dictionary items, which arrive as a plain list under result
 * rather than a paged object; each item is a value and text pair set by the parser. ResultEntity
 * is an inner class, so Java code that creates one needs an enclosing instance.
 */
package com.briridex.bean;

import java.util.List;

/**
 * A filter dictionary (GET_SHAIXUAN_HANGYE / ZIBEN / CHANYE): the items sit in a list directly
 * under result; only their text is shown and sent as a filter.
 */
public class ShaiXuanListBean {

    private int code;
    private boolean success;
    private String message;
    private List<ResultEntity> result;

    public void setCode(int code) {
        this.code = code;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(List<ResultEntity> result) {
        this.result = result;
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

    public List<ResultEntity> getResult() {
        return result;
    }

    public class ResultEntity {
        /**
         * Parsed but not used as the filter: text is what gets sent, so two items with the same
         * text filter the same way.
         */
        private String value;
        private String text;

        public void setValue(String value) {
            this.value = value;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getValue() {
            return value;
        }

        public String getText() {
            return text;
        }
    }
}
