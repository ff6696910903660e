// Stand-in for DJI MSDK v5 (not served), written from the app's calls: the overall status of the
// stand-in aircraft, which the aircraft reports as its state changes.
package dji.v5.manager.diagnostic;

import dji.v5.standin.Dispatch;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceStatusManager {
    private static final DeviceStatusManager INSTANCE = new DeviceStatusManager();

    private final CopyOnWriteArrayList<DJIDeviceStatusChangeListener> listeners = new CopyOnWriteArrayList<>();
    private volatile DJIDeviceStatus current = DJIDeviceStatus.AIRCRAFT_DISCONNECT;

    public static DeviceStatusManager getInstance() { return INSTANCE; }

    public DJIDeviceStatus getCurrentDJIDeviceStatus() { return current; }

    public void addDJIDeviceStatusChangeListener(DJIDeviceStatusChangeListener l) { listeners.addIfAbsent(l); }

    public void removeDJIDeviceStatusChangeListener(DJIDeviceStatusChangeListener l) { listeners.remove(l); }

    /** Stand-in plumbing: the aircraft reports its status. */
    public void update(DJIDeviceStatus status) {
        DJIDeviceStatus old = current;
        if (old == status) return;
        current = status;
        for (DJIDeviceStatusChangeListener l : listeners) Dispatch.post(() -> l.onDeviceStatusUpdate(old, status));
    }
}
