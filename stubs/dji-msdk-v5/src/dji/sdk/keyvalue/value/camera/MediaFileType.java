// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.camera;

public enum MediaFileType {
    AUDIO, CNDG, DNG, FOLDER_ATTR, JPEG, LRF, MOV, MP4, PANORAMA, PAYLOAD_WIDGET_JSON, PHOTO_FOLDER, SCR, SEQ, THM, TIFF, TIFF_SEQ, UL_CTRL_INFO, UL_CTRL_INFO_LZ4, UNKNOWN, VIDEO_FOLDER
}
