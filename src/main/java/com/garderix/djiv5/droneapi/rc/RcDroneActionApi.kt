/*
 * Exposes remote controller multi-control actions as RxJava Completables: obtaining a control
 * authority, locking or unlocking it, and running the fail-safe action for lost control.
 * Completable.create defers its body, so each subscription calls KeyManager.performAction again.
 * Each call completes on success, or logs and errors with a RuntimeException carrying the SDK
 * description and error code. DualControlType is mapped to the SDK authority type by a private
 * extension.
 */
package com.garderix.djiv5.droneapi.rc

import com.garderix.core.common.entities.hardware.rc.DualControlType
import com.garderix.core.common.root.Disposable
import com.garderix.core.common.utils.logger.Logger

import dji.sdk.keyvalue.key.DJIKey
import dji.sdk.keyvalue.key.KeyTools
import dji.sdk.keyvalue.key.RemoteControllerKey
import dji.sdk.keyvalue.value.common.EmptyMsg
import dji.sdk.keyvalue.value.common.MultiControlAuthorityType
import dji.sdk.keyvalue.value.common.MultiControlAuthorityTypeInfo
import dji.sdk.keyvalue.value.common.MultiControlLockAuthorityInfo
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.KeyManager

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable

object RcDroneActionApi: Disposable {
	private val disposables = CompositeDisposable()
	private val dualControlExecuteFailSafeActionKey =
		KeyTools.createKey(RemoteControllerKey.KeyMultiControlExecuteFailSafeActionWhenLostControl)

	private val dualControlObtainControlKey: DJIKey.ActionKey<List<MultiControlAuthorityType>, EmptyMsg> = KeyTools.createKey(
		RemoteControllerKey.KeyMultiControlAuthorityObtain
	)

	private val dualControlLockControlTypeKey: DJIKey.ActionKey<MultiControlLockAuthorityInfo, EmptyMsg> = KeyTools.createKey(
		RemoteControllerKey.KeyMultiControlLockAuthority
	)

	override fun dispose() {
		disposables.dispose()
		disposables.clear()
	}

	/**
	 * Requests a single authority, wrapped in a one-element list as the action key expects; e.g.
	 * GIMBAL_CONTROL is sent as FPV_GIM_CONTROL_AUTH.
	 */
	fun obtainDroneControlType(controlType: DualControlType): Completable = Completable.create { ce ->
		KeyManager.getInstance().performAction(dualControlObtainControlKey, listOf(controlType.toMultiControlAuthorityType()), object : CommonCallbacks.CompletionCallbackWithParam<EmptyMsg> {
			override fun onSuccess(msg: EmptyMsg) {
				ce.onComplete()
			}

			override fun onFailure(error: IDJIError) {
				val s = "Failed to obtain ${controlType.name}: ${error.description()}, ${error.errorCode()}"
				Logger.logError(s)
				ce.onError(RuntimeException(s))
			}
		})
	}

	/**
	 * Sends the authority type together with the lock flag; true locks, false unlocks, and the
	 * same flag picks the verb in the failure message.
	 */
	fun lockDroneControlType(lock: Boolean, controlType: DualControlType): Completable = Completable.create { ce ->
		KeyManager.getInstance().performAction(dualControlLockControlTypeKey, MultiControlLockAuthorityInfo(MultiControlAuthorityTypeInfo(controlType.toMultiControlAuthorityType()), lock), object : CommonCallbacks.CompletionCallbackWithParam<EmptyMsg> {
			override fun onSuccess(msg: EmptyMsg) {
				ce.onComplete()
			}

			override fun onFailure(error: IDJIError) {
				val s = "Failed to ${if (lock) "lock" else "unlock"} ${controlType.name}: ${error.description()}, ${error.errorCode()}"
				Logger.logError(s)
				ce.onError(RuntimeException(s))
			}
		})
	}

	/**
	 * Runs the lost-control fail-safe action, which takes no parameter.
	 */
	fun executeFailsafeAction(): Completable = Completable.create { ce ->
		KeyManager.getInstance().performAction(dualControlExecuteFailSafeActionKey, object : CommonCallbacks.CompletionCallbackWithParam<EmptyMsg> {
			override fun onSuccess(msg: EmptyMsg) {
				ce.onComplete()
			}

			override fun onFailure(error: IDJIError) {
				val s = "Failed to execute failsafe action: ${error.description()}, ${error.errorCode()}"
				Logger.logError(s)
				ce.onError(RuntimeException(s))
			}
		})
	}

	/**
	 * The when is exhaustive, so adding a DualControlType value fails compilation until it is
	 * mapped here.
	 */
	private fun DualControlType.toMultiControlAuthorityType(): MultiControlAuthorityType = when (this) {
		DualControlType.FLIGHT_CONTROL -> MultiControlAuthorityType.FLIGHT_CONTROL_AUTHORITY
		DualControlType.GIMBAL_CONTROL -> MultiControlAuthorityType.FPV_GIM_CONTROL_AUTH
	}
}
