// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.v5.manager.interfaces;

import dji.sdk.keyvalue.value.common.ComponentIndexType;
import dji.sdk.keyvalue.value.flightassistant.VisionAssistDirection;
import android.view.Surface;
import dji.v5.common.callback.CommonCallbacks;
import java.util.List;
import java.util.Map;

public interface ICameraStreamManager {
    interface AvailableCameraUpdatedListener {
        void onAvailableCameraUpdated(List<ComponentIndexType> availableCameraList);
        void onCameraStreamEnableUpdate(Map<ComponentIndexType, Boolean> cameraStreamEnableMap);
    }

    interface VisionAssistStatusListener {
        void onVisionAssistEnabled(boolean isEnable);
        void onVisionAssistViewDirectionRangeUpdated(List<VisionAssistDirection> modes);
        void onVisionAssistViewDirectionUpdated(VisionAssistDirection mode);
    }

    /**
     * Only CENTER_INSIDE is declared here, while the SDK's ScaleType offers further ways to fit
     * the picture.
     */
    enum ScaleType { CENTER_INSIDE }

    void putCameraStreamSurface(ComponentIndexType cameraIndex, Surface surface, int width, int height, ScaleType scaleType);
    void removeCameraStreamSurface(Surface surface);
    void addAvailableCameraUpdatedListener(AvailableCameraUpdatedListener listener);
    void removeAvailableCameraUpdatedListener(AvailableCameraUpdatedListener listener);
    void addVisionAssistStatusListener(VisionAssistStatusListener listener);
    void removeVisionAssistStatusListener(VisionAssistStatusListener listener);
    void enableVisionAssist(boolean enable, CommonCallbacks.CompletionCallback callback);
    void setVisionAssistViewDirection(VisionAssistDirection direction, CommonCallbacks.CompletionCallback callback);
}
