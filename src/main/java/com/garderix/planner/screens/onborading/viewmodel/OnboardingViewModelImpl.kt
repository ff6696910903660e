/*
 * Runs a multi-step onboarding flow. It waits until app setup reports ready, then builds an
 * ordered page list from stored progress, granted permissions, sign-in state and terms version,
 * and moves through it on next, previous and finish clicks. The permissions and terms handlers
 * report readiness through callbacks that touch the next button only while their page is current.
 * Each page change posts the current page, bottom bar state, next-button state and stepper dots
 * together. Finishing records progress and sends the onboarding-complete flags, then enters the
 * app whether that request succeeds or fails.
 */
package com.garderix.planner.screens.onborading.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.R
import com.garderix.planner.entities.DotsState
import com.garderix.planner.entities.Permission
import com.garderix.planner.entities.eventbus.SignInStatusChange
import com.garderix.planner.entities.eventbus.navigation.internal.AppType
import com.garderix.planner.entities.eventbus.navigation.internal.MainScreen
import com.garderix.planner.entities.eventbus.navigation.internal.Teams
import com.garderix.planner.entities.eventbus.navigation.internal.menu.Onboarding
import com.garderix.planner.entities.json.request.JsonRequestAppOnboardingComplete
import com.garderix.planner.entities.usersession.UserDetails
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.auth.UserDataManager
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.permissions.AndroidPermissionManager
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.persistance.repositories.userprogress.UserProgressRepository
import com.garderix.planner.model.sync.SyncManager
import com.garderix.planner.model.systeminfo.SystemInfoProvider
import com.garderix.planner.root.ViewModelWithParams
import com.garderix.planner.root.VolatileMutableLiveData
import com.garderix.planner.screens.onborading.pages.cloudsync.handler.OnboardingCloudSyncHandler
import com.garderix.planner.screens.onborading.pages.cloudsync.handler.OnboardingCloudSyncHandlerImpl
import com.garderix.planner.screens.onborading.pages.greetings.handler.OnboardingGreetingsHandler
import com.garderix.planner.screens.onborading.pages.greetings.handler.OnboardingGreetingsHandlerImpl
import com.garderix.planner.screens.onborading.pages.permissions.handler.OnboardingPermissionsHandler
import com.garderix.planner.screens.onborading.pages.permissions.handler.OnboardingPermissionsHandlerImpl
import com.garderix.planner.screens.onborading.pages.settings.handler.OnboardingSettingsHandler
import com.garderix.planner.screens.onborading.pages.settings.handler.OnboardingSettingsHandlerImpl
import com.garderix.planner.screens.onborading.pages.terms.handler.OnboardingTermsHandler
import com.garderix.planner.screens.onborading.pages.terms.handler.OnboardingTermsHandlerImpl
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.services.navigation.NavigationManager

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class OnboardingViewModelImpl @Inject constructor(
    eventBus: DhEventBus,
    state: SavedStateHandle,
    navigationManager: NavigationManager,
    private val coreApi: CoreApi,
    private val syncManager: SyncManager,
    private val networkManager: NetworkManager,
    private val userDataManager: UserDataManager,
    private val appSetupManager: AppSetupManager,
    private val userDataRepository: UserDataRepository,
    private val systemInfoProvider: SystemInfoProvider,
    private val permissionManager: AndroidPermissionManager,
    private val userProgressRepository: UserProgressRepository,
) : ViewModelWithParams(eventBus, navigationManager, state), OnboardingViewModel {

    /**
     * Navigation arguments for this screen; only pageToOpen is read, to pick a page to open after
     * setup and to force the account page into the list.
     */
    private val destination = getInitializingDestination(Onboarding.serializer())

    private val bottomBarActive = MutableLiveData<Boolean>()
    /**
     * Gates onNextClick: only an explicit false blocks it, so a null value (nothing posted yet)
     * lets Next through.
     */
    private val nextButtonEnabled = VolatileMutableLiveData<Boolean>()
    private val _isFinishButtonVisible = MutableLiveData<Boolean>()
    private val isPrevButtonVisible = MutableLiveData<Boolean>()
    /**
     * Starts false so nothing shows until setupPages finds at least one page; proceedToApp sets it
     * back to false.
     */
    private val _isPageVisible = MutableLiveData(false)
    private val _isProgressVisible = MutableLiveData<Boolean>()
    private val _stepperDotsState = MutableLiveData<DotsState>()

    // --- PAGES SETUP and HANDLERS
    private val pagesToShow = mutableListOf<OnboardingPage>()

    private val _settingsHandler = OnboardingSettingsHandlerImpl(eventBus, userDataRepository)
    /**
     * The greetings callback goes through onNextClick, so it is subject to the same next-button
     * gate and last-page check as a real Next click.
     */
    private val _greetingsHandler = OnboardingGreetingsHandlerImpl(eventBus) { onNextClick() }

    /**
     * The readiness callbacks built here post to nextButtonEnabled only when their own page is
     * current; at other times they are dropped, and canContinue re-reads readiness when the page
     * is opened.
     */
    private val _permissionsHandler = createPermissionsHandler()
    private val _termsOfUseHandler = createTermsHandler()
    private val _cloudSyncHandler = createCloudSyncHandler()

    /**
     * Defaults to on; the cloud sync handler's callback overwrites it, and finishSetup sends it as
     * 1 or 0.
     */
    private var syncEnabled = true

    private val _currentPage = VolatileMutableLiveData<OnboardingPage>()

    override val greetingsHandler: OnboardingGreetingsHandler = _greetingsHandler
    override val permissionsHandler: OnboardingPermissionsHandler = _permissionsHandler
    override val onboardingTermsHandler: OnboardingTermsHandler = _termsOfUseHandler
    override val onboardingCloudSyncHandler: OnboardingCloudSyncHandler = _cloudSyncHandler
    override val onboardingSettingsHandler: OnboardingSettingsHandler = _settingsHandler

    override val isPageVisible: LiveData<Boolean> = _isPageVisible

    override fun onPrevClick() {
        // indexOf returns -1 when there is no current page or it has been removed from the list,
        // as the terms page can be after sign-in; in that case greetings is reopened.
        val currentIndex = pagesToShow.toList().indexOf(_currentPage.value)
        when {
            currentIndex == -1 -> openPage(OnboardingPage.GREETINGS)
            // The first page has nothing before it, but the finish button and bottom bar are still
            // refreshed below.
            currentIndex == 0 -> Unit
            else -> openPage(currentIndex - 1)
        }
        updateFinishButtonVisibility()
        updateBottomBarActivity()
    }

    override fun onNextClick() {
        if (nextButtonEnabled.value == false) return

        val pagesList = pagesToShow.toList()
        val currentIndex = pagesList.indexOf(_currentPage.value)
        when {
            currentIndex == -1 -> openPage(OnboardingPage.GREETINGS)
            // On the last page Next does nothing, because leaving the flow goes through
            // onFinishClick. The progress and confirm steps switch on the current page, so they
            // must run before openPage moves it on.
            currentIndex != pagesList.lastIndex -> {
                updatePagePassed()
                nextStepConfirmedAction()
                openPage(currentIndex + 1)
            }
        }
        updateFinishButtonVisibility()
        updateBottomBarActivity()
    }

    override val isNextButtonEnabled: LiveData<Boolean>
        get() = nextButtonEnabled.asLiveData()

    override fun onFinishClick() {
        // With no current page the click is ignored.
        val page = _currentPage.value ?: return
        // Readiness is checked again here because the finish button's visibility depends only on
        // position, not on whether the page is complete.
        if (canContinue(page)) {
            updatePagePassed()
            nextStepConfirmedAction()
            // Shown while the onboarding-complete request runs; proceedToApp then navigates away.
            _isProgressVisible.postValue(true)
            finishSetup()
        } else {
            sendMessageToShow(R.string.please_complete_the_step)
        }
    }

    override val isBottomBarActive: LiveData<Boolean> = bottomBarActive
    override val isFinishButtonVisible: LiveData<Boolean> = _isFinishButtonVisible
    override val isProgressVisible: LiveData<Boolean> = _isProgressVisible

    override val stepperDotsState: LiveData<DotsState> = _stepperDotsState
    override val currentPage: LiveData<OnboardingPage>
        get() = _currentPage.asLiveData()
    override val isPreviousButtonVisible: LiveData<Boolean> = isPrevButtonVisible

    init {
        navigationManager.resetStack()

        setHandlers(
            _greetingsHandler,
            _permissionsHandler,
            _termsOfUseHandler,
            _cloudSyncHandler,
            _settingsHandler
        )

        setupProfiles()
    }

    //region Setup

    private fun setupProfiles() {
        // The whole block runs for each value isReadyFlow emits, rebuilding the page list and
        // adding another sign-in subscription on each run.
        addDisposable(appSetupManager.isReadyFlow
            .subscribe({
                observeSignInStatusChanges()

                // When the screen is opened with ACCOUNT as its target, the account page is
                // included even if isAccountPageNeeded says no.
                val isStartsFromAccountPage = destination.pageToOpen == OnboardingPage.ACCOUNT
                setupPages(isStartsFromAccountPage)

                // Previous is shown only when the list has more than one page, which is exactly
                // when greetings was put at the front.
                isPrevButtonVisible.postValue(pagesToShow.size > 1)

                updateFinishButtonVisibility()
                updateBottomBarActivity()
                
                // Must come after setupPages, since it removes the terms page from the built list
                // and advances within it.
                handleWebLoginReturn()

                destination.pageToOpen?.let {
                    openPage(it)
                }
            }, {
                // errors are ignored
            })
        )
    }

    private fun createCloudSyncHandler() =
        OnboardingCloudSyncHandlerImpl(eventBus) {
            // Stores the user's sync choice for finishSetup.
            syncEnabled = it
        }

    private fun createPermissionsHandler() =
        OnboardingPermissionsHandlerImpl(
            eventBus,
            coreApi,
            permissionManager,
            onReadyToContinueChanged = {
                if (_currentPage.value == OnboardingPage.PERMISSIONS) {
                    nextButtonEnabled.postValue(it)
                }
            }
        )

    private fun createTermsHandler() =
        OnboardingTermsHandlerImpl(
            eventBus,
            userProgressRepository,
            userDataRepository,
            networkManager,
            onReadyToContinueChanged = {
                if (_currentPage.value == OnboardingPage.TERMS_OF_USE) {
                    nextButtonEnabled.postValue(it)
                }
            }
        )

    private fun observeSignInStatusChanges() {
        addDisposable(eventBus.getEvents(SignInStatusChange::class)
            .subscribe({ event ->
                if (_currentPage.value == OnboardingPage.ACCOUNT && event.userDetails != null) {
                    if (isTermsOfUseConfirmed(event.userDetails)) {
                        // Drops the terms page when the signed-in user has already accepted the
                        // app's current terms version; the shorter list can make the account page
                        // last, so finish visibility is recomputed.
                        pagesToShow.remove(OnboardingPage.TERMS_OF_USE)
                    }
                    nextButtonEnabled.postValue(true)
                    bottomBarActive.postValue(true)
                    updateFinishButtonVisibility()
                }
            }, {
                // errors are ignored
            })
        )
    }

    /**
     * Pages are added in a fixed order: permissions, account, terms, cloud sync. For example, if
     * only permissions and terms are needed, the list becomes [GREETINGS, PERMISSIONS,
     * TERMS_OF_USE], greetings opens, and the dots are SELECTED, ACTIVE, ACTIVE. A single needed
     * page opens directly with no greetings, and an empty list goes straight into the app.
     */
    private fun setupPages(startingFromAccountPage: Boolean) {
        pagesToShow.clear()

        if (isPermissionsPageNeeded()) {
            pagesToShow.add(OnboardingPage.PERMISSIONS)
        }
        if (isAccountPageNeeded() || startingFromAccountPage) {
            pagesToShow.add(OnboardingPage.ACCOUNT)
        }
        if (!isTermsOfUseConfirmed(userDataManager.currentUserDetails)) {
            pagesToShow.add(OnboardingPage.TERMS_OF_USE)
        }
        if (isCloudSyncPageNeeded()) {
            pagesToShow.add(OnboardingPage.CLOUD_SYNC)
        }

        if (pagesToShow.isNotEmpty()) {
            if (pagesToShow.size > 1) {
                pagesToShow.add(0, OnboardingPage.GREETINGS)
                openPage(OnboardingPage.GREETINGS)
            } else {
                openPage(pagesToShow.first())
            }
            _stepperDotsState.postValue(createActiveDotsState(pagesToShow.size, 0))
            _isPageVisible.postValue(true)
        } else {
            proceedToApp()
        }
    }

    private fun proceedToApp() {
        // The teams branch navigates without starting a sync; the other two branches sync
        // everything first.
        _isPageVisible.postValue(false)

        if (isTeamsPageNeeded()) {
            navigateTo(Teams(true))
        } else {
            val profilesSelectorNeeded = appSetupManager.isProfileSelectionNeeded
            if (profilesSelectorNeeded) {
                syncManager.syncEverything()
                navigateTo(AppType)
            } else {
                syncManager.syncEverything()
                navigateTo(MainScreen())
            }
        }
    }

    private fun isPermissionsPageNeeded(): Boolean {
        // The page is needed only if it was never passed and at least one base or module-specific
        // permission is still not granted.
        val basePermissions = Permission.getBasePermissions().filter {
            !permissionManager.isPermissionGranted(it)
        }
        val modulePermissions =
            Permission.fromModuleSpecificPermissions(coreApi.droneProviderSettings.moduleSpecificPermissions)
                .filter {
                    !permissionManager.isPermissionGranted(it)
                }

        val permissions = basePermissions + modulePermissions

        return !userProgressRepository.isPermissionsPagePassed() && permissions.isNotEmpty()
    }

    private fun isCloudSyncPageNeeded(): Boolean {
        return !userProgressRepository.isCloudSyncPagePassed() && coreApi.droneProviderSettings.supportsDrones
    }

    private fun isAccountPageNeeded(): Boolean {
        // Needed when no user is signed in or the drone sync has not been made yet.
        return userDataManager.currentUserDetails == null || !userProgressRepository.isDroneSyncMade()
    }

    private fun isTeamsPageNeeded(): Boolean {
        val organizations = userDataManager.currentUserDetails?.organizations
        // For example, two organizations give true, while one organization or a null list gives
        // false.
        val requireTeams = (organizations?.size ?: 0) > 1
        // With no signed-in user the teams page is always chosen. With a user, it is chosen only
        // for several organizations when remembering the team choice is not on; a null setting
        // counts as off.
        return if (userDataManager.currentUserDetails != null)
            requireTeams && userDataRepository.isRememberTeamChoiceOn() != true
        else true
    }

    private fun isTermsOfUseConfirmed(userDetails: UserDetails?): Boolean {
        // For example, an app terms version of 3 is confirmed by a user version of 3 or higher but
        // not by 2; a null user or null user version gives false.
        val appTosVersion = userDataRepository.getAppTosVersion()
        return userDetails?.versionTos?.let {
            appTosVersion <= it
        } == true
    }
//endregion

    //region Actions
    private fun updateFinishButtonVisibility() {
        // Finish shows when the current index equals the last index. With 3 pages, index 2 shows
        // it. With an empty list, -1 equals lastIndex -1, so it shows too.
        _isFinishButtonVisible.postValue(pagesToShow.toList().indexOf(_currentPage.value) == pagesToShow.toList().lastIndex)
    }

    private fun updateBottomBarActivity() {
        // The bottom bar is inactive only on the greetings page.
        bottomBarActive.postValue(_currentPage.value != OnboardingPage.GREETINGS)
    }

    /**
     * Only the permissions, primary settings and cloud sync pages persist a passed flag here;
     * terms acceptance goes through the terms handler instead.
     */
    private fun updatePagePassed() {
        when (_currentPage.value) {
            OnboardingPage.PERMISSIONS -> {
                userProgressRepository.setPermissionsPagePassed(true)
            }

            OnboardingPage.PRIMARY_SETTINGS -> {
                userProgressRepository.setPrimarySettingsPagePassed(true)
            }

            OnboardingPage.CLOUD_SYNC -> {
                userProgressRepository.setCloudSyncPagePassed(true)
            }

            else -> { /* no need to do anything */
            }
        }
    }

    private fun nextStepConfirmedAction() {
        when (_currentPage.value) {
            // Terms acceptance is handed to the handler when the user moves past the terms page.
            OnboardingPage.TERMS_OF_USE -> {
                _termsOfUseHandler.onNextStepConfirmed()
            }

            else -> { /* no need to do anything */
            }
        }
    }

    private fun openPage(index: Int) {
        // Kotlin list indexing throws if the index is outside pagesToShow, so callers derive it
        // from that same list.
        openPage(pagesToShow[index])
    }

    private fun openPage(page: OnboardingPage) {
        _currentPage.postValue(page)
        updateBottomBarActivity()
        // Next starts in the page's current readiness state; later handler callbacks can change it
        // while the page stays open.
        nextButtonEnabled.postValue(canContinue(page))
        _stepperDotsState.postValue(
            createActiveDotsState(
                pagesToShow.size,
                pagesToShow.indexOf(page)
            )
        )
    }

    /**
     * Used as an expression, this when must cover every page value, so a new page needs a branch
     * here.
     */
    private fun canContinue(page: OnboardingPage): Boolean = when (page) {
        OnboardingPage.GREETINGS -> true // greetings doesn't require confirmation
        OnboardingPage.TERMS_OF_USE -> _termsOfUseHandler.isReadyToContinue()
        OnboardingPage.PERMISSIONS -> _permissionsHandler.isReadyToContinue()
        // The account step is complete once any user is signed in.
        OnboardingPage.ACCOUNT -> userDataManager.currentUserDetails != null
        OnboardingPage.PRIMARY_SETTINGS -> true // primary settings don't require confirmation
        OnboardingPage.CLOUD_SYNC -> true // cloud sync doesn't require confirmation
    }

    private fun finishSetup() {
        // Sent in order: the completion flag, the sync choice as 1 or 0, and the app's version
        // code.
        val flagsRequest = JsonRequestAppOnboardingComplete(
            true,
            if (syncEnabled) 1 else 0,
            systemInfoProvider.versionCode,
        )
        addDisposable(networkManager.updateSyncFlags(flagsRequest)
            .doFinally {
                proceedToApp()
            }
            .subscribe({
            }, {
                // errors are ignored, the app is opened anyway
            })
        )
    }

    private fun createUnselectedDotsState(size: Int): DotsState {
        val states = MutableList(size) { DotsState.DotState.INACTIVE }
        return DotsState(states)
    }

    private fun createActiveDotsState(size: Int, selectedIndex: Int): DotsState {
        // An index at or beyond the size makes every dot inactive. For example, size 3 with index
        // 3 gives three INACTIVE dots. A negative index, for a page not in the list, falls through
        // and gives all ACTIVE with none SELECTED.
        if (selectedIndex >= size) {
            return createUnselectedDotsState(size)
        }
        val states = MutableList(size) { index ->
            if (index == selectedIndex) {
                DotsState.DotState.SELECTED
            } else {
                DotsState.DotState.ACTIVE
            }
        }
        return DotsState(states)
    }

    private fun handleWebLoginReturn() {
        // When the screen reopens on the account page with a user already signed in, this applies
        // the same terms check as a sign-in event, enables Next and advances one page as if Next
        // was clicked.
        if (destination.pageToOpen == OnboardingPage.ACCOUNT && userDataManager.currentUserDetails != null) {
            if (isTermsOfUseConfirmed(userDataManager.currentUserDetails)) {
                pagesToShow.remove(OnboardingPage.TERMS_OF_USE)
            }
            nextButtonEnabled.postValue(true)
            onNextClick()
        }
    }
    //endregion
}
