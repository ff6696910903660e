/*
 * Data binding adapters: each public function is a static extension that layout XML reaches
 * through the attribute named in its @BindingAdapter, with @JvmStatic making it callable as a
 * plain static method. Most adapters return early on a null value, so the view keeps its previous
 * state until a real value is bound. The only shared state is hideHandler, on which the two
 * delayed-hide adapters post work keyed by the view itself, so showing a view cancels only that
 * view's pending hide. Animations, string formatting, unit conversion and the measurement system
 * come from AnimUtils, AndroidUtils, MeasurementSystemUtils and GlobalSettings.
 */
package com.garderix.planner.utils

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.os.HandlerCompat
import androidx.databinding.BindingAdapter

import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.hardware.rc.SignalLevel
import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.core.common.entities.measurementsystems.UnitData
import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.core.common.utils.MeasurementSystemUtils
import com.garderix.planner.R
import com.garderix.planner.customui.buttons.ImageButtonTransparentSmall
import com.garderix.planner.customui.buttons.ImageMapButtonBig
import com.garderix.planner.customui.buttons.ImageMapButtonMedium
import com.garderix.planner.customui.drawables.AdjustableIntro
import com.garderix.planner.customui.gallery.GalleryTitleButton
import com.garderix.planner.customui.other.TagsView
import com.garderix.planner.entities.ConnectionState
import com.garderix.planner.entities.InfoBoxColorState
import com.garderix.planner.entities.InfoBoxState
import com.garderix.planner.entities.OnStringSelectedListener
import com.garderix.planner.entities.Status
import com.garderix.planner.entities.Team
import com.garderix.shared.entities.Point3d

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.math.roundToInt

