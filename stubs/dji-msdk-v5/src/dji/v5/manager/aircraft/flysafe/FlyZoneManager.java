// Stand-in for DJI MSDK v5 (not served), written from the app's calls: fly-zone licenses and
// unlocking on the stand-in aircraft. The stand-in world holds no fly-zone database, so no zone can be
// unlocked by id. DJI's license server keeps the licenses issued to each account (a pilot applies for
// them on DJI's site: issueLicense); the aircraft holds those imported into it.
package dji.v5.manager.aircraft.flysafe;

import dji.v5.common.callback.CommonCallbacks;
import dji.v5.common.error.IDJIError;
import dji.v5.manager.account.LoginInfo;
import dji.v5.manager.account.LoginState;
import dji.v5.manager.account.UserAccountManager;
import dji.v5.manager.aircraft.flysafe.info.FlyZoneInformation;
import dji.v5.manager.aircraft.flysafe.info.FlyZoneLicenseInfo;
import dji.v5.standin.Dispatch;
import dji.v5.standin.StandInAircraft;
import dji.v5.standin.StandInError;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FlyZoneManager {
    private static final FlyZoneManager INSTANCE = new FlyZoneManager();

    private final CopyOnWriteArrayList<FlySafeNotificationListener> listeners = new CopyOnWriteArrayList<>();

    private static final Map<String, List<FlyZoneLicenseInfo>> ISSUED = new ConcurrentHashMap<>();
    private final List<FlyZoneLicenseInfo> onAircraft = new ArrayList<>();

    public static FlyZoneManager getInstance() { return INSTANCE; }

    /** DJI's site issues the license to the account. */
    public static void issueLicense(String account, FlyZoneLicenseInfo license) {
        ISSUED.computeIfAbsent(account, a -> new CopyOnWriteArrayList<>()).add(copy(license));
    }

    private static List<FlyZoneLicenseInfo> issuedToSignedInAccount() {
        LoginInfo login = UserAccountManager.getInstance().getLoginInfo();
        if (login.getLoginState() != LoginState.LOGGED_IN) return null;
        List<FlyZoneLicenseInfo> out = new ArrayList<>();
        for (FlyZoneLicenseInfo l : ISSUED.getOrDefault(login.getAccount(), new ArrayList<>())) out.add(copy(l));
        return out;
    }

    private static FlyZoneLicenseInfo copy(FlyZoneLicenseInfo l) {
        FlyZoneLicenseInfo c = new FlyZoneLicenseInfo();
        c.setLicenseId(l.getLicenseId()); c.setLicenseType(l.getLicenseType()); c.setStartTimeStamp(l.getStartTimeStamp());
        c.setEndTimeStamp(l.getEndTimeStamp()); c.setDescription(l.getDescription()); c.setSn(l.getSn()); c.setEnabled(l.isEnabled());
        return c;
    }

    /**
     * Always posts one empty surrounding-zones list to the new listener, and nothing afterward,
     * because this stub holds no fly-zone data; MSDK reports the zones near the aircraft.
     */
    public void addFlySafeNotificationListener(FlySafeNotificationListener l) {
        listeners.addIfAbsent(l);
        List<FlyZoneInformation> around = new ArrayList<>();
        Dispatch.post(() -> l.onSurroundingFlyZonesUpdate(around));
    }

    public void removeFlySafeNotificationListener(FlySafeNotificationListener l) { listeners.remove(l); }

    /**
     * Reads the licenses that issueLicense stored in memory instead of asking DJI's license server
     * as MSDK does, and fails with NOT_LOGGED_IN when no account is signed in.
     */
    public void downloadFlyZoneLicensesFromServer(CommonCallbacks.CompletionCallbackWithParam<List<FlyZoneLicenseInfo>> callback) {
        List<FlyZoneLicenseInfo> issued = issuedToSignedInAccount();
        Dispatch.result(callback, issued, issued != null ? null : StandInError.of("NOT_LOGGED_IN", "Sign in to download fly zone licenses"));
    }

    public void pushFlyZoneLicensesToAircraft(CommonCallbacks.CompletionCallback callback) {
        IDJIError error = StandInAircraft.get().checkConnected();
        List<FlyZoneLicenseInfo> issued = issuedToSignedInAccount();
        if (error == null && issued == null) error = StandInError.of("NOT_LOGGED_IN", "Sign in to import fly zone licenses");
        if (error == null) synchronized (onAircraft) {
            for (FlyZoneLicenseInfo l : issued) {
                onAircraft.removeIf(o -> o.getLicenseId().equals(l.getLicenseId()));
                onAircraft.add(l);
            }
        }
        Dispatch.done(callback, error);
    }

    public void pullFlyZoneLicensesFromAircraft(CommonCallbacks.CompletionCallbackWithParam<List<FlyZoneLicenseInfo>> callback) {
        IDJIError error = StandInAircraft.get().checkConnected();
        List<FlyZoneLicenseInfo> held = new ArrayList<>();
        synchronized (onAircraft) { for (FlyZoneLicenseInfo l : onAircraft) held.add(copy(l)); }
        Dispatch.result(callback, error == null ? held : null, error);
    }

    public void deleteFlyZoneLicensesFromAircraft(CommonCallbacks.CompletionCallback callback) {
        IDJIError error = StandInAircraft.get().checkConnected();
        if (error == null) synchronized (onAircraft) { onAircraft.clear(); }
        Dispatch.done(callback, error);
    }

    public void setFlyZoneLicensesEnabled(FlyZoneLicenseInfo license, boolean enabled, CommonCallbacks.CompletionCallback callback) {
        IDJIError error = StandInAircraft.get().checkConnected();
        FlyZoneLicenseInfo held = null;
        synchronized (onAircraft) { for (FlyZoneLicenseInfo l : onAircraft) if (l.getLicenseId().equals(license.getLicenseId())) held = l; }
        if (held != null && error == null) held.setEnabled(enabled);
        Dispatch.done(callback, error != null || held != null ? error : StandInError.of("LICENSE_NOT_FOUND", "License " + license.getLicenseId() + " is not on the aircraft"));
    }

    /**
     * Any id fails with FLY_ZONE_NOT_FOUND once the aircraft is connected, whereas MSDK unlocks
     * the matching authorization zone.
     */
    public void unlockAuthorizationFlyZone(int flyZoneId, CommonCallbacks.CompletionCallback callback) {
        IDJIError error = StandInAircraft.get().checkConnected();
        Dispatch.done(callback, error != null ? error : StandInError.of("FLY_ZONE_NOT_FOUND", "No fly zone with id " + flyZoneId));
    }

    /**
     * Succeeds whenever the aircraft is connected, without changing any state.
     */
    public void unlockAllEnhancedWarningFlyZone(CommonCallbacks.CompletionCallback callback) {
        Dispatch.done(callback, StandInAircraft.get().checkConnected());
    }
}
