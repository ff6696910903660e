/*
 * Shows a pager of catalog skins, one CatalogListFragment per skin, with tabs when more than one
 * skin exists and a single title otherwise. The parent fragment supplies the CatalogHandler in
 * onCreateView, so every observer wired in onViewCreated can rely on it. Each emission of the
 * handler's catalog flowable reaches both the pager adapter, which rebuilds its pages, and the
 * fragment, which switches between title and tabs and re-attaches the tabs. Page changes go both
 * ways: a swipe reports to handler.onPageSelected, and handler.currentIndexUpdates moves the
 * pager. A non-null warning slides an info box in above the pager, and the parent may also supply
 * side views and per-skin bottom views.
 */
package com.garderix.planner.screens.catalog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper
import com.garderix.planner.R
import com.garderix.planner.customui.other.InfoBox
import com.garderix.planner.databinding.FragmentCatalogBinding
import com.garderix.planner.root.RootFragment
import com.garderix.planner.screens.catalog.handler.CatalogHandler
import com.garderix.planner.screens.main.nested.menu.nested.inspectionoptions.CatalogSetupDataProvider
import com.garderix.planner.screens.windows.nested.map.handler.MapHandler
import com.garderix.planner.screens.windows.nested.map.handler.MapHandlerProvider
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.AnimUtils
import com.garderix.planner.utils.isVisible
import com.google.android.material.tabs.TabLayout
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

class CatalogFragment : RootFragment(), MapHandlerProvider {
    private lateinit var binding: FragmentCatalogBinding
    private lateinit var handler: CatalogHandler

    /**
     * Delegates to the parent fragment, which must implement MapHandlerProvider for this cast to
     * succeed.
     */
    override fun provideMapHandler(): MapHandler = (parentFragment as MapHandlerProvider).provideMapHandler()

