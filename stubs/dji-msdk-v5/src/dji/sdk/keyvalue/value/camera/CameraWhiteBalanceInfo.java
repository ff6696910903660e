// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.camera;

import java.util.Objects;

public class CameraWhiteBalanceInfo {
    private CameraWhiteBalanceMode whiteBalanceMode;
    private Integer colorTemperature;

    public CameraWhiteBalanceInfo() { }

    public CameraWhiteBalanceMode getWhiteBalanceMode() { return whiteBalanceMode; }  public void setWhiteBalanceMode(CameraWhiteBalanceMode v) { whiteBalanceMode = v; }
    public Integer getColorTemperature() { return colorTemperature; }  public void setColorTemperature(Integer v) { colorTemperature = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof CameraWhiteBalanceInfo)) return false; CameraWhiteBalanceInfo x = (CameraWhiteBalanceInfo) o; return Objects.equals(whiteBalanceMode, x.whiteBalanceMode) && Objects.equals(colorTemperature, x.colorTemperature); }
    @Override public int hashCode() { return Objects.hash(whiteBalanceMode, colorTemperature); }
}
