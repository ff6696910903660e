// Stand-in for DJI MSDK v5 (not served), written from the app's calls: obstacle avoidance settings
// of the stand-in aircraft's vision system and radar, and the distances its sensors measure.
package dji.v5.manager.aircraft.perception;

import dji.v5.common.callback.CommonCallbacks;
import dji.v5.common.error.IDJIError;
import dji.v5.manager.aircraft.perception.data.ObstacleAvoidanceType;
import dji.v5.manager.aircraft.perception.data.ObstacleData;
import dji.v5.manager.aircraft.perception.data.PerceptionDirection;
import dji.v5.manager.aircraft.perception.listener.ObstacleDataListener;
import dji.v5.manager.aircraft.perception.radar.RadarManager;
import dji.v5.standin.Dispatch;
import dji.v5.standin.StandInAircraft;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public class PerceptionManager {
    private static final PerceptionManager INSTANCE = new PerceptionManager();

    private final RadarManager radarManager = new RadarManager();
    private final CopyOnWriteArrayList<ObstacleDataListener> obstacleListeners = new CopyOnWriteArrayList<>();
    private ObstacleAvoidanceType type = ObstacleAvoidanceType.BRAKE;
    private volatile ObstacleData obstacles;

    public static PerceptionManager getInstance() { return INSTANCE; }

    public RadarManager getRadarManager() { return radarManager; }

    public void setObstacleAvoidanceEnabled(boolean isEnabled, PerceptionDirection direction, CommonCallbacks.CompletionCallback callback) {
        // In this stub isEnabled and direction are ignored and only the connection is checked, so
        // nothing is stored; the SDK's method switches vision obstacle avoidance on the aircraft
        // for that direction.
        Dispatch.done(callback, StandInAircraft.get().checkConnected());
    }

    public void setObstacleAvoidanceType(ObstacleAvoidanceType type, CommonCallbacks.CompletionCallback callback) {
        IDJIError error = StandInAircraft.get().checkConnected();
        if (error == null) synchronized (this) { this.type = type; }
        Dispatch.done(callback, error);
    }

    public synchronized void getObstacleAvoidanceType(CommonCallbacks.CompletionCallbackWithParam<ObstacleAvoidanceType> callback) {
        Dispatch.result(callback, type, StandInAircraft.get().checkConnected());
    }

    /** Warning distance in metres: the vision system warns at twice its braking distance. */
    public void getObstacleAvoidanceWarningDistance(PerceptionDirection direction, CommonCallbacks.CompletionCallbackWithParam<Double> callback) {
        Dispatch.result(callback, 2 * brakingDistance(direction), StandInAircraft.get().checkConnected());
    }

    public void getObstacleAvoidanceBrakingDistance(PerceptionDirection direction, CommonCallbacks.CompletionCallbackWithParam<Double> callback) {
        Dispatch.result(callback, brakingDistance(direction), StandInAircraft.get().checkConnected());
    }

    public void addObstacleDataListener(ObstacleDataListener l) {
        obstacleListeners.addIfAbsent(l);
        ObstacleData current = obstacles;
        if (current != null) Dispatch.post(() -> l.onUpdate(current));
    }

    public void removeObstacleDataListener(ObstacleDataListener l) { obstacleListeners.remove(l); }

    /** Stand-in plumbing: the aircraft reports what its sensors measure. */
    public void update(ObstacleData data) {
        if (Objects.equals(data, obstacles)) return;
        obstacles = data;
        ObstacleData d = data;
        if (d != null) for (ObstacleDataListener l : obstacleListeners) Dispatch.post(() -> l.onUpdate(d));
    }

    /**
     * The braking distance is fixed here, at 5 m horizontally and 3 m up or down, so the warning
     * distance is always 10 m or 6 m; the SDK reports the distances configured on the aircraft.
     */
    private double brakingDistance(PerceptionDirection direction) {
        return direction == PerceptionDirection.HORIZONTAL ? 5.0 : 3.0;
    }
}
