/*
 * Writes and reads zip archives that hold a descriptor.txt entry of key:value lines and a
 * data.json text entry. writeZipEntry makes the target directory, turns a ZipFileDescriptor into
 * descriptor text with buildInstanceDescriptor, and hands both entries to zipString. On the read
 * side, readZipEntryData and readZipDescriptor go through unzipStringEntry to
 * unzipTextStringFromZipStream. parseInstanceDescriptorString then splits the descriptor text into
 * a map of entries and a list of tags. All text is encoded and decoded as UTF-8, and the
 * file-based readers return null instead of throwing.
 */
package com.garderix.planner.utils;

import com.garderix.core.planner.parametric.basics.Tuple;
import com.garderix.planner.entities.ZipFileDescriptor;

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

public class ZipUtils {

    /**
     * The writer and the parser share these entry names and descriptor keys, so changing one
     * changes the archive format, and archives written with the old value would no longer be read.
     */
    public static final String DESCRIPTOR_ENTRY = "descriptor.txt";
    public static final String DATA_ENTRY_NAME = "data.json";
    public static final String DESCRIPTOR_ENTRY_SEPARATOR = ":";
    public static final String DESCRIPTOR_ENTRY_INSTANCE_ID = "id";
    public static final String DESCRIPTOR_ENTRY_REVISION_ID = "rid";
    public static final String DESCRIPTOR_ENTRY_SKIN_ID = "skid";
    public static final String DESCRIPTOR_ENTRY_LAST_MODIFIED = "ts";
    public static final String DESCRIPTOR_ENTRY_NAME = "name";
    public static final String DESCRIPTOR_ENTRY_TAG_ID = "tag";
    public static final String DESCRIPTOR_ENTRY_MISSION_IDS = "mids";

    /**
     * Each read loop copies data in chunks of this size (16384 bytes); the size affects speed
     * only, not the output.
     */
    private static final int BUFFER_SIZE = 16384;
    private static final Charset UTF_8 = StandardCharsets.UTF_8;

