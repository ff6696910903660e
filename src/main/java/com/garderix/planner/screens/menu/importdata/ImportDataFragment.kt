/*
 * Runs the data-import menu screen. Each of its two rows sends a request code and an optional KML
 * import type to the view model. The view model's importFileInfo then opens a browse dialog, and
 * its importFileUri brings back the chosen file. That file goes to
 * MainActivity.handleImportFileResult with a callback into the view model, and the fragment then
 * either shows KML options or imports the file directly. A null value on either LiveData closes
 * its dialog, and both observers are tied to viewLifecycleOwner.
 */
package com.garderix.planner.screens.menu.importdata

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.garderix.planner.MainActivity
import com.garderix.planner.R
import com.garderix.planner.databinding.FragmentImportDataBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.menu.importdata.viewmodel.ImportDataViewModel
import com.garderix.planner.screens.menu.importdata.viewmodel.ImportDataViewModelImpl
import com.garderix.planner.utils.utilskml.KmlImportUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(RootFragment::class)
class ImportDataFragment : Hilt_ImportDataFragment() {
    /**
     * The field is typed as the interface, but the instance is created as ImportDataViewModelImpl
     * and scoped to this fragment.
     */
    private val viewModel: ImportDataViewModel by viewModels<ImportDataViewModelImpl>()

    /**
     * This is assigned in onCreateView, so reading it before the view exists throws.
     */
    lateinit var binding: FragmentImportDataBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentImportDataBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMenu()
        startObservingMenuItemClick()
        startObservingImportFileUri()
    }

    private fun startObservingImportFileUri() {
        // Here data.first is the request code, which is converted with toInt(), and data.second is
        // passed unchanged to handleImportFileResult.
        viewModel.importFileUri.observe(viewLifecycleOwner) { data ->
            if (data != null) {
                // 407 is the KML import request code, 420 the DHM one
                when (data.first.toInt()) {
                    407 -> {
                        // A null error means the file was handled. The options dialog then reads
                        // the polygon and line counts and the bounds check from the view model, so
                        // this branch expects parseKML to have set them.
                        val errorMessage = (requireActivity() as MainActivity).handleImportFileResult(data.second, data.first.toInt()) {
                            viewModel.parseKML(it)
                        }

                        if (errorMessage == null) {
                            // Both buttons end by calling onImportKMLOptionsDialogDismiss, even
                            // when importKML returns an error that is shown as a toast.
                            binding.importKMLOptionsDialog.show(
                                title = R.string.import_areas_kml,
                                message = R.string.import_areas_kml_description,
                                positiveButtonText = R.string.s_continue,
                                negativeButtonText = R.string.cancel,
                                polygonsCount = viewModel.getKmlImportPolygonsCount(),
                                linesCount = viewModel.getKmlImportLinesCount(),
                                geoBounds = viewModel.isKmlImportGeoBoundsIntersect(),
                                onPositiveClick = {
                                    val errorMessageImport = viewModel.importKML(it)
                                    if (errorMessageImport != null) Toast.makeText(context, errorMessageImport, Toast.LENGTH_SHORT).show()
                                    viewModel.onImportKMLOptionsDialogDismiss()
                                },
                                onNegativeButtonClick = {
                                    viewModel.onImportKMLOptionsDialogDismiss()
                                }
                            )
                        } else {
                            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
                        }
                    }
                    420 -> {
                        // DHM files skip the options dialog: the callback imports the file
                        // directly, and any returned error is shown as a short toast.
                        val errorMessageImport = (requireActivity() as MainActivity).handleImportFileResult(data.second, data.first.toInt()) {
                            viewModel.importDHM(it)
                        }
                        if (errorMessageImport != null) Toast.makeText(context, errorMessageImport, Toast.LENGTH_SHORT).show()
                    }
                    else -> return@observe
                }
            } else {
                // A null value closes the KML options dialog.
                binding.importKMLOptionsDialog.dismiss()
            }
        }
    }

    private fun startObservingMenuItemClick() {
        // Here pair.first is the request code and pair.second is the KML import type id, or null
        // for DHM.
        viewModel.importFileInfo.observe(viewLifecycleOwner) { pair ->
            if (pair != null) {
                val (title, message) =
                    when (pair.second) {
                        // Only the FLAT_AREAS id selects the KML texts. Any other value, including
                        // the null sent by the DHM row, gets the site and DHM texts.
                        KmlImportUtils.KmlImportType.FLAT_AREAS.id -> Pair(R.string.import_areas_kml, R.string.import_type_kml_kmz)
                        else -> Pair(R.string.import_site, R.string.import_type_dhm)
                    }
                binding.importDataDialog.show(
                    title = title,
                    message = message,
                    positiveButtonText = R.string.browse_files,
                    negativeButtonText = R.string.dismiss,
                    onPositiveClick = { browseFiles(pair) },
                    onNegativeButtonClick = { viewModel.onImportFileDialogDismiss() }
                )
            } else {
                binding.importDataDialog.dismiss()
            }
        }
    }

    private fun initMenu() {
        val title = resources.getString(R.string.import_data)
        binding.menu.setTitleText(title)
        binding.menu.setOnCloseClickListener {
            viewModel.onBackClick()
        }
        binding.menu.addRow(R.drawable.ic_import_site, R.string.import_site_dhm) {
            // The DHM row sends no import type, so the browse dialog falls back to the DHM texts.
            viewModel.onImportFileClick(420, null)
        }
        binding.menu.addRow(R.drawable.ic_import_site, R.string.import_areas_kml) {
            viewModel.onImportFileClick(407, KmlImportUtils.KmlImportType.FLAT_AREAS.id)
        }
    }

    /**
     * The file chooser is opened through MainActivity with the request code and import type, and
     * the view model is then told that the browse dialog is gone.
     */
    private fun browseFiles(pair: Pair<Int, Int?>) {
        (requireActivity() as MainActivity).chooseFileToImport(pair.first, pair.second)
        viewModel.onImportFileDialogDismiss()
    }
}
