// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.v5.manager.aircraft.lte;

import java.util.Objects;

public class LTELinkInfo {
    private LTELinkType lteLinkType;
    private LTELinkQualityInfo linkQualityLevel;
    private LTEPrivatizationServerInfo aircraftPrivatizationServerInfo;
    private LTEPrivatizationServerInfo remoteControllerPrivatizationServerInfo;

    public LTELinkInfo() { }

    public LTELinkType getLteLinkType() { return lteLinkType; }  public void setLteLinkType(LTELinkType v) { lteLinkType = v; }
    public LTELinkQualityInfo getLinkQualityLevel() { return linkQualityLevel; }  public void setLinkQualityLevel(LTELinkQualityInfo v) { linkQualityLevel = v; }
    public LTEPrivatizationServerInfo getAircraftPrivatizationServerInfo() { return aircraftPrivatizationServerInfo; }  public void setAircraftPrivatizationServerInfo(LTEPrivatizationServerInfo v) { aircraftPrivatizationServerInfo = v; }
    public LTEPrivatizationServerInfo getRemoteControllerPrivatizationServerInfo() { return remoteControllerPrivatizationServerInfo; }  public void setRemoteControllerPrivatizationServerInfo(LTEPrivatizationServerInfo v) { remoteControllerPrivatizationServerInfo = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof LTELinkInfo)) return false; LTELinkInfo x = (LTELinkInfo) o; return Objects.equals(lteLinkType, x.lteLinkType) && Objects.equals(linkQualityLevel, x.linkQualityLevel) && Objects.equals(aircraftPrivatizationServerInfo, x.aircraftPrivatizationServerInfo) && Objects.equals(remoteControllerPrivatizationServerInfo, x.remoteControllerPrivatizationServerInfo); }
    @Override public int hashCode() { return Objects.hash(lteLinkType, linkQualityLevel, aircraftPrivatizationServerInfo, remoteControllerPrivatizationServerInfo); }
}
