// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.v5.manager.aircraft.rtk;

import dji.sdk.keyvalue.value.rtkbasestation.RTKReferenceStationSource;
import dji.sdk.keyvalue.value.rtkbasestation.RTKServiceState;
import java.util.Objects;

public class RTKSystemState {
    private boolean isRTKEnabled;
    private Boolean rtkConnected;
    private Boolean rtkHealthy;
    private RTKReferenceStationSource rtkReferenceStationSource;
    private Boolean rtkMaintainAccuracyEnabled;
    private RTKServiceState error;
    private RTKSatelliteInfo satelliteInfo;

    public RTKSystemState() { }

    public boolean isRTKEnabled() { return isRTKEnabled; }  public boolean getRTKEnabled() { return isRTKEnabled; }  public void setRTKEnabled(boolean v) { isRTKEnabled = v; }
    public Boolean getRtkConnected() { return rtkConnected; }  public void setRtkConnected(Boolean v) { rtkConnected = v; }
    public Boolean getRtkHealthy() { return rtkHealthy; }  public void setRtkHealthy(Boolean v) { rtkHealthy = v; }
    public RTKReferenceStationSource getRtkReferenceStationSource() { return rtkReferenceStationSource; }  public void setRtkReferenceStationSource(RTKReferenceStationSource v) { rtkReferenceStationSource = v; }
    public Boolean getRtkMaintainAccuracyEnabled() { return rtkMaintainAccuracyEnabled; }  public void setRtkMaintainAccuracyEnabled(Boolean v) { rtkMaintainAccuracyEnabled = v; }
    public RTKServiceState getError() { return error; }  public void setError(RTKServiceState v) { error = v; }
    public RTKSatelliteInfo getSatelliteInfo() { return satelliteInfo; }  public void setSatelliteInfo(RTKSatelliteInfo v) { satelliteInfo = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof RTKSystemState)) return false; RTKSystemState x = (RTKSystemState) o; return Objects.equals(isRTKEnabled, x.isRTKEnabled) && Objects.equals(rtkConnected, x.rtkConnected) && Objects.equals(rtkHealthy, x.rtkHealthy) && Objects.equals(rtkReferenceStationSource, x.rtkReferenceStationSource) && Objects.equals(rtkMaintainAccuracyEnabled, x.rtkMaintainAccuracyEnabled) && Objects.equals(error, x.error) && Objects.equals(satelliteInfo, x.satelliteInfo); }
    @Override public int hashCode() { return Objects.hash(isRTKEnabled, rtkConnected, rtkHealthy, rtkReferenceStationSource, rtkMaintainAccuracyEnabled, error, satelliteInfo); }
}
