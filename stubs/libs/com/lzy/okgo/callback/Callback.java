/* Stand-in for OkGo's callback type (com.lzy.okgo), written from this app's callers. */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * OkGo's own Callback also has onStart, convertResponse and upload and download progress methods;
 * none exists or is called here.
 */
public interface Callback<T> {
    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();
}
