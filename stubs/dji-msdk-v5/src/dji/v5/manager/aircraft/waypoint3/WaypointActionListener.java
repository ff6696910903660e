// Stand-in for DJI MSDK v5 (not served), written from the app's calls: the app implements both the
// older per-action form and the group/action form; the stand-in aircraft reports the latter.
package dji.v5.manager.aircraft.waypoint3;

import dji.v5.common.error.IDJIError;

public interface WaypointActionListener {
    @Deprecated
    default void onExecutionStart(int actionId) { }
    @Deprecated
    default void onExecutionFinish(int actionId, IDJIError error) { }
    void onExecutionStart(int actionGroupId, int actionId);
    void onExecutionFinish(int actionGroupId, int actionId, IDJIError error);
}