    /**
     * Writes the given text entries into a zip file at the given path.
     */
    public static void zipString(String fullFilePath, ZipUtils.TextZipEntry ...entries) throws Exception {
        // FileOutputStream creates or truncates the file before any entry is written, so a failure
        // partway through leaves a partial archive at fullFilePath.
        ZipOutputStream zipOutputStream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(fullFilePath)));
        try {
            // One buffer serves all entries, because each entry's copy finishes before the next
            // one begins.
            byte[] data = new byte[BUFFER_SIZE];

            for (ZipUtils.TextZipEntry entry : entries) {
                InputStream fis = null;
                try {
                    // The text is encoded to UTF-8 bytes up front; a null dataString throws here
                    // and aborts the whole archive.
                    fis = new ByteArrayInputStream(entry.dataString.getBytes(UTF_8));
                    // putNextEntry closes the previous entry, so entries appear in argument order;
                    // writeZipEntry passes the descriptor first.
                    zipOutputStream.putNextEntry(new ZipEntry(entry.entryName));
                    int count;
                    while ((count = fis.read(data, 0, BUFFER_SIZE)) != -1) {
                        zipOutputStream.write(data, 0, count);
                    }
                } finally {
                    try {
                        // Closing the in-memory stream cannot lose data, so its errors are
                        // ignored.
                        if (fis != null) { fis.close(); }
                    } catch (Exception ex) {}
                }
            }
            // Closing here lets a failed final write reach the caller.
            zipOutputStream.close();
        } finally {
            try {
                // After a normal close, this second close does nothing. It matters only when an
                // earlier step threw, and its own errors are swallowed so that the first exception
                // reaches the caller.
                zipOutputStream.close();
            } catch (Exception ex) {}
        }
    }
    /**
     * Pairs an entry name with its text; zipString reads both fields directly.
     */
    public static class TextZipEntry {
        private final String entryName;
        private final String dataString;

        public TextZipEntry(String entryName, String dataString) {
            this.entryName = entryName;
            this.dataString = dataString;
        }
    }

    /**
     * Extracts the bytes of the last entry accepted by the filter (any entry if no filter is given)
     * from a zip stream. Reading stops at the first directory entry.
     */
    public static byte[] unzipBinaryFromZipStream(InputStream inputStream, Function<String, Boolean> filter) throws Exception {
        ZipInputStream zipInputStream = new ZipInputStream(inputStream);
        try {
            byte[] inputBuffer = new byte[BUFFER_SIZE];
            ZipEntry entry = zipInputStream.getNextEntry();
            ByteArrayOutputStream baos = null;

            // Either a missing entry or a directory entry ends the scan. For entries a.json, dir/,
            // b.json with no filter, only a.json is read.
            while (entry != null && !entry.isDirectory()) {
                // An entry the filter rejects is left unread; getNextEntry skips past its bytes.
                if (filter != null && filter.apply(entry.getName()) == false) {
                    // next entry please
                } else {
                    // Each accepted entry gets a new buffer, so a later match replaces an earlier
                    // one. If two entries pass the filter, the second entry's bytes are returned.
                    baos = new ByteArrayOutputStream();

                    int read;
                    while ((read = zipInputStream.read(inputBuffer)) != -1) {
                        baos.write(inputBuffer, 0, read);
                    }
                }

                entry = zipInputStream.getNextEntry();
            }

            if (baos != null)
            {
                baos.flush();
            }

            // null means no entry was accepted, which differs from an accepted empty entry: that
            // one yields a zero-length array.
            return baos != null ? baos.toByteArray() : null;
        } finally {
            try {
                zipInputStream.close();
            } catch (Exception ex) {}
        }
    }

    private static String buildInstanceDescriptor(ZipFileDescriptor zipFileDescriptor) {
        // Each line has the form key:value. The fixed keys come first in order (id, rid, skid, ts,
        // name, mids), then one line per tag, then each additional value.
        StringBuffer sb = new StringBuffer();
        sb.append(DESCRIPTOR_ENTRY_INSTANCE_ID); sb.append(DESCRIPTOR_ENTRY_SEPARATOR); sb.append(zipFileDescriptor.getInstanceId()); sb.append("\n");
        sb.append(DESCRIPTOR_ENTRY_REVISION_ID); sb.append(DESCRIPTOR_ENTRY_SEPARATOR); sb.append(zipFileDescriptor.getRevisionId()); sb.append("\n");
        sb.append(DESCRIPTOR_ENTRY_SKIN_ID); sb.append(DESCRIPTOR_ENTRY_SEPARATOR); sb.append(zipFileDescriptor.getSkinId()); sb.append("\n");
        sb.append(DESCRIPTOR_ENTRY_LAST_MODIFIED); sb.append(DESCRIPTOR_ENTRY_SEPARATOR); sb.append(zipFileDescriptor.getLastModifiedMillis()); sb.append("\n");
        sb.append(DESCRIPTOR_ENTRY_NAME); sb.append(DESCRIPTOR_ENTRY_SEPARATOR); sb.append(zipFileDescriptor.getName()); sb.append("\n");
        sb.append(DESCRIPTOR_ENTRY_MISSION_IDS); sb.append(DESCRIPTOR_ENTRY_SEPARATOR); sb.append(zipFileDescriptor.getMissionIdsCommaSeparated()); sb.append("\n");
        // Each tag gets its own line because the parser collects repeated tag lines into a list.
        // Other keys go into a map, where a repeated key keeps only the last value.
        RefStreams.of(zipFileDescriptor.getTags()).forEach(t -> {
            sb.append(DESCRIPTOR_ENTRY_TAG_ID); sb.append(DESCRIPTOR_ENTRY_SEPARATOR); sb.append(t); sb.append("\n");
        });
        StreamSupport.stream(zipFileDescriptor.getAdditionalValues().entrySet()).forEach(e -> {
            sb.append(e.getKey()); sb.append(DESCRIPTOR_ENTRY_SEPARATOR); sb.append(e.getValue()); sb.append("\n");
        });
        return sb.toString();
    }

    /**
     * Returns false only for a null path. For any other path it returns true after checking the
     * directory and, if it is missing, calling mkdir.
     */
    public static boolean createDirIfNeeded(String directoryPath) {
        if (directoryPath != null) {
            if (!isDirectoryExists(directoryPath)) {
                createDirectory(directoryPath);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * mkdir creates only the last path element, and it returns false when the parent is missing or
     * the path already exists.
     */
    private static boolean createDirectory(String directoryPath) {
        File file = new File(directoryPath);
        return file.mkdir();
    }

    private static boolean isDirectoryExists(String directoryPath) {
        File file = new File(directoryPath);
        return file.exists() && file.isDirectory();
    }

    /**
     * Write file content from a ZipFileDescriptor
     */
    public static boolean writeZipEntry(ZipFileDescriptor zipFile) {
        // Any exception, such as an unwritable path or a null entry name or text, becomes false,
        // so callers learn only whether the write succeeded.
        try {
            String directoryPath = zipFile.getDirectoryPath();
            if (createDirIfNeeded(directoryPath)) {

                ZipUtils.TextZipEntry dataEntry = new ZipUtils.TextZipEntry(DATA_ENTRY_NAME, zipFile.getDataJson());
                ZipUtils.TextZipEntry descriptorEntry = new ZipUtils.TextZipEntry(DESCRIPTOR_ENTRY, buildInstanceDescriptor(zipFile));
                ZipUtils.zipString(zipFile.getFullFilePath(), descriptorEntry, dataEntry);
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Reads the data entry from a zip file.
     */
    public static String readZipEntryData(String filePath) {
        return unzipStringEntry(filePath, DATA_ENTRY_NAME);
    }

    /**
     * Reads a text file from a zip file entry contained in given file.
     */
    private static String unzipStringEntry(String filePath, String entryName) {
        // Stays null when the file is missing, cannot be read, or has no entry with that name;
        // exceptions are swallowed.
        String content = null;
        try {
            File zipFile = new File(filePath);
            if (zipFile.exists()) {
                // The FileInputStream is closed through the ZipInputStream that wraps it in
                // unzipTextStringFromZipStream.
                content = unzipTextStringFromZipStream(new FileInputStream(filePath), entryName);
            }
        } catch (Exception ex) {

        }
        return content;
    }

    /**
     * Extracts text data as string from the last entry with the given name
     * (any entry if no name is given) of a zipped stream.
     */
    public static String unzipTextStringFromZipStream(InputStream inputStream, String entryNameToFilter) throws Exception {
        ZipInputStream zipInputStream = new ZipInputStream(inputStream);
        try {
            byte[] inputBuffer = new byte[BUFFER_SIZE];
            ZipEntry entry = zipInputStream.getNextEntry();
            ByteArrayOutputStream bytes = null;
            while (entry != null && !entry.isDirectory()) {
                // Names are compared exactly and case-sensitively, including any folder prefix, so
                // an entry stored as sub/data.json does not match data.json.
                if (entryNameToFilter != null && entry.getName().equals(entryNameToFilter) == false) {
                } else {
                    // Each match replaces this buffer, so if the name appears twice before any
                    // directory entry, the later entry's text wins.
                    bytes = new ByteArrayOutputStream();
                    int read;
                    while ((read = zipInputStream.read(inputBuffer)) != -1) {
                        bytes.write(inputBuffer, 0, read);
                    }
                }
                entry = zipInputStream.getNextEntry();
            }
            // decode once so multi-byte characters split across reads stay intact
            return bytes != null ? new String(bytes.toByteArray(), UTF_8) : null;
        } finally {
            try {
                zipInputStream.close();
            } catch (Exception ex) {}
        }
    }

    public static Tuple<Map<String, String>, List<String>> readZipDescriptor(String filePath) {
        // Returns null when the file or its descriptor entry is missing. A descriptor entry that
        // exists but is empty still parses to an empty map and an empty tag list.
        String descriptorData = unzipStringEntry(filePath, DESCRIPTOR_ENTRY);
        if (descriptorData != null) {
            return parseInstanceDescriptorString(descriptorData);
        } else {
            return null;
        }
    }

    /**
     * Parses descriptor content into a map of entries and a list of tags.
     */
    private static Tuple<Map<String, String>, List<String>> parseInstanceDescriptorString(String content) {
        BufferedReader br = null;
        String legacyDescriptor = null;

        try {
            // LinkedHashMap keeps keys in file order; a repeated key keeps its first position but
            // takes the last value.
            Map<String, String> map = new LinkedHashMap<>();
            List<String> tags = new ArrayList<>();
            br = new BufferedReader(new StringReader(content));
            String line;
            while ((line = br.readLine()) != null) {
                if (line.length() > 0) {
                    // Tag lines are tested first, so they never reach the map. For tag:red the tag
                    // red is added, while a bare tag: line gives an empty tag, which is dropped.
                    if (line.startsWith(DESCRIPTOR_ENTRY_TAG_ID+DESCRIPTOR_ENTRY_SEPARATOR)) {
                        String tag = line.substring(DESCRIPTOR_ENTRY_TAG_ID.length()+DESCRIPTOR_ENTRY_SEPARATOR.length());
                        if (tag.length() > 0) {tags.add(tag);}
                    } else {
                        // The line is split at the first separator only, so name:Plot 3:East
                        // becomes key name with value Plot 3:East, and a line :x gives an empty
                        // key.
                        int ix = line.indexOf(DESCRIPTOR_ENTRY_SEPARATOR);
                        if (ix >= 0) {
                            String entryName = line.substring(0, ix);
                            String entryValue = line.substring(ix + DESCRIPTOR_ENTRY_SEPARATOR.length());
                            map.put(entryName, entryValue);
                        } else {
                            // if no ":" is present, assume the line is a legacy descriptor and use the last such line as name of the mission
                            legacyDescriptor = line;
                        }
                    }
                }
            }
            // The legacy line fills the name only when no name line was present. For lines Old
            // Field and id:7, the map becomes id to 7 plus name to Old Field.
            if (map.get(DESCRIPTOR_ENTRY_NAME) == null && legacyDescriptor != null) {
                map.put(DESCRIPTOR_ENTRY_NAME, legacyDescriptor);
            }
            return new Tuple<>(map, tags);
        } catch (Exception ex) {
            // Collections.emptyMap and emptyList are immutable, so callers must not add to the
            // result of a failed parse.
            return new Tuple<>(Collections.emptyMap(), Collections.emptyList());
        } finally {
            if (br != null) {try {br.close();} catch (Exception ex) {}}
        }
    }

    /**
     * Works like readZipEntryData but on an open stream, which this call closes. It throws on read
     * errors instead of returning null, yet still returns null when no data.json entry appears
     * before the first directory entry.
     */
    public static String unzipDataFromZipStream(InputStream inputStream) throws Exception {
        return unzipTextStringFromZipStream(inputStream, DATA_ENTRY_NAME);
    }

}
