/*
 * Downloads plugin images for the current screen density, stores them as local files and returns
 * them as Drawables, with a bundled placeholder as fallback. At construction it loads saved
 * descriptors from the repository into an in-memory map and subscribes to profile-change events.
 * Each profile change cancels pending downloads, resets retry counters and requests one image for
 * every mission type id plus pre_planned_mission. A finished download is written to disk,
 * persisted and cached in the map, and getPluginImageById reads only that map and the file system.
 */
package com.garderix.planner.model.pluginimages

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import com.garderix.planner.R
import com.garderix.planner.entities.PluginImageDescriptor
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.persistance.repositories.pluginimages.PluginImagesRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.abs

@Singleton
class PluginImagesManagerImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val appSetupManager: AppSetupManager,
    private val networkManager: NetworkManager,
    private val pluginImagesRepository: PluginImagesRepository
) : PluginImagesManager {
    /**
     * Holds only the download requests started by the latest profile change. It is null until the
     * first event, so downloads started earlier are not added here.
     */
    private var loadImagesDisposables: CompositeDisposable? = null

    /**
     * Holds long-lived subscriptions, including file saves, which a new profile change does not
     * cancel.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Keyed by the full image id (prefix, plugin id, density suffix), not by the raw plugin id.
     */
    private val pluginImagesDescriptors: ConcurrentHashMap<String, PluginImageDescriptor> = ConcurrentHashMap()

    /**
     * Counts requests per image id, first attempt included, and is cleared on each profile change.
     */
    private val loadPluginImagesRetryCount =  ConcurrentHashMap<String, Int>()

    init {
        initPluginImagesDescriptorsMap()
        startListeningToProfilesChangedEvent()
    }

    override fun getPluginImageById(pluginId: String): Drawable? {
        val imageId = createPluginImageId(pluginId)
        return try {
            val pluginImageDesc = pluginImagesDescriptors[imageId]
            // A cached descriptor whose file has been deleted still falls back to the placeholder.
            if (pluginImageDesc != null && File(pluginImageDesc.path).exists()) {
                Drawable.createFromPath(pluginImageDesc.path)
            } else {
                getDefaultPluginImage()
            }
        } catch (e: Exception) {
            // Any exception from the lookup or the decoding also yields the placeholder instead of
            // reaching the caller.
            getDefaultPluginImage()
        }
    }

    private fun initPluginImagesDescriptorsMap() {
        val disposable = pluginImagesRepository.getAllPluginImages()
            .subscribe(
                { pluginImages ->
                    pluginImages.forEach {
                        cacheDescriptor(it)
                    }
                },
                {
                }
            )
        disposables.add(disposable)
    }

    private fun startListeningToProfilesChangedEvent() {
        val disposable = appSetupManager.profilesChangedEventFlow
            .subscribe(
                {
                    processNewAppProfiles()
                },
                {
                }
            )

        disposables.add(disposable)
    }

    private fun processNewAppProfiles() {
        // Disposing the previous batch stops its pending downloads, so their callbacks cannot
        // start retries against the counters reset below.
        loadImagesDisposables?.dispose()
        loadImagesDisposables?.clear()
        loadImagesDisposables = CompositeDisposable()
        loadPluginImagesRetryCount.clear()
        val pluginsIds = appSetupManager.allMissionTypeIdsForAllProfiles + "pre_planned_mission" //TODO magic string
        pluginsIds.map(::createPluginImageId).forEach(::loadImageForPluginWithId)
    }

    private fun createPluginImageId(pluginId: String): String {
        // Example: plugin id "survey-area" on a 420 dpi screen gives "plugin_survey_area_xxhdpi".
        return PLUGIN_IMAGE_PREFIX + pluginId.replace("-", "_") + getScreenDensitySuffix()
    }

    fun loadImageForPluginWithId(imageId: String) {
        val imageName = "$imageId$PLUGIN_IMAGE_EXTENSION"
        // The counter is incremented before the request is made, so the first attempt is numbered
        // 1.
        var attemptNumber = loadPluginImagesRetryCount.getOrPut(imageId) {0}
        attemptNumber++
        loadPluginImagesRetryCount[imageId] = attemptNumber
        val disposable = networkManager.getPluginImage(imageName)
            .subscribeOn(Schedulers.io())
            .subscribe(
                { bitmap ->
                    val saveDisposable =
                        savePluginImage(imageId, bitmap)
                            .subscribe(
                                {
                                },
                                {
                                }
                            )
                    disposables.add(saveDisposable)
                },
                {
                    // Retry up to three times unless the image does not exist on the server
                    if (it.cause !is FileNotFoundException && attemptNumber <= 3) {
                        loadImageForPluginWithId(imageId)
                    }
                }
            )
        // Retries re-enter this method, so each retry's subscription also joins the current batch.
        loadImagesDisposables?.add(disposable)
    }

    private fun savePluginImage(imageId: String, byteArray: ByteArray): Completable {
        return Completable.create { emitter ->
            val pluginImagesDir = getPluginImagesDir()
            val imageFile = File(pluginImagesDir, "$imageId$PLUGIN_IMAGE_EXTENSION")
            try {
                // FileOutputStream truncates an existing file, so a new download replaces the
                // earlier image with the same id.
                val fos = FileOutputStream(imageFile)
                fos.use{
                    it.write(byteArray)
                }
                val pluginImageDescriptor = PluginImageDescriptor(imageId, imageFile.absolutePath)
                // Persisting is fire-and-forget: its errors are dropped and do not fail this
                // Completable.
                pluginImagesRepository.savePluginImage(pluginImageDescriptor).subscribe(
                    {
                    },
                    {
                    }
                )
                // Caching in memory makes the image visible to getPluginImageById at once, without
                // waiting for the repository.
                cacheDescriptor(pluginImageDescriptor)
                emitter.onComplete()
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }.subscribeOn(Schedulers.io())
    }

    private fun cacheDescriptor(pluginImageDescriptor: PluginImageDescriptor) {
        pluginImagesDescriptors[pluginImageDescriptor.imageId] = pluginImageDescriptor
    }

    private fun getPluginImagesDir(): File {
        val dir = File(context.filesDir, PLUGIN_IMAGES_FOLDER)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    private fun getScreenDensitySuffix(): String {
        val density = context.resources.displayMetrics.densityDpi
        val availableDensities = listOf(160, 240, 320, 480, 640)
        // minBy keeps the first of equal distances, so 400 dpi (80 away from both 320 and 480)
        // maps to 320, which gives "_xhdpi".
        val nearestDensity = availableDensities.minBy { abs(density - it) }

        return when (nearestDensity) {
            160 -> "_mdpi"
            240 -> "_hdpi"
            320 -> "_xhdpi"
            480 -> "_xxhdpi"
            else -> "_xxxhdpi"
        }
    }

    private fun getDefaultPluginImage(): Drawable? {
        return AppCompatResources.getDrawable(context, R.drawable.ic_plugin_image_placeholder)
    }

    companion object {
        private const val PLUGIN_IMAGES_FOLDER =  "/plugin_images"
        private const val PLUGIN_IMAGE_EXTENSION =  ".png"
        private const val PLUGIN_IMAGE_PREFIX = "plugin_"
    }
}
