package com.valnonix.json;

import java.util.HashMap;
import java.util.Map;

/**
 * Json 封装
 */
public class JsonEncoder {


    /**
     * 将 HashMap 转换为 json
     * @param hm：添加数据
     * @return 拼接后的json
     */
    public static String toJsonObject(HashMap hm) {
        // Builds the text by hand: keys and values are escaped and always quoted as strings, so
        // null becomes "null".
        String jsonObject = "{";
        String jsonName;// key
        Map.Entry me;
        for (Object o : hm.entrySet()) {
            me = (Map.Entry) o;
            jsonName = escape(me.getKey() + "");

            jsonObject += "\"" + jsonName + "\":";
            jsonObject += "\"" + escape(me.getValue() + "") + "\",";
        }
        // An empty map has no comma to drop.
        if (!hm.isEmpty()) {
            jsonObject = jsonObject.substring(0, jsonObject.lastIndexOf(","));
        }
        jsonObject += "}";
        return jsonObject;
    }

    /** Escapes the quote, the backslash and control characters of a JSON string. */
    private static String escape(String text) {
        StringBuilder escaped = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                escaped.append('\\').append(c);
            } else if (c < 0x20) {
                escaped.append(String.format("\\u%04x", (int) c));
            } else {
                escaped.append(c);
            }
        }
        return escaped.toString();
    }

    /**
     * 将 HashMap<String, Object> 转换为 json 数组
     * @param hm：添加数据
     * @return 拼接后的json
     */
    public String toJsonArray(HashMap<String, Object> hm) {
        // Wraps exactly one object; the result is always a one-element array.
        String jsonArray = "[";
        JsonEncoder jsonEncoder = new JsonEncoder();
        jsonArray += jsonEncoder.toJsonObject(hm);

        jsonArray += "]";
        return jsonArray;
    }
}
