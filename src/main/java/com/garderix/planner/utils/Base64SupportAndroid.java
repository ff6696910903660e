/*
 * Wraps Android's Base64 codec so that null input or any exception yields an empty string or empty
 * byte array instead of an error.
 */
package com.garderix.planner.utils;

import java.nio.charset.Charset;

public class Base64SupportAndroid {

    public String encodeBytesBase64(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        try {
            // The DEFAULT flag wraps the output with newline characters, so the result may contain
            // line breaks.
            return android.util.Base64.encodeToString(bytes, android.util.Base64.DEFAULT);
        } catch (Exception e) {
            return "";
        }
    }

    public byte[] decodeBytesBase64(String back64) {
        if (back64 == null) {
            return new byte[0];
        }
        try {
            // The text is decoded from its UTF-8 bytes.
            return android.util.Base64.decode(back64.getBytes(Charset.forName("UTF-8")),
                    android.util.Base64.DEFAULT);
        } catch (Exception e) {
            return new byte[0];
        }
    }
}
