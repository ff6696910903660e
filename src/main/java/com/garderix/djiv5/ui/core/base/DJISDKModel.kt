package com.garderix.djiv5.ui.core.base

import dji.sdk.keyvalue.key.DJIKey
import dji.v5.manager.KeyManager

/**
 * The widget models' door to the SDK key store: listens to a key on behalf of a holder and drops
 * all listeners of a holder at once.
 */
object DJISDKModel {
    @JvmStatic
    fun getInstance(): DJISDKModel = this

    fun <T> listen(key: DJIKey<T>, holder: Any, onValue: (T?) -> Unit) {
        KeyManager.getInstance().listen(key, holder) { _, newValue -> onValue(newValue) }
    }

    fun removeListener(holder: Any) {
        KeyManager.getInstance().cancelListen(holder)
    }
}
