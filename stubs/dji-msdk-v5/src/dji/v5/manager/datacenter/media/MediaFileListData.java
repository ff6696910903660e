// Stand-in for DJI MSDK v5 (not served), written from the app's calls: the last page pulled.
package dji.v5.manager.datacenter.media;

import java.util.List;

public class MediaFileListData {
    private final List<MediaFile> data;

    public MediaFileListData(List<MediaFile> data) { this.data = data; }

    public List<MediaFile> getData() { return data; }
}
