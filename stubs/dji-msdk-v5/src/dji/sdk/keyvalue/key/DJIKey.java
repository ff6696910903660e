// Stand-in for DJI MSDK v5 (not served), written from the app's calls: one key of one component
// (key info + component index). Keys with equal info and index address the same value; the lens
// a camera key was made for is kept but does not split the value.
package dji.sdk.keyvalue.key;

import java.util.Objects;

public class DJIKey<T> {
    private final DJIKeyInfo<?> info;
    private final int componentIndex;
    private final int subComponentType;

    DJIKey(DJIKeyInfo<?> info, int componentIndex, int subComponentType) {
        this.info = info;
        this.componentIndex = componentIndex;
        this.subComponentType = subComponentType;
    }

    public DJIKeyInfo<?> getKeyInfo() { return info; }
    public int getComponentIndex() { return componentIndex; }
    public int getSubComponentType() { return subComponentType; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DJIKey)) return false;
        DJIKey<?> k = (DJIKey<?>) o;
        return k.info == info && k.componentIndex == componentIndex;
    }

    @Override
    public int hashCode() { return Objects.hash(System.identityHashCode(info), componentIndex); }

    @Override
    public String toString() { return info + "[" + componentIndex + "]"; }

    public static class ActionKey<P, R> extends DJIKey<R> {
        ActionKey(DJIActionKeyInfo<P, R> info, int componentIndex, int subComponentType) {
            super(info, componentIndex, subComponentType);
        }
    }
}
