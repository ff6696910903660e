// Stand-in for DJI MSDK v5 (not served), written from the app's calls: which page of the media
// list to pull (1-based start index and count; the order and filter the app asks for are newest
// first and all files, the order the stand-in camera keeps).
package dji.v5.manager.datacenter.media;

import dji.sdk.keyvalue.value.file.FileListRequestTimeOrderType;

public class PullMediaFileListParam {
    private final int mediaFileIndex;
    private final int count;

    private PullMediaFileListParam(int mediaFileIndex, int count) {
        this.mediaFileIndex = mediaFileIndex;
        this.count = count;
    }

    public int getMediaFileIndex() { return mediaFileIndex; }
    public int getCount() { return count; }

    public static class Builder {
        private int mediaFileIndex = 1;
        private int count = Integer.MAX_VALUE;

        public Builder orderType(FileListRequestTimeOrderType order) { return this; }
        public Builder filter(MediaFileFilter filter) { return this; }
        public Builder mediaFileIndex(int index) { this.mediaFileIndex = index; return this; }
        public Builder count(int count) { this.count = count; return this; }
        public PullMediaFileListParam build() { return new PullMediaFileListParam(mediaFileIndex, count); }
    }
}
