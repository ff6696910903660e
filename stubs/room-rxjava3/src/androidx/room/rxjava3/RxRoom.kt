// Stand-in for androidx.room:room-rxjava3 (not served), written from the calls of the app's generated DAOs:
// RxJava 3 sources over room-runtime's own connection (performBlocking) and invalidation tracker.
package androidx.room.rxjava3

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/** A Single's query found no row. */
class EmptyResultSetException(message: String) : RuntimeException(message)

/**
 * Runs the query on the database's query executor when subscribed, and again each time one of
 * tableNames is invalidated; a null result is not emitted.
 */
fun <T : Any> createFlowable(
    db: RoomDatabase,
    inTransaction: Boolean,
    tableNames: Array<String>,
    block: (SQLiteConnection) -> T?,
): Flowable<T> {
    val scheduler = Schedulers.from(db.queryExecutor)
    return Flowable.create<Unit>({ emitter ->
        val observer = object : InvalidationTracker.Observer(tableNames) {
            override fun onInvalidated(tables: Set<String>) {
                emitter.onNext(Unit)
            }
        }
        db.invalidationTracker.addObserver(observer)
        emitter.setCancellable { db.invalidationTracker.removeObserver(observer) }
        emitter.onNext(Unit)
    }, BackpressureStrategy.LATEST)
        .subscribeOn(scheduler)
        .unsubscribeOn(scheduler)
        .observeOn(scheduler)
        .concatMapMaybe { Maybe.fromCallable { performBlocking(db, true, inTransaction, block) } }
}

/** Runs the query on the subscribing thread; no row is an EmptyResultSetException. */
fun <T : Any> createSingle(
    db: RoomDatabase,
    isReadOnly: Boolean,
    inTransaction: Boolean,
    block: (SQLiteConnection) -> T?,
): Single<T> = Single.fromCallable {
    performBlocking(db, isReadOnly, inTransaction, block)
        ?: throw EmptyResultSetException("Query returned empty result set")
}

/** Runs the query on the subscribing thread; no row completes empty. */
fun <T : Any> createMaybe(
    db: RoomDatabase,
    isReadOnly: Boolean,
    inTransaction: Boolean,
    block: (SQLiteConnection) -> T?,
): Maybe<T> = Maybe.fromCallable { performBlocking(db, isReadOnly, inTransaction, block) }

fun createCompletable(
    db: RoomDatabase,
    isReadOnly: Boolean,
    inTransaction: Boolean,
    block: (SQLiteConnection) -> Unit,
): Completable = Completable.fromAction { performBlocking(db, isReadOnly, inTransaction, block) }

class RxRoom {
    companion object {
        @JvmStatic
        fun <T : Any> createFlowable(
            db: RoomDatabase,
            inTransaction: Boolean,
            tableNames: Array<String>,
            block: (SQLiteConnection) -> T?,
        ): Flowable<T> = androidx.room.rxjava3.createFlowable(db, inTransaction, tableNames, block)

        @JvmStatic
        fun <T : Any> createSingle(
            db: RoomDatabase,
            isReadOnly: Boolean,
            inTransaction: Boolean,
            block: (SQLiteConnection) -> T?,
        ): Single<T> = androidx.room.rxjava3.createSingle(db, isReadOnly, inTransaction, block)

        @JvmStatic
        fun <T : Any> createMaybe(
            db: RoomDatabase,
            isReadOnly: Boolean,
            inTransaction: Boolean,
            block: (SQLiteConnection) -> T?,
        ): Maybe<T> = androidx.room.rxjava3.createMaybe(db, isReadOnly, inTransaction, block)

        @JvmStatic
        fun createCompletable(
            db: RoomDatabase,
            isReadOnly: Boolean,
            inTransaction: Boolean,
            block: (SQLiteConnection) -> Unit,
        ): Completable = androidx.room.rxjava3.createCompletable(db, isReadOnly, inTransaction, block)
    }
}