    fun provideViewModel() = handler

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCatalogBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        // The parent must implement CatalogHandlerProvider, and this must run before onViewCreated
        // because every observer started there reads handler.
        handler = (parentFragment as CatalogHandlerProvider).provideCatalogHandler()
        binding.handler = handler
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSkins()
        startListeningToCurrentlyActivePage()
        startListeningToWarningToShow()
        startObservingTitle()
        startObservingCatalogSetupData()
        // Styles the tabs for the page already shown, because the page change listener only
        // reports later selections.
        updateTabForSelection(binding.viewpager.currentItem)
    }

    private fun initSkins() {
        // The adapter adds its own catalog subscription to the same compositeDisposable used by
        // addDisposable.
        binding.viewpager.adapter = ScreenSlidePagerAdapter(childFragmentManager, handler.catalog, compositeDisposable)
        // Each catalog emission re-applies title/tab visibility and tab setup on the main thread;
        // errors are swallowed.
        addDisposable(
            handler.catalog.flowable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onSkinsUpdate()
                    setupTabsIfNeeded()
                }, {})
        )
        // Applied once now so the current catalog value takes effect without waiting for an
        // emission.
        onSkinsUpdate()
        setupTabsIfNeeded()
        // Restores the page the handler last recorded.
        binding.viewpager.currentItem = handler.lastPage
        // Removing before adding keeps the listener from being registered twice if this setup runs
        // again.
        binding.viewpager.removeOnPageChangeListener(pageChangeListener)
        binding.viewpager.addOnPageChangeListener(pageChangeListener)
    }

    private fun setupTabsIfNeeded() {
        // A null or empty catalog leaves the tab layout untouched.
        if (!handler.catalog.value.isNullOrEmpty()) {
            try {
                // If this throws IndexOutOfBoundsException, the call is retried once after the
                // view is posted, and a second failure is only logged.
                binding.tabs.setupWithViewPager(binding.viewpager)
            } catch (e: IndexOutOfBoundsException) {
                // Retry once the layout pass has run
                binding.root.post {
                    try {
                        binding.tabs.setupWithViewPager(binding.viewpager)
                    } catch (e: IndexOutOfBoundsException) {
                        Logger.logError("Skins set up error: ${e.localizedMessage}")
                    }
                }
            }
        }
    }

    private fun onSkinsUpdate() {
        // A null catalog counts as zero skins; for example, 1 skin shows the title, while 3 skins
        // show the tabs.
        val shouldShowTabs = (handler.catalog.value?.size ?: 0) > 1
        if (shouldShowTabs) {
            binding.title.visibility = View.GONE
            binding.tabs.visibility = View.VISIBLE
        } else {
            binding.title.visibility = View.VISIBLE
            binding.tabs.visibility = View.GONE
        }
        // Keeping as many offscreen pages as there are skins keeps every page alive; ViewPager
        // raises a value of 0 to its minimum of 1.
        binding.viewpager.offscreenPageLimit = handler.catalog.value?.size ?: 0
    }

    private fun startObservingTitle() {
        handler.title.observe(viewLifecycleOwner) { title ->
            if (title != null || handler.catalog.value?.size ?: 0 > 1) {
                binding.title.text = title
                binding.header.visibility = View.VISIBLE
            } else {
                binding.header.visibility = View.GONE
                binding.title.text = ""
            }
        }
    }

    private fun startObservingCatalogSetupData() {
        // Both side containers start hidden and stay hidden when the parent is not a
        // CatalogSetupDataProvider.
        binding.tabLeftViewContainer.visibility = View.GONE
        binding.tabRightViewContainer.visibility = View.GONE
        (parentFragment as? CatalogSetupDataProvider)?.provideCatalogSetupData()?.observe(viewLifecycleOwner) { data ->
            if (data != null) {
                // Clearing first makes each emission replace the side views instead of stacking
                // them.
                binding.tabLeftViewContainer.removeAllViews()
                binding.tabRightViewContainer.removeAllViews()
                if (data.leftView != null) {
                    binding.tabLeftViewContainer.addView(data.leftView)
                    binding.tabLeftViewContainer.visibility = View.VISIBLE
                } else {
                    binding.tabLeftViewContainer.visibility = View.GONE
                }
                if (data.rightView != null) {
                    binding.tabRightViewContainer.addView(data.rightView)
                    binding.tabRightViewContainer.visibility = View.VISIBLE
                } else {
                    binding.tabRightViewContainer.visibility = View.GONE
                }
            }
        }
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        // The handler learns of the swipe before the tab titles and widths are refreshed.
        override fun onPageSelected(position: Int) {
            handler.onPageSelected(position)
            updateTabForSelection(position)
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    private fun updateTabForSelection(position: Int) {
        (binding.viewpager.adapter as? ScreenSlidePagerAdapter)?.updatePageTitle(binding.tabs, position)

        // Widening the selected tab is opt-in through the handler.
        if (handler.increaseTabOnSelection())
            updateTabLayout(binding.tabs, position)
    }

    private fun updateTabLayout(tabLayout: TabLayout, position: Int) {
        val count = tabLayout.tabCount
        for (i in 0 until count) {
            // The TabLayout's first child is the strip holding one view per tab; with 3 tabs and
            // position 1 the weights become 1, 2, 1.
            val tabs = (tabLayout.getChildAt(0) as ViewGroup)
            val tab = tabs.getChildAt(i)

            // The selected tab takes twice the width of the others
            val params = tab.layoutParams as LinearLayout.LayoutParams
            params.weight = if (i == position) 2f else 1f
            tab.layoutParams = params
        }
    }

    private fun startListeningToCurrentlyActivePage() {
        handler.currentIndexUpdates.observe(viewLifecycleOwner) {
            // Skips the redundant set when the pager is already there; a null emission would throw
            // at the non-null assertion.
            if (binding.viewpager.currentItem != it) {
                binding.viewpager.currentItem = it!!
            }
        }
    }

    private fun startListeningToWarningToShow() = with(binding) {
        // Qualified because inside with(binding) a bare handler would resolve to the binding's
        // handler property.
        this@CatalogFragment.handler.warningToShow.observe(viewLifecycleOwner) { warn ->
            if (warn == null) {
                // A null warning animates the box away only if it is showing, and clears its state
                // once the animation finishes.
                if (infoBoxContainer.isVisible()) {
                    addDisposable(
                        AnimUtils.animateViewFromTopToDown(infoBoxContainer) {
                            with(InfoBox) { infoBox.setInfoBoxState(null) }
                        }.subscribe({}, {})
                    )
                }
            } else {
                // A new warning while the box is already visible does not replace the shown one.
                if (!infoBoxContainer.isVisible()) {
                    with(InfoBox) { infoBox.setInfoBoxState(warn) }
                    // The pager stays anchored below the header until the box has slid in, so it
                    // does not jump before the box height is known.
                    val params = viewpager.layoutParams as RelativeLayout.LayoutParams
                    params.removeRule(RelativeLayout.BELOW)
                    params.addRule(RelativeLayout.BELOW, R.id.header)
                    viewpager.layoutParams = params
                    infoBoxContainer.visibility = View.VISIBLE
                    root.removeView(infoBoxContainer)
                    // Re-added at index 1 to fix its drawing order among the root's children.
                    root.addView(infoBoxContainer, 1)
                    // The animation needs the measured height, passed in as it.
                    AndroidUtils.onHeightComputed(infoBoxContainer) {
                        addDisposable(
                            AnimUtils.animateViewFromDownToTop(infoBoxContainer, it, {
                                val viewpagerParams = viewpager.layoutParams as RelativeLayout.LayoutParams
                                viewpagerParams.removeRule(RelativeLayout.BELOW)
                                // Only after the slide finishes is the pager moved below the info
                                // box.
                                viewpagerParams.addRule(RelativeLayout.BELOW, R.id.info_box_container)
                                viewpager.layoutParams = viewpagerParams
                            }).subscribe({}, {})
                        )
                    }
                }
            }
        }
    }

    /**
     * Builds one page per skin, in the map's insertion order, and rebuilds all of them whenever
     * the skins change.
     */
    private class ScreenSlidePagerAdapter(
        fm: FragmentManager,
        private val skins: FlowableWrapper<LinkedHashMap<String, CatalogHandler.SkinDescriptor>>,
        private val disposable: CompositeDisposable,
    ) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        init {
            // Each skin emission triggers notifyDataSetChanged on the main thread, and errors are
            // ignored.
            disposable.add(
                skins.flowable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ notifyDataSetChanged() }, {})
            )
        }

        /**
         * A null skin map gives zero pages.
         */
        override fun getCount(): Int = getSkins().size

        override fun getItem(position: Int): Fragment {
            return CatalogListFragment().apply {
                arguments = Bundle().apply {
                    // The skin id travels under this fixed key, which CatalogListFragment has to
                    // read back with the same string.
                    putString(
                        "com.garderix.planner.screens.main.nested.menu.nested.plancatalog.SKIN_ID_KEY",
                        getSkins()[position].id
                    )
                }
            }
        }

        override fun getPageTitle(position: Int): CharSequence? = getSkins()[position].unselectedName

        fun updatePageTitle(tabLayout: TabLayout, position: Int) {
            for (i in 0 until count) {
                // The selected tab gets selectedName and every other tab gets unselectedName, so
                // earlier selections are reset.
                val name = if (i == position) getSkins()[i].selectedName else getSkins()[i].unselectedName
                tabLayout.getTabAt(i)?.text = name
            }
        }

        /**
         * Copies the map values to a list on every call so the pages can be looked up by position.
         */
        private fun getSkins() = skins.value?.values?.toList() ?: emptyList()

        // Pages are always recreated when the skins change
        override fun getItemPosition(any: Any) = POSITION_NONE
    }

    /**
     * Returns null when the parent is not a CatalogSetupDataProvider or has no bottom view stored
     * under this skin key.
     */
    fun getBottomViewForSkin(skin: String): View? {
        val container = (parentFragment as? CatalogSetupDataProvider)?.provideListBottomView()
        return container?.get(skin)
    }
}
