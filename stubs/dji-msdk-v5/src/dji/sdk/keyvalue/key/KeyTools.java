// Stand-in for DJI MSDK v5 (not served), written from the app's calls: makes DJIKey objects for a
// key info and a component index (and a camera lens).
package dji.sdk.keyvalue.key;

import dji.sdk.keyvalue.value.common.CameraLensType;
import dji.sdk.keyvalue.value.common.ComponentIndexType;

public class KeyTools {
    public static <T> DJIKey<T> createKey(DJIKeyInfo<T> info) {
        return new DJIKey<>(info, 0, 0);
    }

    public static <T> DJIKey<T> createKey(DJIKeyInfo<T> info, int index) {
        return new DJIKey<>(info, index, 0);
    }

    public static <T> DJIKey<T> createKey(DJIKeyInfo<T> info, ComponentIndexType index) {
        return new DJIKey<>(info, index.value(), 0);
    }

    public static <P, R> DJIKey.ActionKey<P, R> createKey(DJIActionKeyInfo<P, R> info) {
        return new DJIKey.ActionKey<>(info, 0, 0);
    }

    public static <P, R> DJIKey.ActionKey<P, R> createKey(DJIActionKeyInfo<P, R> info, int index) {
        return new DJIKey.ActionKey<>(info, index, 0);
    }

    public static <P, R> DJIKey.ActionKey<P, R> createKey(DJIActionKeyInfo<P, R> info, ComponentIndexType index) {
        return new DJIKey.ActionKey<>(info, index.value(), 0);
    }

    public static <T> DJIKey<T> createCameraKey(DJIKeyInfo<T> info, ComponentIndexType index, CameraLensType lens) {
        return new DJIKey<>(info, index.value(), lens.value());
    }
}
