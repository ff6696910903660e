// Stand-in for DJI MSDK v5 (not served), written from the app's calls: SDK init and app
// registration; after registration the stand-in aircraft connects as the one product.
package dji.v5.manager;

import android.content.Context;
import dji.v5.common.register.DJISDKInitEvent;
import dji.v5.manager.interfaces.SDKManagerCallback;
import dji.v5.standin.Dispatch;
import dji.v5.standin.StandInAircraft;

public class SDKManager {
    private static final SDKManager INSTANCE = new SDKManager();

    private Context context;
    private SDKManagerCallback callback;
    private SDKManagerCallback registered;

    public static SDKManager getInstance() { return INSTANCE; }

    public synchronized void init(Context context, SDKManagerCallback callback) {
        if (context == null || callback == null) throw new IllegalArgumentException("init needs a context and a callback");
        this.context = context;
        this.callback = callback;
        Dispatch.post(() -> callback.onInitProcess(DJISDKInitEvent.START_TO_INITIALIZE, 0));
        Dispatch.post(() -> callback.onInitProcess(DJISDKInitEvent.INITIALIZE_COMPLETE, 100));
    }

    /** Registers once init has run (again after a new init); the product then connects and its id is reported. */
    public synchronized void registerApp() {
        SDKManagerCallback cb = callback;
        if (cb == null || cb == registered) return;
        registered = cb;
        Dispatch.post(cb::onRegisterSuccess);
        StandInAircraft aircraft = StandInAircraft.get();
        aircraft.connect(productId -> Dispatch.post(() -> cb.onProductConnect(productId)),
                productId -> Dispatch.post(() -> cb.onProductDisconnect(productId)));
    }

    public synchronized Context getContext() { return context; }
}
