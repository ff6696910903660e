// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.flightcontroller;

import java.util.Objects;

public class VirtualStickFlightControlParam {
    private Double pitch;
    private Double roll;
    private Double yaw;
    private Double verticalThrottle;
    private YawControlMode yawControlMode;
    private RollPitchControlMode rollPitchControlMode;
    private VerticalControlMode verticalControlMode;
    private FlightCoordinateSystem rollPitchCoordinateSystem;

    public VirtualStickFlightControlParam() { }

    public Double getPitch() { return pitch; }  public void setPitch(Double v) { pitch = v; }
    public Double getRoll() { return roll; }  public void setRoll(Double v) { roll = v; }
    public Double getYaw() { return yaw; }  public void setYaw(Double v) { yaw = v; }
    public Double getVerticalThrottle() { return verticalThrottle; }  public void setVerticalThrottle(Double v) { verticalThrottle = v; }
    public YawControlMode getYawControlMode() { return yawControlMode; }  public void setYawControlMode(YawControlMode v) { yawControlMode = v; }
    public RollPitchControlMode getRollPitchControlMode() { return rollPitchControlMode; }  public void setRollPitchControlMode(RollPitchControlMode v) { rollPitchControlMode = v; }
    public VerticalControlMode getVerticalControlMode() { return verticalControlMode; }  public void setVerticalControlMode(VerticalControlMode v) { verticalControlMode = v; }
    public FlightCoordinateSystem getRollPitchCoordinateSystem() { return rollPitchCoordinateSystem; }  public void setRollPitchCoordinateSystem(FlightCoordinateSystem v) { rollPitchCoordinateSystem = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof VirtualStickFlightControlParam)) return false; VirtualStickFlightControlParam x = (VirtualStickFlightControlParam) o; return Objects.equals(pitch, x.pitch) && Objects.equals(roll, x.roll) && Objects.equals(yaw, x.yaw) && Objects.equals(verticalThrottle, x.verticalThrottle) && Objects.equals(yawControlMode, x.yawControlMode) && Objects.equals(rollPitchControlMode, x.rollPitchControlMode) && Objects.equals(verticalControlMode, x.verticalControlMode) && Objects.equals(rollPitchCoordinateSystem, x.rollPitchCoordinateSystem); }
    @Override public int hashCode() { return Objects.hash(pitch, roll, yaw, verticalThrottle, yawControlMode, rollPitchControlMode, verticalControlMode, rollPitchCoordinateSystem); }
}
