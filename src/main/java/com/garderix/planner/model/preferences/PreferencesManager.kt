/*
 * Declares an Rx contract for reading, saving and syncing per-button binding maps and RTK setup
 * data, for saving and syncing a custom asset name pattern, and for syncing units and an S3 bucket
 * record. getLastSyncTime answers synchronously. getLastSyncTimeFlow wraps the same time in
 * SingleValue, because RxJava streams cannot emit null and a never-synced state is null.
 */
package com.garderix.planner.model.preferences

import com.garderix.core.common.entities.RTKSetupData
import com.garderix.core.common.entities.SingleValue
import com.garderix.planner.entities.customassetnamepattern.AssetNamePatternDto
import com.garderix.planner.model.customactions.BindingActionData
import com.garderix.planner.model.preferences.PreferencesManagerImpl.RTKDataResult
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

interface PreferencesManager {
    /**
     * buttonsNumber selects which binding set is read or written, and each set is a map keyed by
     * String.
     */
    fun getBindingsData(
        buttonsNumber: Int
    ): Single<Map<String, BindingActionData>>

    fun saveBindingsData(
        buttonsNumber: Int,
        bindingsData: Map<String, BindingActionData>
    ): Completable

    fun syncBindings(buttonsNumber: Int): Completable

    fun syncRTKSetupData(): Completable

    fun getRTKSetupData(): Single<RTKDataResult>

    fun saveRTKSetupData(
        rtkSetupData: RTKSetupData
    ): Completable

    fun syncServerS3BucketRecordData(): Completable

    /** Returns last sync time or null if never synchronized */
    fun getLastSyncTime(): Long?

    fun getLastSyncTimeFlow(): Flowable<SingleValue<Long?>>

    fun sync(): Completable

    fun dispose()

    fun syncUnits(): Completable

    fun saveCustomAssetNamePattern(
        pattern: AssetNamePatternDto
    ): Completable

    fun syncCustomAssetNamePattern(): Completable

    /**
     * The first two constants use their own names as values, while the rest use lowercase
     * hyphenated identifiers, so the two groups follow different naming styles.
     */
    companion object {
        const val RTK_SETUP_DATA_KEY = "RTK_SETUP_DATA_KEY"
        const val BUTTON_BINDINGS_DATA_KEY = "BUTTON_BINDINGS_DATA_KEY"

        const val SERVER_S3_BUCKET_RECORD_KEY = "s3-buckets-settings"
        const val UNITS_KEY = "units"

        const val AGNOSTIC_IMPORT_PARAMETERS = "agnostic-import-parameters"

        const val ORGANIZATION_CHECKLIST_KEY = "checklist-app"
        const val CUSTOM_ASSET_NAME_PATTERN = "custom-asset-name-pattern"
        const val PREDEFINED_NOTES = "predefined-notes"
    }
}
