/*
 * Mirrors the view model's page state as at most one alert dialog on a transparent view. Each
 * state change first dismisses any open dialog, then builds the one that state calls for. Dialog
 * buttons and dismissals report back to the view model through its click and dismiss callbacks.
 */
package com.garderix.planner.screens.licence

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentLicenceBinding
import com.garderix.planner.screens.licence.viewmodel.LicenceViewModel
import com.garderix.planner.screens.licence.viewmodel.LicenceViewModelImpl
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class LicenceFragment : Hilt_LicenceFragment() {

  private val viewModel: LicenceViewModel by viewModels<LicenceViewModelImpl>()
  /**
   * The dialog currently on screen, or null when none is shown; hideDialog resets it after
   * dismissing.
   */
  private var dialog: AlertDialog? = null

  override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    return FragmentLicenceBinding.inflate(inflater, container, false).root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // A transparent background lets whatever lies beneath this fragment show around the dialogs.
    view.setBackgroundColor(Color.TRANSPARENT)
    startObservingPageState()
  }

  private fun startObservingPageState() {
    // Observing with viewLifecycleOwner stops updates once the view is destroyed, so no dialog is
    // built without a view.
    viewModel.pageState.observe(viewLifecycleOwner) { state ->
      hideDialog()
      // Because the old dialog is already gone, NotVisible needs no work and simply leaves nothing
      // shown.
      when (state) {
        is LicenceViewModel.PageState.DialogInsufficientLicenceVisible -> {
          showInsufficientLicenceDialog(state.messageResId)
        }

        LicenceViewModel.PageState.DialogNoInternetVisible -> {
          showDialogNoInternet()
        }

        LicenceViewModel.PageState.DialogTakeTrialVisible -> {
          showDialogTakeTrial()
        }

        LicenceViewModel.PageState.NotVisible -> Unit
      }
    }
  }

  // Dialogs
  private fun showDialogTakeTrial() {
    // Cancel and an outside dismissal both end in onDialogDismissed; only the positive button
    // starts the trial.
    dialog = AlertDialog.Builder(requireContext()).setTitle(getString(R.string.dialog_paid_feature_title))
        .setMessage(getString(R.string.dialog_paid_feature_i_message))
        .setPositiveButton(getString(R.string.start_trial)) { _, _ -> viewModel.onStartTrialClick() }
        .setNegativeButton(getString(R.string.cancel)) { _, _ -> viewModel.onDialogDismissed() }
        .setOnDismissListener { viewModel.onDialogDismissed() }.create()
    dialog?.show()
  }

  private fun showDialogNoInternet() {
    dialog =
        AlertDialog.Builder(requireContext()).setTitle(getString(R.string.title_no_internet))
            .setMessage(getString(R.string.msg_no_internet))
            .setPositiveButton(getString(R.string.close)) { _, _ -> viewModel.onDialogDismissed() }
            .setOnDismissListener { viewModel.onDialogDismissed() }.create()
    dialog?.show()
  }

  private fun showInsufficientLicenceDialog(messageResId: Int) {
    // Only the message varies here, taken from the resource id carried by the state.
    dialog =
        AlertDialog.Builder(requireContext()).setTitle(getString(R.string.dialog_paid_feature_title))
            .setMessage(getString(messageResId))
            .setPositiveButton(getString(R.string.close)) { _, _ -> viewModel.onDialogDismissed() }
            .setOnDismissListener { viewModel.onDialogDismissed() }.create()
    dialog?.show()
  }

  private fun hideDialog() {
    // Dismissing also fires the dialog's dismiss listener, so replacing a dialog reports
    // onDialogDismissed to the view model.
    dialog?.dismiss()
    dialog = null
  }
}
