// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.camera;

import java.util.Objects;

public class PhotoIntervalShootSettings {
    private Integer count;
    private Double interval;

    public PhotoIntervalShootSettings() { }
    public PhotoIntervalShootSettings(Integer count, Double interval) { this.count = count; this.interval = interval; }

    public Integer getCount() { return count; }  public void setCount(Integer v) { count = v; }
    public Double getInterval() { return interval; }  public void setInterval(Double v) { interval = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof PhotoIntervalShootSettings)) return false; PhotoIntervalShootSettings x = (PhotoIntervalShootSettings) o; return Objects.equals(count, x.count) && Objects.equals(interval, x.interval); }
    @Override public int hashCode() { return Objects.hash(count, interval); }
}
