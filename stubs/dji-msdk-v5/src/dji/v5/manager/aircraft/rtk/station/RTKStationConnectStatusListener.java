// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.v5.manager.aircraft.rtk.station;

import dji.sdk.keyvalue.value.rtkbasestation.RTKStationConnetState;

public interface RTKStationConnectStatusListener {
    void onUpdate(RTKStationConnetState state);
}
