/* Stand-in for OkGo's HttpParams (com.lzy.okgo), written from this app's callers. */
package com.lzy.okgo.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpParams {
    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, List<File>> fileParamsMap = new LinkedHashMap<>();

    /**
     * A second value under the same key is appended to its list here, whereas OkGo's HttpParams by
     * default replaces the earlier value.
     */
    public void put(String key, String value) {
        if (value == null) return;
        List<String> values = urlParamsMap.get(key);
        if (values == null) urlParamsMap.put(key, values = new ArrayList<>());
        values.add(value);
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void putFileParams(String key, List<File> files) {
        if (files == null) return;
        List<File> values = fileParamsMap.get(key);
        if (values == null) fileParamsMap.put(key, values = new ArrayList<>());
        values.addAll(files);
    }

    public void put(HttpParams params) {
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String v : e.getValue()) put(e.getKey(), v);
        }
        for (Map.Entry<String, List<File>> e : params.fileParamsMap.entrySet()) putFileParams(e.getKey(), e.getValue());
    }
}
