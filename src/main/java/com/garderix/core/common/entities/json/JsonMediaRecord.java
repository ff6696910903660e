/*
 * Serializes the file details of a media item captured during a flight. The drone position is not
 * stored, so reading back needs one from the enclosing trajectory point, passed to
 * fromJson(DronePositionRecord).
 */
package com.garderix.core.common.entities.json;

import com.garderix.core.common.entities.flight.MediaLensType;
import com.garderix.core.common.entities.flight.MediaRecord;
import com.garderix.core.common.entities.flight.MediaType;
import com.garderix.core.common.entities.mission.DronePositionRecord;

public class JsonMediaRecord extends JsonSerializable {
    public int mediaId;
    public int fileIndex;
    public MediaType mediaType;
    public MediaLensType mediaLensType;
    public long fileSize;
    public String fileName;
    public int directory;
    public long createTime;

    public JsonMediaRecord() {
    }

    public JsonMediaRecord(MediaRecord mediaRecord) {
        // mediaId holds getMediaFolderIndex() and fileIndex holds getId(); fromJson passes them
        // back as fileIndex then mediaId, so keep both directions in step when changing either
        // one.
        this.mediaId = mediaRecord.getMediaFolderIndex();
        this.fileIndex = mediaRecord.getId();
        this.mediaType = mediaRecord.getMediaType();
        this.mediaLensType = mediaRecord.getMediaLensType();
        this.fileName = mediaRecord.getFileName();
        this.fileSize = mediaRecord.getFileSize();
        this.directory = mediaRecord.getDirectory();
        this.createTime = mediaRecord.getCreateTime();
    }

    public MediaRecord fromJson(DronePositionRecord dronePosition) {
        return new MediaRecord(fileIndex, mediaId, mediaType, mediaLensType, fileSize, dronePosition, fileName, directory, createTime);
    }

    /**
     * Always throws; readers must use the overload that takes a drone position.
     */
    public MediaRecord fromJson() {
        throw new RuntimeException("Version not implemented");
    }
}
