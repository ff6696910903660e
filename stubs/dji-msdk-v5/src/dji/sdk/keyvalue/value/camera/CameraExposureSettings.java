// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.camera;

import java.util.Objects;

public class CameraExposureSettings {
    private CameraExposureMode exposureMode;
    private CameraISO iso;
    private CameraShutterSpeed shutterSpeed;
    private CameraAperture aperture;
    private CameraExposureCompensation exposureCompensation;

    public CameraExposureSettings() { }

    public CameraExposureMode getExposureMode() { return exposureMode; }  public void setExposureMode(CameraExposureMode v) { exposureMode = v; }
    public CameraISO getIso() { return iso; }  public void setIso(CameraISO v) { iso = v; }
    public CameraShutterSpeed getShutterSpeed() { return shutterSpeed; }  public void setShutterSpeed(CameraShutterSpeed v) { shutterSpeed = v; }
    public CameraAperture getAperture() { return aperture; }  public void setAperture(CameraAperture v) { aperture = v; }
    public CameraExposureCompensation getExposureCompensation() { return exposureCompensation; }  public void setExposureCompensation(CameraExposureCompensation v) { exposureCompensation = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof CameraExposureSettings)) return false; CameraExposureSettings x = (CameraExposureSettings) o; return Objects.equals(exposureMode, x.exposureMode) && Objects.equals(iso, x.iso) && Objects.equals(shutterSpeed, x.shutterSpeed) && Objects.equals(aperture, x.aperture) && Objects.equals(exposureCompensation, x.exposureCompensation); }
    @Override public int hashCode() { return Objects.hash(exposureMode, iso, shutterSpeed, aperture, exposureCompensation); }
}
