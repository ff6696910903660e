/*
 * Adapts a preview image fetch to an RxJava Single, emitting the bitmap or an error; the index
 * string only labels the null-image error message.
 */
package com.garderix.djiv5.droneapi.camera

import android.graphics.Bitmap

import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError

import io.reactivex.rxjava3.core.SingleEmitter

class PreviewImageCallback(private val emitter: SingleEmitter<Bitmap>, private val index: String) :
    CommonCallbacks.CompletionCallbackWithParam<Bitmap> {

    override fun onSuccess(prevImage: Bitmap?) {
        if (prevImage != null) {
            emitter.onSuccess(prevImage)
        } else {
            emitter.onError(RuntimeException("Preview image ($index) is null"))
        }
    }

    override fun onFailure(error: IDJIError) {
        // This message carries just the SDK description, without the index or the error code.
        emitter.onError(RuntimeException(error.description()))
    }
}
