// Stand-in for DJI MSDK v5 (not served), written from the app's calls: the LTE (4G) link. The
// stand-in aircraft and its remote controller carry no LTE dongle, so the dongle lists are empty,
// the link stays on the plain radio link and LTE-only settings are refused.
package dji.v5.manager.aircraft.lte;

import dji.sdk.keyvalue.value.airlink.WlmDongleInfo;
import dji.v5.common.callback.CommonCallbacks;
import dji.v5.common.error.IDJIError;
import dji.v5.standin.Dispatch;
import dji.v5.standin.StandInAircraft;
import dji.v5.standin.StandInError;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LTEManager {
    private static final LTEManager INSTANCE = new LTEManager();

    private final CopyOnWriteArrayList<LTEDongleInfoListener> dongleListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<LTELinkInfoListener> linkListeners = new CopyOnWriteArrayList<>();
    private LTELinkType linkType = LTELinkType.OCU_SYNC;

    public static LTEManager getInstance() { return INSTANCE; }

    public void addLTEDongleInfoListener(LTEDongleInfoListener l) {
        dongleListeners.addIfAbsent(l);
        List<WlmDongleInfo> none = new ArrayList<>();
        Dispatch.post(() -> { l.onLTEAircraftDongleInfoUpdate(none); l.onLTERemoteControllerDongleInfoUpdate(none); });
    }

    public void removeLTEDongleInfoListener(LTEDongleInfoListener l) { dongleListeners.remove(l); }

    public void addLTELinkInfoListener(LTELinkInfoListener l) { linkListeners.addIfAbsent(l); }

    public void removeLTELinkInfoListener(LTELinkInfoListener l) { linkListeners.remove(l); }

    public synchronized void getLTEEnhancedTransmissionType(CommonCallbacks.CompletionCallbackWithParam<LTELinkType> callback) {
        Dispatch.result(callback, linkType, StandInAircraft.get().checkConnected());
    }

    public void setLTEEnhancedTransmissionType(LTELinkType type, CommonCallbacks.CompletionCallback callback) {
        IDJIError error = StandInAircraft.get().checkConnected();
        if (error == null && type == LTELinkType.OCU_SYNC_LTE)
            error = StandInError.of("NO_LTE_DONGLE", "No LTE dongle on the aircraft");
        if (error == null) synchronized (this) { linkType = type; }
        Dispatch.done(callback, error);
    }

    public void setLTEAircraftPrivatizationServerInfo(LTEPrivatizationServerInfo info, CommonCallbacks.CompletionCallback callback) {
        Dispatch.done(callback, StandInError.of("NO_LTE_DONGLE", "No LTE dongle on the aircraft"));
    }

    public void setLTERemoteControllerPrivatizationServerInfo(LTEPrivatizationServerInfo info, CommonCallbacks.CompletionCallback callback) {
        Dispatch.done(callback, StandInError.of("NO_LTE_DONGLE", "No LTE dongle on the remote controller"));
    }
}
