/*
 * Builds java.util.concurrent.CancellationException instances that carry a cause, and exposes an
 * empty public initialize. Both builders are private and inline, so only code in this file can
 * call them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:JvmName("CancellationExceptionsKt")

package unnamed

import java.util.concurrent.CancellationException

import kotlin.SinceKotlin
import kotlin.internal.InlineOnly

@SinceKotlin("1.4")
public fun initialize() { }

@SinceKotlin("1.4")
@InlineOnly
private inline fun CancellationException(cause: Throwable?): CancellationException {
    // A null cause gives a null message.
    val e = CancellationException(cause?.toString())
    e.initCause(cause)
    return e
}

@SinceKotlin("1.4")
@InlineOnly
private inline fun CancellationException(message: String?, cause: Throwable?): CancellationException {
    val e = CancellationException(message)
    e.initCause(cause)
    return e
}
