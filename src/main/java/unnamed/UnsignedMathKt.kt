/*
 * Exposes unsigned Int and Long division and remainder as public inline wrappers that pass both
 * operands unchanged to UnsignedMathBase. Because they are inline, each call site gets the
 * forwarding call copied into it. Java sees these functions as static methods of UnsignedMathKt.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:JvmName("UnsignedMathKt")

package unnamed

import kotlin.ExperimentalUnsignedTypes
import kotlin.SinceKotlin
import kotlin.WasExperimental

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
public inline fun uintDivide(dividend: UInt, divisor: UInt): UInt =
    UnsignedMathBase.uintDivide(dividend, divisor)

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
public inline fun uintRemainder(dividend: UInt, divisor: UInt): UInt =
    UnsignedMathBase.uintRemainder(dividend, divisor)

/**
 * The same forwarding for 64-bit unsigned operands.
 */
@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
public inline fun ulongDivide(dividend: ULong, divisor: ULong): ULong =
    UnsignedMathBase.ulongDivide(dividend, divisor)

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
public inline fun ulongRemainder(dividend: ULong, divisor: ULong): ULong =
    UnsignedMathBase.ulongRemainder(dividend, divisor)
