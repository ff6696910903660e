/*
 * Shows the create-account screen. The fragment inflates its data-binding layout, binds it to the
 * view's lifecycle, and hands it the view-model, so the layout draws its state and click handlers
 * from it. After the view exists, it sets the title bar text and routes the close button to the
 * view-model. Unlike the confirm-email screen, this one gets its view-model through the plain
 * viewModels delegate.
 */
package com.garderix.planner.screens.weblogin.createaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentCreateAccountBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.weblogin.createaccount.viewmodel.CreateAccountViewModel
import com.garderix.planner.screens.weblogin.createaccount.viewmodel.CreateAccountViewModelImpl
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(RootFragment::class)
class CreateAccountFragment : Hilt_CreateAccountFragment() {

    private lateinit var binding: FragmentCreateAccountBinding
    /**
     * The delegate creates the view-model lazily on first access, which happens in onCreateView.
     */
    private val viewModel: CreateAccountViewModel by viewModels<CreateAccountViewModelImpl>()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCreateAccountBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after onCreateView, so the lateinit binding is already assigned.
        binding.titleView.initCloseButton { viewModel.onCloseClick() }
        binding.titleView.setTitleText(R.string.create_account)
    }
}
