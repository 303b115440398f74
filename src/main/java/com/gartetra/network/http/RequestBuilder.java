/*
 * Turns a parameter map into a signed Apache HTTP request. Values are turned into strings and
 * sorted by key, then joined as k=v pairs with &. The app key is appended, and the MD5 hex of that
 * text becomes a "sign" parameter. The sorted pairs plus sign go out as a UTF-8 form body for
 * "post", or as a query string otherwise. A SERVERID cookie stored in ApiClient is attached when
 * present.
 */
package com.gartetra.network.http;

import android.text.TextUtils;

import com.gartetra.network.netcore.ApiClient;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * 构建请求：参数按UTF-8表单发送，并附加sign = md5(按key排序的 k=v 以&连接 + appkey)
 */
public class RequestBuilder {

    public static HttpUriRequest build(String url, String httpMethod, HashMap<String, Object> params, String appKey)
            throws UnsupportedEncodingException {
        // TreeMap orders keys by natural String order, so {b=2, a=1} is signed as "a=1&b=2"
        // followed by the key, whatever the HashMap's iteration order.
        TreeMap<String, String> sorted = new TreeMap<String, String>();
        for (String key : params.keySet()) {
            // String.valueOf turns a null value into "null", which is both sent and signed.
            sorted.put(key, String.valueOf(params.get(key)));
        }
        List<NameValuePair> form = new ArrayList<NameValuePair>();
        StringBuilder signText = new StringBuilder();
        for (String key : sorted.keySet()) {
            form.add(new BasicNameValuePair(key, sorted.get(key)));
            signText.append(signText.length() == 0 ? "" : "&").append(key).append('=').append(sorted.get(key));
        }
        // sign is added after the text is built, so it never takes part in its own input.
        form.add(new BasicNameValuePair("sign", md5(signText + appKey)));

        HttpUriRequest request;
        // Only the exact lowercase "post" gives a POST; "POST" or null falls through to GET.
        if ("post".equals(httpMethod)) {
            HttpPost post = new HttpPost(url);
            post.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
            request = post;
        } else {
            request = new HttpGet(url + "?" + URLEncodedUtils.format(form, "UTF-8"));
        }
        // 服务器分配的SERVERID会话，取到后每次带回
        if (!TextUtils.isEmpty(ApiClient.serverIdCookie)) {
            request.addHeader("Cookie", ApiClient.serverIdCookie);
        }
        return request;
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // %032x left-pads with zeros, so a digest that starts with zero bytes still yields 32
            // hex characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Rethrows unchecked; Java requires every platform to provide both MD5 and UTF-8.
            throw new IllegalStateException(e);
        }
    }
}
