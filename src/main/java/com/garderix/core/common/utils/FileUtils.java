/*
 * Reads a whole file into a byte array, returning null when the file is missing, the read comes up
 * short, or an I/O error occurs.
 */
package com.garderix.core.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileUtils {
    public static byte[] getFileBytes(String path) {
        File sourceFile = new File(path);
        if (!sourceFile.exists()) {
            return null;
        }
        byte[] bytes = new byte[(int) sourceFile.length()];
        try (FileInputStream fis = new FileInputStream(sourceFile)) {
            // A single read must fill the buffer; fewer bytes gives null, not a partial array.
            if (fis.read(bytes) < sourceFile.length()) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return bytes;
    }
}
