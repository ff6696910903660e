/*
 * Looks up an FPV view from a map of string-keyed parameters; the lookup may return null.
 */
package com.garderix.core.endpoints.spi.drone.fpv

interface FpvComponentProvider {
    fun getFpvComponent(parameters: Map<String, Any>): FpvComponent?
}
