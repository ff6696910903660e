/*
 * Writes and reads zip archives of UTF-8 text entries. writeZipEntry stores a ZipFileDescriptor as
 * a descriptor entry of key:value lines followed by a JSON data entry; readZipDescriptor and
 * readZipEntryData read them back, and writeKmzEntry writes any list of text entries. The write
 * methods and the read-by-path methods catch every exception and report failure as false or null,
 * while the stream-based readers let exceptions propagate and close the stream they are given.
 */
package com.garderix.core.common.utils;

import com.garderix.core.common.entities.ZipFileDescriptor;
import com.garderix.core.planner.parametric.basics.Tuple;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import java8.util.function.Function;
import java8.util.stream.RefStreams;
import java8.util.stream.StreamSupport;

@SuppressWarnings("TryFinallyCanBeTryWithResources")
public class ZipUtils {
    /**
     * Chunk size for copying entry bytes in both directions.
     */
    private static final int BUFFER_SIZE = 16384;

    private static final Charset UTF_8 = StandardCharsets.UTF_8;

    /**
     * buildInstanceDescriptor writes one key:value line per key and the tag key once per tag;
     * parseInstanceDescriptorString reads them back.
     */
    public static final String DESCRIPTOR_ENTRY = "descriptor.txt";
    public static final String DESCRIPTOR_ENTRY_SEPARATOR = ":";
    public static final String DESCRIPTOR_ENTRY_INSTANCE_ID = "id";
    public static final String DESCRIPTOR_ENTRY_REVISION_ID = "rid";
    public static final String DESCRIPTOR_ENTRY_SKIN_ID = "skid";
    public static final String DESCRIPTOR_ENTRY_LAST_MODIFIED = "ts";
    public static final String DESCRIPTOR_ENTRY_NAME = "name";
    public static final String DESCRIPTOR_ENTRY_MISSION_IDS = "mids";
    public static final String DESCRIPTOR_ENTRY_TAG_ID = "tag";

    public static final String DATA_ENTRY_NAME = "data.json";

