// Stand-in for DJI MSDK v5 (not served), written from the app's calls: makes DJIKey objects for a
// key info and a component index (and a camera lens). Kotlin, because the app names the lens
// argument; static for its Java callers.
package dji.sdk.keyvalue.key

import dji.sdk.keyvalue.value.common.CameraLensType
import dji.sdk.keyvalue.value.common.ComponentIndexType

object KeyTools {
    @JvmStatic
    fun <T> createKey(info: DJIKeyInfo<T>): DJIKey<T> = DJIKey(info, 0, 0)

    @JvmStatic
    fun <T> createKey(info: DJIKeyInfo<T>, index: Int): DJIKey<T> = DJIKey(info, index, 0)

    @JvmStatic
    fun <T> createKey(info: DJIKeyInfo<T>, componentIndexType: ComponentIndexType): DJIKey<T> = DJIKey(info, componentIndexType.value(), 0)

    @JvmStatic
    fun <P, R> createKey(info: DJIActionKeyInfo<P, R>): DJIKey.ActionKey<P, R> = DJIKey.ActionKey(info, 0, 0)

    @JvmStatic
    fun <P, R> createKey(info: DJIActionKeyInfo<P, R>, index: Int): DJIKey.ActionKey<P, R> = DJIKey.ActionKey(info, index, 0)

    @JvmStatic
    fun <P, R> createKey(info: DJIActionKeyInfo<P, R>, componentIndexType: ComponentIndexType): DJIKey.ActionKey<P, R> =
        DJIKey.ActionKey(info, componentIndexType.value(), 0)

    @JvmStatic
    fun <T> createCameraKey(info: DJIKeyInfo<T>, componentIndexType: ComponentIndexType, cameraLensType: CameraLensType): DJIKey<T> =
        DJIKey(info, componentIndexType.value(), cameraLensType.value())
}
