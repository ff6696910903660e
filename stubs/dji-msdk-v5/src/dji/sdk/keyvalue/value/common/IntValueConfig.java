// Stand-in for DJI MSDK v5 (not served), written from the app's calls: a permitted range.
package dji.sdk.keyvalue.value.common;

import java.util.Objects;

public class IntValueConfig {
    private Integer min;
    private Integer max;

    public IntValueConfig() { }
    public IntValueConfig(Integer min, Integer max) { this.min = min; this.max = max; }

    public Integer getMin() { return min; }  public void setMin(Integer v) { min = v; }
    public Integer getMax() { return max; }  public void setMax(Integer v) { max = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof IntValueConfig)) return false; IntValueConfig x = (IntValueConfig) o; return Objects.equals(min, x.min) && Objects.equals(max, x.max); }
    @Override public int hashCode() { return Objects.hash(min, max); }
}
