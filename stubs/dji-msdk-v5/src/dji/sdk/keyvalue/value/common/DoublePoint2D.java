// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.common;

import java.util.Objects;

public class DoublePoint2D {
    private Double x;
    private Double y;

    public DoublePoint2D() { }
    public DoublePoint2D(Double x, Double y) { this.x = x; this.y = y; }

    public Double getX() { return x; }  public void setX(Double v) { x = v; }
    public Double getY() { return y; }  public void setY(Double v) { y = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof DoublePoint2D)) return false; DoublePoint2D x = (DoublePoint2D) o; return Objects.equals(x, x.x) && Objects.equals(y, x.y); }
    @Override public int hashCode() { return Objects.hash(x, y); }
}
