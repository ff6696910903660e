/*
 * A frame layout that lists the lenses of every camera on the connected DJI product and switches
 * the live feed to whichever entry is tapped. The entries are built once during construction, and
 * the panel is made visible only when there are at least two of them. The expand and collapse
 * buttons toggle the list and swap which of the two buttons shows. A tap sends a display-mode or
 * stream-source command through the SDK and moves the check mark to that entry. The registered
 * change listener is called only from SDK callbacks that report no error.
 */
package com.garderix.dji.ui.customviews.cameraswitch

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.garderix.dji.databinding.ViewCameraSwitchBinding
import com.garderix.dji.entities.CameraSwitchListItem

import dji.common.camera.CameraVideoStreamSource
import dji.common.camera.SettingsDefinitions.DisplayMode
import dji.common.camera.SettingsDefinitions.LensType
import dji.common.error.DJIError
import dji.sdk.camera.Camera
import dji.sdk.camera.Lens
import dji.sdk.sdkmanager.DJISDKManager

import io.reactivex.disposables.CompositeDisposable

class CameraSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Read and written only through the two synchronized methods below, which lock on the view.
     */
    private var changeListener: (() -> Unit)? = null

    /**
     * Replaced on detach because a disposed CompositeDisposable immediately disposes anything
     * added to it later.
     */
    private var compositeDisposable = CompositeDisposable()

    private val optionsAdapter = CameraSwitchAdapter(context, ::onListItemClick)

    private val binding: ViewCameraSwitchBinding = ViewCameraSwitchBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.rvFpvOptions.adapter = optionsAdapter
        // Runs only here, so cameras that connect after construction never appear in the list.
        updateData()

        binding.switchButton.setOnClickListener {
            setExpanded()
        }

        binding.switchButtonClose.setOnClickListener {
            setCollapsed()
        }
    }

    private fun updateData() {
        val listOfElements = getListOfElements()
        // With zero or one entry there is nothing to switch between, so the panel's visibility and
        // the adapter are left untouched.
        if (listOfElements.size > 1) {
            binding.cameraSwitchView.visibility = View.VISIBLE
            optionsAdapter.submitList(listOfElements)
        }
    }

    private fun setExpanded() {
        binding.topDivider.visibility = View.VISIBLE
        binding.rvFpvOptions.visibility = View.VISIBLE
        binding.switchButton.visibility = View.GONE
        binding.switchButtonClose.visibility = View.VISIBLE
    }

    private fun setCollapsed() {
        binding.topDivider.visibility = View.GONE
        binding.rvFpvOptions.visibility = View.GONE
        binding.switchButton.visibility = View.VISIBLE
        binding.switchButtonClose.visibility = View.GONE
    }

    private fun onListItemClick(
        data: CameraSwitchListItem
    ) {
        switchFeed(data)
        // map builds the new list before submitList clears the backing one. Because the comparison
        // is by equality, only the tapped entry ends up checked. The mark moves at once, whatever
        // the SDK later reports.
        optionsAdapter.submitList(optionsAdapter.getCurrentList().map { it.copy(isChecked = data == it) })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        compositeDisposable.dispose()
        compositeDisposable = CompositeDisposable()
    }

    @Synchronized
    fun callOnChangeListener() {
        if (changeListener != null) {
            changeListener?.invoke()
        }
    }

    @Synchronized
    fun setOnChangeListener(listener: () -> Unit) {
        changeListener = listener
    }

    private fun getListOfElements(): List<CameraSwitchListItem> {
        val resultList = mutableListOf<CameraSwitchListItem>()
        // Safe calls turn a missing SDK instance or product into an empty result.
        val droneCameras = DJISDKManager.getInstance()?.product?.cameras

        if (!droneCameras.isNullOrEmpty()) {
            droneCameras.forEach { droneCamera: Camera ->
                if (droneCamera.lenses?.size != null && droneCamera.lenses?.size!! > 0) {
                    // The first thermal lens is stored with every lens of this camera, so picking
                    // a visual lens can switch it to VISUAL_ONLY.
                    val thermalLensOnCamera = droneCamera.lenses!!.filter { it.isThermalLens }.firstOrNull()
                    droneCamera.lenses!!.forEach { lensPerCamera ->
                        val mc504ThermalStreamSource = when {
                            lensPerCamera.isThermalLens -> CameraVideoStreamSource.INFRARED_THERMAL
                            lensPerCamera.isOpticalZoomSupported || lensPerCamera.isHybridZoomSupported -> CameraVideoStreamSource.ZOOM
                            lensPerCamera.displayName.lowercase().contains("zoom") -> CameraVideoStreamSource.ZOOM
                            lensPerCamera.displayName.lowercase().contains("wide") -> CameraVideoStreamSource.WIDE
                            else -> null
                        }
                        resultList.add(
                            CameraSwitchListItem(
                                name = createLensName(
                                    cameraCount = droneCameras.count(),
                                    parentCamera = droneCamera,
                                    lens = lensPerCamera
                                ),
                                isChecked = false,
                                isThermal = lensPerCamera.isThermalLens,
                                camera = droneCamera,
                                true,
                                lensCount = droneCamera.lenses!!.count(),
                                lens = lensPerCamera,
                                thermalLensOnCamera = thermalLensOnCamera,
                                videoStreamSourceType = mc504ThermalStreamSource
                            )
                        )
                    }
                } else {
                    // A camera without lenses gets one entry, named by its display name or
                    // "Camera". A thermal camera instead gets a "Visual" entry plus the "Thermal"
                    // one below. Both are switched through the camera's own display mode.
                    val lensName = if (droneCamera.isThermalCamera) "Visual" else droneCamera.displayName ?: "Camera"
                    resultList.add(CameraSwitchListItem(name = lensName, isChecked = false, isThermal = false, camera = droneCamera, false))
                    if (droneCamera.isThermalCamera) {
                        resultList.add(CameraSwitchListItem(name = "Thermal", isChecked = false, isThermal = true, camera = droneCamera, false))
                    }
                }
            }
        }
        return resultList
    }

    private fun createLensName(
        cameraCount: Int,
        parentCamera: Camera,
        lens: Lens
    ): String {
        // The camera name is prefixed only when the product has more than one camera. A zoom lens
        // gives "Zoom" on a single camera and "<camera name> Zoom" with two cameras. UNKNOWN
        // yields just the prefix, which is empty on a single camera.
        val prefixLens = if (cameraCount > 1) "${parentCamera.displayName} " else ""
        return when (lens.type) {
            LensType.ZOOM -> "${prefixLens}Zoom"
            LensType.WIDE -> "${prefixLens}Wide"
            LensType.INFRARED_THERMAL -> "${prefixLens}Thermal"
            LensType.UNKNOWN -> "${prefixLens}"
        }
    }

    private fun switchFeed(data: CameraSwitchListItem) {
        // Notifies the listener only when the feed switch succeeded
        val onSetFeed: (DJIError?) -> Unit = { djiError ->
            if (djiError == null) callOnChangeListener()
        }
        // When an entry has a lens but is neither thermal, nor paired with a thermal lens, nor
        // mapped to a known source, no command is sent and the listener is not called.
        if (data.lens != null) {
            if (data.isThermal) {
                data.lens!!.setDisplayMode(DisplayMode.THERMAL_ONLY) {
                    onSetFeed(it)
                }
            } else if (data.thermalLensOnCamera != null) {
                data.thermalLensOnCamera!!.setDisplayMode(DisplayMode.VISUAL_ONLY) {
                    // The thermal lens is moved off thermal first. If that succeeds, the stream source
                    // is then set only when the camera has more than two lenses and a known source.
                    // Otherwise the switch ends here with the display mode result.
                    if (it == null && data.lensCount > 2 && data.videoStreamSourceType != null) {
                        data.camera.setCameraVideoStreamSource(data.videoStreamSourceType!!) { streamSourceError ->
                            onSetFeed(streamSourceError)
                        }
                    } else {
                        onSetFeed(it)
                    }
                }
            } else if (data.videoStreamSourceType != null) {
                data.camera.setCameraVideoStreamSource(data.videoStreamSourceType!!) {
                    onSetFeed(it)
                }
            }
        } else {
            // For lensless entries the whole camera is set to thermal-only or visual-only.
            data.camera.setDisplayMode(if (data.isThermal) DisplayMode.THERMAL_ONLY else DisplayMode.VISUAL_ONLY) {
                onSetFeed(it)
            }
        }
    }
}
