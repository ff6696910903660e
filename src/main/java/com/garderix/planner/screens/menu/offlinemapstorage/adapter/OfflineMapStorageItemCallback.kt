/*
 * Tells DiffUtil how to compare offline map statuses. Two entries are the same row when their
 * region ids match, and their contents match only when both have the exact same runtime class and
 * the fields compared for that status agree. Loading entries compare metadata and progress,
 * available entries compare metadata plus warning message, and failures compare metadata and, for
 * general failures, the reason.
 */
package com.garderix.planner.screens.menu.offlinemapstorage.adapter

import androidx.recyclerview.widget.DiffUtil

import com.garderix.maps.offline.entities.MapOfflineStatus

class OfflineMapStorageItemCallback : DiffUtil.ItemCallback<MapOfflineStatus>() {
    override fun areItemsTheSame(oldItem: MapOfflineStatus, newItem: MapOfflineStatus): Boolean {
        // Identity rests only on regionId, so a region moving from loading to available is treated
        // as one row that changed, not as a removal plus an insertion.
        return oldItem.metadata.regionId == newItem.metadata.regionId
    }

    override fun areContentsTheSame(oldItem: MapOfflineStatus, newItem: MapOfflineStatus): Boolean {
        return when {
            // This exact class check runs first, so Loading against AvailableOffline.NoIssues, or
            // WithWarning against NoIssues, is always reported as changed before any field is
            // read.
            oldItem::class.java != newItem::class.java -> false
            oldItem is MapOfflineStatus.Loading && newItem is MapOfflineStatus.Loading -> {
                // Example: progress 40 then 41 with equal metadata gives false, so the row is
                // rebound on every progress step.
                areLoadingContentsTheSame(oldItem, newItem)
            }
            oldItem is MapOfflineStatus.AvailableOffline && newItem is MapOfflineStatus.AvailableOffline -> {
                areAvailableOfflineContentsTheSame(oldItem, newItem)
            }
            oldItem is MapOfflineStatus.Failed && newItem is MapOfflineStatus.Failed -> {
                areFailedContentsTheSame(oldItem, newItem)
            }
            else -> oldItem == newItem
        }
    }

    private fun areLoadingContentsTheSame(
        oldItem: MapOfflineStatus.Loading,
        newItem: MapOfflineStatus.Loading
    ): Boolean =
        oldItem.metadata == newItem.metadata
                && oldItem.progress == newItem.progress

    private fun areAvailableOfflineContentsTheSame(
        oldItem: MapOfflineStatus.AvailableOffline,
        newItem: MapOfflineStatus.AvailableOffline
    ): Boolean =
        oldItem.metadata == newItem.metadata
                && oldItem::class.java == newItem::class.java
                && areAvailableOfflineWarningsTheSame(oldItem, newItem)

    private fun areAvailableOfflineWarningsTheSame(
        oldItem: MapOfflineStatus.AvailableOffline,
        newItem: MapOfflineStatus.AvailableOffline
    ) =
        if (oldItem is MapOfflineStatus.AvailableOffline.WithWarning
            && newItem is MapOfflineStatus.AvailableOffline.WithWarning
        ) {
            oldItem.message == newItem.message
        } else {
            // Reached when at least one side is not WithWarning; after the class checks, both
            // sides share one subclass, and only NoIssues counts as equal here.
            oldItem is MapOfflineStatus.AvailableOffline.NoIssues
                    && newItem is MapOfflineStatus.AvailableOffline.NoIssues
        }

    /**
     * Only metadata is compared for QuotaExceeded. Failed subtypes other than General and
     * QuotaExceeded always compare as changed, so their rows rebind on every update.
     */
    private fun areFailedContentsTheSame(
        oldItem: MapOfflineStatus.Failed,
        newItem: MapOfflineStatus.Failed
    ) = when {
        oldItem is MapOfflineStatus.Failed.General && newItem is MapOfflineStatus.Failed.General -> {
            oldItem.metadata == newItem.metadata
                    && oldItem.reason == newItem.reason
        }
        oldItem is MapOfflineStatus.Failed.QuotaExceeded && newItem is MapOfflineStatus.Failed.QuotaExceeded -> {
            oldItem.metadata == newItem.metadata
        }
        else -> false
    }
}
