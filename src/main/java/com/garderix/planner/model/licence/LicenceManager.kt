/*
 * Declares access to licence state: the current licence, trial history, paid feature access
 * checks, a change stream and sync.
 */
package com.garderix.planner.model.licence

import com.garderix.core.common.entities.PaidFeatureAccessResult
import com.garderix.core.common.entities.PaidFeatureAccessTarget
import com.garderix.planner.entities.LicenceData
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

interface LicenceManager {

    /**
     * Lets the change stream report a missing licence, since RxJava streams cannot emit null.
     */
    class LicenceDataHolder(val licenceData: LicenceData?)

    fun getLicenceChangedFlow(): Observable<LicenceDataHolder>

    fun userHadTrial(): Boolean?

    fun getCurrentLicence(): LicenceData?

    fun resolveAccessToPaidFeature(target: PaidFeatureAccessTarget): PaidFeatureAccessResult

    fun sync(): Completable
}
