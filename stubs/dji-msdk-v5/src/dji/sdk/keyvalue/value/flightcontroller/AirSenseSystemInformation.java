// Stand-in for DJI MSDK v5 (not served), written from the app's calls: aircraft the ADS-B receiver hears.
package dji.sdk.keyvalue.value.flightcontroller;

import java.util.List;
import java.util.Objects;

public class AirSenseSystemInformation {
    private AirSenseWarningLevel warningLevel;
    private List<AirSenseAirplaneState> airplaneStates;

    public AirSenseSystemInformation() { }

    public AirSenseWarningLevel getWarningLevel() { return warningLevel; }  public void setWarningLevel(AirSenseWarningLevel v) { warningLevel = v; }
    public List<AirSenseAirplaneState> getAirplaneStates() { return airplaneStates; }  public void setAirplaneStates(List<AirSenseAirplaneState> v) { airplaneStates = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof AirSenseSystemInformation)) return false; AirSenseSystemInformation x = (AirSenseSystemInformation) o; return Objects.equals(warningLevel, x.warningLevel) && Objects.equals(airplaneStates, x.airplaneStates); }
    @Override public int hashCode() { return Objects.hash(warningLevel, airplaneStates); }
}
