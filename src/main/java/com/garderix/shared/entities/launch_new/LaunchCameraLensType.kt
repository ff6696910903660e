/*
 * Four camera lens kinds: wide, zoom, thermal and visible.
 */
package com.garderix.shared.entities.launch_new

enum class LaunchCameraLensType { WIDE, ZOOM, THERMAL, VISIBLE }
