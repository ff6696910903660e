// Stand-in for DJI MSDK v5 (not served), written from the app's calls: the AirLink keys the app uses.
package dji.sdk.keyvalue.key;


public final class AirLinkKey {
    public static final DJIKeyInfo<Integer> KeyChannelNumber = new DJIKeyInfo<>("AirLink", "ChannelNumber", false);
    public static final DJIKeyInfo<Integer> KeyDownLinkQuality = new DJIKeyInfo<>("AirLink", "DownLinkQuality", false);
    public static final DJIKeyInfo<Integer> KeySignalQuality = new DJIKeyInfo<>("AirLink", "SignalQuality", false);
    public static final DJIKeyInfo<Integer> KeyUpLinkQuality = new DJIKeyInfo<>("AirLink", "UpLinkQuality", false);
}
