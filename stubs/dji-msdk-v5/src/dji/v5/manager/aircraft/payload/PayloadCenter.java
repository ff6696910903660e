// Stand-in for DJI MSDK v5 (not served), written from the app's calls: the payload managers, one
// per mounted third-party payload. The stand-in aircraft carries none, so the map is empty.
package dji.v5.manager.aircraft.payload;

import dji.v5.manager.interfaces.IPayloadManager;
import java.util.Collections;
import java.util.Map;

public class PayloadCenter {
    private static final PayloadCenter INSTANCE = new PayloadCenter();

    public static PayloadCenter getInstance() { return INSTANCE; }

    public Map<PayloadIndexType, IPayloadManager> getPayloadManager() { return Collections.emptyMap(); }
}
