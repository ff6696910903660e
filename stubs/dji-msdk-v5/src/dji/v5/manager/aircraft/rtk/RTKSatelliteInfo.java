// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.v5.manager.aircraft.rtk;

import java.util.List;
import java.util.Objects;

public class RTKSatelliteInfo {
    private List<RTKReceiverInfo> mobileStationReceiver1Info;
    private List<RTKReceiverInfo> mobileStationReceiver2Info;

    public RTKSatelliteInfo() { }

    public List<RTKReceiverInfo> getMobileStationReceiver1Info() { return mobileStationReceiver1Info; }  public void setMobileStationReceiver1Info(List<RTKReceiverInfo> v) { mobileStationReceiver1Info = v; }
    public List<RTKReceiverInfo> getMobileStationReceiver2Info() { return mobileStationReceiver2Info; }  public void setMobileStationReceiver2Info(List<RTKReceiverInfo> v) { mobileStationReceiver2Info = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof RTKSatelliteInfo)) return false; RTKSatelliteInfo x = (RTKSatelliteInfo) o; return Objects.equals(mobileStationReceiver1Info, x.mobileStationReceiver1Info) && Objects.equals(mobileStationReceiver2Info, x.mobileStationReceiver2Info); }
    @Override public int hashCode() { return Objects.hash(mobileStationReceiver1Info, mobileStationReceiver2Info); }
}
