// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.v5.manager.aircraft.lte;

import dji.sdk.keyvalue.value.airlink.WlmDongleInfo;
import java.util.List;

public interface LTEDongleInfoListener {
    void onLTEAircraftDongleInfoUpdate(List<WlmDongleInfo> dongleInfos);
    void onLTERemoteControllerDongleInfoUpdate(List<WlmDongleInfo> dongleInfos);
}
