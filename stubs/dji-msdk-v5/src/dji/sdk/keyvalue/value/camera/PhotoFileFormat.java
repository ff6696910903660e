// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.camera;

public enum PhotoFileFormat {
    DLT664, HEIC, JLS_HEIC, JPEG, JPG, JPG_RAW, RADIOMETRIC_JPEG, RAW, RAW_8_BIT, RAW_HEIC, RAW_JPEG, TIFF_14_BIT, TIFF_14_BIT_LINEAR_HIGH_TEMP_RESOLUTION, TIFF_14_BIT_LINEAR_LOW_TEMP_RESOLUTION, TIFF_8_BIT, UNKNOWN, YUV_RAW
}
