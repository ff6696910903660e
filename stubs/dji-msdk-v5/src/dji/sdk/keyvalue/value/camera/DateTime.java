// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.camera;

import java.util.Objects;

public class DateTime {
    private Integer year;
    private Integer month;
    private Integer day;
    private Integer hour;
    private Integer minute;
    private Integer second;

    public DateTime() { }
    public DateTime(Integer year, Integer month, Integer day, Integer hour, Integer minute, Integer second) { this.year = year; this.month = month; this.day = day; this.hour = hour; this.minute = minute; this.second = second; }

    public Integer getYear() { return year; }  public void setYear(Integer v) { year = v; }
    public Integer getMonth() { return month; }  public void setMonth(Integer v) { month = v; }
    public Integer getDay() { return day; }  public void setDay(Integer v) { day = v; }
    public Integer getHour() { return hour; }  public void setHour(Integer v) { hour = v; }
    public Integer getMinute() { return minute; }  public void setMinute(Integer v) { minute = v; }
    public Integer getSecond() { return second; }  public void setSecond(Integer v) { second = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof DateTime)) return false; DateTime x = (DateTime) o; return Objects.equals(year, x.year) && Objects.equals(month, x.month) && Objects.equals(day, x.day) && Objects.equals(hour, x.hour) && Objects.equals(minute, x.minute) && Objects.equals(second, x.second); }
    @Override public int hashCode() { return Objects.hash(year, month, day, hour, minute, second); }
}
