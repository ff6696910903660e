/*
 * Shows the drone menu and keeps its rows in error mode according to the view model's connection,
 * position and last-position LiveData. It also shows or dismisses two alert dialogs, a
 * storage-format confirmation and a last-position dialog, as the view model's visibility LiveData
 * changes. Row clicks and dialog buttons are passed back to the view model. In onViewCreated, the
 * format dialog and the menu rows must exist before the observers are attached, because those
 * observers use them. onDestroyView dismisses both dialogs.
 */
package com.garderix.planner.screens.menu.drone

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.garderix.core.common.entities.geo.Position2d
import com.garderix.planner.R
import com.garderix.planner.customui.StandardMenuView
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.drone.viewmodel.DroneMenuViewModel
import com.garderix.planner.screens.menu.drone.viewmodel.DroneMenuViewModelImpl
import com.garderix.planner.utils.MenuItemTag
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(RootFragment::class)
class DroneMenuFragment : Hilt_DroneMenuFragment() {
    /**
     * The instance is created as DroneMenuViewModelImpl but is used only through the
     * DroneMenuViewModel interface.
     */
    private val viewModel: DroneMenuViewModel by viewModels<DroneMenuViewModelImpl>()

    private lateinit var droneMenu: StandardMenuView
    /**
     * Built once in onViewCreated. onDestroyView tests isInitialized because the view can be torn
     * down before onViewCreated has run.
     */
    private lateinit var dialogFormatStorage: AlertDialog
    /**
     * Null whenever no last-position dialog is wanted. It is rebuilt for each new position because
     * the coordinates are part of its message.
     */
    private var dialogLastDronePosition: AlertDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout's root must be a StandardMenuView; any other root makes this cast throw.
        val v = inflater.inflate(R.layout.fragment_drone_menu, container, false) as StandardMenuView
        droneMenu = v
        return droneMenu
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = requireContext()

        // Must be created before the observer on dialogFormatCardVisibility is attached, since
        // that observer calls show or dismiss on it directly.
        dialogFormatStorage = buildFormatCardDialog(context)

        // The rows must exist before the connectivity observers toggle error mode on them by tag.
        setupDroneMenu()

        observeConnectivityChanges()

        // The same dialog instance is reused: true shows it and false dismisses it.
        viewModel.dialogFormatCardVisibility.observe(viewLifecycleOwner) {
            if (it) {
                dialogFormatStorage.show()
            } else {
                dialogFormatStorage.dismiss()
            }
        }

        // A null value hides the dialog, and a Position2d shows one for that position. When the
        // value changes from position A to position B, the dialog for A is dismissed first and a
        // new one for B is built, so two dialogs never stack.
        viewModel.dialogLastPositionVisibleWithCoordsMLD.observe(viewLifecycleOwner) {
            if (it == null) {
                dialogLastDronePosition?.dismiss()
                dialogLastDronePosition = null
            } else {
                dialogLastDronePosition?.dismiss()
                dialogLastDronePosition = buildDialogLastDronePosition(requireContext(), it)
                dialogLastDronePosition?.show()
            }
        }

        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Closes any open dialogs together with the view, then clears the last-position reference so a
     * later view starts without one.
     */
    override fun onDestroyView() {
        if (::dialogFormatStorage.isInitialized) {
            dialogFormatStorage.dismiss()
        }
        dialogLastDronePosition?.dismiss()
        dialogLastDronePosition = null
        super.onDestroyView()
    }

    private fun observeConnectivityChanges() {
        // An explicit object is used instead of a lambda so that onChanged can pass itself (this)
        // to removeObserver.
        val lastPositionPresentObserver = object : Observer<Boolean?> {
            override fun onChanged(t: Boolean?) {
                // Null values are ignored and leave the rows as they are.
                t?.let {
                    // A value of false puts rows tagged LAST_POSITION_RECORDED into error mode,
                    // and true takes them out of it.
                    droneMenu.setMenuRowsErrorModeByTag(
                        isErrorMode = !t,
                        tags = hashSetOf(
                            DroneMenuViewModel.DroneMenuItemRequiredConnectionTag.LAST_POSITION_RECORDED.name
                        ),
                    )
                    // Once a last position is known, the row stays enabled
                    if (t) {
                        viewModel.aircraftLastPositionPresent.removeObserver(this)
                    }
                }
            }
        }
        viewModel.aircraftLastPositionPresent.observe(viewLifecycleOwner, lastPositionPresentObserver)

        // When connected, only CONNECTED rows leave error mode. When disconnected, both CONNECTED
        // and CONNECTED_WITH_POSITION rows enter it. So after reconnecting, position-dependent
        // rows wait for the aircraftPositionNotNull observer below.
        viewModel.aircraftConnectionState.observe(viewLifecycleOwner) { aircraftConnectionState ->
            aircraftConnectionState?.let {
                if (it) {
                    droneMenu.setMenuRowsErrorModeByTag(
                        isErrorMode = false,
                        hashSetOf(
                            DroneMenuViewModel.DroneMenuItemRequiredConnectionTag.CONNECTED.name,
                        )
                    )
                } else {
                    droneMenu.setMenuRowsErrorModeByTag(
                        isErrorMode = true,
                        tags = hashSetOf(
                            DroneMenuViewModel.DroneMenuItemRequiredConnectionTag.CONNECTED.name,
                            DroneMenuViewModel.DroneMenuItemRequiredConnectionTag.CONNECTED_WITH_POSITION.name
                        )
                    )
                }
            }
        }

        // Controls only the CONNECTED_WITH_POSITION rows: a null position turns error mode on, and
        // a known position turns it off.
        viewModel.aircraftPositionNotNull.observe(viewLifecycleOwner) { aircraftPositionNotNull ->
            aircraftPositionNotNull?.let {
                droneMenu.setMenuRowsErrorModeByTag(
                    isErrorMode = !it,
                    tags = hashSetOf(
                        DroneMenuViewModel.DroneMenuItemRequiredConnectionTag.CONNECTED_WITH_POSITION.name
                    ),
                )
            }
        }
    }

