package com.garderix.core.endpoints.api.drone.camera

import com.garderix.core.common.root.Disposable
import com.garderix.core.endpoints.api.drone.camera.action.CameraActionApi
import com.garderix.core.endpoints.api.drone.camera.data.CameraDataApi

/**
 * Camera - represents camera controller. Allows calls related to camera functionality, including receiving settings and images from the camera.
 */
interface CameraApi: Disposable {
    /**
     * Allows to get any data related to camera result. Includes Flowables with camera state, its actual configuration
     * or just config, meta information about recorded data, latest result of recording.
     */
    val dataApi: CameraDataApi

    /**
     * Contains an instance of camera action API.
     * Allows commands to camera controller, like focusing on target, zooming, changing camera configuration.
     */
    val actionApi: CameraActionApi
}
