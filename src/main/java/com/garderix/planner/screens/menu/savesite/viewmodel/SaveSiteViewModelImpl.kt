/*
 * Runs a save-site screen and its save process. On creation it either loads the selected site with
 * its tags and offers to overwrite it, or proposes a default name, then tracks tag editing through
 * LiveData. A save turns the state manager's last state into JSON and gzips it, stores that data,
 * and stores the site record with its tags. It then binds any siteless asset metadata to the site
 * and starts a site sync. The saveInProgress flag and isProgressVisible show that a save is
 * running, and doFinally resets both. On success the new state is pushed and the screen navigates
 * back; on failure an error message is logged and shown.
 */
package com.garderix.planner.screens.menu.savesite.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.garderix.core.common.entities.json.JsonState
import com.garderix.core.common.utils.generateGuid
import com.garderix.planner.R
import com.garderix.planner.entities.Site
import com.garderix.planner.entities.SiteData
import com.garderix.planner.entities.StateChangeDescriptor
import com.garderix.planner.entities.StateChangeOrigin
import com.garderix.planner.entities.usersession.UserDetails
import com.garderix.planner.model.persistance.repositories.assetmetadata.AssetMetadataRepository
import com.garderix.planner.model.persistance.repositories.site.SiteRepository
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.model.sync.SyncManager
import com.garderix.planner.root.RootViewModel
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.GzipUtil
import com.garderix.planner.utils.getDateFormatter
import com.garderix.planner.utils.ifNullOrEmpty
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

