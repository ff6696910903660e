// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.v5.manager.datacenter.media;

import dji.sdk.keyvalue.value.camera.CameraStorageLocation;
import dji.sdk.keyvalue.value.common.ComponentIndexType;

public class MediaFileListDataSource {
    private final ComponentIndexType indexType;
    private final CameraStorageLocation location;

    private MediaFileListDataSource(ComponentIndexType indexType, CameraStorageLocation location) {
        this.indexType = indexType;
        this.location = location;
    }

    public ComponentIndexType getIndexType() { return indexType; }
    public CameraStorageLocation getLocation() { return location; }

    public static class Builder {
        private ComponentIndexType indexType;
        private CameraStorageLocation location;

        public Builder setIndexType(ComponentIndexType indexType) { this.indexType = indexType; return this; }
        public Builder setLocation(CameraStorageLocation location) { this.location = location; return this; }
        public MediaFileListDataSource build() { return new MediaFileListDataSource(indexType, location); }
    }
}
