// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.v5.manager.datacenter.media;

public enum MediaFileFilter {
    ALL
}
