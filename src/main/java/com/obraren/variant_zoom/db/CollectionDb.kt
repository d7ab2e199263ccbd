/*
 * Keeps one lazily built Room database for the collection table and runs DAO work through it.
 * Every query goes through sync, which holds the companion's lock and builds the database on first
 * use. runWithCallback and async wrap sync in an Observable that works on the io scheduler and
 * delivers on the main thread. closeDatabase runs resetDatabase on io, which closes an open
 * instance and clears the cache, so the next sync builds a new one.
 */
package com.obraren.variant_zoom.db

import android.annotation.SuppressLint
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.blankj.utilcode.util.Utils
import com.obraren.variant_zoom.bean.RecognizeImageBean
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

@Database(
    entities = [RecognizeImageBean::class],
    version = 1,
    exportSchema = false
)
abstract class CollectionDb : RoomDatabase() {

    abstract fun getDao(): CollectionDao

    companion object {
        private var instance: CollectionDb? = null

        private fun getDbName() = "db_zoom"

        private fun buildDatabase(): CollectionDb {
            // allowMainThreadQueries lets sync be called directly from the main thread.
            // fallbackToDestructiveMigration rebuilds the tables, losing their rows, when the
            // stored version has no migration path.
            return Room.databaseBuilder(Utils.getApp(), CollectionDb::class.java, getDbName())
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build()
        }

        // Closes the open database and drops the cached instance, never while a block runs in sync
        @Synchronized
        private fun resetDatabase() {
            getOrCreateInstance()?.let {
                if (it.isOpen) {
                    getOrCreateInstance()?.close()
                    instance = null
                }
            }
        }

        private fun getOrCreateInstance(): CollectionDb? {
            if (instance == null) {
                instance = buildDatabase()
            }
            return instance
        }

        @Synchronized
        fun <R> sync(block: (CollectionDao) -> R): R {
            return block((getOrCreateInstance() ?: buildDatabase()).getDao())
        }

        fun closeDatabase() {
            Observable.fromCallable {
                resetDatabase()
            }.subscribeOn(Schedulers.io()).subscribe()
        }

        @SuppressLint("CheckResult")
        fun <R> runWithCallback(block: (CollectionDao) -> R, callback: (result: R?) -> Unit) {
            // The callback runs on the main thread and receives null if the block throws.
            observableOf(block).subscribe(CallbackObserver(callback))
        }

        fun <R> async(block: CollectionDao.() -> R) {
            // Runs the block on io and discards the result; a failure is only printed.
            observableOf(block).subscribe({}, { it.printStackTrace() })
        }

        private fun <R> observableOf(block: (CollectionDao) -> R): Observable<R> {
            return Observable.fromCallable { sync(block) }.applySchedulers()
        }
    }
}
