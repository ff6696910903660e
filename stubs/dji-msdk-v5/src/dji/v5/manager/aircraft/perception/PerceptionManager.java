// Stand-in for DJI MSDK v5 (not served), written from the app's calls: obstacle avoidance settings
// of the stand-in aircraft's vision system and radar.
package dji.v5.manager.aircraft.perception;

import dji.v5.common.callback.CommonCallbacks;
import dji.v5.common.error.IDJIError;
import dji.v5.manager.aircraft.perception.data.ObstacleAvoidanceType;
import dji.v5.manager.aircraft.perception.data.PerceptionDirection;
import dji.v5.manager.aircraft.perception.radar.RadarManager;
import dji.v5.standin.Dispatch;
import dji.v5.standin.StandInAircraft;
import java.util.EnumMap;
import java.util.Map;

public class PerceptionManager {
    private static final PerceptionManager INSTANCE = new PerceptionManager();

    private final RadarManager radarManager = new RadarManager();
    private final Map<PerceptionDirection, Boolean> enabled = new EnumMap<>(PerceptionDirection.class);
    private ObstacleAvoidanceType type = ObstacleAvoidanceType.BRAKE;

    public static PerceptionManager getInstance() { return INSTANCE; }

    public RadarManager getRadarManager() { return radarManager; }

    public void setObstacleAvoidanceEnabled(boolean isEnabled, PerceptionDirection direction, CommonCallbacks.CompletionCallback callback) {
        IDJIError error = StandInAircraft.get().checkConnected();
        if (error == null) synchronized (this) { enabled.put(direction, isEnabled); }
        Dispatch.done(callback, error);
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

    private double brakingDistance(PerceptionDirection direction) {
        return direction == PerceptionDirection.HORIZONTAL ? 5.0 : 3.0;
    }
}
