// Stand-in for DJI MSDK v5 (not served), written from the app's calls: virtual stick on the
// stand-in aircraft.
package dji.v5.manager.aircraft.virtualstick;

import dji.sdk.keyvalue.value.flightcontroller.VirtualStickFlightControlParam;
import dji.v5.common.callback.CommonCallbacks;
import dji.v5.standin.Dispatch;
import dji.v5.standin.StandInAircraft;

public class VirtualStickManager {
    private static final VirtualStickManager INSTANCE = new VirtualStickManager();

    public static VirtualStickManager getInstance() { return INSTANCE; }

    public void enableVirtualStick(CommonCallbacks.CompletionCallback callback) {
        Dispatch.done(callback, StandInAircraft.get().setVirtualStickEnabled(true));
    }

    public void disableVirtualStick(CommonCallbacks.CompletionCallback callback) {
        Dispatch.done(callback, StandInAircraft.get().setVirtualStickEnabled(false));
    }

    public void setVirtualStickAdvancedModeEnabled(boolean enabled) {
        StandInAircraft.get().setVirtualStickAdvancedMode(enabled);
    }

    public void sendVirtualStickAdvancedParam(VirtualStickFlightControlParam param) {
        StandInAircraft.get().sendVirtualStick(param);
    }
}
