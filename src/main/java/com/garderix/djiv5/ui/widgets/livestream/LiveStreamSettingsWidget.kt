/*
 * A live stream settings panel with two pages: an RTMP URL entry block and a parameters block. The
 * parameters block holds an FpvSettingsMenu-driven list like the FPV panel's, plus start and stop
 * buttons. Button clicks are forwarded to WidgetsSettings triggers, and the panel only switches
 * its own pages. init wires the default title, the URL page, the list with its animations and the
 * stream buttons, in that order. setupPageOnInit then picks the starting page from the streaming
 * state. updateLiveStreamSettingsMenu must precede setCurrentSubMenu because settingsMenu is
 * lateinit.
 */
package com.garderix.djiv5.ui.widgets.livestream

import android.animation.LayoutTransition
import android.content.Context
import android.transition.AutoTransition
import android.transition.Fade
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.view.isInvisible
import androidx.recyclerview.widget.DefaultItemAnimator

import com.garderix.djiv5.R
import com.garderix.djiv5.databinding.WidgetLiveStreamSettingsBinding
import com.garderix.djiv5.entities.fpvsettings.FpvSettingsMenu
import com.garderix.djiv5.ui.widgets.fpvsettings.FpvSettingsAdapter
import com.garderix.djiv5.utils.WidgetsSettings

class LiveStreamSettingsWidget : FrameLayout {

    private val binding: WidgetLiveStreamSettingsBinding =
        WidgetLiveStreamSettingsBinding
            .inflate(LayoutInflater.from(context), this, true)

    private val adapter = FpvSettingsAdapter()

    private var currentMenuId: String? = null

