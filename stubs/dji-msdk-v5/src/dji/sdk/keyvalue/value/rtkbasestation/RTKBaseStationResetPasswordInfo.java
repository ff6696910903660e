// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.rtkbasestation;

import java.util.Objects;

public class RTKBaseStationResetPasswordInfo {
    private String curPassword;
    private String newPassword;

    public RTKBaseStationResetPasswordInfo() { }
    public RTKBaseStationResetPasswordInfo(String curPassword, String newPassword) { this.curPassword = curPassword; this.newPassword = newPassword; }

    public String getCurPassword() { return curPassword; }  public void setCurPassword(String v) { curPassword = v; }
    public String getNewPassword() { return newPassword; }  public void setNewPassword(String v) { newPassword = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof RTKBaseStationResetPasswordInfo)) return false; RTKBaseStationResetPasswordInfo x = (RTKBaseStationResetPasswordInfo) o; return Objects.equals(curPassword, x.curPassword) && Objects.equals(newPassword, x.newPassword); }
    @Override public int hashCode() { return Objects.hash(curPassword, newPassword); }
}
