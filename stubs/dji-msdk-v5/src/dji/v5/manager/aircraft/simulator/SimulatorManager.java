// Stand-in for DJI MSDK v5 (not served), written from the app's calls: switches the stand-in
// aircraft into simulation at a start position.
package dji.v5.manager.aircraft.simulator;

import dji.v5.common.callback.CommonCallbacks;
import dji.v5.standin.Dispatch;
import dji.v5.standin.StandInAircraft;

public class SimulatorManager {
    private static final SimulatorManager INSTANCE = new SimulatorManager();

    public static SimulatorManager getInstance() { return INSTANCE; }

    public void enableSimulator(InitializationSettings settings, CommonCallbacks.CompletionCallback callback) {
        Dispatch.done(callback, StandInAircraft.get().enableSimulator(settings.getLocation().getLatitude(),
                settings.getLocation().getLongitude(), settings.getSatelliteCount()));
    }

    public boolean isSimulatorEnabled() { return StandInAircraft.get().isSimulatorEnabled(); }
}
