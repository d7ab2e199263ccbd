/*
 * A transformer that moves subscription and disposal onto the io scheduler and delivers emissions
 * on the Android main thread. The constructor is private, and apply() builds a new instance on
 * each call, typed for the caller's element type.
 */
package com.obraren.variant_zoom.db

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SchedulerTransformer<T> private constructor() : ObservableTransformer<T, T> {

    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        return upstream.subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    companion object {
        @JvmStatic
        fun <T> apply(): SchedulerTransformer<T> = SchedulerTransformer()
    }
}
