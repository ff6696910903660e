// Stand-in for DJI MSDK v5 (not served), written from the app's calls: the RtkMobileStation keys the app uses.
package dji.sdk.keyvalue.key;


public final class RtkMobileStationKey {
    public static final DJIKeyInfo<Boolean> KeyIsRTKDongleConnect = new DJIKeyInfo<>("RtkMobileStation", "IsRTKDongleConnect", false);
}
