// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.common;

import java.util.Objects;

public class Attitude {
    private Double pitch;
    private Double roll;
    private Double yaw;

    public Attitude() { }
    public Attitude(Double pitch, Double roll, Double yaw) { this.pitch = pitch; this.roll = roll; this.yaw = yaw; }

    public Double getPitch() { return pitch; }  public void setPitch(Double v) { pitch = v; }
    public Double getRoll() { return roll; }  public void setRoll(Double v) { roll = v; }
    public Double getYaw() { return yaw; }  public void setYaw(Double v) { yaw = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof Attitude)) return false; Attitude x = (Attitude) o; return Objects.equals(pitch, x.pitch) && Objects.equals(roll, x.roll) && Objects.equals(yaw, x.yaw); }
    @Override public int hashCode() { return Objects.hash(pitch, roll, yaw); }
}
