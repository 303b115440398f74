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
        // Builds the text by hand, so keys and values are neither escaped nor quoted by type; a
        // value holding a quote breaks the output, and null becomes "null".
        String jsonObject = "{";
        String jsonName;// key
        Map.Entry me;
        for (Object o : hm.entrySet()) {
            me = (Map.Entry) o;
            jsonName = me.getKey() + "";

            jsonObject += "\"" + jsonName + "\":";
            jsonObject += "\"" + me.getValue() + "\",";
        }
        // An empty map has no comma, so lastIndexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException.
        jsonObject = jsonObject.substring(0, jsonObject.lastIndexOf(","));
        jsonObject += "}";
        return jsonObject;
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
