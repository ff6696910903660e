// Stand-in for DJI MSDK v5 (not served), written from the app's calls: the description of one key
// (component, name, value type, whether the app may set it).
package dji.sdk.keyvalue.key;

public class DJIKeyInfo<T> {
    private final String component;
    private final String name;
    private final boolean settable;

    public DJIKeyInfo(String component, String name, boolean settable) {
        this.component = component;
        this.name = name;
        this.settable = settable;
    }

    public String getComponent() { return component; }
    public String getName() { return name; }
    public boolean isSettable() { return settable; }

    @Override
    public String toString() { return component + "." + name; }
}
