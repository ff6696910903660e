// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.camera;

import java.util.List;
import java.util.Objects;

public class CameraStreamSettingsInfo {
    private Boolean requestCurrentScreen;
    private List<CameraVideoStreamSourceType> cameraVideoStreamSources;

    public CameraStreamSettingsInfo() { }
    public CameraStreamSettingsInfo(Boolean requestCurrentScreen, List<CameraVideoStreamSourceType> cameraVideoStreamSources) { this.requestCurrentScreen = requestCurrentScreen; this.cameraVideoStreamSources = cameraVideoStreamSources; }

    public Boolean getRequestCurrentScreen() { return requestCurrentScreen; }  public void setRequestCurrentScreen(Boolean v) { requestCurrentScreen = v; }
    public List<CameraVideoStreamSourceType> getCameraVideoStreamSources() { return cameraVideoStreamSources; }  public void setCameraVideoStreamSources(List<CameraVideoStreamSourceType> v) { cameraVideoStreamSources = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof CameraStreamSettingsInfo)) return false; CameraStreamSettingsInfo x = (CameraStreamSettingsInfo) o; return Objects.equals(requestCurrentScreen, x.requestCurrentScreen) && Objects.equals(cameraVideoStreamSources, x.cameraVideoStreamSources); }
    @Override public int hashCode() { return Objects.hash(requestCurrentScreen, cameraVideoStreamSources); }
}
