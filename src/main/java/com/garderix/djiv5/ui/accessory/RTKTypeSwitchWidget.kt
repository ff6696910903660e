/*
 * Lets the user pick the RTK reference station source from a spinner of every
 * RTKReferenceStationSource value. On attach it reads the current source and shows it. A differing
 * pick is sent to RTKCenter, after which the spinner settles on that source or returns to the
 * previous one. The custom details panel shows only for CUSTOM_NETWORK_SERVICE, and its button
 * hands the typed NTRIP settings to the custom RTK manager and starts the service.
 */
package com.garderix.djiv5.ui.accessory

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.Toast
import com.garderix.djiv5.databinding.UxsdkWidgetRtkTypeSwitchBinding
import dji.sdk.keyvalue.value.rtkbasestation.RTKCustomNetworkSetting
import dji.sdk.keyvalue.value.rtkbasestation.RTKReferenceStationSource
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.aircraft.rtk.RTKCenter

/**
 * Chooses where RTK corrections come from; for a custom network service it takes the NTRIP
 * server, port, mount point, user and password and hands them to the RTK module.
 */
class RTKTypeSwitchWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding = UxsdkWidgetRtkTypeSwitchBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Spinner positions are indexes into this list, so position 2 in a callback means sources[2].
     */
    private val sources = RTKReferenceStationSource.values().toList()
    /**
     * Matches the spinner's first entry, so the spinner's first report of position 0 is not sent
     * as a change.
     */
    private var selectedSource: RTKReferenceStationSource = sources[0]

    init {
        orientation = VERTICAL
        binding.cellCoordinateSystem.visibility = GONE
        binding.cellRtkType.setDescription("RTK service type")
        binding.cellRtkType.setEntries(sources.map { it.name })
        binding.cellRtkType.setOnItemSelectedListener { if (sources[it] != selectedSource) setSource(sources[it]) }
        binding.btnSetNetRtkInfo.setOnClickListener { setNetworkSettings() }
        // With null, the selection stays as it is and the custom details panel starts hidden.
        showSource(null)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) return
        RTKCenter.getInstance().getRTKReferenceStationSource(object : CommonCallbacks.CompletionCallbackWithParam<RTKReferenceStationSource> {
            override fun onSuccess(source: RTKReferenceStationSource?) {
                post { showSource(source) }
            }

            // A failed read leaves the spinner on its first entry and the details panel hidden.
            override fun onFailure(error: IDJIError) {}
        })
    }

    private fun showSource(source: RTKReferenceStationSource?) {
        if (source != null) {
            selectedSource = source
            binding.cellRtkType.select(sources.indexOf(source))
        }
        binding.llRtkCustomDetailView.visibility =
            if (source == RTKReferenceStationSource.CUSTOM_NETWORK_SERVICE) VISIBLE else GONE
    }

    private fun setSource(source: RTKReferenceStationSource) {
        RTKCenter.getInstance().setRTKReferenceStationSource(source, object : CommonCallbacks.CompletionCallback {
            override fun onSuccess() {
                post { showSource(source) }
            }

            override fun onFailure(error: IDJIError) {
                // A throwaway callback reuses the posted toast for this failure.
                toastOnFailure("Failed to set the RTK service type") {}.onFailure(error)
                // selectedSource changes only in showSource, which runs after a success. Here it
                // still holds the previous source, and the spinner returns to it without
                // reporting.
                post { showSource(selectedSource) }
            }
        })
    }

    private fun setNetworkSettings() {
        // Example: "2101" parses to 2101, while an empty field or "abc" gives null, which shows a
        // toast and sends nothing.
        val port = binding.netRtkNtripPort.text.toString().toIntOrNull()
        if (port == null) {
            Toast.makeText(context, "Invalid port", Toast.LENGTH_SHORT).show()
            return
        }
        // The settings are handed over before the next call starts the service.
        RTKCenter.getInstance().customRTKManager.setCustomNetworkRTKSettings(RTKCustomNetworkSetting().apply {
            serverAddress = binding.netRtkNtripHost.text.toString()
            this.port = port
            mountPoint = binding.netRtkNtripMountpoint.text.toString()
            userName = binding.netRtkNtripUser.text.toString()
            password = binding.netRtkNtripPwd.text.toString()
        })
        RTKCenter.getInstance().customRTKManager.startNetworkRTKService(toastOnFailure("Failed to start the RTK service") {})
    }

    /**
     * Builds a completion callback that runs onSuccess, and on failure posts a toast of the form
     * "message: description"; posting keeps the toast on the UI thread.
     */
    private fun toastOnFailure(message: String, onSuccess: () -> Unit) = object : CommonCallbacks.CompletionCallback {
        override fun onSuccess() = onSuccess()

        override fun onFailure(error: IDJIError) {
            post { Toast.makeText(context, "$message: ${error.description()}", Toast.LENGTH_SHORT).show() }
        }
    }
}
