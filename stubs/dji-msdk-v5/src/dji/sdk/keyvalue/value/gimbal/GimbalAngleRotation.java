// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.gimbal;

import java.util.Objects;

public class GimbalAngleRotation {
    private GimbalAngleRotationMode mode;
    private Double pitch;
    private Double roll;
    private Double yaw;
    private boolean isPitchIgnored;
    private boolean isRollIgnored;
    private boolean isYawIgnored;
    private Double duration;

    public GimbalAngleRotation() { }

    public GimbalAngleRotationMode getMode() { return mode; }  public void setMode(GimbalAngleRotationMode v) { mode = v; }
    public Double getPitch() { return pitch; }  public void setPitch(Double v) { pitch = v; }
    public Double getRoll() { return roll; }  public void setRoll(Double v) { roll = v; }
    public Double getYaw() { return yaw; }  public void setYaw(Double v) { yaw = v; }
    public boolean isPitchIgnored() { return isPitchIgnored; }  public boolean getPitchIgnored() { return isPitchIgnored; }  public void setPitchIgnored(boolean v) { isPitchIgnored = v; }
    public boolean isRollIgnored() { return isRollIgnored; }  public boolean getRollIgnored() { return isRollIgnored; }  public void setRollIgnored(boolean v) { isRollIgnored = v; }
    public boolean isYawIgnored() { return isYawIgnored; }  public boolean getYawIgnored() { return isYawIgnored; }  public void setYawIgnored(boolean v) { isYawIgnored = v; }
    public Double getDuration() { return duration; }  public void setDuration(Double v) { duration = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof GimbalAngleRotation)) return false; GimbalAngleRotation x = (GimbalAngleRotation) o; return Objects.equals(mode, x.mode) && Objects.equals(pitch, x.pitch) && Objects.equals(roll, x.roll) && Objects.equals(yaw, x.yaw) && Objects.equals(isPitchIgnored, x.isPitchIgnored) && Objects.equals(isRollIgnored, x.isRollIgnored) && Objects.equals(isYawIgnored, x.isYawIgnored) && Objects.equals(duration, x.duration); }
    @Override public int hashCode() { return Objects.hash(mode, pitch, roll, yaw, isPitchIgnored, isRollIgnored, isYawIgnored, duration); }
}
