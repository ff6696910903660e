/*
 * Describes one zip file by instance and revision ids, skin, name, tags, mission ids, modification
 * time, location and JSON data, plus a lock-guarded map of extra string values. Equality and
 * hashing use only the instance and revision ids, so descriptors that differ only in name or path
 * compare equal.
 */
package com.garderix.core.common.entities;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import java8.util.stream.RefStreams;

public class ZipFileDescriptor {
  private final String instanceId;
  private final String revisionId;
  private final int skinId;
  private final String name;
  private final String[] tags;
  private final long lastModifiedMillis;
  private final String directoryPath;
  private final String fileName;
  private final String dataJson;
  private final String[] missionIds;
  private final Map<String,String> additionalValues = new LinkedHashMap<>();

  public ZipFileDescriptor(String instanceId, String revisionId, int skinId, String name, String[] tags, String[] missionIds,
                           long lastModifiedMillis, String directoryPath, String fileName, String dataJson) {
    this.instanceId = instanceId;
    // Null revision and name become empty strings and null tags an empty array; missionIds,
    // directoryPath and fileName are stored as given and may be null.
    this.revisionId = revisionId == null ? "" : revisionId;
    this.skinId = skinId;
    this.name = name == null ? "" : name;
    this.tags = tags == null ? new String[]{} : tags;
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
    if (missionIds == null) return "";
    // Joins with bare commas, e.g. {"a","b"} gives "a,b"; an empty array has no reduce result and
    // gives "".
    return RefStreams.of(missionIds).reduce((a,b)-> a+","+b).orElse("");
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
    // Joins with exactly one slash: "dir" with "/f.zip" and "dir/" with "f.zip" both give
    // "dir/f.zip"; a null directoryPath or fileName throws.
    return (directoryPath.endsWith("/") ? directoryPath : directoryPath + "/") +
            (fileName.startsWith("/") ? fileName.substring(1) : fileName);
  }

  public String getDataJson() {
    return dataJson;
  }

  /**
   * Shares the lock with getAdditionalValues; a repeated key replaces its earlier value.
   */
  public synchronized void addValue(String key, String value) {
    additionalValues.put(key, value);
  }

  public synchronized Map<String, String> getAdditionalValues() {
    // A non-empty map is returned as a read-only live view, so later addValue calls show through
    // it; the empty case returns a separate empty map that never does.
    return additionalValues.size() == 0 ? Collections.emptyMap() : Collections.unmodifiableMap(additionalValues);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    ZipFileDescriptor that = (ZipFileDescriptor) o;
    // Because revisionId is never null, a descriptor built with a null revision equals one built
    // with "".
    return Objects.equals(instanceId, that.instanceId) &&
            Objects.equals(revisionId, that.revisionId);
  }

  @Override
  public int hashCode() {
    return Objects.hash(instanceId, revisionId);
  }

}
