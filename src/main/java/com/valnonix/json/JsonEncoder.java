package com.valnonix.json;

import java.util.HashMap;
import java.util.Map;

/**
 * Json 封装
 */
public class JsonEncoder {


    /**
     * 将 HashMap 转换为 json
     * @param map：添加数据
     * @return 拼接后的json
     */
    public static String toJsonObject(HashMap map) {
        // Builds the text by hand: keys and values are escaped and always quoted as strings, so
        // null becomes "null".
        String json = "{";
        String key;
        Map.Entry entry;
        for (Object o : map.entrySet()) {
            entry = (Map.Entry) o;
            key = escape(entry.getKey() + "");

            json += "\"" + key + "\":";
            json += "\"" + escape(entry.getValue() + "") + "\",";
        }
        // An empty map has no comma to drop.
        if (!map.isEmpty()) {
            json = json.substring(0, json.lastIndexOf(","));
        }
        json += "}";
        return json;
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
     * @param map：添加数据
     * @return 拼接后的json
     */
    public String toJsonArray(HashMap<String, Object> map) {
        // Wraps exactly one object; the result is always a one-element array.
        String jsonArray = "[";
        jsonArray += toJsonObject(map);

        jsonArray += "]";
        return jsonArray;
    }
}
