// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.common;

import java.util.Objects;

public class DoubleRect4Sides {
    private Double left;
    private Double top;
    private Double right;
    private Double bottom;

    public DoubleRect4Sides() { }
    public DoubleRect4Sides(Double left, Double top, Double right, Double bottom) { this.left = left; this.top = top; this.right = right; this.bottom = bottom; }

    public Double getLeft() { return left; }  public void setLeft(Double v) { left = v; }
    public Double getTop() { return top; }  public void setTop(Double v) { top = v; }
    public Double getRight() { return right; }  public void setRight(Double v) { right = v; }
    public Double getBottom() { return bottom; }  public void setBottom(Double v) { bottom = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof DoubleRect4Sides)) return false; DoubleRect4Sides x = (DoubleRect4Sides) o; return Objects.equals(left, x.left) && Objects.equals(top, x.top) && Objects.equals(right, x.right) && Objects.equals(bottom, x.bottom); }
    @Override public int hashCode() { return Objects.hash(left, top, right, bottom); }
}