    /**
     * Creates or replaces the file at filePath with one entry per argument, in argument order; an
     * entry with null text gets its name and no content.
     */
    public static void zipString(String filePath, TextZipEntry... entries) throws Exception {
        final ZipOutputStream out =
                new ZipOutputStream(
                        new BufferedOutputStream(new FileOutputStream(filePath)));
        try {
            for (final TextZipEntry entry : entries) {
                if (entry.dataString == null) {
                    final ZipEntry zipEntry = new ZipEntry(entry.entryName);
                    out.putNextEntry(zipEntry);
                } else {
                    final byte[] data = new byte[BUFFER_SIZE];
                    final InputStream in = new ByteArrayInputStream(entry.dataString.getBytes(UTF_8));
                    try {
                        final ZipEntry zipEntry = new ZipEntry(entry.entryName);
                        out.putNextEntry(zipEntry);
                        int count;

                        while ((count = in.read(data, 0, BUFFER_SIZE)) != -1) {
                            out.write(data, 0, count);
                        }
                    } finally {
                        try {
                            in.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
            // Closing finishes the archive; errors from this close are propagated.
            out.close();
        } finally {
            try {
                // Releases the stream after an earlier error; errors from this close are swallowed.
                out.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns the bytes of the last entry whose name passes entryNameFilter (null passes all), or
     * null if none passes; each match starts a fresh buffer, discarding earlier matches. Scanning
     * ends at the archive's end or at the first directory entry, and the given stream is closed on
     * return.
     */
    public static byte[] unzipBinaryFromZipStream(InputStream in,
                                                  Function<String, Boolean> entryNameFilter
    ) throws Exception {
        byte[] result = null;
        final ZipInputStream zipIn = new ZipInputStream(in);
        try {
            final byte[] data = new byte[BUFFER_SIZE];
            ZipEntry entry;
            ByteArrayOutputStream entryData = null;
            entry = zipIn.getNextEntry();
            while (entry != null && !entry.isDirectory()) {
                if (entryNameFilter == null || entryNameFilter.apply(entry.getName())) {
                    entryData = new ByteArrayOutputStream();
                    int count;
                    // read returns -1 at the end of the current entry, not the archive, so the
                    // outer loop moves on to the next entry.
                    while ((count = zipIn.read(data)) != -1) {
                        entryData.write(data, 0, count);
                    }
                }
                entry = zipIn.getNextEntry();
            }
            if (entryData != null) {
                entryData.flush();
            }
            if (entryData != null) {
                result = entryData.toByteArray();
            }
        } finally {
            try {
                zipIn.close();
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    /**
     * Fixed keys come in a fixed order, then one tag line per tag, then each additional value
     * under its own key, each line ending in a newline. A null value is written as the text null.
     * An additional value reusing a fixed key comes later, so parsing keeps the additional value.
     */
    private static String buildInstanceDescriptor(ZipFileDescriptor zipEntry) {
        final StringBuffer buffer = new StringBuffer();
        buffer.append(DESCRIPTOR_ENTRY_INSTANCE_ID).append(DESCRIPTOR_ENTRY_SEPARATOR).append(zipEntry.getInstanceId())
                .append("\n");
        buffer.append(DESCRIPTOR_ENTRY_REVISION_ID).append(DESCRIPTOR_ENTRY_SEPARATOR).append(zipEntry.getRevisionId())
                .append("\n");
        buffer.append(DESCRIPTOR_ENTRY_SKIN_ID).append(DESCRIPTOR_ENTRY_SEPARATOR).append(zipEntry.getSkinId())
                .append("\n");
        buffer.append(DESCRIPTOR_ENTRY_LAST_MODIFIED).append(DESCRIPTOR_ENTRY_SEPARATOR)
                .append(zipEntry.getLastModifiedMillis())
                .append("\n");
        buffer.append(DESCRIPTOR_ENTRY_NAME).append(DESCRIPTOR_ENTRY_SEPARATOR).append(zipEntry.getName()).append("\n");
        buffer.append(DESCRIPTOR_ENTRY_MISSION_IDS).append(DESCRIPTOR_ENTRY_SEPARATOR)
                .append(zipEntry.getMissionIdsCommaSeparated())
                .append("\n");
        RefStreams.of(zipEntry.getTags())
                .forEach(t -> buffer.append(DESCRIPTOR_ENTRY_TAG_ID).append(DESCRIPTOR_ENTRY_SEPARATOR).append(t)
                        .append("\n"));
        StreamSupport.stream(zipEntry.getAdditionalValues().entrySet())
                .forEach(e -> buffer.append(e.getKey()).append(DESCRIPTOR_ENTRY_SEPARATOR).append(e.getValue())
                        .append("\n"));
        return buffer.toString();
    }

    /**
     * Returns true for any non-null path even if mkdir fails, since its result is ignored; mkdir
     * makes one level only, so with a missing parent the later file write fails and the callers
     * report failure.
     */
    public static boolean createDirIfNeeded(String dirPath) {
        if (dirPath != null) {
            final boolean dirExists = isDirectoryExists(dirPath);
            if (!dirExists) {
                createDirectory(dirPath);
            }
            return true;
        }
        return false;
    }

    private static boolean createDirectory(String filePath) {
        final File dir = new File(filePath);
        return dir.mkdir();
    }

    private static boolean isDirectoryExists(String dirPath) {
        final File file = new File(dirPath);
        return file.exists() && file.isDirectory();
    }

    /**
     * Writes the descriptor entry first, then the data entry; false on a null directory path or
     * any exception.
     */
    public static boolean writeZipEntry(final ZipFileDescriptor entry) {
        try {
            if (createDirIfNeeded(entry.getDirectoryPath())) {

                final TextZipEntry data = new TextZipEntry(DATA_ENTRY_NAME, entry.getDataJson());
                final TextZipEntry descriptor = new TextZipEntry(DESCRIPTOR_ENTRY, buildInstanceDescriptor(entry));

                zipString(entry.getFullFilePath(), descriptor, data);

                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Returns the joined path of the written archive, or null on a null directory or any
     * exception; a non-null firstEntryName adds an empty entry of that name ahead of the others.
     */
    public static String writeKmzEntry(String pathDir, String fileName, String firstEntryName,
                                       List<TextZipEntry> entries) {
        try {
            if (createDirIfNeeded(pathDir)) {

                final String path = getFullFilePath(pathDir, fileName);

                if (firstEntryName != null) {
                    // This inserts into the caller's list, which grows by one per call; an
                    // unmodifiable list throws here and the method returns null.
                    entries.add(0, new TextZipEntry(firstEntryName, null));
                }

                zipString(path, entries.toArray(new TextZipEntry[0]));

                return path;
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static String readZipEntryData(String fullPath) {
        return unzipStringEntry(fullPath, DATA_ENTRY_NAME);
    }

    /**
     * Null when the file is missing, the entry is absent or reading fails; the file stream is
     * closed by unzipTextStringFromZipStream.
     */
    private static String unzipStringEntry(String fullPath, String entryPath) {
        try {
            if (new File(fullPath).exists()) {
                return unzipTextStringFromZipStream(new FileInputStream(fullPath), entryPath);
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns the UTF-8 text of the last entry named exactly entryPath, or of the last entry when
     * entryPath is null, or null if none matches; scanning and closing work as in
     * unzipBinaryFromZipStream.
     */
    public static String unzipTextStringFromZipStream(InputStream in, String entryPath) throws Exception {
        String result = null;
        final ZipInputStream zipIn = new ZipInputStream(in);
        try {
            final byte[] data = new byte[BUFFER_SIZE];
            ZipEntry entry;
            ByteArrayOutputStream entryData = null;
            entry = zipIn.getNextEntry();
            while (entry != null && !entry.isDirectory()) {
                if (entryPath == null || entry.getName().equals(entryPath)) {
                    entryData = new ByteArrayOutputStream();
                    int count;
                    while ((count = zipIn.read(data)) != -1) {
                        entryData.write(data, 0, count);
                    }
                }
                entry = zipIn.getNextEntry();
            }
            if (entryData != null) {
                result = new String(entryData.toByteArray(), UTF_8);
            }
        } finally {
            try {
                zipIn.close();
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    /**
     * Returns the descriptor's key map and tag list, or null when the archive or its descriptor
     * entry cannot be read.
     */
    public static Tuple<Map<String, String>, List<String>> readZipDescriptor(String fullPath) {
        final String data = unzipStringEntry(fullPath, DESCRIPTOR_ENTRY);
        if (data != null) {
            return parseInstanceDescriptorString(data);
        }
        return null;
    }

    /**
     * Empty lines are skipped; tag lines add non-empty tags in order; other lines split at the
     * first colon, so values may hold colons, and a repeated key keeps its last value. For
     * example, name:a:b gives name = a:b, and the lines rid:7 and My Plan with no name line give
     * rid = 7 and name = My Plan.
     */
    private static Tuple<Map<String, String>, List<String>> parseInstanceDescriptorString(String data) {
        BufferedReader reader = null;
        String line = null;
        // last line without a separator, used as the name if none is given
        String unkeyedLine = null;
        try {
            final Map<String, String> annoDataMap = new LinkedHashMap<>();
            final List<String> tags = new ArrayList<>();

            reader = new BufferedReader(new StringReader(data));

            while ((line = reader.readLine()) != null) {
                if (line.length() > 0) {
                    final String tagListPrefix = DESCRIPTOR_ENTRY_TAG_ID + DESCRIPTOR_ENTRY_SEPARATOR;

                    if (line.startsWith(tagListPrefix)) {
                        final String tag = line.substring(tagListPrefix.length());
                        if (tag.length() > 0) {
                            tags.add(tag);
                        }
                    } else {
                        final int delimIndex = line.indexOf(DESCRIPTOR_ENTRY_SEPARATOR);
                        if (delimIndex < 0) {
                            unkeyedLine = line;
                            continue;
                        }
                        final String key = line.substring(0, delimIndex);
                        final String value = line.substring(delimIndex + 1);
                        annoDataMap.put(key, value);
                    }
                }
            }

            // Only a missing name key is filled; a name line with nothing after the colon still
            // counts as present.
            if (annoDataMap.get(DESCRIPTOR_ENTRY_NAME) == null && unkeyedLine != null) {
                annoDataMap.put(DESCRIPTOR_ENTRY_NAME, unkeyedLine);
            }

            return new Tuple<>(annoDataMap, tags);

        } catch (Exception e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
        // Reached only when parsing throws; these empty collections are immutable.
        return new Tuple<>(Collections.emptyMap(), Collections.emptyList());
    }

    /**
     * Joins with one slash when path has at most a trailing slash and filePath at most one leading
     * slash: (a/, /b.zip) and (a, b.zip) both give a/b.zip.
     */
    public static String getFullFilePath(String path, String filePath) {
        return (path.endsWith("/") ? path : path + "/") + (filePath.startsWith("/") ? filePath.substring(1) : filePath);
    }

    /**
     * Reads the data entry's text from a stream by the rules of unzipTextStringFromZipStream.
     */
    public static String unzipDataFromZipStream(
            InputStream in
    ) throws Exception {
        return unzipTextStringFromZipStream(in, DATA_ENTRY_NAME);
    }

    /**
     * Name and text of one entry for zipString; null text yields an entry with a name and no
     * content.
     */
    public static class TextZipEntry {

        private final String entryName;
        private final String dataString;

        public TextZipEntry(String entryName, String dataString) {
            this.entryName = entryName;
            this.dataString = dataString;
        }
    }

}
