/*
 * Compresses a string to GZIP bytes through UTF-8 and expands such bytes back into a string. Null
 * or empty input is rejected with IllegalArgumentException, and any IOException is rethrown as a
 * RuntimeException.
 */
package com.garderix.planner.utils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {

    public static byte[] gzip(final String text) {
        if (text == null || text.length() == 0) {
            throw new IllegalArgumentException("empty string");
        }
        try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
             GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream)) {
            gzipOutputStream.write(text.getBytes(StandardCharsets.UTF_8));
            // Closing here writes the GZIP trailer into outputStream before its bytes are read;
            // without it the result would be truncated. The later automatic close does nothing
            // because the stream is already closed.
            gzipOutputStream.close();
            return outputStream.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException("failed to gzip", e);
        }
    }

    public static String unGzip(final byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            // Bytes that are not valid GZIP data make GZIPInputStream throw an IOException, which
            // surfaces as the RuntimeException below.
            throw new IllegalArgumentException("cannot ungzip null or empty bytes");
        }
        try (ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
             GZIPInputStream gzipInputStream = new GZIPInputStream(inputStream);
             InputStreamReader inputStreamReader = new InputStreamReader(gzipInputStream, StandardCharsets.UTF_8);
             BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {
            StringBuilder stringBuilder = new StringBuilder();
            int ch;
            // Characters are read one at a time so line terminators are kept exactly.
            while ((ch = bufferedReader.read()) != -1) {
                // read returns UTF-16 code units, so a surrogate pair is appended as two chars and
                // rebuilt intact.
                stringBuilder.append((char) ch);
            }
            return stringBuilder.toString();
        } catch (IOException e) {
            throw new RuntimeException("failed to unzip", e);
        }
    }
}
