// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.remotecontroller;

import java.util.Objects;

public class FiveDimensionPressedStatus {
    private Boolean upwards;
    private Boolean downwards;
    private Boolean leftwards;
    private Boolean rightwards;
    private Boolean middlePressed;

    public FiveDimensionPressedStatus() { }

    public Boolean getUpwards() { return upwards; }  public void setUpwards(Boolean v) { upwards = v; }
    public Boolean getDownwards() { return downwards; }  public void setDownwards(Boolean v) { downwards = v; }
    public Boolean getLeftwards() { return leftwards; }  public void setLeftwards(Boolean v) { leftwards = v; }
    public Boolean getRightwards() { return rightwards; }  public void setRightwards(Boolean v) { rightwards = v; }
    public Boolean getMiddlePressed() { return middlePressed; }  public void setMiddlePressed(Boolean v) { middlePressed = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof FiveDimensionPressedStatus)) return false; FiveDimensionPressedStatus x = (FiveDimensionPressedStatus) o; return Objects.equals(upwards, x.upwards) && Objects.equals(downwards, x.downwards) && Objects.equals(leftwards, x.leftwards) && Objects.equals(rightwards, x.rightwards) && Objects.equals(middlePressed, x.middlePressed); }
    @Override public int hashCode() { return Objects.hash(upwards, downwards, leftwards, rightwards, middlePressed); }
}
