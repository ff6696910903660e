// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.camera;

public enum PhotoRatio {
    RATIO_16COLON9, RATIO_18COLON9, RATIO_3COLON2, RATIO_4COLON3, RATIO_5COLON4, RATIO_SQUARE, UNKNOWN
}
