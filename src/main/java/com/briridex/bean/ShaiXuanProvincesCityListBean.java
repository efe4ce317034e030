/*
 * Holds the envelope and one level of places as a list under data. The same bean serves both the
 * province list and each province's city list, so which level it holds depends only on the request
 * made. DataEntity is an inner class, so Java code that creates one needs an enclosing instance.
 */
package com.briridex.bean;

import java.util.List;

/**
 * Provinces, or the cities of one province (GET_PROVINCES_OR_CITYS): a top-level data list. The
 * text is shown and sent as a filter; the code asks for a province's cities.
 */
public class ShaiXuanProvincesCityListBean {

    private int code;
    private boolean success;
    private String message;
    private List<DataEntity> data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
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

    public List<DataEntity> getData() {
        return data;
    }

    public class DataEntity {
        private String text;
        /**
         * Kept as a string, so any leading zeros survive, which a numeric field would drop.
         */
        private String code;

        public void setText(String text) {
            this.text = text;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getText() {
            return text;
        }

        public String getCode() {
            return code;
        }
    }
}
