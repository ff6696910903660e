/*
 * Renders one catalog entry as a card. A null wrapper hides the card, and an Item fills in the
 * icon, title, description, selection stroke, edit and close buttons, error or licence text, a row
 * of small icons and a container of sub-item views. Clicking the main part reads the expanded
 * state, calls the item's click listener, then animates the container height between zero and its
 * full size, calling the scroll action on every step. One disposable field tracks the running
 * animation and is cleared on rebind and on detach. A data-binding adapter forwards the
 * "groupListItem" attribute to update.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.databinding.BindingAdapter
import com.garderix.core.common.entities.PaidFeatureAccessResult
import com.garderix.planner.R
import com.garderix.planner.databinding.ViewPlanItemBinding
import com.garderix.planner.entities.CatalogListItem
import com.garderix.planner.entities.GroupListItemWrapper
import com.garderix.planner.utils.AnimUtils
import com.garderix.planner.utils.BindingAdapters.Companion.setVisible
import com.garderix.maps.dpToPx
import io.reactivex.rxjava3.disposables.Disposable
import kotlin.math.roundToInt

class CatalogItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding = ViewPlanItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Holds the subscription of the latest height animation. It is replaced on each main-part
     * click and disposed in update and onDetachedFromWindow, so a running animation stops resizing
     * the container.
     */
    private var disposable: Disposable? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposable?.dispose()
    }

    /**
     * A null wrapper hides the card. A wrapper whose item is not a CatalogListItem.Item makes the
     * card visible but returns before binding, leaving the previously bound content in place.
     */
    fun update(listItem: GroupListItemWrapper?) {
        if (listItem == null) {
            binding.card.visibility = View.GONE
            return
        }

        binding.card.visibility = View.VISIBLE

        val item = listItem.item as? CatalogListItem.Item ?: return

        // Disposing before the container is rebuilt keeps an earlier animation from overwriting
        // the freshly reset layout params.
        disposable?.dispose()
        setupProfilesContainer(item)

        if (item.iconAndHash != null) {
            binding.image.setImageDrawable(item.iconAndHash!!.first)
            binding.image.setVisible(true)
        } else {
            binding.image.setImageDrawable(null)
            binding.image.setVisible(false)
        }
        binding.title.text = item.title
        binding.description.text = item.description
        binding.card.strokeWidth = when (item.isSelected) {
            true -> context.dpToPx(1f).roundToInt()
            false -> 0
        }
        item.onEditClick?.let { onEdit ->
            binding.bEdit.setOnClickListener { onEdit(item) }
            binding.bEdit.visibility = View.VISIBLE
        } ?: run {
            binding.bEdit.visibility = View.GONE
        }
        // Each word label copies its button's visibility, so it shows only when the matching
        // callback is set.
        binding.bEditWord.visibility = binding.bEdit.visibility
        item.onCloseClick?.let { cl ->
            binding.bClose.setOnClickListener { cl(item) }
            binding.bClose.visibility = View.VISIBLE
        } ?: run {
            binding.bClose.visibility = View.GONE
        }
        binding.bCloseWord.visibility = binding.bClose.visibility

        // Without Granted access, the licence text replaces any item error, so the error view
        // shows even when item.error is null.
        val hasLicenceToItem = item.accessResult is PaidFeatureAccessResult.Granted

        if (hasLicenceToItem) {
            binding.error.text = item.error?.first
        } else {
            binding.error.text = context.getString(R.string.licence_required)
        }
        binding.message.text = item.message

        // Visibility follows the final text, so a null or empty message or error hides its view.
        binding.message.setVisible(binding.message.text.isNotEmpty())
        binding.error.setVisible(binding.error.text.isNotEmpty())

        // Icons are rebuilt from scratch on every update. Each one is 20dp square with a 2dp
        // margin on all sides.
        binding.images.removeAllViews()
        item.iconsList.map {
            ImageView(context).apply {
                layoutParams = LayoutParams(
                    context.dpToPx(20f).roundToInt(),
                    context.dpToPx(20f).roundToInt(),
                )
                (layoutParams as LayoutParams).let { params ->
                    val roundToInt = context.dpToPx(2f).roundToInt()
                    params.setMargins(roundToInt, roundToInt, roundToInt, roundToInt)
                    layoutParams = params
                }
                setImageResource(it)
            }
        }.forEach {
            binding.images.addView(it)
        }

        // The listener is reassigned on each update, so it always acts on the item and scroll
        // action from the latest binding.
        binding.llMainPart.setOnClickListener {
            // read the state before the click listener toggles it
            val currentlyExpanded = item.subItemsExpanded.invoke()
            item.onClickListener.invoke(item)
            // A true value means the container was open before the click, so it animates from full
            // height to zero. Otherwise it animates from zero to full height.
            expandOrCollapse(currentlyExpanded, item, listItem.scrollListAction)
        }
    }

    private fun expandOrCollapse(
        currentlyExpanded: Boolean,
        item: CatalogListItem.Item,
        scrollListAction: () -> Unit
    ) {
        // The full height is sized at 56dp per sub-item, so three sub-items give 168dp before
        // conversion to pixels.
        val fullHeightPx = context.dpToPx(item.subItems.size * 56f).roundToInt()

        // Each emitted height is written back into the container's layout params. Errors and
        // completion are ignored.
        disposable = if (currentlyExpanded) {
            AnimUtils.animateHeightChange(fullHeightPx, 0)
                .subscribe(
                    { height ->
                        val layoutParam = binding.profilesContainer.layoutParams as LinearLayout.LayoutParams
                        layoutParam.height = height
                        binding.profilesContainer.layoutParams = layoutParam
                        scrollListAction()
                    },
                    { },
                    { }
                )
        } else {
            AnimUtils.animateHeightChange(0, fullHeightPx)
                .subscribe(
                    { height ->
                        val layoutParam = binding.profilesContainer.layoutParams as LinearLayout.LayoutParams
                        layoutParam.height = height
                        binding.profilesContainer.layoutParams = layoutParam
                        scrollListAction()
                    },
                    { },
                    { }
                )
        }
    }

    private fun setupProfilesContainer(
        listItem: CatalogListItem.Item
    ) {
        listItem.let { item ->
            binding.profilesContainer.removeAllViews()
            // Resetting to WRAP_CONTENT first keeps an item without sub-items from inheriting a
            // zero or mid-animation height from an earlier binding.
            binding.profilesContainer.layoutParams = LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
            )
            if (item.subItems.isNotEmpty()) {
                // The starting height matches the expanded state the click handler will read:
                // WRAP_CONTENT when open, zero when closed.
                binding.profilesContainer.layoutParams =
                    LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        if (item.subItemsExpanded.invoke()) LayoutParams.WRAP_CONTENT else 0
                    )
                // Each sub-item becomes a PlanningProfileView. Its click passes both the parent
                // item and the sub-item to onSubItemClickListener, and does nothing if that
                // listener is null.
                item.subItems.map { subItem ->
                    PlanningProfileView(context).init(
                        profile = subItem.profile,
                        isSelected = subItem.isSelected,
                        onClick = {
                            subItem.let { profile ->
                                item.onSubItemClickListener?.invoke(item, profile)
                            }
                        }
                    )
                }.forEach { view ->
                    binding.profilesContainer.addView(view)
                }
            }
        }
    }

    companion object {

        @JvmStatic
        @BindingAdapter("groupListItem")
        fun CatalogItemView.setGroupListItem(listItem: GroupListItemWrapper?) {
            update(listItem)
        }
    }

}
