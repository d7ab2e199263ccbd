/*
 * Re-exports pi and e as constants and exposes them to Java through the multifile class MathUtils.
 */
@file:JvmName("MathUtils")
@file:JvmMultifileClass

package unnamed

const val PI = kotlin.math.PI

const val E = kotlin.math.E
