// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.flightcontroller;

import java.util.Objects;

public class LowBatteryRTHInfo {
    private Integer remainingFlightTime;
    private Integer timeNeededToGoHome;
    private Integer timeNeededToLand;
    private Integer batteryPercentNeededToGoHome;
    private Integer batteryPercentNeededToLand;

    public LowBatteryRTHInfo() { }

    public Integer getRemainingFlightTime() { return remainingFlightTime; }  public void setRemainingFlightTime(Integer v) { remainingFlightTime = v; }
    public Integer getTimeNeededToGoHome() { return timeNeededToGoHome; }  public void setTimeNeededToGoHome(Integer v) { timeNeededToGoHome = v; }
    public Integer getTimeNeededToLand() { return timeNeededToLand; }  public void setTimeNeededToLand(Integer v) { timeNeededToLand = v; }
    public Integer getBatteryPercentNeededToGoHome() { return batteryPercentNeededToGoHome; }  public void setBatteryPercentNeededToGoHome(Integer v) { batteryPercentNeededToGoHome = v; }
    public Integer getBatteryPercentNeededToLand() { return batteryPercentNeededToLand; }  public void setBatteryPercentNeededToLand(Integer v) { batteryPercentNeededToLand = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof LowBatteryRTHInfo)) return false; LowBatteryRTHInfo x = (LowBatteryRTHInfo) o; return Objects.equals(remainingFlightTime, x.remainingFlightTime) && Objects.equals(timeNeededToGoHome, x.timeNeededToGoHome) && Objects.equals(timeNeededToLand, x.timeNeededToLand) && Objects.equals(batteryPercentNeededToGoHome, x.batteryPercentNeededToGoHome) && Objects.equals(batteryPercentNeededToLand, x.batteryPercentNeededToLand); }
    @Override public int hashCode() { return Objects.hash(remainingFlightTime, timeNeededToGoHome, timeNeededToLand, batteryPercentNeededToGoHome, batteryPercentNeededToLand); }
}
