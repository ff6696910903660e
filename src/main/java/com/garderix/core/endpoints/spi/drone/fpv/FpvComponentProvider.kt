package com.garderix.core.endpoints.spi.drone.fpv

interface FpvComponentProvider {
    /**
     * The map's keys and value types are read by the implementation, so callers must pass the
     * entries it expects.
     */
    fun getFpvComponent(containerIds: Map<String, Any>): FpvComponent?
}
