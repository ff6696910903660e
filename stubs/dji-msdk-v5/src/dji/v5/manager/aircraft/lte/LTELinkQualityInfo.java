// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.v5.manager.aircraft.lte;

import dji.sdk.keyvalue.value.airlink.WlmLinkQualityLevel;
import java.util.Objects;

public class LTELinkQualityInfo {
    private WlmLinkQualityLevel lteLinkQualityLevel;
    private WlmLinkQualityLevel lteSignalQualityLevel;
    private WlmLinkQualityLevel lteUavSingalBar;
    private WlmLinkQualityLevel lteGndSingalBar;

    public LTELinkQualityInfo() { }

    public WlmLinkQualityLevel getLteLinkQualityLevel() { return lteLinkQualityLevel; }  public void setLteLinkQualityLevel(WlmLinkQualityLevel v) { lteLinkQualityLevel = v; }
    public WlmLinkQualityLevel getLteSignalQualityLevel() { return lteSignalQualityLevel; }  public void setLteSignalQualityLevel(WlmLinkQualityLevel v) { lteSignalQualityLevel = v; }
    public WlmLinkQualityLevel getLteUavSingalBar() { return lteUavSingalBar; }  public void setLteUavSingalBar(WlmLinkQualityLevel v) { lteUavSingalBar = v; }
    public WlmLinkQualityLevel getLteGndSingalBar() { return lteGndSingalBar; }  public void setLteGndSingalBar(WlmLinkQualityLevel v) { lteGndSingalBar = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof LTELinkQualityInfo)) return false; LTELinkQualityInfo x = (LTELinkQualityInfo) o; return Objects.equals(lteLinkQualityLevel, x.lteLinkQualityLevel) && Objects.equals(lteSignalQualityLevel, x.lteSignalQualityLevel) && Objects.equals(lteUavSingalBar, x.lteUavSingalBar) && Objects.equals(lteGndSingalBar, x.lteGndSingalBar); }
    @Override public int hashCode() { return Objects.hash(lteLinkQualityLevel, lteSignalQualityLevel, lteUavSingalBar, lteGndSingalBar); }
}
