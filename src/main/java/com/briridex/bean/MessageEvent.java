/*
 * Set the text before posting: subscribers read it through getMessage, and an event that was never
 * set carries null.
 */
package com.briridex.bean;

/**
 * EventBus event carrying the search text typed in a list screen to its list fragments.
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
