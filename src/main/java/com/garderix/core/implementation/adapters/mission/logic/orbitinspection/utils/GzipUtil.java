/*
 * Compresses a string to gzip bytes as UTF-8 and expands gzip bytes back into a string; both
 * reject null or empty input and wrap any IOException in a RuntimeException.
 */
package com.garderix.core.implementation.adapters.mission.logic.orbitinspection.utils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {

    /**
     * Gzip a string
     *
     * @param data String to be zipped
     * @return bytes of zipped string
     */
    public static byte[] gzip(final String data) {
        if (data == null || data.length() == 0) {
            throw new IllegalArgumentException("empty string");
        }

        try (ByteArrayOutputStream bos = new ByteArrayOutputStream();
             GZIPOutputStream gzip = new GZIPOutputStream(bos)) {
            gzip.write(data.getBytes(StandardCharsets.UTF_8));
            // Closing writes the gzip trailer into bos; reading bytes before this would give an
            // incomplete stream.
            gzip.close();
            return bos.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException("failed to gzip", e);
        }
    }

    /**
     * Unzip gzipped bytes
     * @param gzip zipped bytes
     * @return unzipped string
     */
    public static String unGzip(final byte[] gzip) {
        if (gzip == null || gzip.length == 0) {
            throw new IllegalArgumentException("cannot ungzip null or empty bytes");
        }

        try (ByteArrayInputStream bis = new ByteArrayInputStream(gzip);
             GZIPInputStream gzipInput = new GZIPInputStream(bis);
             InputStreamReader isr = new InputStreamReader(gzipInput, StandardCharsets.UTF_8);
             BufferedReader reader = new BufferedReader(isr)) {
            // Lines are joined without separators
            StringBuilder builder = new StringBuilder();
            String line;
            // readLine drops line terminators, so "a\nb" compressed by gzip comes back from here
            // as "ab".
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            return builder.toString();
        } catch (IOException e) {
            throw new RuntimeException("failed to unzip", e);
        }
    }
}
