/*
 * Holds metadata for a zip file in final fields: ids, skin, name, tags, mission ids, timestamp,
 * location and a JSON payload. It also keeps a synchronized, insertion-ordered map of extra
 * key/value pairs that can be added after construction. Equality and hashing use only instanceId
 * and revisionId, so two descriptors with the same ids but different names or paths are equal.
 */
package com.garderix.planner.entities;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import java8.util.stream.RefStreams;

public class ZipFileDescriptor {

    /**
     * Guarded by this object's monitor through the synchronized addValue and getAdditionalValues,
     * and keys keep the order in which they were first put.
     */
    private final Map<String, String> additionalValues = new LinkedHashMap<>();
    private final String instanceId;
    private final String revisionId;
    private final int skinId;
    private final String name;
    private final String[] tags;
    private final String[] missionIds;
    private final long lastModifiedMillis;
    private final String directoryPath;
    private final String fileName;

    private final String dataJson;

    public ZipFileDescriptor(String instanceId, String revisionId, int skinId, String name, String[] tags, String[] missionIds, long lastModifiedMillis, String directoryPath, String fileName, String dataJson) {
        this.instanceId = instanceId;
        // revisionId, name and tags fall back to empty values when null, while instanceId,
        // missionIds, directoryPath and fileName are stored as given and may be null.
        this.revisionId = revisionId == null ? "" : revisionId;
        this.skinId = skinId;
        this.name = name == null? "" : name;
        this.tags = tags == null? new String[]{}: tags;
        this.lastModifiedMillis = lastModifiedMillis;
        this.directoryPath = directoryPath;
        this.missionIds = missionIds;
        this.fileName = fileName;
        this.dataJson = dataJson;
    }


    public String getInstanceId() {
        return instanceId;
    }

    public String getRevisionId() {
        return revisionId;
    }

    public int getSkinId() {
        return skinId;
    }

    public String getName() {
        return name;
    }

    public String[] getTags() {
        return tags;
    }

    public String[] getMissionIds() {
        return missionIds;
    }

    public String getMissionIdsCommaSeparated() {
        // Joins ids with commas, so {"a","b","c"} gives "a,b,c", and a null or empty array gives
        // "".
        return missionIds != null ? RefStreams.of(missionIds).reduce((s, s1) -> s+","+ s1).orElse("") : "";
    }

    public long getLastModifiedMillis() {
        return lastModifiedMillis;
    }

    public String getDirectoryPath() {
        return directoryPath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFullFilePath() {
        // Puts exactly one slash at the join, so "dir" with "f.zip" and "dir/" with "/f.zip" both
        // give "dir/f.zip". Only one leading slash is stripped from fileName, and a null
        // directoryPath or fileName throws NullPointerException.
        return (directoryPath.endsWith("/") ? directoryPath : directoryPath + "/") + (fileName.startsWith("/") ? fileName.substring(1) : fileName);
    }

    public String getDataJson() {
        return dataJson;
    }

    public synchronized void addValue(String key, String value){
        additionalValues.put(key, value);
    }

    public synchronized Map<String, String> getAdditionalValues(){
        // The non-empty case returns a read-only view rather than a copy, so later addValue calls
        // show through it.
        return additionalValues.size() == 0 ? Collections.emptyMap() : Collections.unmodifiableMap(additionalValues);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ZipFileDescriptor that = (ZipFileDescriptor) o;
        return Objects.equals(instanceId, that.instanceId) && Objects.equals(revisionId, that.revisionId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(instanceId, revisionId);
    }
}
