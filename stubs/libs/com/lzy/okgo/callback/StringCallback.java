/* Stand-in for OkGo's StringCallback (com.lzy.okgo), written from this app's callers. */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback implements Callback<String> {
    @Override
    public void onError(Response<String> response) {
    }

    @Override
    public void onFinish() {
    }
}
