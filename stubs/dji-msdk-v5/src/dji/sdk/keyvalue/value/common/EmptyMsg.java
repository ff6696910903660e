// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.common;

import java.util.Objects;

public class EmptyMsg {

    public EmptyMsg() { }


    @Override public boolean equals(Object o) { if (!(o instanceof EmptyMsg)) return false; EmptyMsg x = (EmptyMsg) o; return true; }
    @Override public int hashCode() { return Objects.hash(); }
}
