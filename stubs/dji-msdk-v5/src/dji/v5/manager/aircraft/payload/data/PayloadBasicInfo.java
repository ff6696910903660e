// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.v5.manager.aircraft.payload.data;

import java.util.Objects;

public class PayloadBasicInfo {
    private String payloadProductName;

    public PayloadBasicInfo() { }

    public String getPayloadProductName() { return payloadProductName; }  public void setPayloadProductName(String v) { payloadProductName = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof PayloadBasicInfo)) return false; PayloadBasicInfo x = (PayloadBasicInfo) o; return Objects.equals(payloadProductName, x.payloadProductName); }
    @Override public int hashCode() { return Objects.hash(payloadProductName); }
}
