// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.airlink;

public enum WlmLinkQualityLevel {
    NO_SIGNAL, LEVEL_1, LEVEL_2, LEVEL_3, LEVEL_4, LEVEL_5, UNKNOWN
}
