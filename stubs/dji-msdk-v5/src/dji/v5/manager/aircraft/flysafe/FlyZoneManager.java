// Stand-in for DJI MSDK v5 (not served), written from the app's calls: fly-zone licenses and
// unlocking on the stand-in aircraft. The stand-in world holds no fly-zone database and no license
// server, so the account has no licenses to download, the aircraft holds none, and no zone can be
// unlocked by id.
package dji.v5.manager.aircraft.flysafe;

import dji.v5.common.callback.CommonCallbacks;
import dji.v5.common.error.IDJIError;
import dji.v5.manager.account.LoginState;
import dji.v5.manager.account.UserAccountManager;
import dji.v5.manager.aircraft.flysafe.info.FlyZoneInformation;
import dji.v5.manager.aircraft.flysafe.info.FlyZoneLicenseInfo;
import dji.v5.standin.Dispatch;
import dji.v5.standin.StandInAircraft;
import dji.v5.standin.StandInError;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FlyZoneManager {
    private static final FlyZoneManager INSTANCE = new FlyZoneManager();

    private final CopyOnWriteArrayList<FlySafeNotificationListener> listeners = new CopyOnWriteArrayList<>();

    public static FlyZoneManager getInstance() { return INSTANCE; }

    public void addFlySafeNotificationListener(FlySafeNotificationListener l) {
        listeners.addIfAbsent(l);
        List<FlyZoneInformation> around = new ArrayList<>();
        Dispatch.post(() -> l.onSurroundingFlyZonesUpdate(around));
    }

    public void removeFlySafeNotificationListener(FlySafeNotificationListener l) { listeners.remove(l); }

    public void downloadFlyZoneLicensesFromServer(CommonCallbacks.CompletionCallbackWithParam<List<FlyZoneLicenseInfo>> callback) {
        if (UserAccountManager.getInstance().getLoginInfo().getLoginState() != LoginState.LOGGED_IN) {
            Dispatch.result(callback, null, StandInError.of("NOT_LOGGED_IN", "Sign in to download fly zone licenses"));
            return;
        }
        Dispatch.result(callback, new ArrayList<>(), null);
    }

    public void pushFlyZoneLicensesToAircraft(CommonCallbacks.CompletionCallback callback) {
        IDJIError error = StandInAircraft.get().checkConnected();
        if (error == null && UserAccountManager.getInstance().getLoginInfo().getLoginState() != LoginState.LOGGED_IN)
            error = StandInError.of("NOT_LOGGED_IN", "Sign in to import fly zone licenses");
        Dispatch.done(callback, error);
    }

    public void pullFlyZoneLicensesFromAircraft(CommonCallbacks.CompletionCallbackWithParam<List<FlyZoneLicenseInfo>> callback) {
        IDJIError error = StandInAircraft.get().checkConnected();
        Dispatch.result(callback, error == null ? new ArrayList<>() : null, error);
    }

    public void deleteFlyZoneLicensesFromAircraft(CommonCallbacks.CompletionCallback callback) {
        Dispatch.done(callback, StandInAircraft.get().checkConnected());
    }

    public void setFlyZoneLicensesEnabled(FlyZoneLicenseInfo license, boolean enabled, CommonCallbacks.CompletionCallback callback) {
        IDJIError error = StandInAircraft.get().checkConnected();
        Dispatch.done(callback, error != null ? error : StandInError.of("LICENSE_NOT_FOUND", "License " + license.getLicenseId() + " is not on the aircraft"));
    }

    public void unlockAuthorizationFlyZone(int flyZoneId, CommonCallbacks.CompletionCallback callback) {
        IDJIError error = StandInAircraft.get().checkConnected();
        Dispatch.done(callback, error != null ? error : StandInError.of("FLY_ZONE_NOT_FOUND", "No fly zone with id " + flyZoneId));
    }

    public void unlockAllEnhancedWarningFlyZone(CommonCallbacks.CompletionCallback callback) {
        Dispatch.done(callback, StandInAircraft.get().checkConnected());
    }
}
