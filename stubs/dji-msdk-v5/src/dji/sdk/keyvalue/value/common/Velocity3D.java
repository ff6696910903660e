// Stand-in for DJI MSDK v5 (not served), written from the app's calls: north/east/down speed in m/s.
package dji.sdk.keyvalue.value.common;

import java.util.Objects;

public class Velocity3D {
    private Double x;
    private Double y;
    private Double z;

    public Velocity3D() { }
    public Velocity3D(Double x, Double y, Double z) { this.x = x; this.y = y; this.z = z; }

    public Double getX() { return x; }  public void setX(Double v) { x = v; }
    public Double getY() { return y; }  public void setY(Double v) { y = v; }
    public Double getZ() { return z; }  public void setZ(Double v) { z = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof Velocity3D)) return false; Velocity3D x = (Velocity3D) o; return Objects.equals(x, x.x) && Objects.equals(y, x.y) && Objects.equals(z, x.z); }
    @Override public int hashCode() { return Objects.hash(x, y, z); }
}
