// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.remotecontroller;

import java.util.Objects;

public class BatteryInfo {
    private Boolean enabled;
    private Integer batteryPower;
    private Integer batteryPercent;

    public BatteryInfo() { }

    public Boolean getEnabled() { return enabled; }  public void setEnabled(Boolean v) { enabled = v; }
    public Integer getBatteryPower() { return batteryPower; }  public void setBatteryPower(Integer v) { batteryPower = v; }
    public Integer getBatteryPercent() { return batteryPercent; }  public void setBatteryPercent(Integer v) { batteryPercent = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof BatteryInfo)) return false; BatteryInfo x = (BatteryInfo) o; return Objects.equals(enabled, x.enabled) && Objects.equals(batteryPower, x.batteryPower) && Objects.equals(batteryPercent, x.batteryPercent); }
    @Override public int hashCode() { return Objects.hash(enabled, batteryPower, batteryPercent); }
}
