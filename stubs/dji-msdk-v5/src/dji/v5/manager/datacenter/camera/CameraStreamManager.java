// Stand-in for DJI MSDK v5 (not served), written from the app's calls: the camera streams of the
// stand-in aircraft (its main camera, FPV camera and vision-assist view) and vision-assist
// settings. A surface the app hands over receives the camera's picture five times a second: sky
// and ground split at the horizon where the gimbal's pitch and the aircraft's roll put it.
package dji.v5.manager.datacenter.camera;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Surface;
import dji.sdk.keyvalue.key.FlightControllerKey;
import dji.sdk.keyvalue.key.GimbalKey;
import dji.sdk.keyvalue.key.KeyTools;
import dji.sdk.keyvalue.value.common.Attitude;
import dji.sdk.keyvalue.value.common.ComponentIndexType;
import dji.sdk.keyvalue.value.flightassistant.VisionAssistDirection;
import dji.v5.common.callback.CommonCallbacks;
import dji.v5.common.error.IDJIError;
import dji.v5.manager.KeyManager;
import dji.v5.manager.interfaces.ICameraStreamManager;
import dji.v5.standin.Dispatch;
import dji.v5.standin.StandInAircraft;
import dji.v5.standin.StandInError;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CameraStreamManager implements ICameraStreamManager {
    private static final List<VisionAssistDirection> DIRECTIONS = Arrays.asList(VisionAssistDirection.FRONT,
            VisionAssistDirection.BACK, VisionAssistDirection.LEFT, VisionAssistDirection.RIGHT);

    private final CopyOnWriteArrayList<AvailableCameraUpdatedListener> cameraListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<VisionAssistStatusListener> visionListeners = new CopyOnWriteArrayList<>();
    private final Map<Surface, ComponentIndexType> surfaces = new ConcurrentHashMap<>();
    private ScheduledExecutorService painter;
    private boolean visionAssist;
    private VisionAssistDirection direction = VisionAssistDirection.FRONT;

    /**
     * The width, height and scale type are ignored here: every surface is drawn at the canvas's
     * own size, whereas the SDK uses them to size and scale the decoded camera video on the
     * surface.
     */
    @Override
    public synchronized void putCameraStreamSurface(ComponentIndexType cameraIndex, Surface surface, int width, int height, ScaleType scaleType) {
        surfaces.put(surface, cameraIndex);
        if (painter == null) {
            painter = Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r, "stand-in-video"); t.setDaemon(true); return t; });
            painter.scheduleAtFixedRate(this::paintAll, 0, 200, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public void removeCameraStreamSurface(Surface surface) { surfaces.remove(surface); }

    private void paintAll() {
        Attitude gimbal = KeyManager.getInstance().getValue(KeyTools.createKey(GimbalKey.KeyGimbalAttitude));
        Attitude aircraft = KeyManager.getInstance().getValue(KeyTools.createKey(FlightControllerKey.KeyAircraftAttitude));
        for (Map.Entry<Surface, ComponentIndexType> e : surfaces.entrySet()) {
            Surface surface = e.getKey();
            try {
                Canvas canvas = surface.lockCanvas(null);
                if (gimbal == null || !StandInAircraft.get().cameraIndexes().contains(e.getValue())) canvas.drawColor(Color.BLACK);
                else {
                    int w = canvas.getWidth(), h = canvas.getHeight();
                    double pitch = e.getValue() == ComponentIndexType.LEFT_OR_MAIN ? gimbal.getPitch() : 0;
                    double roll = aircraft == null || aircraft.getRoll() == null ? 0 : aircraft.getRoll();
                    canvas.drawColor(Color.rgb(120, 170, 230));
                    Paint ground = new Paint();
                    ground.setColor(Color.rgb(90, 120, 60));
                    canvas.save();
                    canvas.rotate((float) -roll, w / 2f, h / 2f);
                    canvas.drawRect(-w, (float) (h / 2.0 - pitch / 50 * h), 2 * w, 2 * h, ground);
                    canvas.restore();
                }
                surface.unlockCanvasAndPost(canvas);
            } catch (RuntimeException ex) {
                surfaces.remove(surface);
            }
        }
    }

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
