// Stand-in for DJI MSDK v5 (not served), written from the app's calls: the FlightAssistant keys the app uses.
package dji.sdk.keyvalue.key;

import dji.sdk.keyvalue.value.flightassistant.AuxiliaryLightMode;

public final class FlightAssistantKey {
    public static final DJIKeyInfo<AuxiliaryLightMode> KeyBottomAuxiliaryLightMode = new DJIKeyInfo<>("FlightAssistant", "BottomAuxiliaryLightMode", true);
    public static final DJIKeyInfo<AuxiliaryLightMode> KeyTopAuxiliaryLightMode = new DJIKeyInfo<>("FlightAssistant", "TopAuxiliaryLightMode", true);
}
