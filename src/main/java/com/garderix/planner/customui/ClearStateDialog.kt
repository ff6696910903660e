/*
 * Shows an in-layout confirmation overlay for clearing up to six kinds of planner data, each with
 * its own checkbox. show takes a nullable flag per kind: null hides that checkbox, a value shows
 * it with that checked state. Every checkbox click reports the current state of all six back
 * through onCheckChanged, so the caller keeps the selection rather than this view. The confirm
 * button calls onDelete, while the cancel button and the background call onDismiss; none of them
 * hides the overlay, which stays until dismiss is called.
 */
package com.garderix.planner.customui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.garderix.planner.databinding.DialogClearStateBinding

class ClearStateDialog @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Only show and dismiss change rlBack, so whether the overlay appears before the first show
     * call depends on the layout alone.
     */
    private val binding = DialogClearStateBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * May be called again while shown: every checkbox state, visibility and listener is
     * overwritten, and setOnClickListener replaces earlier callbacks rather than stacking them.
     */
    fun show(
        polygonsOptionChecked: Boolean?,
        linesOptionChecked: Boolean?,
        poisOptionChecked: Boolean?,
        missionsOptionChecked: Boolean?,
        fencesOptionChecked: Boolean?,
        towersOptionChecked: Boolean?,
        onCheckChanged: (
            polygonsOptionChecked: Boolean?,
            linesOptionChecked: Boolean?,
            poisOptionChecked: Boolean?,
            missionsOptionChecked: Boolean?,
            fencesOptionChecked: Boolean?,
            towersOptionChecked: Boolean?
        ) -> Unit,
        onDelete: () -> Unit,
        onDismiss: () -> Unit
    ) {
        // Example: show(true, null, false, null, null, null) shows polygons checked and POIs
        // unchecked, and hides the other four boxes.
        if (polygonsOptionChecked != null) {
            binding.cbPolygons.isChecked = polygonsOptionChecked
            binding.cbPolygons.visibility = View.VISIBLE
        } else {
            binding.cbPolygons.visibility = View.GONE
        }
        if (linesOptionChecked != null) {
            binding.cbLines.isChecked = linesOptionChecked
            binding.cbLines.visibility = View.VISIBLE
        } else {
            binding.cbLines.visibility = View.GONE
        }
        if (poisOptionChecked != null) {
            binding.cbPois.isChecked = poisOptionChecked
            binding.cbPois.visibility = View.VISIBLE
        } else {
            binding.cbPois.visibility = View.GONE
        }
        if (missionsOptionChecked != null) {
            binding.cbMissions.isChecked = missionsOptionChecked
            binding.cbMissions.visibility = View.VISIBLE
        } else {
            binding.cbMissions.visibility = View.GONE
        }
        if (fencesOptionChecked != null) {
            binding.cbFences.isChecked = fencesOptionChecked
            binding.cbFences.visibility = View.VISIBLE
        } else {
            binding.cbFences.visibility = View.GONE
        }
        if (towersOptionChecked != null) {
            binding.cbTowers.isChecked = towersOptionChecked
            binding.cbTowers.visibility = View.VISIBLE
        } else {
            binding.cbTowers.visibility = View.GONE
        }

        // Hidden options are reported as null
        binding.cbPolygons.setOnClickListener {
            // The clicked box is passed without a visibility check because user clicks reach only
            // shown boxes; the others are read at click time. Continuing the example above,
            // unticking polygons sends (false, null, false, null, null, null).
            onCheckChanged.invoke(
                binding.cbPolygons.isChecked,
                if(binding.cbLines.visibility == View.VISIBLE) binding.cbLines.isChecked else null,
                if(binding.cbPois.visibility == View.VISIBLE) binding.cbPois.isChecked else null,
                if(binding.cbMissions.visibility == View.VISIBLE) binding.cbMissions.isChecked else null,
                if(binding.cbFences.visibility == View.VISIBLE) binding.cbFences.isChecked else null,
                if(binding.cbTowers.visibility == View.VISIBLE) binding.cbTowers.isChecked else null,
            )
        }

        binding.cbLines.setOnClickListener {
            // Same pattern with lines taken from the clicked box; every listener keeps the fixed
            // order polygons, lines, POIs, missions, fences, towers.
            onCheckChanged.invoke(
                if(binding.cbPolygons.visibility == View.VISIBLE) binding.cbPolygons.isChecked else null,
                binding.cbLines.isChecked,
                if(binding.cbPois.visibility == View.VISIBLE) binding.cbPois.isChecked else null,
                if(binding.cbMissions.visibility == View.VISIBLE) binding.cbMissions.isChecked else null,
                if(binding.cbFences.visibility == View.VISIBLE) binding.cbFences.isChecked else null,
                if(binding.cbTowers.visibility == View.VISIBLE) binding.cbTowers.isChecked else null,
            )
        }

        binding.cbPois.setOnClickListener {
            // POIs value comes straight from the clicked box; the other five follow the visibility
            // rule.
            onCheckChanged.invoke(
                if(binding.cbPolygons.visibility == View.VISIBLE) binding.cbPolygons.isChecked else null,
                if(binding.cbLines.visibility == View.VISIBLE) binding.cbLines.isChecked else null,
                binding.cbPois.isChecked,
                if(binding.cbMissions.visibility == View.VISIBLE) binding.cbMissions.isChecked else null,
                if(binding.cbFences.visibility == View.VISIBLE) binding.cbFences.isChecked else null,
                if(binding.cbTowers.visibility == View.VISIBLE) binding.cbTowers.isChecked else null,
            )
        }

        binding.cbMissions.setOnClickListener {
            // Missions value comes straight from the clicked box; the other five follow the
            // visibility rule.
            onCheckChanged.invoke(
                if(binding.cbPolygons.visibility == View.VISIBLE) binding.cbPolygons.isChecked else null,
                if(binding.cbLines.visibility == View.VISIBLE) binding.cbLines.isChecked else null,
                if(binding.cbPois.visibility == View.VISIBLE) binding.cbPois.isChecked else null,
                binding.cbMissions.isChecked,
                if(binding.cbFences.visibility == View.VISIBLE) binding.cbFences.isChecked else null,
                if(binding.cbTowers.visibility == View.VISIBLE) binding.cbTowers.isChecked else null,
            )
        }

        binding.cbFences.setOnClickListener {
            // Fences value comes straight from the clicked box; the other five follow the
            // visibility rule.
            onCheckChanged.invoke(
                if(binding.cbPolygons.visibility == View.VISIBLE) binding.cbPolygons.isChecked else null,
                if(binding.cbLines.visibility == View.VISIBLE) binding.cbLines.isChecked else null,
                if(binding.cbPois.visibility == View.VISIBLE) binding.cbPois.isChecked else null,
                if(binding.cbMissions.visibility == View.VISIBLE) binding.cbMissions.isChecked else null,
                binding.cbFences.isChecked,
                if(binding.cbTowers.visibility == View.VISIBLE) binding.cbTowers.isChecked else null,
            )
        }

        binding.cbTowers.setOnClickListener {
            // Towers value comes straight from the clicked box; the other five follow the
            // visibility rule.
            onCheckChanged.invoke(
                if(binding.cbPolygons.visibility == View.VISIBLE) binding.cbPolygons.isChecked else null,
                if(binding.cbLines.visibility == View.VISIBLE) binding.cbLines.isChecked else null,
                if(binding.cbPois.visibility == View.VISIBLE) binding.cbPois.isChecked else null,
                if(binding.cbMissions.visibility == View.VISIBLE) binding.cbMissions.isChecked else null,
                if(binding.cbFences.visibility == View.VISIBLE) binding.cbFences.isChecked else null,
                binding.cbTowers.isChecked,
            )
        }


        // Confirming only forwards to onDelete without the selection, so the caller must rely on
        // what onCheckChanged last reported; with no box clicked since show, that is the flags it
        // passed in.
        binding.tvSet.setOnClickListener {
            onDelete.invoke()
        }
        binding.tvCancel.setOnClickListener {
            onDismiss.invoke()
        }

        // Tapping the backdrop is treated the same as pressing cancel.
        binding.rlBack.setOnClickListener {
            onDismiss.invoke()
        }

        // Made visible last, after every checkbox state and listener is in place.
        binding.rlBack.visibility = View.VISIBLE
    }

    /**
     * Only hides the overlay; listeners and checkbox states stay until the next show call
     * overwrites them.
     */
    fun dismiss() {
        binding.rlBack.visibility = View.GONE
    }
}
