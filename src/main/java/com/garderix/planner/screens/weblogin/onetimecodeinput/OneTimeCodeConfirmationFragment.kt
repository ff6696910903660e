/*
 * Shows the one-time-code entry screen. It inflates a data-binding layout, hands it the
 * confirmation view model and a submit callback, and sets the title with a close button wired to
 * the view model. The layout's submit button and the keyboard action both go through one handler
 * that calls onSubmitClick and then hides the keyboard.
 */
package com.garderix.planner.screens.weblogin.onetimecodeinput

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.viewModels
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentOneTimeCodeInputBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.weblogin.onetimecodeinput.viewmodel.OneTimeCodeConfirmationViewModel
import com.garderix.planner.screens.weblogin.onetimecodeinput.viewmodel.OneTimeCodeConfirmationViewModelImpl
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(RootFragment::class)
class OneTimeCodeConfirmationFragment : Hilt_OneTimeCodeConfirmationFragment() {

    /**
     * Assigned in onCreateView before setupBinding runs, since that step reads it.
     */
    private lateinit var binding: FragmentOneTimeCodeInputBinding

    private val viewModel: OneTimeCodeConfirmationViewModel by viewModels<OneTimeCodeConfirmationViewModelImpl>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentOneTimeCodeInputBinding.inflate(inflater, container, false)
        setupBinding()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupTitle()
        setupEditText()
    }

    private fun setupBinding() {
        // Ties the bound LiveData to the view's lifecycle, so they stop updating the layout once
        // the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.setOnSubmitCodeClick {
            onSubmitCodeClick()
        }
    }

    private fun setupTitle() {
        binding.title.apply {
            setTitleText(R.string.one_time_code_confirmation_title)
            initCloseButton(viewModel::onCloseClick)
        }
    }

    private fun setupEditText() {
        binding.etOneTimeCode.setOnEditorActionListener { _, actionId, _ ->
            val isEnterPressed = actionId and EditorInfo.IME_MASK_ACTION != 0

            // Any editor action with nonzero bits under IME_MASK_ACTION submits and consumes the
            // event, and other actions fall through to default handling.
            if (isEnterPressed) {
                onSubmitCodeClick()
                return@setOnEditorActionListener true
            }

            return@setOnEditorActionListener false
        }
    }

    private fun onSubmitCodeClick() {
        viewModel.onSubmitClick()
        hideKeyboard()
    }
}
