/*
 * Pairs the text a spinner shows with the value it sends, so a selection maps back through code
 * rather than by matching name; both stay null until set.
 */
package com.briridex.bean;

/**
 * One dictionary entry of a form spinner: name is the dict text shown, code the dict value sent.
 */
public class SpinnerBean {

    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
