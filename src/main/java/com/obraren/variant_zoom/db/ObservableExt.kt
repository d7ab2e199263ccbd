/*
 * Shorthand that runs the work on io and delivers results on the main thread.
 */
package com.obraren.variant_zoom.db

import io.reactivex.Observable

fun <T> Observable<T>.applySchedulers(): Observable<T> = compose(SchedulerTransformer.apply())
