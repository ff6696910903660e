// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.v5.manager.aircraft.rtk.station;

import java.util.Objects;

public class RTKStationInfo {
    private Integer stationId;
    private Integer signalLevel;
    private String stationName;
    private Double batteryVoltage;
    private Double batteryCurrent;
    private Double batteryTemperature;
    private Integer batteryCapacityPercent;

    public RTKStationInfo() { }

    public Integer getStationId() { return stationId; }  public void setStationId(Integer v) { stationId = v; }
    public Integer getSignalLevel() { return signalLevel; }  public void setSignalLevel(Integer v) { signalLevel = v; }
    public String getStationName() { return stationName; }  public void setStationName(String v) { stationName = v; }
    public Double getBatteryVoltage() { return batteryVoltage; }  public void setBatteryVoltage(Double v) { batteryVoltage = v; }
    public Double getBatteryCurrent() { return batteryCurrent; }  public void setBatteryCurrent(Double v) { batteryCurrent = v; }
    public Double getBatteryTemperature() { return batteryTemperature; }  public void setBatteryTemperature(Double v) { batteryTemperature = v; }
    public Integer getBatteryCapacityPercent() { return batteryCapacityPercent; }  public void setBatteryCapacityPercent(Integer v) { batteryCapacityPercent = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof RTKStationInfo)) return false; RTKStationInfo x = (RTKStationInfo) o; return Objects.equals(stationId, x.stationId) && Objects.equals(signalLevel, x.signalLevel) && Objects.equals(stationName, x.stationName) && Objects.equals(batteryVoltage, x.batteryVoltage) && Objects.equals(batteryCurrent, x.batteryCurrent) && Objects.equals(batteryTemperature, x.batteryTemperature) && Objects.equals(batteryCapacityPercent, x.batteryCapacityPercent); }
    @Override public int hashCode() { return Objects.hash(stationId, signalLevel, stationName, batteryVoltage, batteryCurrent, batteryTemperature, batteryCapacityPercent); }
}
