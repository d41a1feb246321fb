/*
 * Collects a base URL and query parameters, kept in insertion order by a LinkedHashMap, and turns
 * them into a GET URL with URL-encoded values.
 */
package com.alnonor.libirary.http.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 类描述 请求参数：地址和按加入顺序排列的参数
 */
public class RequestParam {
    private String mUrl;
    private Map<String, String> mParams = new LinkedHashMap<String, String>();

    public RequestParam setUrl(String url) {
        mUrl = url;
        return this;
    }

    public RequestParam addParam(String key, String value) {
        // Adding an existing key again replaces its value but keeps its first position.
        mParams.put(key, value);
        return this;
    }

    /**
     * 类描述 拼接GET请求地址 url?k=v&k=v，值经过URL编码，null值为空
     */
    public String spliceGetRequestUrl() {
        StringBuilder builder = new StringBuilder(mUrl);
        // "?" goes before the first pair and "&" before each later one; with no parameters the
        // base URL comes back unchanged. Example: url "/list" with token "a b&c" and page null
        // gives "/list?token=a+b%26c&page=". Keys are not encoded.
        String separator = "?";
        for (Map.Entry<String, String> entry : mParams.entrySet()) {
            builder.append(separator).append(entry.getKey()).append('=')
                    .append(encode(entry.getValue()));
            separator = "&";
        }
        return builder.toString();
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