class BindingAdapters {
    companion object {
        /**
         * Main-looper handler shared by delayedVisibility and visibilityHideDelay; both use the
         * view as the message token, so a show from either attribute clears pending hides for that
         * view only.
         */
        private val hideHandler = Handler(Looper.getMainLooper())
        @JvmStatic
        @BindingAdapter("customTint")
        fun ImageView.setTint(colorId: Int) {
            // A zero id means no tint and leaves any existing filter in place; SRC_IN replaces
            // each pixel's colour with the resolved colour while keeping its alpha.
            if (colorId != 0) setColorFilter(
                ContextCompat.getColor(context, colorId),
                PorterDuff.Mode.SRC_IN
            )
        }

        @JvmStatic
        @BindingAdapter("isActive")
        fun TextView.setTextActive(isActive: Boolean) {
            if (isActive) setTextColor(ContextCompat.getColor(context, R.color.white))
            else setTextColor(ContextCompat.getColor(context, R.color.transparent_white))
        }

        @JvmStatic
        @BindingAdapter("visibility")
        fun View.setVisible(visible: Boolean?) {
            // False gives GONE, so the view also leaves the layout rather than just turning
            // invisible.
            visible?.let { this.visibility = if (visible) View.VISIBLE else View.GONE }
        }

        @JvmStatic
        @BindingAdapter("delayedVisibility")
        fun View.setDelayedVisibility(visible: Boolean?) {
            visible?.let {
                if (visible) {
                    // Clearing by token matters: without it a hide posted by an earlier false
                    // binding would still fire after this show and hide the view again.
                    hideHandler.removeCallbacksAndMessages(this)
                    this.visibility = View.VISIBLE
                } else {
                    val mainHandler = hideHandler
                    // Showing takes effect at once, but hiding is posted to the main looper and
                    // applied 300 ms later, unless a later binding shows the view again first.
                    HandlerCompat.postDelayed(mainHandler, { this.visibility = View.GONE }, this, 300L)
                }
            }
        }

        @JvmStatic
        @BindingAdapter("source")
        fun ImageButtonTransparentSmall.setSource(drawable: Drawable?) {
            // Each button type needs its own overload under the same attribute; data binding picks
            // the one matching the view's class.
            drawable?.let { setSrc(it) }
        }

        @JvmStatic
        @BindingAdapter("source")
        fun ImageMapButtonMedium.setSource(drawable: Drawable?) {
            drawable?.let { setSrc(it) }
        }

        @JvmStatic
        @BindingAdapter("source")
        fun ImageMapButtonBig.setSource(drawable: Drawable?) {
            drawable?.let { setSrc(it) }
        }

        @JvmStatic
        @BindingAdapter("zLevel")
        fun View.setZ(zLevel: Float?) {
            // Sets the view's absolute z, which decides drawing order and shadow among siblings.
            zLevel?.let { z = it }
        }

        @JvmStatic
        @BindingAdapter("fadeVisibility")
        fun View.setFadeVisibility(visible: Boolean?) {
            visible?.let {
                if (visible) {
                    AnimUtils.fadeIn(this)
                } else {
                    AnimUtils.fadeOut(this)
                }
            }
        }

        @JvmStatic
        @BindingAdapter("visibilityHideDelay")
        fun View.setVisibilityWithHidingDelay(visible: Boolean?) {
            // The explicit this. below is needed because this lambda's parameter is named
            // visibility and would otherwise shadow the View property; the flow matches
            // delayedVisibility with a 250 ms delay.
            visible?.let { visibility ->
                if (visible) {
                    hideHandler.removeCallbacksAndMessages(this)
                    this.visibility = View.VISIBLE
                } else {
                    val mainHandler = hideHandler
                    HandlerCompat.postDelayed(mainHandler, {
                        this.visibility = View.GONE
                    }, this, 250L)
                }
            }
        }

        @BindingAdapter("onCheckChange")
        @JvmStatic
        fun CheckBox.setImageUrl(
            onChecked: (isChecked: Boolean) -> Unit,
        ) {
            // Replaces any earlier listener; it also fires when the checked state is changed from
            // code, not only by a tap.
            setOnCheckedChangeListener { _, isChecked ->
                onChecked(isChecked)
            }
        }

        @BindingAdapter("onLongClick")
        @JvmStatic
        fun View.setLongClickListener(listener: View.OnClickListener) {
            // Returning true consumes the long press, so the normal click is not delivered
            // afterwards; the click listener receives this view.
            this.setOnLongClickListener {
                listener.onClick(this)
                true
            }
        }

        @JvmStatic
        @BindingAdapter("tags")
        fun TagsView.setTags(tags: List<Pair<String, Boolean>>?) {
            tags?.let {
                setTags(tags)
            }
        }

        @JvmStatic
        @BindingAdapter("tagClickListener")
        fun TagsView.setTagClickListener(clickListener: OnStringSelectedListener) {
            // Forwards each chosen tag string unchanged to the bound listener.
            setOnTagChosenListener { tag ->
                clickListener.onItemSelected(tag)
            }
        }

        @JvmStatic
        @BindingAdapter("quality")
        fun TextView.setQuality(status: Status?) {
            // Null or any other status returns and keeps the previous colour; the colours are
            // fixed constants, not theme resources.
            when (status) {
                Status.GOOD -> this.setTextColor(Color.GREEN)
                Status.MEDIUM -> this.setTextColor(Color.BLACK)
                Status.BAD -> this.setTextColor(Color.RED)
                else -> return
            }
        }

        @JvmStatic
        @BindingAdapter("visibilitySlide")
        fun View.setVisibilitySlide(visible: Boolean?) {
            visible?.let {
                if (visible) {
                    // Animating only on an actual change stops repeated true bindings from
                    // replaying the slide; an INVISIBLE or GONE view counts as hidden and slides
                    // in.
                    if (this.visibility != View.VISIBLE) {
                        // Subscribing with empty handlers starts the animation and ignores its
                        // completion and any error.
                        AnimUtils.slideUpFromBottom(this).subscribe({}, {})
                    }
                } else {
                    // Only a fully VISIBLE view slides out; an INVISIBLE one is left as it is.
                    if (this.visibility == View.VISIBLE) {
                        AnimUtils.slideDownToBottom(this).subscribe({}, {})
                    }
                }
            }
        }

        @JvmStatic
        @BindingAdapter("visibilitySlideFromRight")
        fun View.setVisibilitySlideFromRight(visible: Boolean?) {
            visible?.let {
                if (visible) {
                    if (this.visibility != View.VISIBLE) {
                        AnimUtils.slideFromRight(this).subscribe({}, {})
                    }
                } else {
                    if (this.visibility == View.VISIBLE) {
                        AnimUtils.slideToRight(this).subscribe({}, {})
                    }
                }
            }
        }

        @JvmStatic
        @BindingAdapter("signalLevel")
        fun ImageView.setSignalStrength(signalLevel: SignalLevel?) {
            // Null or any unlisted level shows the no-signal icon, so the image is always
            // replaced.
            val res = when (signalLevel) {
                SignalLevel.LOW -> R.drawable.ic_signal_low
                SignalLevel.MEDIUM -> R.drawable.ic_signal_medium
                SignalLevel.GOOD -> R.drawable.ic_signal_good
                else -> R.drawable.ic_signal_no
            }
            setImageResource(res)
        }

        @JvmStatic
        @BindingAdapter("rotateByGimbalPitch")
        fun ImageView.rotateByGimbalPitch(value: Int?) {
            if (value == null) return
            // Negated so a pitch of 30 becomes rotation -30, turning the image 30 degrees
            // counterclockwise.
            rotation = -(value.toFloat())
        }

        @JvmStatic
        @BindingAdapter("azimuth")
        fun ImageView.setAzimuth(azimuth: Float?) {
            if (azimuth == null) return
            // Counter-rotates by the azimuth: 90 gives 270, which looks like -90; 0 gives 360, the
            // same as no rotation.
            rotation = 360f - azimuth!!
        }

        @JvmStatic
        fun formatTime(timestamp: Long): String {
            // A new formatter each call, in 24-hour form and the default time zone, so an
            // afternoon timestamp reads like "14:05".
            val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
            return sdf.format(Date(timestamp))
        }

        @JvmStatic
        @BindingAdapter("date")
        fun TextView.setDate(date: Date?) {
            if (date == null) return
            // Null leaves the current text; otherwise the date extension's formatting is used as
            // is.
            text = date.formatYearMonthDayTime()
        }

        @JvmStatic
        @BindingAdapter("progressPercents")
        fun TextView.setProgressInPercents(progress: Double?) {
            if (progress == null) return
            // Progress is a fraction: 0.456 becomes 45.6, rounds to 46 and shows "46%"; ties round
            // up, so 0.125 shows "13%".
            text = "${(progress * 100).roundToInt()}%"
        }

        @JvmStatic
        @BindingAdapter("textByResource")
        fun TextView.setTextByResource(resource: Int?) {
            // Zero and null are skipped, and an id with no matching string is swallowed, leaving
            // the earlier text.
            if (resource != null && resource != 0) {
                try {
                    setText(resource)
                } catch (_: Resources.NotFoundException) {}
            }
        }

        // Shows the icon of the most severe state in the list, hidden when there are none
        @JvmStatic
        @BindingAdapter("iconByWorstInfoBoxState")
        fun ImageView.setIconByWorstInfoBoxState(
            states: List<InfoBoxState>?
        ) {
            // Visibility is set before the content, so an empty list hides the icon without
            // touching the drawable.
            visibility = if (states.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (!states.isNullOrEmpty()) {
                // The list is known non-empty here, so maxByOrNull yields an element; the largest
                // colorState in its natural order wins.
                val color = states.maxByOrNull { it.colorState }!!.colorState

                setImageResource(color.iconResId)
                // The tint comes from the chosen state's colour resource and overrides the
                // drawable's own colours.
                imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        color.color
                    )
                )
            }
        }