@HiltViewModel
class SaveSiteViewModelImpl @Inject constructor(
        eventBus: DhEventBus,
        navigationManager: NavigationManager,
        private val syncManager: SyncManager,
        private val stateManager: StateManager,
        private val siteRepository: SiteRepository,
        private val assetMetadataRepository: AssetMetadataRepository,
        private val userDataRepository: UserDataRepository
) : RootViewModel(eventBus, navigationManager), SaveSiteViewModel {

    override val siteName = MutableLiveData<String>()
    override val typedTagName = MutableLiveData<String>()
    override val addedTags = MutableLiveData<List<String>>()
    override val isOverrideBarVisible = MutableLiveData<Boolean>()
    override val isOverrideOn = MutableLiveData<Boolean>()
    override val isTagOkButtonVisible = MutableLiveData<Boolean>()
    override val isProgressVisible = MutableLiveData(false)
    override val isAddingTagVisible = MutableLiveData<Boolean>()

    /**
     * Read once at construction, so every later save builds on this snapshot, not on whatever
     * lastState returns afterwards.
     */
    private val representedState = stateManager.lastState
    /**
     * Set only when the selected site loads; processSiteSave needs it to be non-null before it
     * will overwrite.
     */
    private var siteToOverride: Site? = null

    /**
     * The OK button appears only for a non-blank name that isn't already a tag: typing "roses"
     * while addedTags holds "roses" hides it. It is recomputed only when the typed text changes,
     * not when the tags change.
     */
    private val typedTagNameObserver = Observer<String> { tagName ->
        val isOkVisible = tagName.isNotBlank() && (addedTags.value ?: listOf()).contains(tagName)
                .not()
        isTagOkButtonVisible.postValue(isOkVisible)
    }

    /**
     * Volatile so that a reset made by the doFinally callback, which may run on another thread, is
     * seen by the next click check.
     */
    @Volatile
    private var saveInProgress = false

    init {
        // An existing selected site leads to the overwrite option; otherwise the screen starts
        // from a generated name.
        val selectedSiteId = representedState.selectedSiteId
        if (selectedSiteId != null) {
            initPageStateForSiteId(selectedSiteId)
        } else {
            initPageStateForEmptySite()
        }
        isTagOkButtonVisible.postValue(false)
        isAddingTagVisible.postValue(false)
        typedTagName.postValue("")
        addedTags.postValue(listOf())
        observeWhileNotCleared(typedTagName, typedTagNameObserver)
    }

    override fun onCleared() {
        super.onCleared()
        typedTagName.removeObserver(typedTagNameObserver)
    }

    /**
     * Closing the screen saves too, so both buttons share the same guarded save.
     */
    override fun onCloseClick() = processSiteSave()
    override fun onSaveClick() = processSiteSave()

    override fun onCancelTypingClick() {
        siteName.postValue("")
    }

    override fun onAddTagClick() {
        // A null value counts as hidden, so the first click shows the tag input.
        isAddingTagVisible.postValue((isAddingTagVisible.value ?: false).not())
    }

    override fun onStopAddingTagClick() {
        typedTagName.postValue("")
        isAddingTagVisible.postValue(false)
    }

    override fun onRemoveTagClick(tag: String) {
        // Edits a copy and posts it, so observers get a new list; removing a tag that isn't
        // present leaves the content unchanged.
        val updatedTags = addedTags.value?.toMutableList() ?: mutableListOf()
        updatedTags.remove(tag)
        addedTags.postValue(updatedTags)
    }

    override fun onTagOkClick() {
        // Tags are compared exactly, without trimming, so " roses" and "roses" are two different
        // tags. The typed text is cleared only when a tag is actually added.
        val currentTag = typedTagName.value ?: ""
        if (currentTag.isNotBlank()) {
            val updatedTags = addedTags.value?.toMutableList() ?: mutableListOf()
            if (!updatedTags.contains(currentTag)) {
                updatedTags.add(currentTag)
                addedTags.postValue(updatedTags)
                typedTagName.postValue("")
            }
        }
    }

    private fun initPageStateForSiteId(siteId: String) {
        // The three callbacks handle a found site, an error and completion without a site. An
        // error leaves the override LiveData unset.
        addDisposable(siteRepository.getSiteWithTags(siteId).subscribe(
                { pair ->
                    siteToOverride = pair.first
                    siteName.postValue(siteToOverride!!.name)
                    addedTags.postValue(pair.second)
                    isOverrideBarVisible.postValue(true)
                    isOverrideOn.postValue(true)
                },
                {
                    // Errors are ignored
                },
                {
                    // Hides the override bar when the lookup finished without returning a site.
                    if (siteToOverride == null) {
                        isOverrideBarVisible.postValue(false)
                        isOverrideOn.postValue(false)
                    }
                }
        ))
    }

    private fun initPageStateForEmptySite() {
        siteName.postValue(getDefaultSiteName())
        isOverrideBarVisible.postValue(false)
        isOverrideOn.postValue(false)
    }

    private fun processSiteSave() {
        if (saveInProgress) {
            return
        }
        isProgressVisible.postValue(true)
        saveInProgress = true
        // Overwriting needs a loaded site and a toggle that isn't explicitly off; a null toggle
        // counts as on.
        val isOverride = siteToOverride != null && isOverrideOn.value != false

        // Without a selected site a fresh GUID is paired with the name. When overwriting, the new
        // record gets a null id and carries the loaded site's id as the one to replace. A new save
        // passes the id taken from the updated state.
        val siteId = representedState.selectedSiteId ?: generateGuid()
        // An empty or missing name falls back to the generated default.
        val newSiteName = siteName.value.ifNullOrEmpty { getDefaultSiteName() }
        val preciseSiteName = siteId to newSiteName
        val newRepresentedState = representedState.replaceSiteIdAndName(preciseSiteName)
        val newSiteId = if (isOverride) null else newRepresentedState.selectedSiteId
        val replacedSiteId = if (isOverride) siteToOverride?.id else null

        val site = Site.createFromState(newSiteId, newRepresentedState, newSiteName, dataId = null, siteIdToOverwrite = replacedSiteId)
        val siteStateAsString = JsonState(newRepresentedState, preciseSiteName).toJsonString()
        // If serialization yields nothing, the save ends quietly: the flags are reset and no
        // message is shown.
        if (siteStateAsString == null) {
            handleSiteSaveFinished()
            return
        }
        val zippedSiteData = GzipUtil.gzip(siteStateAsString)!!
        // doFinally clears the flag and the spinner on both success and error.
        addDisposable(saveSiteData(zippedSiteData, isOverride, site)
                .doFinally { handleSiteSaveFinished() }
                .subscribe({
                    // Pushed only after every step has finished, so the current state carries the
                    // saved site's id and name.
                    stateManager.pushState(newRepresentedState, StateChangeDescriptor("Saved New Site", StateChangeOrigin.Load.Initial))
                    navigateBack()
                }, {
                    logError(AndroidUtils.formatString(R.string.failed_to_save_site))
                    sendMessageToShow(R.string.failed_to_save_site)
                })
        )
    }

    private fun handleSiteSaveFinished() {
        saveInProgress = false
        isProgressVisible.postValue(false)
    }

    /**
     * The stored data's returned id becomes the site's dataId, and the site is saved with the tags
     * present when that step runs. Every siteless metadata entry then gets the site's id before
     * the sync wait. The site destructured below is the one without dataId, but only its id is
     * used.
     */
    private fun saveSiteData(zippedSiteData: ByteArray, isOverride: Boolean, site: Site): Completable {
        return siteRepository.saveSiteData(SiteData(zippedSiteData))
                .map { site.copy(dataId = it) }
                .flatMap { exitingSite ->
                    siteRepository.saveSite(exitingSite, addedTags.value ?: listOf())
                            .andThen(assetMetadataRepository.getSitelessMetadata())
                            .map { site to it }
                }
                .flatMapCompletable { (site, metadatas) ->
                    val siteScopedMetadatas = metadatas.map { it.copy(siteId = site.id) }
                    assetMetadataRepository.saveMetadatas(siteScopedMetadatas)
                            .andThen(waitUntilSiteSyncFinished(site, isOverride))
                }
    }

    private fun waitUntilSiteSyncFinished(site: Site, isOverride: Boolean): Completable {
        // When overwriting, the existing site's info is left as it is, because the new record
        // reuses its id.
        if (isOverride.not()) {
            // Push info about site after save only if this is new site
            stateManager.pushSiteInfo(site.id, site.name)
        }
        // Schedule site upload
        syncManager.syncSites()
        // If a sync is running once syncSites has been called, the save completes on the first
        // emitted state marked finished; otherwise it completes at once without waiting.
        return if (syncManager.isSiteSyncInProgress) {
            // If currently sync in progress - await the current sync finish
            syncManager.syncSitesState
                    .filter { it.isFinished }
                    .firstOrError()
                    .ignoreElement()
        } else {
            Completable.complete()
        }
    }

    private fun getDefaultSiteName(): String {
        val savedUserDetails: UserDetails? = userDataRepository.getSavedUserDetails()
        // The user's formatted name, a dash, then the current time. Without saved user details the
        // safe call gives null, which the template writes as the text "null".
        return "${savedUserDetails?.formatName()}-${getDateFormatter().format(System.currentTimeMillis())}"
    }
}
