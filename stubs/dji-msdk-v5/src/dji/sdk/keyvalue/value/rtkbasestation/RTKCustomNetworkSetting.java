// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.rtkbasestation;

import java.util.Objects;

public class RTKCustomNetworkSetting {
    private String serverAddress;
    private Integer port;
    private String mountPoint;
    private String userName;
    private String password;

    public RTKCustomNetworkSetting() { }

    public String getServerAddress() { return serverAddress; }  public void setServerAddress(String v) { serverAddress = v; }
    public Integer getPort() { return port; }  public void setPort(Integer v) { port = v; }
    public String getMountPoint() { return mountPoint; }  public void setMountPoint(String v) { mountPoint = v; }
    public String getUserName() { return userName; }  public void setUserName(String v) { userName = v; }
    public String getPassword() { return password; }  public void setPassword(String v) { password = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof RTKCustomNetworkSetting)) return false; RTKCustomNetworkSetting x = (RTKCustomNetworkSetting) o; return Objects.equals(serverAddress, x.serverAddress) && Objects.equals(port, x.port) && Objects.equals(mountPoint, x.mountPoint) && Objects.equals(userName, x.userName) && Objects.equals(password, x.password); }
    @Override public int hashCode() { return Objects.hash(serverAddress, port, mountPoint, userName, password); }
}
