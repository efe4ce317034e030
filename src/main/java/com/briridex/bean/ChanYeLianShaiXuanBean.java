/*
 * Holds the parsed response: the status envelope in code, success and message, and the names as
 * plain strings under data rather than inside a result object.
 */
package com.briridex.bean;

import java.util.List;

/**
 * One level of an industry chain (GET_CHANYELIAN_SHAIXUAN): the names under the types sent, as a
 * top-level data list.
 */
public class ChanYeLianShaiXuanBean {

    private int code;
    private boolean success;
    private String message;
    /**
     * Stays null when the response has no data key, because nothing here initialises it; an empty
     * list means there are no names.
     */
    private List<String> data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<String> data) {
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

    public List<String> getData() {
        return data;
    }
}
