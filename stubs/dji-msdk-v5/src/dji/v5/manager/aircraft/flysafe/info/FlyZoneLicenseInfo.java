// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.v5.manager.aircraft.flysafe.info;

import java.util.Objects;

public class FlyZoneLicenseInfo {
    private Integer licenseId;
    private FlySafeLicenseType licenseType;
    private Long startTimeStamp;
    private Long endTimeStamp;
    private String description;
    private String sn;
    private boolean isEnabled;

    public FlyZoneLicenseInfo() { }

    public Integer getLicenseId() { return licenseId; }  public void setLicenseId(Integer v) { licenseId = v; }
    public FlySafeLicenseType getLicenseType() { return licenseType; }  public void setLicenseType(FlySafeLicenseType v) { licenseType = v; }
    public Long getStartTimeStamp() { return startTimeStamp; }  public void setStartTimeStamp(Long v) { startTimeStamp = v; }
    public Long getEndTimeStamp() { return endTimeStamp; }  public void setEndTimeStamp(Long v) { endTimeStamp = v; }
    public String getDescription() { return description; }  public void setDescription(String v) { description = v; }
    public String getSn() { return sn; }  public void setSn(String v) { sn = v; }
    public boolean isEnabled() { return isEnabled; }  public boolean getEnabled() { return isEnabled; }  public void setEnabled(boolean v) { isEnabled = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof FlyZoneLicenseInfo)) return false; FlyZoneLicenseInfo x = (FlyZoneLicenseInfo) o; return Objects.equals(licenseId, x.licenseId) && Objects.equals(licenseType, x.licenseType) && Objects.equals(startTimeStamp, x.startTimeStamp) && Objects.equals(endTimeStamp, x.endTimeStamp) && Objects.equals(description, x.description) && Objects.equals(sn, x.sn) && Objects.equals(isEnabled, x.isEnabled); }
    @Override public int hashCode() { return Objects.hash(licenseId, licenseType, startTimeStamp, endTimeStamp, description, sn, isEnabled); }
}
