/*
 * Hosts the version manager screen: a Compose view renders VersionManagerScreen from the view
 * model's state and sends back clicks to it. Once the view exists, four LiveData streams from the
 * view model drive confirmation dialogs through the one controller returned by
 * provideConfirmationDialog(). The three boolean flags record whether a stream has shown its
 * dialog, so that stream's Hidden or false value dismisses only after it has shown something.
 * Dialog buttons call view model methods, or lambdas carried in the dialog state.
 */
package com.garderix.planner.screens.versionmanager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import com.garderix.planner.R
import com.garderix.planner.customui.compose.alers.confirmationdialog.ConfirmationDialogController
import com.garderix.planner.customui.theme.DHTheme
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.versionmanager.viewmodel.VersionManagerViewModel
import com.garderix.planner.screens.versionmanager.viewmodel.VersionManagerViewModel.DowngradeWarningDialogState
import com.garderix.planner.screens.versionmanager.viewmodel.VersionManagerViewModel.UpdateErrorDialogState
import com.garderix.planner.screens.versionmanager.viewmodel.VersionManagerViewModelImpl
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(RootFragment::class)
class VersionManagerFragment : Hilt_VersionManagerFragment() {

    /**
     * Created lazily and scoped to this fragment; typed as the interface while Hilt builds the
     * Impl.
     */
    private val viewModel: VersionManagerViewModel by viewModels<VersionManagerViewModelImpl>()

    /**
     * Each flag is set just before its stream shows a dialog and cleared when it dismisses. Being
     * plain fields, they start false in every new fragment instance.
     */
    private var isUpdateErrorDialogShown = false
    private var isUpdateVerificationFailedDialogShown = false
    private var isDowngradeWarningDialogShown = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the view's lifecycle owner is destroyed, so the Compose
        // content follows the fragment view's lifecycle rather than the fragment's.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            DHTheme {
                VersionManagerScreen(
                    versionManagerState = viewModel.versionManagerState,
                    onBackClick = remember(viewModel) { viewModel::onBackClick },
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registering here with viewLifecycleOwner removes the observers when the view is
        // destroyed. A recreated view observes again and receives each stream's current value.
        observeDialogVisibility()
    }

    /**
     * All four streams share provideConfirmationDialog(). A Hidden or false value from the last
     * three dismisses it only after that stream showed its own dialog; a false value from the
     * first dismisses whatever it provides. Initial values are delivered in this registration
     * order.
     */
    private fun observeDialogVisibility() {
        observeRequestAppInstallPermissionDialogVisibility()
        observeUpdateErrorDialogVisibility()
        observeUpdateVerificationFailedDialogVisibility()
        observeDowngradeWarningDialogVisibility()
    }

    private fun observeRequestAppInstallPermissionDialogVisibility() =
        viewModel.isRequestAppInstallPermissionDialogVisible().observe(viewLifecycleOwner) { isVisible ->
            if (isVisible) {
                // The proceed button calls onRequestAppInstallPermissionClick and dismissal calls
                // onRequestAppInstallPermissionDismissed. This lets the view model react to either
                // outcome.
                provideConfirmationDialog().show(
                    titleResId = R.string.request_app_install_permission_title,
                    textResId = R.string.request_app_install_permission_text,
                    proceedResId = R.string.grant_permissions,
                    cancelResId = R.string.cancel,
                    onProceed = viewModel::onRequestAppInstallPermissionClick,
                    onDismiss = viewModel::onRequestAppInstallPermissionDismissed
                )
            } else {
                provideConfirmationDialog().dismiss()
            }
        }

    private fun observeUpdateErrorDialogVisibility() =
        viewModel.updateErrorDialogState().observe(viewLifecycleOwner) { dialogState ->
            when (dialogState) {
                is UpdateErrorDialogState.Hidden -> if (isUpdateErrorDialogShown) {
                    isUpdateErrorDialogShown = false
                    provideConfirmationDialog().dismiss()
                }
                is UpdateErrorDialogState.Visible -> {
                    isUpdateErrorDialogShown = true
                    // Uses the plain-text overload because the message comes from the state at
                    // runtime rather than from a resource. Only a proceed button is configured.
                    provideConfirmationDialog().show(
                        titleText = getString(R.string.update_error_title),
                        text = dialogState.errorMessage,
                        proceedText = getString(R.string.ok),
                        onProceed = viewModel::onUpdateErrorDialogDismissed
                    )
                }
            }
        }

    private fun observeUpdateVerificationFailedDialogVisibility() =
        viewModel.isUpdateVerificationFailedDialogVisible().observe(viewLifecycleOwner) { isVisible ->
            if (isVisible) {
                // The flag is set before showing, so a later false from this stream knows it owns
                // the dialog and may dismiss it.
                isUpdateVerificationFailedDialogShown = true
                provideConfirmationDialog().show(
                    titleResId = R.string.update_verification_failed_title,
                    textResId = R.string.update_verification_failed_text,
                    proceedResId = R.string.ok,
                    onProceed = viewModel::onUpdateVerificationFailedDialogDismissed
                )
            } else if (isUpdateVerificationFailedDialogShown) {
                isUpdateVerificationFailedDialogShown = false
                provideConfirmationDialog().dismiss()
            }
        }

    private fun observeDowngradeWarningDialogVisibility() =
        viewModel.isDowngradeWarningDialogVisible().observe(viewLifecycleOwner) { dialogState ->
            when (dialogState) {
                is DowngradeWarningDialogState.Hidden -> if (isDowngradeWarningDialogShown) {
                    isDowngradeWarningDialogShown = false
                    provideConfirmationDialog().dismiss()
                }
                is DowngradeWarningDialogState.Visible -> {
                    isDowngradeWarningDialogShown = true
                    // The confirm and cancel actions come from the Visible value itself, not from
                    // fixed view model methods. Each Visible state can therefore carry its own
                    // callbacks.
                    provideConfirmationDialog().show(
                        titleResId = R.string.downgrade_warning_title,
                        textResId = R.string.downgrade_warning_text,
                        proceedResId = R.string.confirm,
                        cancelResId = R.string.cancel,
                        onProceed = dialogState.onConfirmDowngradeClick,
                        onDismiss = dialogState.onCancelDowngradeClick,
                    )
                }
            }
        }
}
