// Stand-in for DJI MSDK v5 (not served), written from the app's calls: the stand-in aircraft's RTK
// module (on/off, maintain accuracy, reference source: a new one takes effect when the aircraft
// restarts) with its system-state and location listeners, a network RTK (NTRIP) client and the
// D-RTK station manager.
package dji.v5.manager.aircraft.rtk;

import dji.sdk.keyvalue.value.rtkbasestation.RTKReferenceStationSource;
import dji.v5.common.callback.CommonCallbacks;
import dji.v5.common.error.IDJIError;
import dji.v5.manager.aircraft.rtk.network.CustomRTKManager;
import dji.v5.manager.aircraft.rtk.station.RTKStationManager;
import dji.v5.manager.interfaces.IRTKCenter;
import dji.v5.standin.Dispatch;
import dji.v5.standin.StandInAircraft;
import java.util.concurrent.CopyOnWriteArrayList;

public class RTKCenter implements IRTKCenter {
    private static final RTKCenter INSTANCE = new RTKCenter();

    private final CustomRTKManager customRTKManager = new CustomRTKManager();
    private final RTKStationManager rtkStationManager = new RTKStationManager();
    private final CopyOnWriteArrayList<RTKSystemStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<RTKLocationInfoListener> locationListeners = new CopyOnWriteArrayList<>();
    private boolean moduleEnabled = true;
    private boolean maintainAccuracy = false;
    private RTKReferenceStationSource source = RTKReferenceStationSource.CUSTOM_NETWORK_SERVICE, sourceAfterRestart = source;

    public static RTKCenter getInstance() { return INSTANCE; }

    public CustomRTKManager getCustomRTKManager() { return customRTKManager; }

    public RTKStationManager getRTKStationManager() { return rtkStationManager; }

    public synchronized void getAircraftRTKModuleEnabled(CommonCallbacks.CompletionCallbackWithParam<Boolean> callback) {
        Dispatch.result(callback, moduleEnabled, StandInAircraft.get().checkConnected());
    }

    public void setAircraftRTKModuleEnabled(boolean enabled, CommonCallbacks.CompletionCallback callback) {
        IDJIError error = StandInAircraft.get().checkConnected();
        if (error == null) error = StandInAircraft.get().checkOnGround("RTK can only be switched on the ground");
        if (error == null) { synchronized (this) { moduleEnabled = enabled; } publishState(); }
        Dispatch.done(callback, error);
    }

    public synchronized void getRTKMaintainAccuracyEnabled(CommonCallbacks.CompletionCallbackWithParam<Boolean> callback) {
        Dispatch.result(callback, maintainAccuracy, StandInAircraft.get().checkConnected());
    }

    public void setRTKMaintainAccuracyEnabled(boolean enabled, CommonCallbacks.CompletionCallback callback) {
        IDJIError error = StandInAircraft.get().checkConnected();
        if (error == null) { synchronized (this) { maintainAccuracy = enabled; } publishState(); }
        Dispatch.done(callback, error);
    }

    @Override
    public synchronized void getRTKReferenceStationSource(CommonCallbacks.CompletionCallbackWithParam<RTKReferenceStationSource> callback) {
        Dispatch.result(callback, source, StandInAircraft.get().checkConnected());
    }

    @Override
    public void setRTKReferenceStationSource(RTKReferenceStationSource source, CommonCallbacks.CompletionCallback callback) {
        IDJIError error = StandInAircraft.get().checkConnected();
        if (error == null) error = StandInAircraft.get().checkOnGround("The RTK source can only be changed on the ground");
        if (error == null) synchronized (this) { sourceAfterRestart = source; }
        Dispatch.done(callback, error);
    }

    /** Stand-in plumbing: the reference source in effect. */
    public synchronized RTKReferenceStationSource source() { return source; }

    /** Stand-in plumbing: the aircraft restarted, with the reference source last set; its D-RTK link starts anew. */
    public void restarted() {
        synchronized (this) { source = sourceAfterRestart; }
        rtkStationManager.linkDropped();
    }

    public void addRTKSystemStateListener(RTKSystemStateListener l) { stateListeners.addIfAbsent(l); publishState(); }

    public void removeRTKSystemStateListener(RTKSystemStateListener l) { stateListeners.remove(l); }

    public void addRTKLocationInfoListener(RTKLocationInfoListener l) { locationListeners.addIfAbsent(l); }

    public void removeRTKLocationInfoListener(RTKLocationInfoListener l) { locationListeners.remove(l); }

    /** Stand-in plumbing: reports the module state (and a fix when network corrections flow). */
    public void publishState() {
        RTKSystemState state = new RTKSystemState();
        boolean fixed;
        synchronized (this) {
            state.setRTKEnabled(moduleEnabled);
            state.setRtkMaintainAccuracyEnabled(maintainAccuracy);
            state.setRtkReferenceStationSource(source);
            fixed = moduleEnabled && source == RTKReferenceStationSource.CUSTOM_NETWORK_SERVICE && customRTKManager.isTransmitting();
        }
        state.setRtkConnected(fixed);
        state.setRtkHealthy(fixed);
        for (RTKSystemStateListener l : stateListeners) Dispatch.post(() -> l.onUpdate(state));
        RTKLocationInfo location = StandInAircraft.get().rtkLocation(fixed);
        for (RTKLocationInfoListener l : locationListeners) Dispatch.post(() -> l.onUpdate(location));
    }
}
