/*
 * Thin wrapper over android.util.Base64: encode emits a single line with no line breaks, and
 * decode returns the bytes as UTF-8 text.
 */
package com.gartetra.utils;

import java.nio.charset.Charset;

/**
 * Base64编解码，解码结果按UTF-8文本返回
 */
public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static String decode(String text) {
        return new String(android.util.Base64.decode(text, android.util.Base64.DEFAULT), Charset.forName("UTF-8"));
    }
}
