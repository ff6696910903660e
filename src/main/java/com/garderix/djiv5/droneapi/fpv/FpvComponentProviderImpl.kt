/*
 * Builds the FPV view from a parameter map: when the "context" entry holds an Android Context, it
 * returns a DefaultFpvView sized to fill its parent, and otherwise it returns null.
 */
package com.garderix.djiv5.droneapi.fpv

import android.content.Context
import android.view.ViewGroup
import com.garderix.core.endpoints.spi.drone.fpv.FpvComponent
import com.garderix.core.endpoints.spi.drone.fpv.FpvComponentProvider
import com.garderix.djiv5.ui.core.widget.fpv.DefaultFpvView

internal class FpvComponentProviderImpl : FpvComponentProvider {
    override fun getFpvComponent(parameters: Map<String, Any>): FpvComponent? {
        val context = parameters["context"]
        // A missing entry, or an entry of any other type, yields null rather than an exception.
        if (context != null && context is Context) {
            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val view = DefaultFpvView(context)
            view.layoutParams = params
            return view
        }
        return null
    }
}
