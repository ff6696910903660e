/*
 * Lists log files from the view model and shares a chosen one through the system share sheet. A
 * tap in the adapter is forwarded to the view model, and files arriving on its shareFileEvent are
 * wrapped in an ACTION_SEND intent whose stream is a FileProvider content URI. Observers are
 * registered in onViewCreated, after onCreateView has built the binding and adapter they use.
 */
package com.garderix.planner.screens.sharelogs

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.FileProvider
import androidx.fragment.app.viewModels

import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentShareLogsBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.sharelogs.viewmodel.ShareLogsViewModel
import com.garderix.planner.screens.sharelogs.viewmodel.ShareLogsViewModelImpl
import com.garderix.planner.utils.AndroidUtils

import dagger.hilt.android.AndroidEntryPoint

import java.io.File

@AndroidEntryPoint(RootFragment::class)
class ShareLogsFragment : Hilt_ShareLogsFragment() {

    private val viewModel: ShareLogsViewModel by viewModels<ShareLogsViewModelImpl>()
    private lateinit var binding: FragmentShareLogsBinding
    private lateinit var logFilesAdapter: LogFilesAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentShareLogsBinding.inflate(inflater, container, false)
        binding.title.setTitleText(AndroidUtils.formatString(R.string.share_logs))
        binding.title.initCloseButton { viewModel.onBackClick() }
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        
        // This must run before returning, so that logFilesAdapter is initialized before
        // observeLogFiles uses it in onViewCreated.
        setupRecyclerView()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeShareEvent()
        observeLogFiles()
    }

    private fun setupRecyclerView() {
        logFilesAdapter = LogFilesAdapter { file ->
            viewModel.onShareLogFileClick(file)
        }
        binding.rvLogFiles.adapter = logFilesAdapter
    }

    private fun observeLogFiles() {
        viewModel.logFiles.observe(viewLifecycleOwner) { files ->
            logFilesAdapter.updateData(files)
        }
    }

    private fun observeShareEvent() {
        // The value already held when observing starts was shared before, so its replay is skipped.
        var replayed = viewModel.shareFileEvent.value
        viewModel.shareFileEvent.observe(viewLifecycleOwner) { file ->
            val isReplay = file != null && file === replayed
            // This is cleared after the first delivery, so emitting the same object again later
            // still triggers a share.
            replayed = null
            if (isReplay) return@observe
            file?.let { shareLogFile(file) }
        }
    }

    private fun shareLogFile(file: File) {
        // A detached fragment has no context, and the event is then dropped without feedback.
        val context = context ?: return
        
        // getUriForFile throws IllegalArgumentException when the file lies outside the provider's
        // configured paths. That failure, and any other, becomes a toast instead of a crash.
        try {
            if (!file.exists()) {
                showToast("Error: Log file does not exist")
                return
            }
            
            val chooserIntent = getChooserIntent(file, context)
            startActivity(chooserIntent)
        } catch (e: Exception) {
            showToast("Error sharing file: ${e.message}")
        }
    }

    private fun getChooserIntent(file: File, context: Context): Intent {
        val fileIntent = getFileIntent(file, context)
        return Intent.createChooser(fileIntent, getString(R.string.share_log_file))
    }

    private fun getFileIntent(file: File, context: Context): Intent {
        val fileUri = getFileUri(file, context)

        val fileIntent = Intent()
        fileIntent.action = Intent.ACTION_SEND
        fileIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
        fileIntent.type = "text/plain"
        // This lets the receiving app read the content URI without holding storage permission
        // itself.
        fileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return fileIntent
    }

    private fun getFileUri(file: File, context: Context): Uri {
        return FileProvider.getUriForFile(
            context,
            context.applicationContext.packageName,
            file
        )
    }
}
