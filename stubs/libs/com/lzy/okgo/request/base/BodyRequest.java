/*
 * Stand-in for OkGo's body request (com.lzy.okgo), written from this app's callers: upJson,
 * isMultipart and addFileParams. With a JSON body the params go in the query string; otherwise they
 * make a form body, or a multipart body with the files.
 */
package com.lzy.okgo.request.base;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    private String json;
    private boolean multipart;

    protected BodyRequest(String url) {
        super(url);
    }

    public R upJson(String json) {
        this.json = json;
        return (R) this;
    }

    public R upJson(org.json.JSONObject jsonObject) {
        this.json = jsonObject.toString();
        return (R) this;
    }

    public R isMultipart(boolean isMultipart) {
        this.multipart = isMultipart;
        return (R) this;
    }

    public R addFileParams(String key, List<File> files) {
        params.putFileParams(key, files);
        return (R) this;
    }

    /**
     * With a JSON body, the url params always go into the query string here; OkGo only splices
     * them into the url when isSpliceUrl(true) is set, and otherwise leaves them off.
     */
    @Override
    protected boolean paramsInQuery() {
        return json != null;
    }

    @Override
    protected RequestBody body() {
        if (json != null) return RequestBody.create(JSON, json);
        if (multipart || !params.fileParamsMap.isEmpty()) {
            MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
                for (String v : e.getValue()) b.addFormDataPart(e.getKey(), v);
            }
            for (Map.Entry<String, List<File>> e : params.fileParamsMap.entrySet()) {
                for (File f : e.getValue()) {
                    b.addFormDataPart(e.getKey(), f.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), f));
                }
            }
            if (params.urlParamsMap.isEmpty() && params.fileParamsMap.isEmpty()) b.addFormDataPart("", "");
            return b.build();
        }
        FormBody.Builder b = new FormBody.Builder();
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String v : e.getValue()) b.add(e.getKey(), v);
        }
        return b.build();
    }
}
