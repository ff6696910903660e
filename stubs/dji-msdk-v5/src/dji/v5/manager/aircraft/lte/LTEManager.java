// Stand-in for DJI MSDK v5 (not served), written from the app's calls: the LTE (4G) link. The
// stand-in aircraft and its remote controller carry an LTE dongle each when the system property
// standin.aircraft.lte is true; both report in, registered on their home network, while the
// aircraft is connected. The link type (the radio link alone or with LTE) and each side's private
// LTE server are kept here and reported to the link listeners. Without dongles the lists are
// empty, the link stays on the radio link alone and LTE settings are refused.
package dji.v5.manager.aircraft.lte;

import dji.sdk.keyvalue.value.airlink.WlmDongleInfo;
import dji.sdk.keyvalue.value.airlink.WlmDongleWorkState;
import dji.sdk.keyvalue.value.airlink.WlmLinkQualityLevel;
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
    private static final boolean DONGLES = Boolean.getBoolean("standin.aircraft.lte");

    private final CopyOnWriteArrayList<LTEDongleInfoListener> dongleListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<LTELinkInfoListener> linkListeners = new CopyOnWriteArrayList<>();
    private LTELinkType linkType = LTELinkType.OCU_SYNC;
    private LTEPrivatizationServerInfo aircraftServer, remoteControllerServer;

    public static LTEManager getInstance() { return INSTANCE; }

    public void addLTEDongleInfoListener(LTEDongleInfoListener l) {
        dongleListeners.addIfAbsent(l);
        publishDongles(l);
    }

    public void removeLTEDongleInfoListener(LTEDongleInfoListener l) { dongleListeners.remove(l); }

    public void addLTELinkInfoListener(LTELinkInfoListener l) {
        linkListeners.addIfAbsent(l);
        LTELinkInfo info = linkInfo();
        Dispatch.post(() -> l.onLTELinkInfoUpdate(info));
    }

    public void removeLTELinkInfoListener(LTELinkInfoListener l) { linkListeners.remove(l); }

    public synchronized void getLTEEnhancedTransmissionType(CommonCallbacks.CompletionCallbackWithParam<LTELinkType> callback) {
        Dispatch.result(callback, linkType, StandInAircraft.get().checkConnected());
    }

    public void setLTEEnhancedTransmissionType(LTELinkType type, CommonCallbacks.CompletionCallback callback) {
        IDJIError error = StandInAircraft.get().checkConnected();
        if (error == null && type == LTELinkType.OCU_SYNC_LTE) error = noDongle();
        if (error == null) { synchronized (this) { linkType = type; } publishLinkInfo(); }
        Dispatch.done(callback, error);
    }

    public void setLTEAircraftPrivatizationServerInfo(LTEPrivatizationServerInfo info, CommonCallbacks.CompletionCallback callback) {
        IDJIError error = noDongle();
        if (error == null) { synchronized (this) { aircraftServer = info; } publishLinkInfo(); }
        Dispatch.done(callback, error);
    }

    public void setLTERemoteControllerPrivatizationServerInfo(LTEPrivatizationServerInfo info, CommonCallbacks.CompletionCallback callback) {
        IDJIError error = noDongle();
        if (error == null) { synchronized (this) { remoteControllerServer = info; } publishLinkInfo(); }
        Dispatch.done(callback, error);
    }

    /** Stand-in plumbing: the aircraft connected or went away, and the dongles' reports with it. */
    public void publishDongles() {
        for (LTEDongleInfoListener l : dongleListeners) publishDongles(l);
    }

    private static void publishDongles(LTEDongleInfoListener l) {
        List<WlmDongleInfo> aircraft = dongles(), remoteController = dongles();
        Dispatch.post(() -> { l.onLTEAircraftDongleInfoUpdate(aircraft); l.onLTERemoteControllerDongleInfoUpdate(remoteController); });
    }

    /** One side's dongles: one, registered, while the aircraft is connected with the setting on. */
    private static List<WlmDongleInfo> dongles() {
        List<WlmDongleInfo> dongles = new ArrayList<>();
        if (noDongle() == null) {
            WlmDongleInfo dongle = new WlmDongleInfo();
            dongle.setWorkState(WlmDongleWorkState.REGISTER_HOME_NETWORK);
            dongles.add(dongle);
        }
        return dongles;
    }

    private static IDJIError noDongle() {
        IDJIError error = StandInAircraft.get().checkConnected();
        return error != null || DONGLES ? error : StandInError.of("NO_LTE_DONGLE", "No LTE dongle on the aircraft and its remote controller");
    }

    /** Both dongles see the network well; the LTE link carries data only when chosen. */
    private LTELinkInfo linkInfo() {
        WlmLinkQualityLevel bars = noDongle() == null ? WlmLinkQualityLevel.LEVEL_4 : WlmLinkQualityLevel.NO_SIGNAL;
        LTELinkQualityInfo quality = new LTELinkQualityInfo();
        quality.setLteUavSingalBar(bars);
        quality.setLteGndSingalBar(bars);
        quality.setLteSignalQualityLevel(bars);
        LTELinkInfo info = new LTELinkInfo();
        synchronized (this) {
            quality.setLteLinkQualityLevel(linkType == LTELinkType.OCU_SYNC_LTE ? bars : WlmLinkQualityLevel.NO_SIGNAL);
            info.setLteLinkType(linkType);
            info.setAircraftPrivatizationServerInfo(aircraftServer);
            info.setRemoteControllerPrivatizationServerInfo(remoteControllerServer);
        }
        info.setLinkQualityLevel(quality);
        return info;
    }

    private void publishLinkInfo() {
        LTELinkInfo info = linkInfo();
        for (LTELinkInfoListener l : linkListeners) Dispatch.post(() -> l.onLTELinkInfoUpdate(info));
    }
}
