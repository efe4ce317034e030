package com.briridex.bean;

/**
 * The EventBus event that carries the search box text from a list screen to its list fragments.
 */
public class MessageEvent {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
