// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.v5.manager.aircraft.rtk.station;

import java.util.Objects;

public class RTKStationInfo {
    private Integer stationId;
    private Integer signalLevel;
    private String stationName;
    private Integer batteryVoltage;
    private Integer batteryCurrent;
    private Integer batteryTemperature;
    private Integer batteryCapacityPercent;

    public RTKStationInfo() { }

    public Integer getStationId() { return stationId; }  public void setStationId(Integer v) { stationId = v; }
    public Integer getSignalLevel() { return signalLevel; }  public void setSignalLevel(Integer v) { signalLevel = v; }
    public String getStationName() { return stationName; }  public void setStationName(String v) { stationName = v; }
    public Integer getBatteryVoltage() { return batteryVoltage; }  public void setBatteryVoltage(Integer v) { batteryVoltage = v; }
    public Integer getBatteryCurrent() { return batteryCurrent; }  public void setBatteryCurrent(Integer v) { batteryCurrent = v; }
    public Integer getBatteryTemperature() { return batteryTemperature; }  public void setBatteryTemperature(Integer v) { batteryTemperature = v; }
    public Integer getBatteryCapacityPercent() { return batteryCapacityPercent; }  public void setBatteryCapacityPercent(Integer v) { batteryCapacityPercent = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof RTKStationInfo)) return false; RTKStationInfo x = (RTKStationInfo) o; return Objects.equals(stationId, x.stationId) && Objects.equals(signalLevel, x.signalLevel) && Objects.equals(stationName, x.stationName) && Objects.equals(batteryVoltage, x.batteryVoltage) && Objects.equals(batteryCurrent, x.batteryCurrent) && Objects.equals(batteryTemperature, x.batteryTemperature) && Objects.equals(batteryCapacityPercent, x.batteryCapacityPercent); }
    @Override public int hashCode() { return Objects.hash(stationId, signalLevel, stationName, batteryVoltage, batteryCurrent, batteryTemperature, batteryCapacityPercent); }
}
