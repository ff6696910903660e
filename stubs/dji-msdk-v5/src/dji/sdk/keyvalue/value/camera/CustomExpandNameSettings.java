// Stand-in for DJI MSDK v5 (not served), written from the app's calls: a text the camera adds to its file or folder names.
package dji.sdk.keyvalue.value.camera;

import dji.sdk.keyvalue.value.common.EnCodingType;
import dji.sdk.keyvalue.value.common.RelativePosition;
import java.util.Objects;

public class CustomExpandNameSettings {
    private EnCodingType encodingType;
    private RelativePosition relativePosition;
    private String customContent;
    private Integer index;
    private Boolean forceCreate;

    public CustomExpandNameSettings() { }
    public CustomExpandNameSettings(EnCodingType encodingType, RelativePosition relativePosition, String customContent, Integer index, Boolean forceCreate) { this.encodingType = encodingType; this.relativePosition = relativePosition; this.customContent = customContent; this.index = index; this.forceCreate = forceCreate; }

    public EnCodingType getEncodingType() { return encodingType; }  public void setEncodingType(EnCodingType v) { encodingType = v; }
    public RelativePosition getRelativePosition() { return relativePosition; }  public void setRelativePosition(RelativePosition v) { relativePosition = v; }
    public String getCustomContent() { return customContent; }  public void setCustomContent(String v) { customContent = v; }
    public Integer getIndex() { return index; }  public void setIndex(Integer v) { index = v; }
    public Boolean getForceCreate() { return forceCreate; }  public void setForceCreate(Boolean v) { forceCreate = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof CustomExpandNameSettings)) return false; CustomExpandNameSettings x = (CustomExpandNameSettings) o; return Objects.equals(encodingType, x.encodingType) && Objects.equals(relativePosition, x.relativePosition) && Objects.equals(customContent, x.customContent) && Objects.equals(index, x.index) && Objects.equals(forceCreate, x.forceCreate); }
    @Override public int hashCode() { return Objects.hash(encodingType, relativePosition, customContent, index, forceCreate); }
}
