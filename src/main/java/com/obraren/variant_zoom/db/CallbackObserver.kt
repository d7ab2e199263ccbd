/*
 * Adapts an RxJava Observer to a single callback: each emitted value is passed on, and an error
 * delivers null in its place.
 */
package com.obraren.variant_zoom.db

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class CallbackObserver<R>(private val callback: (result: R?) -> Unit) : Observer<R> {

    override fun onComplete() {}

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: R) {
        callback.invoke(t)
    }

    override fun onError(e: Throwable) {
        callback.invoke(null)
    }
}