    private lateinit var settingsMenu: FpvSettingsMenu

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        setupDefaultMenu()
        setupSetRtmpPage()
        setupSettingsPage()
        setupManageStream()
    }

    /**
     * When streaming, the parameters page opens with the URL filled in if one is given. Otherwise
     * the URL page opens, and a null url keeps whatever text the field already holds.
     */
    fun setupPageOnInit(isStreaming: Boolean, url: String?) {
        if (isStreaming) {
            if (url != null) {
                binding.enterRtmpUrl.setText(url)
            }
            setupParamsRtmpPage()
        } else {
            setupSetRtmpPage(url)
        }
    }

    /**
     * The main screen's connection card gives way while the settings or the FPV settings panel
     * beside them show, as it does for the map toolbar's open list.
     */
    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        // Mirrors the FPV panel: the card stays hidden while either this view is visible or the
        // sibling fpvSettingsPanel is shown.
        rootView.findViewById<View>(R.id.drone_connection_fragment)?.isInvisible =
            isVisible || (parent as? View)?.findViewById<View>(R.id.fpvSettingsPanel)?.isShown == true
    }

    fun setIsStreaming(isStreaming: Boolean) {
        // Exactly one of the start and stop buttons is visible at a time.
        if (isStreaming) {
            binding.startStreaming.visibility = View.GONE
            binding.stopStreaming.visibility = View.VISIBLE
        } else {
            binding.startStreaming.visibility = View.VISIBLE
            binding.stopStreaming.visibility = View.GONE
        }
    }

    fun updateLiveStreamSettingsMenu(settingsMenu: FpvSettingsMenu) {
        this.settingsMenu = settingsMenu
        // The first tree opens at its root, and later ones refresh the submenu already selected.
        if (currentMenuId == null) {
            setCurrentSubMenu(settingsMenu.menuId)
        } else {
            updateCurrentSettings()
        }
    }

    fun setCurrentSubMenu(id: String) {
        currentMenuId = id
        updateCurrentSettings()
    }

    private fun updateCurrentSettings() {
        currentMenuId?.let {
            findMenuById(currentMenuId, settingsMenu)?.let {
                // The transition is started before the list and button change so that
                // beginDelayedTransition records the old state and animates those changes
                // together.
                addSwitchSettingsParamsAnimation()
                adapter.submitList(it.items)
                val backButton = binding.backButton
                // Unlike the FPV panel, the button is never hidden here; its visibility stays
                // whatever the current page set. The menu title is not shown either, so menuName
                // keeps the text from setupDefaultMenu.
                it.onBackClick?.let { onBackClick ->
                    backButton.visibility = View.VISIBLE
                    backButton.setOnClickListener { onBackClick.invoke() }
                } ?: run {
                    // Top-level menu: back returns to the RTMP URL page
                    backButton.setOnClickListener {
                        setupSetRtmpPage()
                    }
                }
            }
        }
    }

    private fun findMenuById(
        id: String?,
        menu: FpvSettingsMenu,
    ): FpvSettingsMenu? =
        if (menu.menuId == id) {
            menu
        } else {
            menu.items
                .map { item ->
                    if (item.subMenu != null) {
                        findMenuById(id, item.subMenu)
                    } else {
                        null
                    }
                }.firstOrNull { it != null }
        }

    private fun setupDefaultMenu() {
        binding.liveStreamWidget.visibility = View.VISIBLE
        binding.menuName.setText(resources.getString(R.string.live_stream_settings))
    }

    /**
     * Each call hides back, shows the URL block and replaces the submit listener. The listener
     * reads the field's text at click time, forwards it, and moves to the parameters page without
     * waiting for any result.
     */
    private fun setupSetRtmpPage(currentUrl: String? = null) {
        binding.backButton.visibility = View.GONE
        binding.setUpRtmpBlock.visibility = View.VISIBLE
        binding.paramsRtmpBlock.visibility = View.GONE
        if (currentUrl != null) {
            binding.enterRtmpUrl.setText(currentUrl)
        }
        binding.submitRtmp.setOnClickListener {
            WidgetsSettings.triggerSetupRtmpUrlClick(binding.enterRtmpUrl.text.toString())
            setupParamsRtmpPage()
        }
    }

    private fun setupParamsRtmpPage() {
        // Only visibility is switched here. The back listener is whichever one
        // updateCurrentSettings last installed.
        binding.backButton.visibility = View.VISIBLE
        binding.setUpRtmpBlock.visibility = View.GONE
        binding.paramsRtmpBlock.visibility = View.VISIBLE
    }

    private fun setupSettingsPage() {
        binding.settings.adapter = adapter
        addSettingsPageAnimation()
    }

    private fun setupManageStream() {
        binding.startStreaming.setOnClickListener {
            WidgetsSettings.triggerStartStreamClick()
        }
        binding.stopStreaming.setOnClickListener {
            WidgetsSettings.triggerStopStreamClick()
        }
    }

    /**
     * All item animations last 200 ms, with change animations off. The CHANGING layout transition
     * on the root animates the panel's size as blocks appear and disappear, over the same 200 ms.
     */
    private fun addSettingsPageAnimation() {
        binding.settings.itemAnimator = object : DefaultItemAnimator() {
            init {
                addDuration = 200
                removeDuration = 200
                moveDuration = 200
                changeDuration = 200
                supportsChangeAnimations = false
            }
        }
        val parent = binding.root
        parent.layoutTransition = LayoutTransition().apply {
            enableTransitionType(LayoutTransition.CHANGING)
            setDuration(200)
        }
    }

    private fun addSwitchSettingsParamsAnimation() {
        val parent = binding.root
        // AutoTransition plays its parts one after another by default. ORDERING_TOGETHER runs them
        // at once, alongside the extra fade on the list, so a menu switch settles in about 200 ms.
        val transition = AutoTransition().apply {
            setDuration(200)
            setOrdering(TransitionSet.ORDERING_TOGETHER)
        }
        val fade = Fade().apply {
            setDuration(200)
            addTarget(binding.settings)
        }
        transition.addTransition(fade)
        TransitionManager.beginDelayedTransition(parent, transition)
    }
}
