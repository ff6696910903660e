// Stand-in for DJI MSDK v5 (not served), written from the app's calls: the camera streams of the
// stand-in aircraft (its main camera, FPV camera and vision-assist view) and vision-assist
// settings.
package dji.v5.manager.datacenter.camera;

import dji.sdk.keyvalue.value.common.ComponentIndexType;
import dji.sdk.keyvalue.value.flightassistant.VisionAssistDirection;
import dji.v5.common.callback.CommonCallbacks;
import dji.v5.common.error.IDJIError;
import dji.v5.manager.interfaces.ICameraStreamManager;
import dji.v5.standin.Dispatch;
import dji.v5.standin.StandInAircraft;
import dji.v5.standin.StandInError;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class CameraStreamManager implements ICameraStreamManager {
    private static final List<VisionAssistDirection> DIRECTIONS = Arrays.asList(VisionAssistDirection.FRONT,
            VisionAssistDirection.BACK, VisionAssistDirection.LEFT, VisionAssistDirection.RIGHT);

    private final CopyOnWriteArrayList<AvailableCameraUpdatedListener> cameraListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<VisionAssistStatusListener> visionListeners = new CopyOnWriteArrayList<>();
    private boolean visionAssist;
    private VisionAssistDirection direction = VisionAssistDirection.FRONT;

    @Override
    public void addAvailableCameraUpdatedListener(AvailableCameraUpdatedListener l) {
        cameraListeners.addIfAbsent(l);
        List<ComponentIndexType> cameras = StandInAircraft.get().cameraIndexes();
        Map<ComponentIndexType, Boolean> enabled = new HashMap<>();
        for (ComponentIndexType c : cameras) enabled.put(c, true);
        Dispatch.post(() -> { l.onAvailableCameraUpdated(cameras); l.onCameraStreamEnableUpdate(enabled); });
    }

    @Override
    public void removeAvailableCameraUpdatedListener(AvailableCameraUpdatedListener l) { cameraListeners.remove(l); }

    @Override
    public void addVisionAssistStatusListener(VisionAssistStatusListener l) {
        visionListeners.addIfAbsent(l);
        boolean on; VisionAssistDirection d;
        synchronized (this) { on = visionAssist; d = direction; }
        Dispatch.post(() -> { l.onVisionAssistEnabled(on); l.onVisionAssistViewDirectionRangeUpdated(DIRECTIONS); l.onVisionAssistViewDirectionUpdated(d); });
    }

    @Override
    public void removeVisionAssistStatusListener(VisionAssistStatusListener l) { visionListeners.remove(l); }

    @Override
    public void enableVisionAssist(boolean enable, CommonCallbacks.CompletionCallback callback) {
        IDJIError error = StandInAircraft.get().checkConnected();
        if (error == null) {
            synchronized (this) { visionAssist = enable; }
            for (VisionAssistStatusListener l : visionListeners) Dispatch.post(() -> l.onVisionAssistEnabled(enable));
        }
        Dispatch.done(callback, error);
    }

    @Override
    public void setVisionAssistViewDirection(VisionAssistDirection d, CommonCallbacks.CompletionCallback callback) {
        IDJIError error = StandInAircraft.get().checkConnected();
        synchronized (this) {
            if (error == null && !visionAssist) error = StandInError.of("VISION_ASSIST_OFF", "Vision assist is off");
            if (error == null) direction = d;
        }
        if (error == null) for (VisionAssistStatusListener l : visionListeners) Dispatch.post(() -> l.onVisionAssistViewDirectionUpdated(d));
        Dispatch.done(callback, error);
    }
}
