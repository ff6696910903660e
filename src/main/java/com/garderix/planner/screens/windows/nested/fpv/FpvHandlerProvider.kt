/*
 * Single-method source of an FpvHandler for code that needs one without building it.
 */
package com.garderix.planner.screens.windows.nested.fpv

import com.garderix.planner.screens.windows.nested.fpv.handler.FpvHandler

interface FpvHandlerProvider {

    fun provideFpvHandler(): FpvHandler
}
