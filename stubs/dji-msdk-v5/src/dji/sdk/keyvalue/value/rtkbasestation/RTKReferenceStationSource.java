// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.rtkbasestation;

public enum RTKReferenceStationSource {
    BASE_STATION, CUSTOM_NETWORK_SERVICE
}
