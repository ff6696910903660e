// Stand-in for DJI MSDK v5 (not served), written from the app's calls: the low-battery return countdown.
package dji.sdk.keyvalue.value.flightcontroller;

import java.util.Objects;

public class GoHomeInfo {
    private Integer countdown;

    public GoHomeInfo() { }

    public Integer getCountdown() { return countdown; }  public void setCountdown(Integer v) { countdown = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof GoHomeInfo)) return false; GoHomeInfo x = (GoHomeInfo) o; return Objects.equals(countdown, x.countdown); }
    @Override public int hashCode() { return Objects.hash(countdown); }
}