    /**
     * Each row's tag name is the key that the observers above pass to setMenuRowsErrorModeByTag.
     * Rows that share a tag are switched together.
     */
    private fun setupDroneMenu() = with(droneMenu) {
        setTitleText(getString(R.string.drone))
        setOnCloseClickListener { viewModel.onCloseDroneMenuClick() }

        // Only this row sets onDisabledClickListener, which routes taps on the disabled row to
        // onCopyErrorClick. No observer in this fragment changes error mode for the DISCONNECTED
        // tag.
        addRow(
            drawable = R.drawable.ic_logs,
            textRes = R.string.flight_logs,
            tag = MenuItemTag(
                tag = DroneMenuViewModel.DroneMenuItemRequiredConnectionTag.DISCONNECTED.name,
                errorTextRes = DroneMenuViewModel.DroneMenuItemRequiredConnectionTag.DISCONNECTED.errorMessageId
            ),
            onClickListener = {
                viewModel.onFlightLogsClick()
            },
            onDisabledClickListener = {
                viewModel.onCopyErrorClick()
            }
        )
        addRow(
            drawable = R.drawable.ic_location_grey,
            textRes = R.string.lastDronePosition,
            tag = MenuItemTag(
                tag = DroneMenuViewModel.DroneMenuItemRequiredConnectionTag.LAST_POSITION_RECORDED.name,
                errorTextRes = DroneMenuViewModel.DroneMenuItemRequiredConnectionTag.LAST_POSITION_RECORDED.errorMessageId
            ),
            onClickListener = {
                viewModel.onLastDronePositionClick()
            }
        )
        addRow(
            drawable = R.drawable.ic_rtk,
            textRes = R.string.network_rtk,
            tag = MenuItemTag(
                tag = DroneMenuViewModel.DroneMenuItemRequiredConnectionTag.CONNECTED.name,
                errorTextRes = DroneMenuViewModel.DroneMenuItemRequiredConnectionTag.CONNECTED.errorMessageId
            ),
            onClickListener = {
                viewModel.onNetworkRTKClick()
            }
        )
        // Shares the CONNECTED tag with the network RTK row, so both rows enter and leave error
        // mode together.
        addRow(
            drawable = R.drawable.ic_drone_grey,
            textRes = R.string.simulation,
            tag = MenuItemTag(
                tag = DroneMenuViewModel.DroneMenuItemRequiredConnectionTag.CONNECTED.name,
                errorTextRes = DroneMenuViewModel.DroneMenuItemRequiredConnectionTag.CONNECTED.errorMessageId
            ),
            onClickListener = {
                viewModel.onSimulationClick()
            }
        )
    }

    /**
     * OK reports confirmation and Cancel reports dismissal to the view model. Outside taps are
     * disabled so the dialog cannot close without one of those calls.
     */
    private fun buildFormatCardDialog(context: Context): AlertDialog {
        return AlertDialog.Builder(context)
            .setTitle(R.string.imageViewerStorageFormatConfirmCaption)
            .setMessage(R.string.storageFormatConfirmText)
            .setPositiveButton(R.string.ok) { _, _ ->
                viewModel.onFormatCardConfirmed()
            }
            .setNegativeButton(R.string.cancel) { _, _ ->
                viewModel.onFormatCardDialogDismissed()
            }
            .create()
            .apply {
                setCanceledOnTouchOutside(false)
            }
    }

    /**
     * String.format uses the default locale and %f prints six decimals. For example, latitude 47.5
     * and longitude 8.25 produce "<text> 47.500000, 8.250000", and some locales use a comma as the
     * decimal separator.
     */
    private fun buildDialogLastDronePosition(context: Context, position2d: Position2d): AlertDialog {
        return AlertDialog.Builder(context)
            .setTitle(R.string.droneLastPositionTitle)
            .setMessage(
                String.format(
                    "%s %f, %f",
                    getString(R.string.droneLastPositionText),
                    position2d.latitude,
                    position2d.longitude
                )
            )
            .setPositiveButton(R.string.droneLastPositionOpenOnGoogleMaps) { _, _ ->
                viewModel.onOpenLastPositionInGoogleMapsClick()
            }
            .setNegativeButton(R.string.cancel) { _, _ ->
                viewModel.onDialogLastDronePositionDismissed()
            }
            .create()
            .apply {
                // An outside tap would close the dialog without telling the view model, so it is
                // blocked; a back-key cancel is reported to the view model.
                setCanceledOnTouchOutside(false)
                setOnCancelListener {
                    viewModel.onDialogLastDronePositionDismissed()
                }
            }
    }
}
