// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.v5.manager.aircraft.lte;

import java.util.Objects;

public class LTEPrivatizationServerInfo {
    private String ip;
    private Integer port;

    public LTEPrivatizationServerInfo() { }
    public LTEPrivatizationServerInfo(String ip, Integer port) { this.ip = ip; this.port = port; }

    public String getIp() { return ip; }  public void setIp(String v) { ip = v; }
    public Integer getPort() { return port; }  public void setPort(Integer v) { port = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof LTEPrivatizationServerInfo)) return false; LTEPrivatizationServerInfo x = (LTEPrivatizationServerInfo) o; return Objects.equals(ip, x.ip) && Objects.equals(port, x.port); }
    @Override public int hashCode() { return Objects.hash(ip, port); }
}
