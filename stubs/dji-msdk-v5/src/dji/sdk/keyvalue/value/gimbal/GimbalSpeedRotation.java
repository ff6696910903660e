// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.gimbal;

import java.util.Objects;

public class GimbalSpeedRotation {
    private Double pitch;
    private Double roll;
    private Double yaw;

    public GimbalSpeedRotation() { }

    public Double getPitch() { return pitch; }  public void setPitch(Double v) { pitch = v; }
    public Double getRoll() { return roll; }  public void setRoll(Double v) { roll = v; }
    public Double getYaw() { return yaw; }  public void setYaw(Double v) { yaw = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof GimbalSpeedRotation)) return false; GimbalSpeedRotation x = (GimbalSpeedRotation) o; return Objects.equals(pitch, x.pitch) && Objects.equals(roll, x.roll) && Objects.equals(yaw, x.yaw); }
    @Override public int hashCode() { return Objects.hash(pitch, roll, yaw); }
}
