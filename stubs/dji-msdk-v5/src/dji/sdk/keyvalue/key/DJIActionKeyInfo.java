// Stand-in for DJI MSDK v5 (not served), written from the app's calls: a key that runs an action
// taking P and answering R.
package dji.sdk.keyvalue.key;

public class DJIActionKeyInfo<P, R> extends DJIKeyInfo<R> {
    public DJIActionKeyInfo(String component, String name) {
        super(component, name, false);
    }
}
