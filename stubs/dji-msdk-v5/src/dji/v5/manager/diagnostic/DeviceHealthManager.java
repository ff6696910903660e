// Stand-in for DJI MSDK v5 (not served), written from the app's calls: the health findings the
// stand-in aircraft reports about its parts.
package dji.v5.manager.diagnostic;

import dji.v5.standin.Dispatch;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceHealthManager {
    private static final DeviceHealthManager INSTANCE = new DeviceHealthManager();

    private final CopyOnWriteArrayList<DJIDeviceHealthInfoChangeListener> listeners = new CopyOnWriteArrayList<>();
    private volatile List<DJIDeviceHealthInfo> current = new ArrayList<>();

    public static DeviceHealthManager getInstance() { return INSTANCE; }

    public List<DJIDeviceHealthInfo> getCurrentDJIDeviceHealthInfos() { return new ArrayList<>(current); }

    public void addDJIDeviceHealthInfoChangeListener(DJIDeviceHealthInfoChangeListener l) { listeners.addIfAbsent(l); }

    public void removeDJIDeviceHealthInfoChangeListener(DJIDeviceHealthInfoChangeListener l) { listeners.remove(l); }

    /** Stand-in plumbing: the aircraft reports its findings. */
    public void update(List<DJIDeviceHealthInfo> infos) {
        if (infos.equals(current)) return;
        current = new ArrayList<>(infos);
        List<DJIDeviceHealthInfo> copy = getCurrentDJIDeviceHealthInfos();
        for (DJIDeviceHealthInfoChangeListener l : listeners) Dispatch.post(() -> l.onDeviceHealthInfoUpdate(copy));
    }
}
