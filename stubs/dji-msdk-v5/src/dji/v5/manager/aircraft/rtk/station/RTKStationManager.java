// Stand-in for DJI MSDK v5 (not served), written from the app's calls: the D-RTK base-station link
// of the stand-in aircraft. No base station stands near the stand-in aircraft, so a search ends
// empty and station commands are refused for want of a connected station.
package dji.v5.manager.aircraft.rtk.station;

import dji.sdk.keyvalue.value.common.LocationCoordinate3D;
import dji.sdk.keyvalue.value.rtkbasestation.RTKBaseStationResetPasswordInfo;
import dji.sdk.keyvalue.value.rtkbasestation.RTKStationConnetState;
import dji.v5.common.callback.CommonCallbacks;
import dji.v5.common.error.IDJIError;
import dji.v5.standin.Dispatch;
import dji.v5.standin.StandInAircraft;
import dji.v5.standin.StandInError;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class RTKStationManager {
    private final CopyOnWriteArrayList<SearchRTKStationListener> searchListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<RTKStationConnectStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<ConnectedRTKStationInfoListener> connectedListeners = new CopyOnWriteArrayList<>();
    private RTKStationConnetState state = RTKStationConnetState.IDLE;

    public void addSearchRTKStationListener(SearchRTKStationListener l) { searchListeners.addIfAbsent(l); }
    public void removeSearchRTKStationListener(SearchRTKStationListener l) { searchListeners.remove(l); }
    public void addRTKStationConnectStatusListener(RTKStationConnectStatusListener l) { statusListeners.addIfAbsent(l); }
    public void removeRTKStationConnectStatusListener(RTKStationConnectStatusListener l) { statusListeners.remove(l); }
    public void addConnectedRTKStationInfoListener(ConnectedRTKStationInfoListener l) { connectedListeners.addIfAbsent(l); }
    public void removeConnectedRTKStationInfoListener(ConnectedRTKStationInfoListener l) { connectedListeners.remove(l); }

    public void startSearchRTKStation(CommonCallbacks.CompletionCallback callback) {
        IDJIError error = StandInAircraft.get().checkConnected();
        if (error == null) {
            setState(RTKStationConnetState.SCANNING);
            for (SearchRTKStationListener l : searchListeners) Dispatch.post(() -> l.onUpdate(new ArrayList<>()));
        }
        Dispatch.done(callback, error);
    }

    public void stopSearchRTKStation(CommonCallbacks.CompletionCallback callback) {
        IDJIError error = state == RTKStationConnetState.SCANNING ? null : StandInError.of("NOT_SEARCHING", "No RTK station search is running");
        if (error == null) setState(RTKStationConnetState.IDLE);
        Dispatch.done(callback, error);
    }

    public void startConnectToRTKStation(int stationId, CommonCallbacks.CompletionCallback callback) {
        IDJIError error = StandInAircraft.get().checkConnected();
        if (error == null) error = StandInError.of("STATION_NOT_FOUND", "No RTK station with id " + stationId + " in range");
        Dispatch.done(callback, error);
    }

    public void loginRTKStation(String password, CommonCallbacks.CompletionCallback callback) { Dispatch.done(callback, notConnected()); }
    public void setRTKStationName(String name, CommonCallbacks.CompletionCallback callback) { Dispatch.done(callback, notConnected()); }
    public void resetRTKStationPassword(RTKBaseStationResetPasswordInfo info, CommonCallbacks.CompletionCallback callback) { Dispatch.done(callback, notConnected()); }
    public void setRTKStationReferencePosition(LocationCoordinate3D position, CommonCallbacks.CompletionCallback callback) { Dispatch.done(callback, notConnected()); }
    public void resetRTKStationReferencePosition(CommonCallbacks.CompletionCallback callback) { Dispatch.done(callback, notConnected()); }
    public void getRTKStationReferencePosition(CommonCallbacks.CompletionCallbackWithParam<LocationCoordinate3D> callback) { Dispatch.result(callback, null, notConnected()); }

    private IDJIError notConnected() {
        IDJIError error = StandInAircraft.get().checkConnected();
        return error != null || state == RTKStationConnetState.CONNECTED ? error : StandInError.of("STATION_NOT_CONNECTED", "No RTK station is connected");
    }

    private void setState(RTKStationConnetState s) {
        state = s;
        for (RTKStationConnectStatusListener l : statusListeners) Dispatch.post(() -> l.onUpdate(s));
    }
}
