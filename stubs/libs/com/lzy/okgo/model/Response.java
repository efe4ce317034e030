/* Stand-in for OkGo's Response (com.lzy.okgo), written from this app's callers. */
package com.lzy.okgo.model;

/**
 * Only the body is kept here; OkGo's Response also gives the HTTP code, the headers and the
 * exception behind an error.
 */
public class Response<T> {
    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