        @JvmStatic
        @BindingAdapter("showContextMenuOnClick")
        fun ImageView.showContextMenuOnClick(team: Team) {
            // An ImageView has no children, so this finds the view itself only when its id is
            // options; otherwise no listener is attached.
            findViewById<ImageView>(R.id.options)?.setOnClickListener {
                // The theme wrapper applies the PopupMenuTextRed style to the popup; a new menu is
                // built on every click.
                val wrapper = ContextThemeWrapper(it.context, R.style.PopupMenuTextRed)
                val popupMenu = PopupMenu(wrapper, it)
                popupMenu.menuInflater.inflate(R.menu.team_item_popup_menu, popupMenu.menu)
                popupMenu.setOnMenuItemClickListener { menuItem ->
                    when (menuItem.itemId) {
                        R.id.leaveTeam -> {
                            // The team's callback receives the team itself; every item returns
                            // false from the listener.
                            team.onLeaveClick.invoke(team)
                            false
                        }

                        else -> false
                    }
                }

                popupMenu.show()
            }
        }

        @JvmStatic
        @BindingAdapter("viewAspectRatio")
        fun View.setViewAspectRatio(aspectRatio: MediaFileMetadata.AspectRatio?) {
            if (aspectRatio == null) return
            // A 1920 by 1080 ratio becomes 1.777…; a zero side returns before any division.
            val width = aspectRatio.width.toDouble()
            val height = aspectRatio.height.toDouble()
            if (width == 0.0 || height == 0.0) return
            setViewAspectRatio(width / height)
        }

