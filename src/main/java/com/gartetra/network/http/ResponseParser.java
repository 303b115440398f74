/*
 * Maps each endpoint name, taken as the text after the URL's last slash, to a model class, then
 * fills a new instance by reflection. For every declared field whose name is a JSON key, it reads
 * a String, int, boolean or raw value to match the field type. Any failure, whether a non-JSON
 * body, an unknown endpoint or a type mismatch, is logged with the body and returns null.
 */
package com.gartetra.network.http;

import com.gartetra.model.ApiResult;
import com.gartetra.model.BaseResponse;
import com.gartetra.model.InitResponse;
import com.gartetra.model.LoginResponse;
import com.gartetra.model.OnlineTimeResponse;
import com.gartetra.model.PayResponse;
import com.gartetra.model.ResCertificate;
import com.gartetra.utils.Logger;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 按接口把返回的JSON解析成对应的模型，JSON字段名即模型的字段名；不是JSON时返回null
 */
public class ResponseParser {
    /**
     * Keys are case-sensitive endpoint names, and several endpoints share ApiResult or
     * LoginResponse.
     */
    private static final Map<String, Class<?>> models = new HashMap<String, Class<?>>();

    static {
        models.put("FusionInit", ApiResult.class);
        models.put("Roleinfo", ApiResult.class);
        models.put("RequestSMS", ApiResult.class);
        models.put("ResetPwd", ApiResult.class);
        models.put("Loginout", ApiResult.class);
        models.put("UpAppInfo", ApiResult.class);
        models.put("GetPay", BaseResponse.class);
        models.put("CenterToPay", PayResponse.class);
        models.put("SdkUpdate", InitResponse.class);
        models.put("Login", LoginResponse.class);
        models.put("Register", LoginResponse.class);
        models.put("FusionLogin", LoginResponse.class);
        models.put("onlinetime", OnlineTimeResponse.class);
        models.put("getcertificate", ResCertificate.class);
        models.put("certificateverify", ResCertificate.class);
        // FusionPay maps to a PayResponse class from another package, not the one in this model
        // package.
        models.put("FusionPay", com.valnonix.model.PayResponse.class);
    }

    public static Object parse(String url, HttpResponse response) throws IOException {
        // The body is read once and reused in the failure log.
        String body = EntityUtils.toString(response.getEntity(), "UTF-8");
        // For a URL ending in "/Api/Member/UpAppInfo" the key is "UpAppInfo". A query string or a
        // trailing slash gives no match, type is null, and newInstance throws NullPointerException
        // into the catch.
        Class<?> type = models.get(url.substring(url.lastIndexOf('/') + 1));
        try {
            JSONObject json = new JSONObject(body);
            // Needs a no-arg constructor. The mapped models here have only the default one, and
            // PayType, which lacks it, is not mapped.
            Object model = type.newInstance();
            for (Field field : type.getDeclaredFields()) {
                if (!json.has(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                Class<?> t = field.getType();
                if (t == String.class) {
                    field.set(model, json.getString(field.getName()));
                } else if (t == int.class) {
                    // Matches only primitive int fields; an Integer field would fall to the
                    // raw-value branch.
                    field.setInt(model, json.getInt(field.getName()));
                } else if (t == boolean.class || t == Boolean.class) {
                    // Covers both boolean success flags and a boxed Boolean such as
                    // InitResponse.updateResult.
                    field.set(model, json.getBoolean(field.getName()));
                } else {
                    // Other field types, such as JSONArray, receive the raw JSON value; a
                    // mismatched type throws and fails the whole parse.
                    field.set(model, json.get(field.getName()));
                }
            }
            return model;
        } catch (Exception e) {
            Logger.e(url + " 返回数据解析失败：" + body);
            return null;
        }
    }
}
