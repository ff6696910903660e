// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.camera;

public enum PhotoResolution {
    RESOLUTION_12MP, RESOLUTION_20MP, RESOLUTION_48MP, UNKNOWN
}