        @JvmStatic
        @BindingAdapter("viewAspectRatio")
        fun View.setViewAspectRatio(aspectRatio: Double?) {
            if (aspectRatio == null || aspectRatio == 0.0) return
            // Posting defers the work until after layout, when the view's width and height are
            // measured; before that they would be 0.
            post {
                val orientation = context.resources.configuration.orientation
                with(layoutParams) {
                    when (orientation) {
                        Configuration.ORIENTATION_PORTRAIT -> {
                            // Portrait keeps the laid-out width and derives height: width 1080 at
                            // ratio 1.777 gives 607.
                            height = (this@setViewAspectRatio.width / aspectRatio).toInt()
                        }

                        Configuration.ORIENTATION_LANDSCAPE -> {
                            // Landscape keeps the height and derives width: height 600 at ratio
                            // 1.777 gives 1066.
                            width = (this@setViewAspectRatio.height * aspectRatio).toInt()
                        }
                    }
                    // Assigning the params back makes the view request a new layout with the new
                    // size.
                    layoutParams = this
                }
            }
        }

        @JvmStatic
        @BindingAdapter("textByConnectionState")
        fun TextView.setTextByConnectionState(
            connectionState: ConnectionState?
        ) {
            // Null clears the text rather than leaving the previous state.
            text = connectionState?.let { resources.getText(it.displayTextResId) } ?: ""
        }

        @JvmStatic
        @BindingAdapter("textByRtkStationCoordinates")
        fun TextView.setTextByRtkStationCoordinates(coordinates: Point3d?) {
            if (coordinates == null) {
                text = AndroidUtils.formatString(R.string.no_coordinates)
            } else {
                // Altitude is converted to the global measurement system and formatted as text
                // before insertion.
                val altitudeValueText = MeasurementSystemUtils.getConvertedValueAsString(
                    unitData = UnitData(
                        data = coordinates.altitude,
                        category = MeasurementSystemCategory.LENGTH,
                        2,
                        false,
                    ),
                    measurementSystem = GlobalSettings.measurementSystem
                )

                // Metric picks the metres string and every other system the feet one; longitude is
                // passed before latitude, both as raw toString output without rounding.
                text = AndroidUtils.formatString(
                    stringResId = when (GlobalSettings.measurementSystem) {
                        MeasurementSystem.METRIC -> R.string.rtk_station_coordinates_altitude_meters
                        else -> R.string.rtk_station_coordinates_altitude_feet
                    },
                    coordinates.longitude.toString(),
                    coordinates.latitude.toString(),
                    altitudeValueText,
                )
            }
        }

        @JvmStatic
        @BindingAdapter("adjustableIntro")
        fun ImageView.setAdjustableIntro(adjustableIntro: AdjustableIntro?) {
            adjustableIntro?.let {
                // The intro is set as a drawable; null keeps the current image.
                setImageDrawable(it)
            }
        }

        @JvmStatic
        @BindingAdapter("textTopMargin", "textLeftMargin", "textRightMargin")
        fun LinearLayout.setMarginsAdjustableIntro(
            textTopMargin: Int,
            textLeftMargin: Int,
            textRightMargin: Int,
        ) {
            // The cast assumes the parent is a RelativeLayout; any other params type throws
            // ClassCastException. By default data binding calls this only when all three
            // attributes are bound.
            val layoutParams = this.layoutParams as RelativeLayout.LayoutParams
            layoutParams.topMargin = textTopMargin
            layoutParams.leftMargin = textLeftMargin
            layoutParams.rightMargin = textRightMargin
            this.layoutParams = layoutParams
        }

        @BindingAdapter("galleryTitleButtonSrcAdapterDrawable")
        @JvmStatic
        fun GalleryTitleButton.setGalleryTitleButtonDrawable(
            drawable: Drawable?
        ) {
            // Null keeps the button's current drawable.
            drawable ?: return
            setImageDrawable(drawable)
        }

        @JvmStatic
        @BindingAdapter("backgroundColor")
        fun ViewGroup.setBackgroundTint(colorString: String?) {
            colorString?.let {
                // parseColor takes forms like "#FF0000" or "#80FF0000" and throws
                // IllegalArgumentException on anything it cannot read; the tint only shows if the
                // group has a background.
                backgroundTintList = ColorStateList.valueOf(Color.parseColor(it))
            }
        }

        @JvmStatic
        @BindingAdapter("textColor")
        fun TextView.setTextColorBinding(colorString: String?) {
            colorString?.let {
                // Same parsing rules as backgroundColor, applied to the text colour.
                setTextColor(Color.parseColor(it))
            }
        }

        @JvmStatic
        @BindingAdapter("startMarginFloat")
        fun View.setStartMarginFloatBinding(startMargin: Float) {
            val layoutParams = layoutParams as? ViewGroup.MarginLayoutParams
            // The float is rounded to whole pixels, 12.5 becoming 13; marginStart follows layout
            // direction, so it is the right margin in right-to-left layouts.
            layoutParams?.marginStart = startMargin.roundToInt()
            this.layoutParams = layoutParams
        }
    }
}
