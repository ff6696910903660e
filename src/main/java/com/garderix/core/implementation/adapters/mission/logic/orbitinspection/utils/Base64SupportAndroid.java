/*
 * Base64 encoding and decoding through Android's Base64 class that never throws: null input or any
 * failure yields an empty string or empty array.
 */
package com.garderix.core.implementation.adapters.mission.logic.orbitinspection.utils;

import android.util.Base64;

import java.nio.charset.Charset;

public class Base64SupportAndroid {

    public String encodeBytesBase64(byte[] bytes) {
        if (bytes == null) return "";
        try {
            // The DEFAULT flag wraps the output in lines ending in newlines.
            return Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (Exception e) {
            // Silently ignore failure.
        }
        return "";
    }

    public byte[] decodeBytesBase64(String base64) {
        if (base64 == null) return new byte[0];
        try {
            return Base64.decode(base64.getBytes(Charset.forName("UTF-8")), Base64.DEFAULT);
        } catch (Exception e) {
            // Silently ignore failure.
        }
        return new byte[0];
    }

}
