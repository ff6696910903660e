/*
 * A toolbar button built on FrameLayout that shows an icon (with an optional placeholder word
 * under it) or a text label, and highlights itself while "active". onTouchEvent turns the tool
 * active on press, schedules a delayed long click when a listener is registered, and clears active
 * on release or cancel unless the after-click state or a long click with activeAfterLongClick
 * keeps it. The active setter only takes effect while canChangeBackground is true; touch handling
 * clears that flag during a press, and forceSetActive lifts it for one assignment. Setup comes
 * from styleable attributes in init, from setupIconTool or setupTextTool, or from the binding
 * adapters in the companion.
 */
package com.garderix.planner.customui.toolbar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.garderix.planner.R
import com.garderix.planner.customui.placeholderWord
import com.garderix.planner.databinding.ExpandableToolBinding
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.roundToInt

class ExpandableTool @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class MoreLessState {
        MORE, LESS, NONE
    }

    /**
     * Gates the active setter: while false, assignments to active are dropped and the background
     * stays as it is.
     */
    var canChangeBackground = false

    private val binding: ExpandableToolBinding

    @Suppress("JoinDeclarationAndAssignment")
    private var bgDrawable: Drawable?

    var active = false
        set(value) {
            // The field only changes when setBackground actually updated the view, so active keeps
            // its old value while canChangeBackground is false.
            if (setBackground(value))
                field = value
        }

    var toolClickable = true
        get() {
            // clickability is restored automatically one second after the last change
            if (System.currentTimeMillis() - lastToolClickableChangeTime.get() >= 1000L) {
                // Assigning through the setter also restamps the timer.
                toolClickable = true
                return true
            }
            return field
        }
        set(value) {
            // reset timer for new time period
            lastToolClickableChangeTime.set(System.currentTimeMillis())
            field = value
        }
    /**
     * Time in milliseconds of the last toolClickable assignment, compared by the getter.
     */
    private var lastToolClickableChangeTime = AtomicLong(System.currentTimeMillis())

    private val longCLickHandler = Handler(Looper.getMainLooper())
    /**
     * Fires LONG_CLICK_DELAY ms after ACTION_DOWN; setting longClickHappened makes the following
     * performClick return false and lets the release keep the tool active when
     * activeAfterLongClick is set.
     */
    private val longClickRunnable = Runnable {
        if (toolClickable) {
            performLongClick()
            longClickHappened = true
        }
    }
    private var longClickHappened = false
    private var longClickListenerIsSet = false

    private var activeAfterClickFlag = false
    /**
     * Reads true only when activeAfterClick is enabled and the flag is set; writes are ignored
     * while activeAfterClick is off.
     */
    private var activeAfterClickState: Boolean
        get() = activeAfterClick && activeAfterClickFlag
        set(value) {
            if (activeAfterClick) activeAfterClickFlag = value
        }
    private var activeAfterClick = false
    private var setActiveOnClick = false
    /**
     * Only the activeAfterLongClickAdapter binding adapter sets this.
     */
    private var activeAfterLongClick = false

    var moreLessState: MoreLessState = MoreLessState.NONE
        set(value) {
            when (value) {
                MoreLessState.MORE -> {
                    // binding.view is the more/less indicator; NONE hides it without changing its
                    // drawable.
                    binding.view.setBackgroundResource(R.drawable.expandable_tool_more)
                    binding.view.visibility = View.VISIBLE
                }
                MoreLessState.LESS -> {
                    binding.view.setBackgroundResource(R.drawable.expandable_tool_less)
                    binding.view.visibility = View.VISIBLE
                }
                MoreLessState.NONE -> {
                    binding.view.visibility = View.GONE
                }
            }
            field = value
        }

    init {
        binding = ExpandableToolBinding.inflate(LayoutInflater.from(context), this, true)
        bgDrawable = ContextCompat.getDrawable(context, R.drawable.map_overlay_back_gray)
        canChangeBackground = true
        toolClickable = true
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ExpandableTool,
            /*defStyleAttr*/ 0,
            /*defStyleRes*/ 0
        ).apply {
            try {
                // Styleable index 3 holds the icon resource; 0 means none, and an icon takes
                // precedence over the text at index 5.
                val icon: Int? = getResourceId(3, 0).let {
                    if (it == 0) null else it
                }
                val text: String? = getString(5)
                if (icon != null) {
                    showIcon(icon)
                    binding.icon.visibility = View.VISIBLE
                } else if (text != null) {
                    binding.text.text = text
                    binding.text.visibility = View.VISIBLE
                    binding.icon.visibility = View.GONE
                }
                // Indexes 0 and 1 default to false when the attributes are absent.
                activeAfterClick = getBoolean(0, false)
                setActiveOnClick = getBoolean(1, false)
                // Index 4 is the icon padding, falling back to the map_tool_padding dimension,
                // rounded to whole pixels.
                val padding = getDimension(4,
                    resources.getDimension(R.dimen.map_tool_padding)).roundToInt()
                binding.icon.setPadding(padding, padding, padding, padding)
                bgDrawable = getDrawable(2) ?: bgDrawable
                binding.item.background = bgDrawable
            } finally {
                // Runs even if reading an attribute throws, so the TypedArray is always released.
                recycle()
            }
        }
    }

    fun setToolIcon(iconResId: Int) {
        showIcon(iconResId)
    }

    /** The icon, with the word of a placeholder icon under it. */
    private fun showIcon(iconResId: Int) {
        binding.icon.setImageResource(iconResId)
        // placeholderWord gives a string resource id or null; null clears the text and hides it.
        val word = placeholderWord(iconResId)
        binding.text.text = word?.let(context::getString)
        binding.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.map_tool_word_size))
        binding.text.visibility = if (word == null) View.GONE else View.VISIBLE
    }

    /**
     * Returns this so calls can be chained; the icon is made visible after setup has applied the
     * flags and background.
     */
    fun setupIconTool(
        iconResId: Int,
        activeAfterClick: Boolean = true,
        setActiveOnClick: Boolean = true,
        moreLessState: MoreLessState = MoreLessState.NONE,
        backgroundResId: Int? = null
    ): ExpandableTool {
        showIcon(iconResId)
        setup(activeAfterClick, setActiveOnClick, moreLessState, backgroundResId)
        binding.icon.visibility = View.VISIBLE
        return this
    }

    fun setupTextTool(
        text: String,
        activeAfterClick: Boolean = true,
        setActiveOnClick: Boolean = true,
        moreLessState: MoreLessState = MoreLessState.NONE,
        backgroundResId: Int? = null
    ): ExpandableTool {
        // A text tool hides the icon view, the reverse of setupIconTool.
        binding.text.text = text
        setup(activeAfterClick, setActiveOnClick, moreLessState, backgroundResId)
        binding.text.visibility = View.VISIBLE
        binding.icon.visibility = View.GONE
        return this
    }

    private fun setup(
        activeAfterClick: Boolean = true,
        setActiveOnClick: Boolean = true,
        moreLessState: MoreLessState = MoreLessState.NONE,
        backgroundResId: Int? = null
    ) {
        this.activeAfterClick = activeAfterClick
        this.setActiveOnClick = setActiveOnClick
        this.moreLessState = moreLessState
        // A null backgroundResId keeps the current bgDrawable.
        if (backgroundResId != null) {
            bgDrawable = ContextCompat.getDrawable(context, backgroundResId)
            binding.item.background = bgDrawable
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val eventAction: Int? = event?.action
        return if (eventAction != null) {
            when (eventAction) {
                MotionEvent.ACTION_DOWN -> {
                    // Returning false while not clickable leaves the touch sequence unconsumed.
                    if (toolClickable) {
                        if (longClickListenerIsSet) {
                            longCLickHandler.postDelayed(longClickRunnable, LONG_CLICK_DELAY)
                        }
                        // Captured before active is set, because setting active true through
                        // setBackground also sets the after-click flag. Trace with
                        // activeAfterClick: first tap captures false, the flag becomes true and
                        // the tool stays active after release; second tap captures true, the flag
                        // is cleared here, and the release turns the tool off.
                        val active = activeAfterClickState
                        if (setActiveOnClick) this.active = true
                        // Blocks background changes for the rest of the press, until release or
                        // cancel restores it.
                        canChangeBackground = false
                        if (active) activeAfterClickState = false

                        true
                    } else false
                }
                MotionEvent.ACTION_UP -> {
                    if (toolClickable) {
                        // Called first because it re-enables canChangeBackground when the
                        // after-click state is not set, letting the following active = false take
                        // effect.
                        performClick()
                        if (!activeAfterClickState && !(longClickHappened && activeAfterLongClick))
                            this.active = false
                        longClickHappened = false
                        canChangeBackground = true
                        true
                    } else false
                }
                MotionEvent.ACTION_CANCEL -> {
                    if (toolClickable) {
                        // Drops a long click still pending when the gesture is cancelled.
                        longCLickHandler.removeCallbacks(longClickRunnable)
                        if (!activeAfterClickState && !(longClickHappened && activeAfterLongClick)) {
                            // Re-enabled before the assignment, since the active setter ignores
                            // values while canChangeBackground is false.
                            canChangeBackground = true
                            this.active = false
                        }
                        longClickHappened = false
                        canChangeBackground = true
                        true
                    } else false
                }
                else -> false
            }
        } else false
    }

    override fun performClick(): Boolean {
        if (!activeAfterClickState) canChangeBackground = true
        // After a long click the click listener is skipped and false is returned.
        return if (longClickHappened) false
        else {
            longCLickHandler.removeCallbacks(longClickRunnable)
            super.performClick()
        }
    }

    override fun setOnLongClickListener(l: OnLongClickListener?) {
        super.setOnLongClickListener(l)
        // The long-click timer is only scheduled on ACTION_DOWN while a non-null listener is
        // registered.
        longClickListenerIsSet = l != null
    }

    private fun setBackground(active: Boolean): Boolean {
        val shouldUpdateView = canChangeBackground
        if (shouldUpdateView) {
            with(binding) {
                if (active) item.setBackgroundResource(R.drawable.map_overlay_back_active)
                else item.background = bgDrawable
            }
            // Keeps the after-click flag equal to the new active value, so deactivation also
            // clears the sticky state.
            activeAfterClickState = active
        }
        return shouldUpdateView
    }

    /*
    * Sets the active state regardless of canChangeBackground;
    * the previous canChangeBackground value is restored afterwards
    * */
    fun forceSetActive(active: Boolean) {
        val prevBackgroundChange = canChangeBackground
        canChangeBackground = true // forcefully
        this.active = active
        // Restoring the flag means a press in progress still blocks later background changes.
        canChangeBackground = prevBackgroundChange // recover
    }

    fun setIcon(iconResId: Int) {
        showIcon(iconResId)
    }

    companion object {
        /**
         * Delay in milliseconds between ACTION_DOWN and the long click.
         */
        private const val LONG_CLICK_DELAY = 500L // ms

        @JvmStatic
        @BindingAdapter("iconAdapter")
        fun ExpandableTool.setIconByRes(icon: Drawable?) {
            binding.icon.setImageDrawable(icon)
        }

        @JvmStatic
        @BindingAdapter("activeOnClickAdapter")
        fun ExpandableTool.setActiveOnClick(activeOnClick: Boolean) {
            this.setActiveOnClick = activeOnClick
        }

        @JvmStatic
        @BindingAdapter("activeAfterClickAdapter")
        fun ExpandableTool.setActiveAfterClick(activeAfterClick: Boolean) {
            this.activeAfterClick = activeAfterClick
        }

        @JvmStatic
        @BindingAdapter("activeAfterLongClickAdapter")
        fun ExpandableTool.setActiveAfterLongClick(activeAfterLongClick: Boolean) {
            this.activeAfterLongClick = activeAfterLongClick
        }

        @JvmStatic
        @BindingAdapter("forceActiveAdapter")
        fun ExpandableTool.setActiveManual(active: Boolean) {
            forceSetActive(active)
        }

        @JvmStatic
        @BindingAdapter("forceActiveSingle", "forceActiveChain")
        fun ExpandableTool.setActiveManualByTwoFlags(single: Boolean, chain: Boolean) {
            // The tool is active when either flag is true.
            forceSetActive(single || chain)
        }

        @JvmStatic
        @BindingAdapter("iconRotationAdapter")
        fun ExpandableTool.setIconRotation(rotation: Float) {
            // Example: a rotation of 90 sets the icon to 270 degrees, turning it the opposite way.
            binding.icon.rotation = 360f - rotation
        }
    }
}
