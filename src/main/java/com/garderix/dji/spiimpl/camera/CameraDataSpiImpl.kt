/*
 * Serves camera data to the rest of the app by passing flows, latest states, storage details and
 * video feed size through from the drone camera data API. The one derived value is the photo-taken
 * event, whose source depends on the camera profile. It also registers an FPV view provider
 * feature, which builds an Android view from a Context passed in a parameter map.
 */
package com.garderix.dji.spiimpl.camera

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout

import com.garderix.core.common.entities.Logger
import com.garderix.core.common.entities.flight.MediaRecord
import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.hardware.camera.CameraRecordingState
import com.garderix.core.common.entities.hardware.camera.MemoryState
import com.garderix.core.common.entities.uiComponentProviders.FpvComponent
import com.garderix.core.common.root.features.spi.AbstractSupportsSpiFeatures
import com.garderix.core.endpoints.spi.drone.camera.data.CameraDataSpi
import com.garderix.core.endpoints.spi.drone.camera.data.features.FpvComponentProvider
import com.garderix.dji.droneapi.camera.CameraDroneDataApi
import com.garderix.dji.ui.customviews.LensDefaultFpvView
import com.garderix.dji.ui.customviews.customfpv.PayloadFpvView

import dji.sdk.sdkmanager.DJISDKManager

import io.reactivex.Flowable

class CameraDataSpiImpl internal constructor(
    private val cameraDroneDataApi: CameraDroneDataApi,
    logger: Logger,
) : AbstractSupportsSpiFeatures(), CameraDataSpi {

    /**
     * Created once with the instance and returned by the registered feature on every request.
     */
    private val fpvProvider = FpvComponentProviderImpl(cameraDroneDataApi, logger)

    init {
        addSupportedFeature(object : FpvComponentProvider {
            override fun getFpvComponentProvider(): com.garderix.core.common.entities.uiComponentProviders.FpvComponentProvider {
                return fpvProvider
            }
        })
    }

    /**
     * The profile is read once per call, not per emission. Flagged profiles infer a photo from
     * storage changes: the Int values pass the 0.5 filter only when 1 or more, so 0 and negatives
     * are dropped. A null or unflagged profile maps each media record to Unit instead.
     */
    override fun getPhotoTakenEventFlow(): Flowable<Unit> {
        val profile = cameraDroneDataApi.getCameraProfile()
        if (profile != null && profile.doesNotCallImageTakenCallback) {
            return getSdStorageChangedFlow().filter { it > 0.5 }
                .map { }
        } else {
            return getMediaTakenFlow().map { }
        }
    }

    override fun getCameraManufacturerId(): String {
        return cameraDroneDataApi.getCameraManufacturerId();
    }

    /**
     * Returned as the API's own flow with no operators added, so the default path of
     * getPhotoTakenEventFlow sees the same emissions.
     */
    override fun getMediaTakenFlow(): Flowable<MediaRecord> {
        return cameraDroneDataApi.mediaTakenFlow
    }

    override fun getSdStorageChangedFlow(): Flowable<Int> {
        return cameraDroneDataApi.sdStorageChangedFlow
    }

    override fun getCameraRecordingStateFlow(): Flowable<CameraRecordingState> {
        return cameraDroneDataApi.cameraRecordingStateFlow
    }

    override fun getFpvTouchFlow(): Flowable<Point> {
        return cameraDroneDataApi.getFpvTouchFlow()
    }

    override fun getLatestCameraRecordingState(): CameraRecordingState {
        return cameraDroneDataApi.getLatestCameraRecordingState()
    }

    override fun getMemoryStateFlow(): Flowable<MemoryState> {
        return cameraDroneDataApi.getMemoryStateFlow()
    }

    override fun getLatestMemoryState(): MemoryState {
        return cameraDroneDataApi.getLatestMemoryState()
    }

    override fun isSdCard(): Boolean {
        return cameraDroneDataApi.isSdCard()
    }

    override fun getLastTakenMedia(): MediaRecord {
        return cameraDroneDataApi.lastTakenMedia
    }

    override fun getVideoFeedWidth(): Int {
        return cameraDroneDataApi.videoFeedWidth
    }

    override fun getVideoFeedHeight(): Int {
        return cameraDroneDataApi.videoFeedHeight
    }

    /**
     * Builds the FPV view on demand; each call to getFpvComponent creates a new view.
     */
    private class FpvComponentProviderImpl internal constructor(
    private val cameraDroneDataApi: CameraDroneDataApi,
    private val logger: Logger,
    ) : com.garderix.core.common.entities.uiComponentProviders.FpvComponentProvider {

        private val isLensCamera: Boolean
            get() {
                val cameras = DJISDKManager.getInstance()?.product?.cameras
                if (cameras != null && cameras.isNotEmpty()) {
                    val lenses = cameras[0].lenses
                    return lenses != null && lenses.isNotEmpty()
                }
                return false
            }

        /**
         * Returns null when the map has no "context" entry or it is not a Context. Otherwise a
         * payload-flagged profile gets PayloadFpvView, and a null or unflagged profile gets
         * LensDefaultFpvView, which is handed the profile as is.
         */
        override fun getFpvComponent(parameters: Map<String, Any>): FpvComponent? {
            val contextObject = parameters["context"]
            // Fetched before the Context check, so it is read even when null is returned.
            val cameraProfile = cameraDroneDataApi.getCameraProfile()
            if (contextObject != null && contextObject is Context) {
                val params = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                val fpvComponent: LinearLayout = if (cameraProfile != null && cameraProfile.payloadFpv) {
                    PayloadFpvView(contextObject).setLogger(logger)
                } else {
                    LensDefaultFpvView(contextObject).setData(logger, cameraProfile)
                }
                // Both dimensions are MATCH_PARENT, so the view fills whatever container it is
                // added to.
                fpvComponent.layoutParams = params
                return fpvComponent as FpvComponent
            }
            return null
        }
    }
}
