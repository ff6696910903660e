// Stand-in for DJI MSDK v5 (not served), written from the app's calls: the radar's obstacle
// avoidance switch per direction.
package dji.v5.manager.aircraft.perception.radar;

import dji.v5.common.callback.CommonCallbacks;
import dji.v5.common.error.IDJIError;
import dji.v5.manager.aircraft.perception.data.PerceptionDirection;
import dji.v5.standin.Dispatch;
import dji.v5.standin.StandInAircraft;
import java.util.EnumMap;
import java.util.Map;

public class RadarManager {
    private final Map<PerceptionDirection, Boolean> enabled = new EnumMap<>(PerceptionDirection.class);

    public void setObstacleAvoidanceEnabled(boolean isEnabled, PerceptionDirection direction, CommonCallbacks.CompletionCallback callback) {
        IDJIError error = StandInAircraft.get().checkConnected();
        if (error == null) synchronized (this) { enabled.put(direction, isEnabled); }
        Dispatch.done(callback, error);
    }

    public synchronized void getObstacleAvoidanceEnabled(PerceptionDirection direction, CommonCallbacks.CompletionCallbackWithParam<Boolean> callback) {
        Dispatch.result(callback, enabled.getOrDefault(direction, true), StandInAircraft.get().checkConnected());
    }
}
