// Stand-in for DJI MSDK v5 (not served), written from the app's calls: the D-RTK base-station link
// of the stand-in aircraft. With the base station as its reference source, the aircraft searches
// and lists the station in its range (dji.v5.standin.StandInRtkStation, none unless set up),
// connects to it, logs in with its password and then reads or changes its name, password and
// reference position. The link drops when the aircraft restarts or searches again.
package dji.v5.manager.aircraft.rtk.station;

import dji.sdk.keyvalue.value.common.LocationCoordinate3D;
import dji.sdk.keyvalue.value.rtkbasestation.RTKBaseStationResetPasswordInfo;
import dji.sdk.keyvalue.value.rtkbasestation.RTKReferenceStationSource;
import dji.sdk.keyvalue.value.rtkbasestation.RTKStationConnetState;
import dji.v5.common.callback.CommonCallbacks;
import dji.v5.common.error.IDJIError;
import dji.v5.manager.aircraft.rtk.RTKCenter;
import dji.v5.standin.Dispatch;
import dji.v5.standin.StandInAircraft;
import dji.v5.standin.StandInError;
import dji.v5.standin.StandInRtkStation;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RTKStationManager {
    private final CopyOnWriteArrayList<SearchRTKStationListener> searchListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<RTKStationConnectStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<ConnectedRTKStationInfoListener> connectedListeners = new CopyOnWriteArrayList<>();
    private RTKStationConnetState state = RTKStationConnetState.IDLE;
    private boolean loggedIn;

    /** A search running reports the stations it hears to a listener added since it started too. */
    public void addSearchRTKStationListener(SearchRTKStationListener l) {
        boolean searching;
        synchronized (this) { searching = state == RTKStationConnetState.SCANNING; }
        if (searchListeners.addIfAbsent(l) && searching) {
            List<RTKStationInfo> found = inRange();
            Dispatch.post(() -> l.onUpdate(found));
        }
    }
    public void removeSearchRTKStationListener(SearchRTKStationListener l) { searchListeners.remove(l); }
    public void addRTKStationConnectStatusListener(RTKStationConnectStatusListener l) { statusListeners.addIfAbsent(l); }
    public void removeRTKStationConnectStatusListener(RTKStationConnectStatusListener l) { statusListeners.remove(l); }
    public void addConnectedRTKStationInfoListener(ConnectedRTKStationInfoListener l) { connectedListeners.addIfAbsent(l); }
    public void removeConnectedRTKStationInfoListener(ConnectedRTKStationInfoListener l) { connectedListeners.remove(l); }

    public void startSearchRTKStation(CommonCallbacks.CompletionCallback callback) {
        IDJIError error = StandInAircraft.get().checkConnected();
        if (error == null && RTKCenter.getInstance().source() != RTKReferenceStationSource.BASE_STATION)
            error = StandInError.of("NOT_BASE_STATION_SOURCE", "The aircraft's RTK reference source is not the base station");
        if (error == null) {
            List<RTKStationInfo> found = inRange();
            synchronized (this) { loggedIn = false; }
            setState(RTKStationConnetState.SCANNING);
            for (SearchRTKStationListener l : searchListeners) Dispatch.post(() -> l.onUpdate(found));
        }
        Dispatch.done(callback, error);
    }

    /** Ends a search; with none running (a station connected, or idle) it leaves the link as it is. */
    public void stopSearchRTKStation(CommonCallbacks.CompletionCallback callback) {
        IDJIError error = StandInAircraft.get().checkConnected();
        boolean searching;
        synchronized (this) { searching = state == RTKStationConnetState.SCANNING; }
        if (error == null && searching) setState(RTKStationConnetState.IDLE);
        Dispatch.done(callback, error);
    }

    public void startConnectToRTKStation(int stationId, CommonCallbacks.CompletionCallback callback) {
        IDJIError error = StandInAircraft.get().checkConnected();
        StandInRtkStation station = StandInRtkStation.nearby();
        if (error == null && (station == null || station.id() != stationId || station.signalLevel() == 0))
            error = StandInError.of("STATION_NOT_FOUND", "No RTK station with id " + stationId + " in range");
        if (error == null) {
            setState(RTKStationConnetState.CONNECTING);
            publishStation();
            setState(RTKStationConnetState.CONNECTED);
        }
        Dispatch.done(callback, error);
    }

    public void loginRTKStation(String password, CommonCallbacks.CompletionCallback callback) {
        IDJIError error = notConnected();
        if (error == null && !StandInRtkStation.nearby().passwordIs(password)) error = StandInError.of("WRONG_PASSWORD", "Wrong RTK station password");
        if (error == null) synchronized (this) { loggedIn = true; }
        Dispatch.done(callback, error);
    }

    public void setRTKStationName(String name, CommonCallbacks.CompletionCallback callback) {
        IDJIError error = notLoggedIn();
        if (error == null) { StandInRtkStation.nearby().rename(name); publishStation(); }
        Dispatch.done(callback, error);
    }

    public void resetRTKStationPassword(RTKBaseStationResetPasswordInfo info, CommonCallbacks.CompletionCallback callback) {
        IDJIError error = notLoggedIn();
        if (error == null && !StandInRtkStation.nearby().passwordIs(info.getCurPassword())) error = StandInError.of("WRONG_PASSWORD", "Wrong current RTK station password");
        if (error == null) StandInRtkStation.nearby().changePassword(info.getNewPassword());
        Dispatch.done(callback, error);
    }

    public void setRTKStationReferencePosition(LocationCoordinate3D position, CommonCallbacks.CompletionCallback callback) {
        IDJIError error = notLoggedIn();
        if (error == null) StandInRtkStation.nearby().setReference(position);
        Dispatch.done(callback, error);
    }

    public void resetRTKStationReferencePosition(CommonCallbacks.CompletionCallback callback) {
        IDJIError error = notLoggedIn();
        if (error == null) StandInRtkStation.nearby().setReference(null);
        Dispatch.done(callback, error);
    }

    public void getRTKStationReferencePosition(CommonCallbacks.CompletionCallbackWithParam<LocationCoordinate3D> callback) {
        IDJIError error = notLoggedIn();
        Dispatch.result(callback, error == null ? StandInRtkStation.nearby().reference() : null, error);
    }

    /** Stand-in plumbing: the aircraft restarted, its link to the station gone. */
    public void linkDropped() {
        synchronized (this) { loggedIn = false; }
        setState(RTKStationConnetState.IDLE);
    }

    private IDJIError notConnected() {
        IDJIError error = StandInAircraft.get().checkConnected();
        synchronized (this) {
            return error != null || state == RTKStationConnetState.CONNECTED ? error : StandInError.of("STATION_NOT_CONNECTED", "No RTK station is connected");
        }
    }

    private IDJIError notLoggedIn() {
        IDJIError error = notConnected();
        synchronized (this) {
            return error != null || loggedIn ? error : StandInError.of("NOT_LOGGED_IN", "Log in to the RTK station first");
        }
    }

    private static List<RTKStationInfo> inRange() {
        StandInRtkStation station = StandInRtkStation.nearby();
        List<RTKStationInfo> found = new ArrayList<>();
        if (station != null && station.signalLevel() > 0) found.add(station.info(false));
        return found;
    }

    private void publishStation() {
        RTKStationInfo info = StandInRtkStation.nearby().info(true);
        for (ConnectedRTKStationInfoListener l : connectedListeners) Dispatch.post(() -> l.onUpdate(info));
    }

    private void setState(RTKStationConnetState s) {
        synchronized (this) { state = s; }
        for (RTKStationConnectStatusListener l : statusListeners) Dispatch.post(() -> l.onUpdate(s));
    }
}
