/*
 * Hosts the Compose AccountScreen in a ComposeView, passing it the view model's screen state and
 * click handlers. Separately, it collects the sign-out dialog part of that state to show or
 * dismiss the confirmation dialog. A visible state shows the dialog with a title picked by account
 * type and forwards confirm and dismiss to the view model. The not-visible state dismisses the
 * dialog only when it holds this screen's content id. Collection runs while the view is at least
 * started.
 */
package com.garderix.planner.screens.menu.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.garderix.planner.R
import com.garderix.planner.customui.theme.DHTheme
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.account.viewmodel.AccountViewModel
import com.garderix.planner.screens.menu.account.viewmodel.AccountViewModelImpl
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The profile screen: the signed-in account, the manufacturer account link and the licence. Signing
 * out of either account asks for confirmation first.
 */
@AndroidEntryPoint(RootFragment::class)
class AccountFragment : Hilt_AccountFragment() {

    private val viewModel: AccountViewModel by viewModels<AccountViewModelImpl>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // The composition is disposed with the fragment's view lifecycle rather than when the view
        // is detached from the window.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            DHTheme {
                AccountScreen(
                    accountScreenState = viewModel.accountScreenState,
                    onAccountClick = remember(viewModel) { viewModel::onGoogleSignOutClick },
                    onManufacturerSignInClick = remember(viewModel) { viewModel::onManufacturerSignInClick },
                    onManufacturerSignOutClick = remember(viewModel) { viewModel::onManufacturerSignOutClick },
                    onBackClick = remember(viewModel) { viewModel::onCloseClick },
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeSignOutDialogState()
    }

    private fun observeSignOutDialogState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and starts afresh when it
            // is started again, so the distinct filter below begins anew on each restart.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.accountScreenState
                    .map { it.signOutDialogState }
                    .distinctUntilChanged()
                    .collect { dialogState ->
                        when (dialogState) {
                            is SignOutDialogState.Visible -> provideConfirmationDialog().show(
                                titleResId = if (dialogState.type == MANUFACTURER) R.string.unlink else R.string.sign_out,
                                proceedResId = R.string.confirm,
                                cancelResId = R.string.cancel,
                                onProceed = { viewModel.onSignOutConfirmed(dialogState.type) },
                                onDismiss = { viewModel.onSignOutDismissed() },
                                contentId = SIGN_OUT_DIALOG_CONTENT_ID,
                            )

                            SignOutDialogState.NotVisible -> {
                                // A dialog opened with other content is left open; only one
                                // showing this screen's sign-out content is closed.
                                if (provideConfirmationDialog().contentId == SIGN_OUT_DIALOG_CONTENT_ID) {
                                    provideConfirmationDialog().dismiss()
                                }
                            }
                        }
                    }
            }
        }
    }

    companion object {
        /**
         * Compared with the dialog state's type string; any other value gets the sign-out title.
         */
        private const val MANUFACTURER = "MANUFACTURER"
        private const val SIGN_OUT_DIALOG_CONTENT_ID = "SIGN_OUT_DIALOG_CONTENT_ID"
    }
}
