/*
 * Loads an Android raw resource as text through a buffered reader over the resource's input
 * stream.
 */
package com.garderix.planner.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads files from raw resources.
 */

public class RawResourceReader {
    /**
     * Returns the content with every line ending in '\n', so CRLF input comes back with LF and an
     * empty resource gives an empty string; text is decoded with the platform default charset. Any
     * exception while opening or reading gives null. The finally block closes the readers, also
     * before the successful return, and ignores failures while closing.
     */
    public static String readTextFileFromRawResource(final Context context,
                                                     final int resourceId)
    {
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            inputStream = context.getResources().openRawResource(
                    resourceId);
            inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);

            String nextLine;
            StringBuilder body = new StringBuilder();
            while ((nextLine = bufferedReader.readLine()) != null) {
                body.append(nextLine);
                body.append('\n');
            }

            return body.toString();
        } catch (Exception ignored) {
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception ignored) {}
        }
        return null;
    }
}
