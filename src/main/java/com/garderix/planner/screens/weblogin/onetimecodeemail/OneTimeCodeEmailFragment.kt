/*
 * Runs the screen where the user enters an email to receive a one-time code, with the layout bound
 * to a view model through data binding. onCreateView inflates and binds the layout, then
 * onViewCreated sets up the title bar and starts observing two LiveData flags. Each flag opens a
 * confirmation dialog that reads the typed email from the view model and sends its proceed and
 * dismiss choices back to the view model.
 */
package com.garderix.planner.screens.weblogin.onetimecodeemail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentOneTimeCodeEmailBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.weblogin.onetimecodeemail.viewmodel.OneTimeCodeEmailViewModel
import com.garderix.planner.screens.weblogin.onetimecodeemail.viewmodel.OneTimeCodeEmailViewModelImpl
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(RootFragment::class)
class OneTimeCodeEmailFragment : Hilt_OneTimeCodeEmailFragment() {

    /**
     * Created as the Impl class but used only through the OneTimeCodeEmailViewModel interface; it
     * lives in the fragment's view model store, so it survives configuration changes.
     */
    private val viewModel: OneTimeCodeEmailViewModel by viewModels<OneTimeCodeEmailViewModelImpl>()
    private lateinit var binding: FragmentOneTimeCodeEmailBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentOneTimeCodeEmailBinding.inflate(inflater, container, false).also {
        binding = it
        setupBinding()
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTitle()
        observeEmailConfirmationDialogVisibility()
        observeCodeAlreadySentDialogVisibility()
    }

    private fun setupBinding() {
        // Binding expressions observe LiveData only when a lifecycle owner is set; the view
        // lifecycle makes them stop when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.setOnSendEmailClick { onSendCodeToEmailClick() }
    }

    private fun setupTitle() {
        binding.title.apply {
            initCloseButton(viewModel::onCloseClick)
            setTitleText(R.string.one_time_code_email_title)
        }
    }

    private fun onSendCodeToEmailClick() {
        viewModel.onSendCodeClick()
        // The keyboard is hidden after the view model handles the click, so it does not stay over
        // the dialog that may follow.
        hideKeyboard()
    }

    private fun observeEmailConfirmationDialogVisibility() {
        // For both flags, a false value calls the same hideConfirmationDialog, so either flag
        // turning false closes whichever confirmation dialog is showing.
        viewModel.isConfirmationDialogVisible.observe(viewLifecycleOwner) { shouldShowDialog ->
            if (shouldShowDialog)
                showEmailConfirmationDialog()
            else
                getDialogHandler().hideConfirmationDialog()
        }
    }

    private fun observeCodeAlreadySentDialogVisibility() {
        viewModel.isCodeAlreadySentDialogVisible.observe(viewLifecycleOwner) { shouldShowDialog ->
            if (shouldShowDialog)
                showCodeAlreadySentDialog()
            else
                getDialogHandler().hideConfirmationDialog()
        }
    }

    /**
     * The title embeds the current typed email, so the user confirms the exact address before the
     * code is sent.
     */
    private fun showEmailConfirmationDialog() = getDialogHandler().showConfirmationDialog(
        titleText = getString(R.string.one_time_code_email_confirmation_title, viewModel.typedEmail.value),
        proceedText = getString(R.string.proceed),
        cancelText = getString(R.string.one_time_code_email_change_email),
        onProceed = viewModel::onSubmitEmailClick,
        onDismiss = viewModel::onChangeEmailClick
    )

    private fun showCodeAlreadySentDialog() = getDialogHandler().showConfirmationDialog(
        titleText = getString(R.string.one_time_code_email_code_already_sent_title),
        text = getString(R.string.one_time_code_email_code_already_sent_text, viewModel.typedEmail.value),
        proceedText = getString(R.string.proceed),
        cancelText = getString(R.string.one_time_code_email_change_email),
        onProceed = viewModel::onProceedWithCurrentEmailClick,
        onDismiss = viewModel::onChangeEmailClick
    )
}
