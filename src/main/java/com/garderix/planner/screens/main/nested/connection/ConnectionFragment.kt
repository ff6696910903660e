/*
 * Inflates the data-bound connection layout and gives it the view model and the view lifecycle so
 * its bindings update. Once the view exists, it observes the camera connection state and sets the
 * camera row's text and colour in code: a connected camera shows its name in green, and every
 * other state shows the disconnected text in red.
 */
package com.garderix.planner.screens.main.nested.connection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentConnectionBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.main.nested.connection.viewmodel.ConnectionViewModel
import com.garderix.planner.screens.main.nested.connection.viewmodel.ConnectionViewModelImpl
import dagger.hilt.android.AndroidEntryPoint

/**
 * The drone connection widget of the main screen: the connection of the remote controller,
 * aircraft, camera and gimbal, and the drone profile. The layout binds everything but the camera
 * row, which is set here.
 */
@AndroidEntryPoint(RootFragment::class)
class ConnectionFragment : Hilt_ConnectionFragment() {

    /**
     * Assigned in onCreateView and read only inside the observer registered in onViewCreated, so
     * it is set before any use.
     */
    private lateinit var binding: FragmentConnectionBinding
    /**
     * Created as the Impl by the fragment viewModels delegate, so it is scoped to the fragment and
     * outlives recreations of the view; the fragment sees only the interface.
     */
    private val viewModel: ConnectionViewModel by viewModels<ConnectionViewModelImpl>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentConnectionBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // update the views.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startObservingCameraConnectionState()
    }

    private fun startObservingCameraConnectionState() {
        // Tied to the view lifecycle, so the observer is removed when the view is destroyed and
        // registered again for each new view through onViewCreated.
        viewModel.getCameraConnectionState().observe(viewLifecycleOwner) { state ->
            when (state) {
                is ConnectionViewModel.CameraConnectionState.Connected -> {
                    binding.tvCamera.text = state.name
                    binding.tvCamera.setTextColor(ContextCompat.getColor(requireContext(), R.color.green))
                }

                else -> {
                    binding.tvCamera.setText(R.string.disconnected)
                    binding.tvCamera.setTextColor(ContextCompat.getColor(requireContext(), R.color.red))
                }
            }
        }
    }
}
