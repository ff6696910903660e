// Stand-in for DJI MSDK v5 (not served), written from the app's calls: wayline missions (KMZ files)
// pushed to, started, paused, resumed and stopped on the stand-in aircraft, with its listeners.
package dji.v5.manager.aircraft.waypoint3;

import dji.v5.common.callback.CommonCallbacks;
import dji.v5.manager.aircraft.waypoint3.model.BreakPointInfo;
import dji.v5.manager.aircraft.waypoint3.model.WaylineExecutingInfo;
import dji.v5.manager.aircraft.waypoint3.model.WaypointMissionExecuteState;
import dji.v5.common.error.IDJIError;
import dji.v5.standin.Dispatch;
import dji.v5.standin.StandInAircraft;
import java.util.concurrent.CopyOnWriteArrayList;

public class WaypointMissionManager {
    private static final WaypointMissionManager INSTANCE = new WaypointMissionManager();

    private final CopyOnWriteArrayList<WaypointMissionExecuteStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<WaylineExecutingInfoListener> infoListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<WaypointActionListener> actionListeners = new CopyOnWriteArrayList<>();

    public static WaypointMissionManager getInstance() { return INSTANCE; }

    public void pushKMZFileToAircraft(String path, CommonCallbacks.CompletionCallbackWithProgress<Double> callback) {
        StandInAircraft.get().uploadMission(path, callback);
    }

    public void startMission(String missionFileName, CommonCallbacks.CompletionCallback callback) {
        Dispatch.done(callback, StandInAircraft.get().startMission(missionFileName));
    }

    public void pauseMission(CommonCallbacks.CompletionCallback callback) {
        Dispatch.done(callback, StandInAircraft.get().pauseMission());
    }

    public void resumeMission(CommonCallbacks.CompletionCallback callback) {
        Dispatch.done(callback, StandInAircraft.get().resumeMission(-1, 0));
    }

    public void resumeMission(BreakPointInfo breakPoint, CommonCallbacks.CompletionCallback callback) {
        Dispatch.done(callback, StandInAircraft.get().resumeMission(breakPoint.getWaypointIndex(), breakPoint.getProgress()));
    }

    public void stopMission(String missionFileName, CommonCallbacks.CompletionCallback callback) {
        Dispatch.done(callback, StandInAircraft.get().stopMission(missionFileName));
    }

    public void addWaypointMissionExecuteStateListener(WaypointMissionExecuteStateListener l) {
        stateListeners.addIfAbsent(l);
        WaypointMissionExecuteState state = StandInAircraft.get().getMissionState();
        Dispatch.post(() -> { if (stateListeners.contains(l)) l.onMissionStateUpdate(state); });
    }

    public void removeWaypointMissionExecuteStateListener(WaypointMissionExecuteStateListener l) { stateListeners.remove(l); }

    public void addWaylineExecutingInfoListener(WaylineExecutingInfoListener l) { infoListeners.addIfAbsent(l); }

    public void removeWaylineExecutingInfoListener(WaylineExecutingInfoListener l) { infoListeners.remove(l); }

    public void addWaypointActionListener(WaypointActionListener l) { actionListeners.addIfAbsent(l); }

    public void removeWaypointActionListener(WaypointActionListener l) { actionListeners.remove(l); }

    /** Stand-in plumbing: the aircraft reports mission progress here. */
    public void notifyState(WaypointMissionExecuteState state) {
        for (WaypointMissionExecuteStateListener l : stateListeners) Dispatch.post(() -> l.onMissionStateUpdate(state));
    }

    public void notifyExecutingInfo(WaylineExecutingInfo info) {
        for (WaylineExecutingInfoListener l : infoListeners) Dispatch.post(() -> l.onWaylineExecutingInfoUpdate(info));
    }

    public void notifyInterrupted(IDJIError reason) {
        for (WaylineExecutingInfoListener l : infoListeners) Dispatch.post(() -> l.onWaylineExecutingInterruptReasonUpdate(reason));
    }

    public void notifyActionStart(int groupId, int actionId) {
        for (WaypointActionListener l : actionListeners) Dispatch.post(() -> l.onExecutionStart(groupId, actionId));
    }

    public void notifyActionFinish(int groupId, int actionId, IDJIError error) {
        for (WaypointActionListener l : actionListeners) Dispatch.post(() -> l.onExecutionFinish(groupId, actionId, error));
    }
}
