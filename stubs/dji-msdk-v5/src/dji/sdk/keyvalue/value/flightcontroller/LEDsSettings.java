// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.flightcontroller;

import java.util.Objects;

public class LEDsSettings {
    private Boolean frontLEDsOn;
    private Boolean statusIndicatorLEDsOn;
    private Boolean rearLEDsOn;
    private Boolean navigationLEDsOn;

    public LEDsSettings() { }
    public LEDsSettings(Boolean frontLEDsOn, Boolean statusIndicatorLEDsOn, Boolean rearLEDsOn, Boolean navigationLEDsOn) { this.frontLEDsOn = frontLEDsOn; this.statusIndicatorLEDsOn = statusIndicatorLEDsOn; this.rearLEDsOn = rearLEDsOn; this.navigationLEDsOn = navigationLEDsOn; }

    public Boolean getFrontLEDsOn() { return frontLEDsOn; }  public void setFrontLEDsOn(Boolean v) { frontLEDsOn = v; }
    public Boolean getStatusIndicatorLEDsOn() { return statusIndicatorLEDsOn; }  public void setStatusIndicatorLEDsOn(Boolean v) { statusIndicatorLEDsOn = v; }
    public Boolean getRearLEDsOn() { return rearLEDsOn; }  public void setRearLEDsOn(Boolean v) { rearLEDsOn = v; }
    public Boolean getNavigationLEDsOn() { return navigationLEDsOn; }  public void setNavigationLEDsOn(Boolean v) { navigationLEDsOn = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof LEDsSettings)) return false; LEDsSettings x = (LEDsSettings) o; return Objects.equals(frontLEDsOn, x.frontLEDsOn) && Objects.equals(statusIndicatorLEDsOn, x.statusIndicatorLEDsOn) && Objects.equals(rearLEDsOn, x.rearLEDsOn) && Objects.equals(navigationLEDsOn, x.navigationLEDsOn); }
    @Override public int hashCode() { return Objects.hash(frontLEDsOn, statusIndicatorLEDsOn, rearLEDsOn, navigationLEDsOn); }
}
