// Stand-in for DJI MSDK v5 (not served), written from the app's calls: the payload managers, one
// per mounted third-party payload: the one the stand-in aircraft carries, if any (standin.aircraft.payload).
package dji.v5.manager.aircraft.payload;

import dji.v5.manager.interfaces.IPayloadManager;
import java.util.Collections;
import java.util.Map;
import dji.v5.standin.StandInAircraft;

public class PayloadCenter {
    private static final PayloadCenter INSTANCE = new PayloadCenter();

    public static PayloadCenter getInstance() { return INSTANCE; }

    private IPayloadManager main;

    public synchronized Map<PayloadIndexType, IPayloadManager> getPayloadManager() {
        String payload = StandInAircraft.get().payloadName();
        if (payload == null) return Collections.emptyMap();
        if (main == null) main = new PayloadManager(payload);
        return Collections.singletonMap(PayloadIndexType.LEFT_OR_MAIN, main);
    }
}
