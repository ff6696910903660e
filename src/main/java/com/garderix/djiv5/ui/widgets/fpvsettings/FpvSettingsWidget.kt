/*
 * Shows one node of a tree of FpvSettingsMenu in a list, with a back button and a title. The
 * caller pushes the whole tree through updateFpvSettingsMenu, and navigation works by menu id:
 * setCurrentSubMenu stores the id, and updateCurrentSettings searches the tree for it and renders
 * that node. settingsMenu is lateinit, so updateFpvSettingsMenu has to run before
 * setCurrentSubMenu, goHomeSettingsMenu or the loading and back calls. Otherwise reading the
 * property throws. Row state such as loading lives only in the submitted list, not in the tree.
 */
package com.garderix.djiv5.ui.widgets.fpvsettings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.view.isInvisible
import androidx.recyclerview.widget.SimpleItemAnimator

import com.garderix.djiv5.R
import com.garderix.djiv5.databinding.FpvSettingsWidgetBinding
import com.garderix.djiv5.entities.fpvsettings.FpvSettingsMenu

class FpvSettingsWidget : FrameLayout {

    private val binding: FpvSettingsWidgetBinding =
        FpvSettingsWidgetBinding
            .inflate(LayoutInflater.from(context), this, true)

    private val adapter = FpvSettingsAdapter()

    val currentMenuId: String?
        get() = _currentMenuId

    private var _currentMenuId: String? = null

    private lateinit var settingsMenu: FpvSettingsMenu

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        setupSettingsList()
    }

    /**
     * The main screen's connection card gives way while the panel or the live stream settings
     * beside it show.
     */
    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        // The card stays hidden while either panel is up, so hiding one while the other is still
        // shown does not bring it back. If the root has no card view, nothing changes.
        rootView.findViewById<View>(R.id.drone_connection_fragment)?.isInvisible =
            isVisible || (parent as? View)?.findViewById<View>(R.id.liveStreamSettings)?.isShown == true
    }

    fun updateFpvSettingsMenu(settingsMenu: FpvSettingsMenu) {
        this.settingsMenu = settingsMenu
        // The first tree opens at its root. Later trees keep the user on the same submenu id and
        // only refresh it. If that id is missing from the new tree, the list, back button and
        // title keep their old content.
        if (_currentMenuId == null) {
            setCurrentSubMenu(settingsMenu.menuId)
        } else {
            updateCurrentSettings()
        }
    }

    fun setCurrentSubMenu(id: String) {
        _currentMenuId = id
        updateCurrentSettings()
    }

    fun setLoadingByItemNameForCurrentSubMenu(menuId: String, itemName: String) {
        // Only the list on screen is patched, and every item whose name matches is copied with
        // isLoading set. The flag is never written into settingsMenu, so the next
        // updateCurrentSettings resubmits the original items and clears it.
        if (_currentMenuId == menuId) {
            findMenuById(currentMenuId, settingsMenu)?.items
                ?.map {
                    if (it.name == itemName) {
                        it.copy(isLoading = true)
                    } else {
                        it
                    }
                }?.let { adapter.submitList(it) }
        }
    }

    fun goHomeSettingsMenu() {
        setCurrentSubMenu(settingsMenu.menuId)
    }

    fun onTriggerBackClick() {
        // Does nothing when no id is set, when the id is not found, or when the menu has no
        // onBackClick.
        _currentMenuId?.let { findMenuById(currentMenuId, settingsMenu)?.onBackClick?.invoke() }
    }

    private fun updateCurrentSettings() {
        _currentMenuId?.let {
            findMenuById(currentMenuId, settingsMenu)?.let {
                adapter.submitList(it.items)
                val backButton = binding.backButton
                // With a back action the button is shown and calls it. Without one the button is
                // hidden and its listener cleared, so a stale action from a deeper menu cannot
                // fire.
                it.onBackClick?.let { onBackClick ->
                    backButton.visibility = View.VISIBLE
                    backButton.setOnClickListener { onBackClick.invoke() }
                } ?: run {
                    backButton.visibility = View.GONE
                    backButton.setOnClickListener(null)
                }
                binding.menuName.setText(it.title)
            }
        }
    }

    /**
     * A depth-first search: first the node itself, then each item's subMenu in item order,
     * returning the first match. map searches every branch before firstOrNull picks one. Example:
     * root "home" with items A (subMenu "video") and B (no subMenu), looking for "video", maps to
     * [videoMenu, null] and returns videoMenu.
     */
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

    private fun setupSettingsList() {
        val settingsRecyclerView = binding.settings
        settingsRecyclerView.adapter = adapter
        (settingsRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }
}
